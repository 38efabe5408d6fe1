/*
 * Binds each VideoEntity to an item_video row whose title text is the only field shown; items
 * arrive through the base adapter's list, as the tests do with submitList.
 */
package com.pelvetra.zhuangs.sfc.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.pelvetra.zhuangs.sfc.R;
import com.pelvetra.zhuangs.sfc.entity.VideoEntity;

/** Shows each video's title. */
public final class VideoAdapter extends BaseQuickAdapter<VideoEntity, QuickViewHolder>
{
  @Override
  protected QuickViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType)
  {
    // The view type is ignored, so every row uses the same layout.
    return new QuickViewHolder(R.layout.item_video, parent);
  }
  
  @Override
  protected void onBindViewHolder(final QuickViewHolder holder, final int position, final VideoEntity item)
  {
    holder.setText(R.id.title, item.getTitle());
  }
}
