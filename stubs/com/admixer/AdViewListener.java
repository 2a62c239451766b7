// Stand-in for the AdMixer ad SDK's banner listener (an ad service, not rebuilt here).
package com.admixer;

public interface AdViewListener {
	void onReceivedAd(String slotNo, AdView adView);

	void onFailedToReceiveAd(int errCode, String errMsg, AdView adView);

	void onClickedAd(String clickUrl, AdView adView);
}
