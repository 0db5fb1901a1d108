package com.obvilor.ssgflap;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

/**
 * Push registration with GCM and the app's notifications, for the game's activity and engine.
 */
public class GCM {

    public GCM() {
    }

	private final static String TAG = "GCM";
	private final static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Static state shared by all callers: the game's activity, whether the engine has started, a
	 * registration change kept for the engine until then, and whether register has run.
	 */
	private static Activity activity = null;
	private static boolean nativeStarted = false;
	private static boolean pendingChange = false;
	private static boolean registered = false;

	/**
	 * Keeps the activity and registers with GCM_SENDER_ID when there is no registration id yet;
	 * otherwise reports the id that is kept.
	 */
	public static void register(Activity currentActivity) {
		activity = currentActivity;
		if (GCMRegistrar.getRegistrationId(activity).equals("")) {
			GCMRegistrar.register(activity, GCM_SENDER_ID);
		} else {
			registrationIdChanged();
		}
		registered = true;
	}

	public static void destroy() {
		if (registered) {
			GCMRegistrar.onDestroy(activity);
			registered = false;
		}
	}

	public static String getRegistrationId() {
		return GCMRegistrar.getRegistrationId(activity);
	}

	public static void setRegisteredOnServer(boolean flag) {
		GCMRegistrar.setRegisteredOnServer(activity, flag);
	}

	/**
	 * Tells the engine at once if it has started; otherwise the change waits for
	 * setNativeStarted.
	 */
	public static void registrationIdChanged() {
		Log.i(TAG, "registration id changed");
		if (nativeStarted) {
			nativeRegistrationIdChanged();
		} else {
			pendingChange = true;
		}
	}

	public static void setNativeStarted() {
		nativeStarted = true;
		if (pendingChange) {
			pendingChange = false;
			nativeRegistrationIdChanged();
		}
	}

	public static void clearNotifications() {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public static native void nativeRegistrationIdChanged();
}
