/*
 * Drives Chart100Activity under Robolectric against a loopback HTTP server that stands in for the
 * cover address, so each test decides which covers exist and when they arrive. The server counts
 * requests and can hold each one on a latch until a test releases it. After each test, stopServer
 * releases it, waits for the download thread, delivers pending broadcasts and only then stops the
 * server. Tests cover the grid and banner on start, cleanup on destroy, covers filling tiles, taps
 * opening links, and the back-key rating dialog whose choice is kept in the "information"
 * preferences.
 */
package com.eldelor.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admixer.AdView;
import com.eldelor.exo.Launch;
import com.eldelor.exo.R;
import com.eldelor.exo.data.ChartData;
import com.eldelor.exo.data.SongInfo;
import com.eldelor.exo.util.Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * The 2000dp-tall screen lets the grid lay out a child view for every tile, which the child-count
 * and per-tile checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Chart100ActivityTest {
	/**
	 * The second tile's id. The server answers 404 for it, so openStream throws, downloadBitmap
	 * returns null and tile 1 keeps the placeholder.
	 */
	private static final String MISSING_ID = ChartData.GRID_SONG_INFO[1][2];

	private HttpServer server;
	/**
	 * Counts every cover request the server receives, including ones still held on the latch.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * With a count of zero the handler passes straight through. A test that swaps in a latch of
	 * one holds each request, for up to ten seconds, until it counts down.
	 */
	private CountDownLatch release = new CountDownLatch(0);

	/** A loopback cover server: a 4x3 picture for every id but MISSING_ID, which is not found. */
	@Before
	public void startServer() throws Exception {
		// A real 4x3 PNG, so BitmapFactory decodes it and gives the 4-pixel width the cover test
		// checks.
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Port 0 lets the system pick a free port, which is read back when the address is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/vi/", exchange -> {
			requests.incrementAndGet();
			try {
				// The timeout keeps an unreleased request from hanging the server. Its result is
				// ignored, so the answer is sent anyway after ten seconds.
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			boolean missing = exchange.getRequestURI().getPath().equals("/vi/" + MISSING_ID + "/0.jpg");
			// A length of -1 sends the 404 with no body. The 200 declares the picture's exact size
			// before its bytes are written.
			exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : picture.size());
			if (!missing) exchange.getResponseBody().write(picture.toByteArray());
			exchange.close();
		});
		server.start();
		Util.THUMBNAIL_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/vi/%s/0.jpg";
	}

	@After
	public void stopServer() throws Exception {
		// Held requests are released first; otherwise the join in awaitDownloads would sit waiting
		// on them.
		release.countDown();
		// The thread is joined and its broadcasts are delivered before the server stops, so no
		// download is left running against a stopped server.
		Launch.awaitDownloads();
		server.stop(0);
	}

	@Test
	public void startShowsGridAndBannerAndLeavingRecyclesAndUnregisters() throws Exception {
		ActivityController<Chart100Activity> controller = Robolectric.buildActivity(Chart100Activity.class).setup();
		Chart100Activity activity = controller.get();
		GridView grid = activity.findViewById(R.id.grid);
		assertEquals(ChartData.GRID_SONG_INFO.length, grid.getChildCount());
		for (int i = 0; i < ChartData.GRID_SONG_INFO.length; i++) {
			TextView title = grid.getChildAt(i).findViewById(R.id.list_title);
			assertEquals(ChartData.GRID_SONG_INFO[i][0], title.getText().toString());
		}
		assertTrue(grid.getHeight() > 0);
		assertEquals(View.GONE, activity.findViewById(R.id.chart_list).getVisibility());
		LinearLayout banner = activity.findViewById(R.id.songLinearLayout1);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertNotNull(activity.interstialAd);

		// Covers must finish first so that destroy has real bitmaps to recycle; a tile whose
		// download failed keeps null.
		Launch.awaitDownloads();
		controller.destroy();
		for (SongInfo songInfo : ChartData.songInfoGrid) {
			assertTrue(songInfo.thumbnail == null || songInfo.thumbnail.isRecycled());
		}
		// No receiver is left for the grid-update action, which shows that destroy unregistered
		// it.
		assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(ChartData.GRID_DATA_GET_UPDATE)).isEmpty());
	}

	@Test
	public void leavingStopsTheDownloads() throws Exception {
		// Holds the first request at the server so the activity can be destroyed mid-download.
		release = new CountDownLatch(1);
		ActivityController<Chart100Activity> controller = Robolectric.buildActivity(Chart100Activity.class).setup();
		controller.destroy();
		release.countDown();
		Launch.awaitDownloads();
		// A single request means that, once the held one was answered, the thread fetched no
		// further covers after destroy.
		assertEquals(1, requests.get());
	}

	@Test
	public void coversFillTheTilesAndAMissingOneKeepsThePlaceholder() throws Exception {
		release = new CountDownLatch(1);
		Chart100Activity activity = Robolectric.buildActivity(Chart100Activity.class).setup().get();
		// Runs posted main-thread work so the tiles are bound while no cover has arrived yet.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = activity.findViewById(R.id.grid);
		ImageView first = grid.getChildAt(0).findViewById(R.id.first_thumbnail);
		assertEquals(R.drawable.ic_launcher_small, shadowOf(first.getDrawable()).getCreatedFromResId());
		release.countDown();
		Launch.awaitDownloads();
		for (int i = 0; i < ChartData.GRID_SONG_INFO.length; i++) {
			Bitmap thumbnail = ChartData.songInfoGrid.get(i).thumbnail;
			ImageView picture = grid.getChildAt(i).findViewById(R.id.first_thumbnail);
			// Index 1 is MISSING_ID's tile.
			if (i == 1) {
				assertNull(thumbnail);
				assertEquals(R.drawable.ic_launcher_small, shadowOf(picture.getDrawable()).getCreatedFromResId());
			} else {
				assertSame(thumbnail, ((BitmapDrawable) picture.getDrawable()).getBitmap());
				// Served covers are 4 wide; the last tile expects a 96-wide picture instead of the
				// served one.
				assertEquals(i == ChartData.GRID_SONG_INFO.length - 1 ? 96 : 4, thumbnail.getWidth());
			}
		}
	}

	@Test
	public void tapOpensThePlaylistOrTheStorePage() {
		Chart100Activity activity = Robolectric.buildActivity(Chart100Activity.class).setup().get();
		GridView grid = activity.findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent playlist = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, playlist.getAction());
		assertEquals("https://www.youtube.com/playlist?list=PL47C9B2BCC093E161", playlist.getDataString());
		int last = ChartData.GRID_SONG_INFO.length - 1;
		// The last tile opens a store page instead of a playlist.
		grid.performItemClick(grid.getChildAt(last), last, last);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.kpop",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksForARatingUntilEndOrStarIsChosen() {
		Chart100Activity activity = Robolectric.buildActivity(Chart100Activity.class).setup().get();
		AlertDialog dialog = pressBack(activity);
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.information_title), shadowOf(dialog).getTitle().toString());
		// The negative button stores INFORMATION + 1 and keeps the activity open; the next back
		// press then finishes with no dialog.
		choose(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertEquals(ChartData.INFORMATION + 1, information(activity).getInt("information", -1));
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nextClosesWithoutRememberingAndStarOpensTheMarket() {
		Chart100Activity activity = Robolectric.buildActivity(Chart100Activity.class).setup().get();
		// Neutral finishes without writing the key, so the second activity built below still asks.
		choose(pressBack(activity), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(activity.isFinishing());
		assertFalse(information(activity).contains("information"));

		activity = Robolectric.buildActivity(Chart100Activity.class).setup().get();
		choose(pressBack(activity), AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(ChartData.MARKET_URL, market.getDataString());
		assertEquals(ChartData.INFORMATION + 1, information(activity).getInt("information", -1));
	}

	/**
	 * Sends only a key-down for Back, then idles the main looper so posted work runs. It returns
	 * the latest dialog, which is an earlier one or null when this press shows none.
	 */
	private static AlertDialog pressBack(Chart100Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idling after the click lets work posted by the button's handler run before the test checks.
	 */
	private static void choose(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences information(Context context) {
		return context.getSharedPreferences("information", Context.MODE_PRIVATE);
	}
}
