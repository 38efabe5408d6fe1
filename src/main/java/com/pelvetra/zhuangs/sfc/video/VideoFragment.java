/*
 * Shows a one-column list of video entries and opens a player for the one the user taps. initView
 * gets the top bar and the list through findCachedView, creates the adapter, and fills it with a
 * fixed in-memory list from loadVideoList. A tap stores the item in currentEntity and calls
 * playSelectedVideo. That method posts a task on the top bar, and the task passes the entry's
 * title and path to SimplePlayer.playVideo. viewCache keeps views by id, and onDestroyView empties
 * it so that views of a new hierarchy are looked up again.
 */
package com.pelvetra.zhuangs.sfc.video;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelvetra.zhuangs.sfc.R;
import com.pelvetra.zhuangs.sfc.ViewIds;
import com.pelvetra.zhuangs.sfc.activity.SimplePlayer;
import com.pelvetra.zhuangs.sfc.adapter.VideoAdapter;
import com.pelvetra.zhuangs.sfc.base.BaseFragment;
import com.pelvetra.zhuangs.sfc.decoration.GridSpacingDecoration;
import com.pelvetra.zhuangs.sfc.entity.VideoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VideoFragment extends BaseFragment
{
  /**
   * Assigned in initView and null before then, so loadVideoList and the click listener only work
   * after initView has run.
   */
  private VideoAdapter adapter;
  
  /**
   * Holds the last tapped entry and stays null until the first click. Each posted play task reads
   * it when the task runs, so it plays whatever entry is current at that moment.
   */
  private VideoEntity currentEntity;
  
  /**
   * Raw map from boxed Integer view id to View, created lazily on the first findCachedView call.
   */
  private HashMap viewCache;
  
  /**
   * Static accessors that let the anonymous listener and task below read and set the private
   * fields and start playback.
   */
  public static final VideoAdapter getAdapter(final VideoFragment fragment)
  {
    return fragment.adapter;
  }
  
  public static final VideoEntity getCurrentEntity(final VideoFragment fragment)
  {
    return fragment.currentEntity;
  }
  
  public static final void setCurrentEntity(final VideoFragment fragment, final VideoEntity videoEntity)
  {
    fragment.currentEntity = videoEntity;
  }
  
  public static final void selectVideo(final VideoFragment fragment)
  {
    fragment.playSelectedVideo();
  }
  
  /**
   * Builds a fixed list in which each entry is made from three strings, and replaces the adapter's
   * contents with it in the order added. adapter must already be assigned, otherwise submitList
   * throws NullPointerException.
   */
  private final void loadVideoList()
  {
    final List<VideoEntity> localList = new ArrayList<>();
    localList.add(new VideoEntity("丝巾这样系，气质加分哦！", "http://www.pictures.example/zb_users/upload/2020/12/20201201145503160680570315443.jpg", "https://vd2.bdstatic.com/mda-ii0gry2bk6a96z6i/sc/mda-ii0gry2bk6a96z6i.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202482-0-0-eff00d65da533617d72861ea48cb1864&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("秋季穿搭分享，超有气质的时尚穿搭组合，这样穿想不美都难", "http://www.pictures.example/zb_users/upload/2020/11/20201129135517160662931722393.jpg", "https://vd4.bdstatic.com/mda-ke5qvs1h3bx4yrvu/v1-cae/sc/mda-ke5qvs1h3bx4yrvu.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202527-0-0-b43f5e27de08bcf169fba9cbeb035414&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("秋冬这样穿，保暖又好看，超有气质的！", "http://www.pictures.example/zb_users/upload/2020/11/20201129135456160662929695065.jpg", "https://vd3.bdstatic.com/mda-iiun5r61ksypz65w/sc/mda-iiun5r61ksypz65w.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202542-0-0-11587b94ff412480b2becff1bccc50cc&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("美女教你如何时尚穿搭，真的很美，来学习一下吧", "http://www.pictures.example/zb_users/upload/2020/11/20201129135350160662923034012.jpg", "https://vd4.bdstatic.com/mda-jbdq4xrt596u915r/sc/mda-jbdq4xrt596u915r.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202558-0-0-790dc39c1a214ec37204d09868d6e7b8&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("简单的日常穿搭，一周穿搭记录，让你也能搭配出时尚感", "http://www.pictures.example/zb_users/upload/2020/11/20201128131230160654035014891.jpg", "https://vd3.bdstatic.com/mda-kdjtcpzpr1n9i1ng/v1-cae/sc/mda-kdjtcpzpr1n9i1ng.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202576-0-0-27c7be2310e41e90e2200611127e5b2e&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("灰色紧身上衣，穿搭出好气质", "http://www.pictures.example/zb_users/upload/2020/11/20201128130927160654016752915.jpg", "https://vd3.bdstatic.com/mda-ii4i0grmnzz18pq5/sc/mda-ii4i0grmnzz18pq5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202598-0-0-b1d97e18dc266ed0e6caab0b78f8e616&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("这样穿搭舒适又上镜，4套夏季时尚穿衣搭配分享！", "", "https://vd2.bdstatic.com/mda-igrc1txmgrnfvuz5/sc/mda-igrc1txmgrnfvuz5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202615-0-0-91089ceef427a10120f6ac87cdd80d97&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("时尚博主的日常穿搭look", "http://www.pictures.example/zb_users/upload/2020/11/20201127211530160648293042625.jpg", "https://vd4.bdstatic.com/mda-kb4pavh1ja9gdgg7/v1-cae/sc/mda-kb4pavh1ja9gdgg7.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202628-0-0-55feab5ac7e8f21a10df9cf71e93ba66&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("超详细的秋冬搭配分享，很多的时尚穿搭", "http://www.pictures.example/zb_users/upload/2020/11/20201127181346160647202632367.jpg", "https://vd2.bdstatic.com/mda-ijdg3gq296uziyzm/sc/mda-ijdg3gq296uziyzm.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202642-0-0-5ade6d2f314986b10b6f0ceae974256f&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("黑衣美女这样的打扮好有气质", "http://www.pictures.example/zb_users/upload/2020/11/20201127181032160647183260147.jpg", "https://vd3.bdstatic.com/mda-jaesvgudwjp8m8hg/sc/mda-jaesvgudwjp8m8hg.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202657-0-0-726029c126e8bd41ea73a9d10d048bc0&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("秋冬流行的时尚穿搭，会穿会搭才能更有气质！", "http://www.pictures.example/zb_users/upload/2020/11/20201127181227160647194727737.jpg", "https://vd2.bdstatic.com/mda-im0rfjs5cv7jrrtf/sc/mda-im0rfjs5cv7jrrtf.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202675-0-0-9d0b23937c573544228ec1e9f4fb5732&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("一周七天不重样不同的风格分享，哪一套适合你", "http://www.pictures.example/zb_users/upload/2020/11/20201127181336160647201687391.jpg", "https://vd2.bdstatic.com/mda-ikadb8gufcf6adij/sc/mda-ikadb8gufcf6adij.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202688-0-0-424965ce7e0ab419fa86b63cf064fbd2&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("每年经典的几款大衣，这个冬天你还缺几件", "http://www.pictures.example/zb_users/upload/2020/11/20201126131524160636772476467.jpg", "https://vd2.bdstatic.com/mda-ik2fzprq3cvu8uv1/sc/mda-ik2fzprq3cvu8uv1.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202702-0-0-c2b2fe66711872865aafa192593b0fde&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("潮流达人多种日常穿搭，百搭养眼！你也可以这么美", "http://www.pictures.example/zb_users/upload/2020/11/20201126131424160636766439995.jpg", "https://vd2.bdstatic.com/mda-jcic6n33pzu01ax0/sc/mda-jcic6n33pzu01ax0.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202748-0-0-b16d79dce81b2cc0ad5581b9ce0d4bb4&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    localList.add(new VideoEntity("几套全身穿搭街拍展示，教你搭出自己的风格", "http://www.pictures.example/zb_users/upload/2020/11/20201126131227160636754718088.jpg", "https://vd2.bdstatic.com/mda-ik9nff9usam1wc5x/sc/mda-ik9nff9usam1wc5x.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1629202778-0-0-7340c84c10c173f950be0e8b54b06eda&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
    this.adapter.submitList(localList);
  }
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_video;
  }
  
  @Override
  protected void initView()
  {
    ((QMUITopBarLayout)this.findCachedView(ViewIds.topBar)).setTitle("视频");
    // Created before any call that uses it: setAdapter, the click listener and loadVideoList all
    // read this field.
    adapter = new VideoAdapter();
    final int listId = ViewIds.list;
    final RecyclerView list = (RecyclerView)this.findCachedView(listId);
    // A span count of 1 gives a single column, so the grid acts as a vertical list. The decoration
    // also gets 1, so its spacing is worked out for the same column count. Both spacing values are
    // 14 dp converted to pixels for the screen density, for example 42 px at density 3.
    list.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
    list.addItemDecoration(new GridSpacingDecoration(1, QMUIDisplayHelper.dp2px(this.getActivity(), 14), QMUIDisplayHelper.dp2px(this.getActivity(), 14)));
    list.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<VideoEntity>() {
      @Override
      public final void onClick(final BaseQuickAdapter<VideoEntity, ?> quickAdapter, final View view, final int position) {
        // position indexes the adapter's current list, so getItem returns the tapped entry. It has
        // to be stored before selectVideo because the play task reads currentEntity rather than
        // taking an argument.
        VideoFragment.setCurrentEntity(VideoFragment.this, getAdapter(VideoFragment.this).getItem(position));
        VideoFragment.selectVideo(VideoFragment.this);
      }
    });
    // Runs after adapter is assigned and attached, which submitList needs.
    this.loadVideoList();
  }
  
  /**
   * Posts playback to the top bar's message queue instead of starting it directly. The null check
   * is inside the task, so it sees currentEntity as it is at run time.
   */
  @Override
  protected void playSelectedVideo()
  {
    ((QMUITopBarLayout)this.findCachedView(ViewIds.topBar)).post(new Runnable() {
      @Override
      public final void run() {
        if (getCurrentEntity(VideoFragment.this) != null) {
          final VideoEntity entity = currentEntity;
          // requireContext is evaluated when the task runs and throws IllegalStateException if the
          // fragment is no longer attached to a context by then.
          SimplePlayer.playVideo(requireContext(), entity.getTitle(), entity.getPath());
        }
      }
    });
  }
  
  @Override
  protected void initData() {}
  
  /**
   * Empties the map but keeps it, so the next findCachedView refills it from the current view.
   */
  public void clearViewCache() {
    final HashMap viewCache = this.viewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }
  
  @Override
  public void onDestroyView() {
    // Clearing after super drops the references to views of the destroyed hierarchy. Without this,
    // findCachedView would go on returning views from the old layout after the view is recreated.
    super.onDestroyView();
    this.clearViewCache();
  }
  
  // Looks up a view of the fragment's layout once and keeps it for later calls
  public View findCachedView(final int id) {
    // Created on demand, so the map also exists again after clearViewCache and before the first
    // lookup.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view;
    // A null result, whether the id is absent or was stored as a miss, leads to a fresh lookup.
    // For example, an id that findViewById cannot find is stored as null and searched again on
    // every call.
    if ((view = (View)this.viewCache.get(id)) == null) {
      final View view2 = this.getView();
      // getView is null before the view is created and after it is destroyed. Returning null
      // without caching lets a later call still find the view.
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(id);
      // The result is stored even when it is null, and the map key is the boxed id, so get with
      // the same int finds it.
      this.viewCache.put(id, view);
    }
    return view;
  }
}
