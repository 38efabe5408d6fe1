/*
 * Gives fragments a fixed setup order: onCreateView inflates the subclass's layout without
 * attaching it to the container, and onViewCreated then runs initView before initData.
 */
package com.pelvetra.zhuangs.sfc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Inflates getLayoutId(), then calls initView() and initData() once the view is created. */
public abstract class BaseFragment extends Fragment
{
  protected abstract int getLayoutId();
  
  protected abstract void initView();
  
  protected abstract void initData();
  
  protected abstract void playSelectedVideo();
  
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    return inflater.inflate(getLayoutId(), container, false);
  }
  
  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // initView runs first so views exist before data is bound to them; both run again whenever the
    // view is re-created, such as after a detach and attach.
    initView();
    initData();
  }
}
