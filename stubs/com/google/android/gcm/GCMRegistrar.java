package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stand-in for the GCM client library's GCMRegistrar. The registration id and the
 * registered-on-server flag are kept in the app's preferences; register sends the registration
 * request intent to Google's services, whose answer is an intent that a test or run delivers to
 * the app's GCMBaseIntentService.
 */
public final class GCMRegistrar {
	public static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(REGISTER).setPackage("com.google.android.gsf");
		intent.putExtra("sender", TextUtils.join(",", senderIds));
		context.startService(intent);
	}

	/** The stand-in registers no receiver, so there is nothing to release. */
	public static void onDestroy(Context context) {
	}

	/**
	 * Unlike the GCM library, this stub keeps the id when the app's version changes.
	 */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
