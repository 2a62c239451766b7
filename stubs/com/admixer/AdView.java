// Stand-in for the AdMixer ad SDK's banner (an ad service, not rebuilt here): a plain grey strip
// of a banner's height that fetches and shows no ad.
package com.admixer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private static final int BANNER_HEIGHT_DP = 50;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdInfo(AdInfo adInfo, Activity activity) {
	}

	public void setAlwaysShowAdView(boolean alwaysShowAdView) {
	}

	public void setAdViewListener(AdViewListener adViewListener) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
