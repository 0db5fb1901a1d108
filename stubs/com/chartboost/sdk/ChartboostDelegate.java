package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Stand-in for the Chartboost SDK's delegate: the questions and events of its ads. */
public interface ChartboostDelegate {
	boolean shouldDisplayInterstitial(String location);

	boolean shouldRequestInterstitial(String location);

	void didCacheInterstitial(String location);

	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

	void didDismissInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickInterstitial(String location);

	void didShowInterstitial(String location);

	boolean shouldDisplayLoadingViewForMoreApps();

	boolean shouldRequestMoreApps();

	boolean shouldDisplayMoreApps();

	void didFailToLoadMoreApps(CBError.CBImpressionError error);

	void didCacheMoreApps();

	void didDismissMoreApps();

	void didCloseMoreApps();

	void didClickMoreApps();

	void didShowMoreApps();

	boolean shouldRequestInterstitialsInFirstSession();

	void didFailToRecordClick(String location, CBError.CBClickError error);

	boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation);
}
