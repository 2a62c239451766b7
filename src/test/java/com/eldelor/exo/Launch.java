package com.eldelor.exo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.eldelor.exo.activity.Chart100Activity;
import com.eldelor.exo.data.ChartData;
import com.eldelor.exo.data.SongInfo;
import com.eldelor.exo.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: does the host's part for Chart100Activity under Robolectric, writes the screen
 * to target/screen.png and prints each tile. Run with `mvn -q test -Dtest=Launch`, adding
 * `-Dthumbnails=http://localhost:PORT/vi/%s/0.jpg` to take the cover pictures from a local server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		// The property is optional. Util.THUMBNAIL_URL is static, so once set it holds for the
		// rest of the run.
		String thumbnails = System.getProperty("thumbnails");
		if (thumbnails != null) Util.THUMBNAIL_URL = thumbnails;
		Chart100Activity activity = Robolectric.buildActivity(Chart100Activity.class).setup().get();
		// Waits before drawing so that covers that have already arrived appear in the picture and
		// are not shown as placeholders.
		awaitDownloads();

		View screen = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this relies on setup() having laid out
		// the window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory. The target folder must already exist, as
		// it does in a Maven run.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		for (SongInfo songInfo : ChartData.songInfoGrid) {
			System.out.println(songInfo.song + ": " + (songInfo.thumbnail == null ? "placeholder" : "picture"));
		}
	}

	/** Waits, a minute at most, for the grid's download thread, then delivers its broadcasts. */
	public static void awaitDownloads() throws InterruptedException {
		// The thread is matched by its simple class name, so renaming GridDataThread makes this
		// wait for nothing.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// The join gives up after 60 s even if the thread is still running. Tiles not filled
			// by then keep the placeholder.
			if (thread.getClass().getSimpleName().equals("GridDataThread")) thread.join(60000);
		}
		// Runs the broadcasts the thread posted to the main looper. Only after this do the covers
		// reach the tiles.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
