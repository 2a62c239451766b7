// Stand-in for the AdMixer ad SDK's AdInfo (an ad service, not rebuilt here): the settings that
// Chart100Activity gives it are taken and unused, since no ad is fetched.
package com.admixer;

public class AdInfo {
	public AdInfo(String appKey) {
	}

	public void setDefaultAdTime(int defaultAdTime) {
	}

	public void setMaxRetryCountInSlot(int maxRetryCountInSlot) {
	}
}
