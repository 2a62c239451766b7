/*
 * Checks that CharAdapter binds a row's number, song, singer, cover, bookmark icon and background
 * from its SongInfo. It also checks that a recycled row is fully reset for its new song, and that
 * taps on the cover, bookmark and background reach the listener with the tapped view tagged by
 * that row's song.
 */
package com.eldelor.exo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldelor.exo.R;
import com.eldelor.exo.data.SongInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CharAdapterTest {
	@Test
	public void rowsShowTheirSongAndHandTapsToTheListener() {
		// A bare Activity is enough as the context for inflating rows.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Empty singer, no cover, fifth argument false and select on, so each checked branch
		// differs from the second row's.
		SongInfo plain = new SongInfo("Growl", "", "id0", null, false);
		plain.select = true;
		Bitmap cover = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		SongInfo marked = new SongInfo("Wolf", "Singer", "id1", cover, true);
		CharAdapter adapter = new CharAdapter(activity, Arrays.asList(plain, marked));
		List<View> tapped = new ArrayList<View>();
		adapter.setSongChartClickListener(tapped::add);
		ListView parent = new ListView(activity);

		// A null convertView makes the adapter inflate a new row.
		View row = adapter.getView(0, null, parent);
		// The number shown is the position plus one.
		assertEquals("1", text(row, R.id.number));
		// An empty singer hides the name view.
		assertEquals(View.GONE, row.findViewById(R.id.name).getVisibility());
		assertEquals(R.drawable.ic_launcher_small, shadowOf(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_appwidget_music_duration, shadowOf(row.findViewById(R.id.bookmark).getBackground()).getCreatedFromResId());
		// A selected song gets the grey 0x77777777 background; the unselected second song gets
		// white.
		assertEquals(0x77777777, ((ColorDrawable) row.findViewById(R.id.background).getBackground()).getColor());

		// The same view, recycled for the second row, is reset to that row's state.
		row = adapter.getView(1, row, parent);
		assertEquals("2", text(row, R.id.number));
		assertEquals("Wolf", text(row, R.id.song));
		assertEquals(View.VISIBLE, row.findViewById(R.id.name).getVisibility());
		assertEquals("Singer", text(row, R.id.name));
		assertSame(cover, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getBitmap());
		assertEquals(R.drawable.ic_appwidget_music_duration_y, shadowOf(row.findViewById(R.id.bookmark).getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, ((ColorDrawable) row.findViewById(R.id.background).getBackground()).getColor());

		int[] tappable = {R.id.thumbnail, R.id.bookmark, R.id.background};
		for (int id : tappable) row.findViewById(id).performClick();
		assertEquals(tappable.length, tapped.size());
		for (int i = 0; i < tappable.length; i++) {
			assertSame(row.findViewById(tappable[i]), tapped.get(i));
			// Each tapped view's tag is the recycled row's new SongInfo, not the first row's.
			assertSame(marked, tapped.get(i).getTag());
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
