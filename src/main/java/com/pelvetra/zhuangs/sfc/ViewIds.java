package com.pelvetra.zhuangs.sfc;

/** View ids that the fragments look up. */
public final class ViewIds
{
  public static final int topBar = R.id.topBar;
  public static final int list = R.id.list;
}
