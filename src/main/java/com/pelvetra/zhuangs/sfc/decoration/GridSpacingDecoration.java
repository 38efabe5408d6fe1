/*
 * Offsets grid cells so that both outer edges and each gap between columns come to
 * horizontalSpacing, with verticalSpacing above the first row and below every row.
 */
package com.pelvetra.zhuangs.sfc.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces a grid of spanCount columns around and between its items. */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
  private final int spanCount;
  
  private final int horizontalSpacing;
  
  private final int verticalSpacing;
  
  public GridSpacingDecoration(final int spanCount, final int horizontalSpacing, final int verticalSpacing)
  {
    this.spanCount = spanCount;
    this.horizontalSpacing = horizontalSpacing;
    this.verticalSpacing = verticalSpacing;
  }
  
  @Override
  public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
  {
    final int position = parent.getChildAdapterPosition(view);
    final int column = position % spanCount;
    // With 3 columns and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10, 20, 30,
    // so each inner gap adds up to 30.
    outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
    outRect.right = (column + 1) * horizontalSpacing / spanCount;
    // Later rows take their top gap from the bottom offset of the row above.
    if (position < spanCount) {
      outRect.top = verticalSpacing;
    }
    outRect.bottom = verticalSpacing;
  }
}
