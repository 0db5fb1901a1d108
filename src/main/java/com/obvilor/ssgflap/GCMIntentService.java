/*
 * Handles GCM callbacks as a GCMBaseIntentService. Registration and unregistration both go to
 * GCM.registrationIdChanged, which tells the engine at once or holds the change until it has
 * started. Each push message becomes a notification built from its message, language and
 * launchText extras.
 */
package com.obvilor.ssgflap;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.obvilor.noodlenews.ObvilorGameActivity;

import java.util.Locale;
import java.util.Map;

/**
 * Receives GCM's registration changes, which it reports to GCM, and push messages, which it posts
 * as notifications that open the game.
 */
public class GCMIntentService extends GCMBaseIntentService {
    public GCMIntentService() {
    }

	public static String TAG;
	
    @Override
    protected void onError(Context context, String errorId) {
      Log.e(TAG, "GCM error: " + errorId);
    }
    
    @Override
    protected void onMessage(Context context, Intent intent) {
      // Extras missing from the intent arrive as null, and a null language passes the language
      // filter.
      postNotification(intent.getStringExtra("message"), intent.getStringExtra("language"),
          intent.getStringExtra("launchText"));
	}
	
    @Override
    protected void onRegistered(Context context, String registrationId) {
      GCM.registrationIdChanged();
	}
	
    @Override
    protected void onUnregistered(Context context, String registrationId) {
      // Unregistration takes the same path as registration, so the engine is told of both in the
      // same way.
      GCM.registrationIdChanged();
	}
	
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
      // Returning the base class's answer keeps its decision on whether to retry.
      return super.onRecoverableError(context, errorId);
    }
    
    private static final Map<String, String> FORMAT_STRINGS = null;

	/**
	 * Posts the message when its language is empty or the device's; the notification opens the
	 * game and replaces the one before it.
	 */
	private void postNotification(String msg, String language, String launchText) {
		// For example, language "fr" on a device whose locale language is "en" drops the message,
		// while a null or "" language posts it.
		if (!TextUtils.isEmpty(language) && !language.equals(Locale.getDefault().getLanguage())) {
			return;
		}
		// The intent's stack is built with TaskStackBuilder, so tapping the notification starts
		// ObvilorGameActivity.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addNextIntent(new Intent(this, ObvilorGameActivity.class));
		// Auto-cancel removes the notification once it is tapped, and FLAG_UPDATE_CURRENT with
		// request code 0 reuses a single PendingIntent.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.small_notification_icon)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(msg)
				.setTicker(launchText)
				.setAutoCancel(true)
				.setContentIntent(stackBuilder.getPendingIntent(0,
						PendingIntent.FLAG_UPDATE_CURRENT));
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0,
				builder.getNotification());
	}

}
