package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad SDK, an ad service that is not rebuilt here. It keeps the
 * delegate and the cached locations and asks the delegate as the SDK does; no ad is fetched or
 * drawn, and an interstitial shows only over the started activity.
 */
public class Chartboost {
	/** Handed to the delegate when a click waits for age-gate confirmation. */
	public interface CBAgeGateConfirmation {
	}

	private static Chartboost sharedChartboost;

	private final Set<String> cached = new HashSet<String>();
	private ChartboostDelegate delegate;
	private Activity startedActivity;
	private String shownLocation;

	public static Chartboost sharedChartboost() {
		if (sharedChartboost == null) {
			sharedChartboost = new Chartboost();
		}
		return sharedChartboost;
	}

	/**
	 * The app id and signature are ignored here; the real SDK sends them with its requests to
	 * identify the app.
	 */
	public void onCreate(Activity activity, String appId, String appSignature,
			ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
	}

	public void onStart(Activity activity) {
		startedActivity = activity;
	}

	public void onStop(Activity activity) {
		if (startedActivity == activity) {
			startedActivity = null;
		}
	}

	public void onDestroy(Activity activity) {
		onStop(activity);
	}

	public boolean hasCachedInterstitial(String location) {
		return cached.contains(location);
	}

	public void cacheInterstitial(String location) {
		if (delegate.shouldRequestInterstitial(location)) {
			cached.add(location);
			delegate.didCacheInterstitial(location);
		}
	}

	public void showInterstitial(String location) {
		if (startedActivity != null && cached.contains(location)
				&& delegate.shouldDisplayInterstitial(location)) {
			cached.remove(location);
			shownLocation = location;
			delegate.didShowInterstitial(location);
		}
	}

	/** Closes a shown interstitial and answers true; with none shown, false. */
	public boolean onBackPressed() {
		if (shownLocation == null) {
			return false;
		}
		String location = shownLocation;
		shownLocation = null;
		delegate.didDismissInterstitial(location);
		delegate.didCloseInterstitial(location);
		return true;
	}
}
