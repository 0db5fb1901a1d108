package com.playhaven.android;

import android.content.Context;

/**
 * Stand-in for the PlayHaven ad SDK's configuration, an ad service that is not rebuilt here. It
 * keeps the game's token and secret and the start of the session that an open request records.
 */
public class PlayHaven {
	public static String token;
	public static String secret;
	/** When the last open request was sent, in milliseconds; 0 before any. */
	public static long sessionStart;

	public static void configure(Context context, String token, String secret)
			throws PlayHavenException {
		if (token == null || token.length() == 0 || secret == null || secret.length() == 0) {
			throw new PlayHavenException("PlayHaven needs a token and a secret");
		}
		PlayHaven.token = token;
		PlayHaven.secret = secret;
	}
}
