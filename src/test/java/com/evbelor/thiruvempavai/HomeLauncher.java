/*
 * Renders the home screen to an image: it registers the song, launches HomeActivity at a fixed 411
 * by 891 dp size, draws its window into a bitmap and writes that bitmap as a PNG.
 */
package com.evbelor.thiruvempavai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/* The start: launches HomeActivity in Robolectric, the phone, and saves its window as target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class HomeLauncher {

	/* The phone has the bundled song's file: a 1.5 second song. */
	static void addSong() {
		String song = "android.resource://com.evbelor.thiruvempavai/" + R.raw.thiruvembavai_song;
		// MediaInfo(1500, 0) gives a 1500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song)),
				new ShadowMediaPlayer.MediaInfo(1500, 0));
	}

	@Test
	public void launch() throws Exception {
		addSong();
		// setup() lays the window out, so the decor view has a width and height to size the bitmap
		// by.
		View decor = Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The path is relative to the working directory, and the target directory must already
		// exist or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/home.png");
	}
}
