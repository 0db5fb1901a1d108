package com.obvilor.ads;

import android.app.Activity;

public class PlayHaven implements IInterstitialProvider {
	private static final String TAG = "NoodlePlayhaven";
	
	private Activity context;
	boolean started;
	
	public PlayHaven(Activity ctx, String id, String sig) {
		throw new Error("Unresolved compilation problems: \n\tThe import com.playhaven cannot be resolved\n\tThe import com.playhaven cannot be resolved\n\tThe import com.playhaven cannot be resolved\n\tThe import com.playhaven cannot be resolved\n\tcom.playhaven cannot be resolved\n\tOpenRequest cannot be resolved to a type\n\tOpenRequest cannot be resolved to a type\n\tPlayHavenException cannot be resolved to a type\n\tPlacement cannot be resolved to a type\n\tPlacement cannot be resolved to a type\n\tFullScreen cannot be resolved\n\tPlacement cannot be resolved to a type\n");
	}

	@Override
	public void onCreate() {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public void onStart() {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public void onStop() {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public void onDestroy() {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public boolean onBackPressed() {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	@Override
	public void preloadInterstitial(String position) {
		throw new Error("Unresolved compilation problems: \n\tPlacement cannot be resolved to a type\n\tPlacement cannot be resolved to a type\n");
	}

	@Override
	public void showInterstitial(String position) {
		throw new Error("Unresolved compilation problems: \n\tFullScreen cannot be resolved\n\tPlacement cannot be resolved to a type\n");
	}

}
