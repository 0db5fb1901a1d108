package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's GCMBaseIntentService. It hands an intent delivered from
 * Google's services to the callbacks: a registration (its id kept), an unregistration, an error
 * or a message. A recoverable error is not retried, as no server answers here.
 */
public abstract class GCMBaseIntentService extends IntentService {
	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (RECEIVE.equals(intent.getAction())) {
			// Every received intent goes to onMessage here, unlike the GCM library, which sends
			// deleted-messages notices to onDeletedMessages.
			onMessage(context, intent);
		} else if (REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				GCMRegistrar.setRegistrationId(context, registrationId);
				onRegistered(context, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				String oldId = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, oldId);
			} else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
				onRecoverableError(context, error);
			} else {
				onError(context, error);
			}
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	/** Whether to retry the request; the stand-in answers true and has no server to retry. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
