package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;

/**
 * Stand-in for the PlayHaven SDK's full-screen activity, which shows a placement's ad; as the
 * stand-in fetches no ad, it draws nothing.
 */
public class FullScreen extends Activity {
	public static final String EXTRA_PLACEMENT_TAG = "placementTag";

	public static Intent createIntent(Context context, Placement placement) {
		return new Intent(context, FullScreen.class).putExtra(EXTRA_PLACEMENT_TAG,
				placement.getPlacementTag());
	}
}
