/*
 * Plays one video: playVideo packs a title and a path into the Intent's "title" and "path" extras,
 * and onCreate reads both back to title the top bar and start the VideoView on that path.
 */
package com.pelvetra.zhuangs.sfc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvetra.zhuangs.sfc.R;
import com.pelvetra.zhuangs.sfc.ViewIds;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/** Plays one video under its title. */
public final class SimplePlayer extends AppCompatActivity
{
  /**
   * The extra keys set here must match the ones onCreate reads back.
   */
  public static void playVideo(final Context context, final String title, final String path)
  {
    context.startActivity(new Intent(context, SimplePlayer.class).putExtra("title", title).putExtra("path", path));
  }
  
  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_player);
    ((QMUITopBarLayout)findViewById(ViewIds.topBar)).setTitle(getIntent().getStringExtra("title"));
    // setContentView must run first, or these lookups find no views.
    final VideoView video = findViewById(R.id.video);
    video.setVideoPath(getIntent().getStringExtra("path"));
    video.start();
  }
}
