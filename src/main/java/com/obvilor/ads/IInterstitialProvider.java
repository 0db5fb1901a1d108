/*
 * Lifecycle hooks an activity forwards to an ad network, plus preload and show by placement name.
 */
package com.obvilor.ads;

public interface IInterstitialProvider {
	public void onCreate();
	public void onStart();
	public void onStop();
	public void onDestroy();
	public boolean onBackPressed();
	public void preloadInterstitial(String position);
	public void showInterstitial(String position);
}
