// Stand-in for the AdMixer ad SDK's interstitial listener (an ad service, not rebuilt here).
package com.admixer;

public interface InterstitialAdListener {
	void onInterstitialAdReceived(String slotNo, InterstitialAd interstitialAd);

	void onInterstitialAdShown(String slotNo, InterstitialAd interstitialAd);

	void onInterstitialAdFailedToReceive(int errorCode, String errorMsg, InterstitialAd interstitialAd);

	void onInterstitialAdClosed(InterstitialAd interstitialAd);

	void onLeftClicked(String clickUrl, InterstitialAd interstitialAd);

	void onRightClicked(String clickUrl, InterstitialAd interstitialAd);
}
