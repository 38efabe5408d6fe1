/*
 * Runs under JUnit only as a vehicle: setup() lays the activity out at the configured screen,
 * native graphics mode makes drawing real, and the texts printed are read from the top bar and
 * from the list's adapter.
 */
package com.pelvetra.zhuangs.sfc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvetra.zhuangs.sfc.activity.MainActivity;
import com.pelvetra.zhuangs.sfc.adapter.VideoAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command's runner, not a test: shows MainActivity, saves target/screen.png, prints what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch
{
  @Test
  public void start() throws Exception
  {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final View screen = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's size, which must be nonzero for createBitmap and is set
    // because setup() already laid the window out.
    final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // try-with-resources closes the stream; the target directory must already exist, or opening
    // the file fails.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(((QMUITopBarLayout)activity.findViewById(R.id.topBar)).getTopBar().getTitle());
    final VideoAdapter adapter = (VideoAdapter)((RecyclerView)activity.findViewById(R.id.list)).getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      System.out.println(adapter.getItem(i).getTitle());
    }
  }
}
