/*
 * Wraps the PlayHaven SDK, which is configured and sent an open request at construction; a
 * configuration failure is only logged, leaving a usable but unconfigured object. Preloads and
 * shows are keyed by placement name, and showing launches a full-screen activity only between
 * onStart and onStop.
 */
package com.obvilor.ads;

import android.app.Activity;
import android.util.Log;

import com.playhaven.android.Placement;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;

public class PlayHaven implements IInterstitialProvider {
	private static final String TAG = "NoodlePlayhaven";
	
	private Activity context;
	/**
	 * Set by onStart and cleared by onStop; false until onStart is first called.
	 */
	boolean started;
	
	public PlayHaven(Activity ctx, String id, String sig) {
		context = ctx;
		try {
			com.playhaven.android.PlayHaven.configure(context, id, sig);
			OpenRequest open = new OpenRequest();
			open.send(context);
		} catch (PlayHavenException e) {
			Log.e(TAG, "PlayHaven could not be configured", e);
		}
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
		started = true;
	}

	@Override
	public void onStop() {
		started = false;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void preloadInterstitial(String position) {
		Placement placement = new Placement(position);
		placement.preload(context);
	}

	/** Shows only while the activity is started. */
	@Override
	public void showInterstitial(String position) {
		if (started) {
			// Builds a fresh Placement rather than reusing the one from preloadInterstitial, so
			// any preloaded content is matched only by the position name.
			context.startActivity(FullScreen.createIntent(context, new Placement(position)));
		}
	}

}
