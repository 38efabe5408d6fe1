/*
 * Robolectric tests that start MainActivity and take its VideoFragment to check the list's content
 * and spacing, the fragment's view cache across detach and attach, and that tapping a row opens
 * SimplePlayer with that video; one test checks GridSpacingDecoration's offsets on its own grid.
 * JUnit builds a new instance for each test, so each test gets a fresh activity.
 */
package com.pelvetra.zhuangs.sfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvetra.zhuangs.sfc.activity.MainActivity;
import com.pelvetra.zhuangs.sfc.activity.SimplePlayer;
import com.pelvetra.zhuangs.sfc.adapter.VideoAdapter;
import com.pelvetra.zhuangs.sfc.decoration.GridSpacingDecoration;
import com.pelvetra.zhuangs.sfc.entity.VideoEntity;
import com.pelvetra.zhuangs.sfc.video.VideoFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
  /**
   * setup() drives the activity through create, start and resume, so the fragment added in
   * onCreate is present when the next field reads it.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  
  private final VideoFragment fragment = (VideoFragment)activity.getSupportFragmentManager().getFragments().get(0);
  
  private RecyclerView list()
  {
    // Goes through the fragment's cache rather than the view tree, so the tests also check what
    // the cache returns.
    return (RecyclerView)fragment.findCachedView(ViewIds.list);
  }
  
  @Test
  public void startShowsTheFifteenVideosInOneSpacedColumn()
  {
    assertEquals("视频", ((QMUITopBarLayout)activity.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
    final RecyclerView list = list();
    final VideoAdapter adapter = (VideoAdapter)list.getAdapter();
    assertEquals(15, adapter.getItemCount());
    assertEquals("丝巾这样系，气质加分哦！", adapter.getItem(0).getTitle());
    assertEquals("几套全身穿搭街拍展示，教你搭出自己的风格", adapter.getItem(14).getTitle());
    assertEquals(1, ((GridLayoutManager)list.getLayoutManager()).getSpanCount());
    final View first = list.getChildAt(0);
    assertEquals(adapter.getItem(0).getTitle(), ((TextView)first.findViewById(R.id.title)).getText().toString());
    // The first item is in the first row and gets a top offset; the second, a later row of a
    // one-column grid, gets none.
    assertEquals(14, list.getLayoutManager().getTopDecorationHeight(first));
    assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));
    assertEquals(14, list.getLayoutManager().getLeftDecorationWidth(first));
  }
  
  @Test
  public void viewCacheFollowsTheCurrentHierarchy()
  {
    // A fragment that never created a view has nothing cached, so the lookup yields null.
    assertNull(new VideoFragment().findCachedView(ViewIds.list));
    final View old = list();
    assertSame(fragment.getView().findViewById(R.id.list), old);
    final FragmentManager manager = activity.getSupportFragmentManager();
    // Detaching destroys the fragment's view, so the cache must drop it; reattaching builds a new
    // hierarchy whose list must differ from the old one and match the live tree.
    manager.beginTransaction().detach(fragment).commitNow();
    assertNull(list());
    manager.beginTransaction().attach(fragment).commitNow();
    assertNotSame(old, list());
    assertSame(fragment.getView().findViewById(R.id.list), list());
  }
  
  @Test
  public void tapOpensThePlayerWithThatVideo()
  {
    for (final int position : new int[] {0, 3}) {
      list().findViewHolderForAdapterPosition(position).itemView.performClick();
      // Idles the main looper so any posted click handling runs before the started activity is
      // checked.
      shadowOf(Looper.getMainLooper()).idle();
      final Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(SimplePlayer.class.getName(), intent.getComponent().getClassName());
      // Starts the player from the captured Intent to check that it shows the tapped row's title
      // and path.
      final SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
      final VideoEntity entity = ((VideoAdapter)list().getAdapter()).getItem(position);
      assertEquals(entity.getTitle(), ((QMUITopBarLayout)player.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
      final VideoView video = player.findViewById(R.id.video);
      assertEquals(entity.getPath(), shadowOf(video).getVideoPath());
    }
  }
  
  @Test
  public void noSelectionOpensNothing()
  {
    // With no row tapped, selecting must start nothing.
    VideoFragment.selectVideo(fragment);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
  
  @Test
  public void gridSpacingOffsetsColumnsAndTheFirstRow()
  {
    final RecyclerView grid = new RecyclerView(activity);
    grid.setLayoutManager(new GridLayoutManager(activity, 3));
    grid.addItemDecoration(new GridSpacingDecoration(3, 30, 10));
    final VideoAdapter adapter = new VideoAdapter();
    final List<VideoEntity> videos = new ArrayList<>();
    for (int i = 0; i < 6; i++) {
      videos.add(new VideoEntity("v" + i, "", "p" + i));
    }
    adapter.submitList(videos);
    grid.setAdapter(adapter);
    // Measuring and laying out at 600 by 1000 makes the grid create its children, so their
    // decoration offsets can be read.
    grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 600, 1000);
    final RecyclerView.LayoutManager manager = grid.getLayoutManager();
    // Left offsets for the three columns at spacing 30; right is 40 minus left because each cell's
    // sides add to 30 plus 30 / 3.
    final int[] left = {30, 20, 10};
    for (int i = 0; i < 6; i++) {
      final View child = grid.getChildAt(i);
      assertEquals(left[i % 3], manager.getLeftDecorationWidth(child));
      assertEquals(40 - left[i % 3], manager.getRightDecorationWidth(child));
      // Only items 0 to 2, the first row, get the 10-pixel top offset.
      assertEquals(i < 3 ? 10 : 0, manager.getTopDecorationHeight(child));
      assertEquals(10, manager.getBottomDecorationHeight(child));
    }
  }
}
