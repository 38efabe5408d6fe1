/*
 * Hosts the video list by adding a VideoFragment to the window's content area on first creation.
 */
package com.pelvetra.zhuangs.sfc.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvetra.zhuangs.sfc.video.VideoFragment;

/** The launcher: shows the video list. */
public final class MainActivity extends AppCompatActivity
{
  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // On restore the fragment manager brings back the saved fragment, so adding another here would
    // show two lists.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commit();
    }
  }
}
