// Stand-in for the AdMixer ad SDK's interstitial (an ad service, not rebuilt here): starting it
// fetches and shows nothing.
package com.admixer;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdInfo(AdInfo adInfo, Activity activity) {
	}

	public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
	}

	public void startInterstitial() {
	}
}
