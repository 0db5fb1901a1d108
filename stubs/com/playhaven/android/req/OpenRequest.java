package com.playhaven.android.req;

import android.content.Context;

import com.playhaven.android.PlayHaven;

/** Stand-in for the PlayHaven SDK's open request, which starts the game's session. */
public class OpenRequest {
	public void send(Context context) {
		// Unlike the PlayHaven SDK, this stub sends nothing and only records the time.
		PlayHaven.sessionStart = System.currentTimeMillis();
	}
}
