/*
 * Adapts the shared Chartboost singleton to the IInterstitialProvider lifecycle, forwarding each
 * activity callback with the stored Activity. onCreate must run before any ad call, because it
 * passes the app id, signature and delegate to the SDK and starts the session. showInterstitial
 * only displays an ad that is already cached; otherwise it starts caching, so that call shows
 * nothing. The delegate re-caches a location after dismissal and shows toasts for More Apps events
 * through the static publicContext.
 */
package com.obvilor.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartBoostBridge implements IInterstitialProvider {
	private static final String TAG = "ChartBoostBridge";

	/**
	 * Only stores the arguments; the SDK is not contacted until onCreate. The activity is also
	 * written to the static publicContext, so the most recently constructed bridge decides where
	 * the delegate's toasts appear.
	 */
	public ChartBoostBridge(Activity ctx, String id, String sig) {
		Log.i(TAG, "Chartboost initializing...");
		context = ctx;
		publicContext = ctx;
		CB_appID = id;
		CB_appSig = sig;
	}
	
	public void onStart() {
		Chartboost.sharedChartboost().onStart(context);
	}
	
	public void onCreate() {
		Chartboost.sharedChartboost().onCreate(context, 
				CB_appID, 
				CB_appSig, 
				chartBoostDelegate);
		Chartboost.sharedChartboost().startSession();
	}
	
	/**
	 * A true result means the SDK consumed the back press, so the caller should skip its own back
	 * handling.
	 */
	public boolean onBackPressed() {
		if (Chartboost.sharedChartboost().onBackPressed()) {
	        // If a Chartboost view exists, close it and return
	        return true;
	    } else {
	    	// If no Chartboost view exists, return
	        return false;
	    }
	}
	
	public void onStop() {
		Chartboost.sharedChartboost().onStop(context);	
	}
	
	public void onDestroy() {
		Chartboost.sharedChartboost().onDestroy(context);
	}
	
	/**
	 * The cache check keeps repeated preloads for the same position from issuing duplicate cache
	 * requests.
	 */
	public void preloadInterstitial(String position) {
		Log.i(TAG, "Chartboost preloading ad..." + position);
		Chartboost chartBoost = Chartboost.sharedChartboost();
		// Cache an interstitial
		if (!chartBoost.hasCachedInterstitial(position)) {
			Log.i(TAG, "Chartboost preloading ad... cacheInterstitial");
			chartBoost.cacheInterstitial(position);
		}
	}
	
	public void showInterstitial(String position) {
		Log.i(TAG, "Chartboost showing ad..." + position);
		Chartboost chartBoost = Chartboost.sharedChartboost();
		if (chartBoost.hasCachedInterstitial(position)) {
			Log.i(TAG, "Chartboost showing ad... showInterstitial");
			chartBoost.showInterstitial(position);
		}
		else {
			// With nothing cached, this call only requests an ad; a later showInterstitial is
			// needed to display it once it has cached.
			preloadInterstitial(position);
		}
	}

	/**
	 * Static and shared by every instance, unlike context; the More Apps toasts in the delegate
	 * read this field.
	 */
	public static Activity publicContext = null;
	private String CB_appID;
	private String CB_appSig;
	private Activity context = null;
	
	/**
	 * Handed to the SDK in onCreate; it approves every request and display, and most callbacks
	 * only log.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() 
	{
		@Override
		public boolean shouldDisplayInterstitial(String location) 
		{
			Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");

			return true;
		}
		
		@Override
		public boolean shouldRequestInterstitial(String location) 
		{
			Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
			return true;
		}
		
		@Override
		public void didCacheInterstitial(String location) 
		{
			Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");
		}

		
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) 
		{
			Log.i(TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED " + error.toString());			
		}
		
		@Override
		public void didDismissInterstitial(String location) 
		{
			// Immediately re-cache an interstitial
			Chartboost.sharedChartboost().cacheInterstitial(location);
			
			Log.i(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
		}
		
		@Override
		public void didCloseInterstitial(String location) 
		{
			Log.i(TAG, "INSTERSTITIAL '" + location + "' CLOSED");
		}
		
		@Override
		public void didClickInterstitial(String location) 
		{
			Log.i(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
		}
		
		@Override
		public void didShowInterstitial(String location) 
		{
			Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() 
		{
			return true;
		}
		
		@Override
		public boolean shouldRequestMoreApps()
		{
			return true;
		}
		
		@Override
		public boolean shouldDisplayMoreApps() 
		{
			Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
			return true;
		}
		
		@Override
		public void didFailToLoadMoreApps(CBError.CBImpressionError error) 
		{
			Log.i(TAG, "MORE APPS REQUEST FAILED");
			// Uses publicContext, so the toast belongs to whichever activity last constructed a
			// bridge.
			Toast.makeText(publicContext, "More Apps Load Failed", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void didCacheMoreApps() 
		{
			Log.i(TAG, "MORE APPS CACHED");
		}
		
		@Override
		public void didDismissMoreApps() 
		{
			Log.i(TAG, "MORE APPS DISMISSED");
			Toast.makeText(publicContext, "Dismissed More Apps", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void didCloseMoreApps() 
		{
			Log.i(TAG, "MORE APPS CLOSED");
			Toast.makeText(publicContext, "Closed More Apps", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void didClickMoreApps() 
		{
			Log.i(TAG, "MORE APPS CLICKED");
			Toast.makeText(publicContext, "Clicked More Apps", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void didShowMoreApps() 
		{
			Log.i(TAG, "MORE APPS SHOWED");
		}
		
		// Returning false declines interstitial requests during the first session, while the other
		// should-request callbacks all return true.
		@Override
		public boolean shouldRequestInterstitialsInFirstSession()
		{
			return false;
		}
		
		@Override
		public void didFailToRecordClick(String location, CBError.CBClickError error)
		{
		
		}

		@Override
		public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation) {
			return false;
		}
	};
}
