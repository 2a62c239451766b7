package com.eldelor.exo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Util {
	/**
	 * Address of a video's cover picture; %s is the video id. A public static, like ChartData's,
	 * so that a run can point it at another server.
	 */
	public static String THUMBNAIL_URL = "https://img.youtube.com/vi/%s/0.jpg";

	/**
	 * Downloads and decodes the cover picture of the given video. Returns null when it can't be
	 * had (no such picture, no server, not an image), which the adapters show as the placeholder.
	 */
	public static Bitmap downloadBitmap(String videoID) {
		// The id is put into the address as given, with no escaping, so it must already be usable
		// in a URL.
		try (InputStream in = new URL(String.format(THUMBNAIL_URL, videoID)).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// A not-found answer makes openStream throw FileNotFoundException, an IOException, so
			// a missing cover gives null and not an error.
			return null;
		}
	}
}
