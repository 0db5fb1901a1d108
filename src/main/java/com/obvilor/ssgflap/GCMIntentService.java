package com.obvilor.ssgflap;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Every method, and the constructor, throws Error, so no instance can be made and no handler can
 * run.
 */
public class GCMIntentService {
    public GCMIntentService() {
      // The always-true test makes construction throw unconditionally.
      if (1==1)
        throw new Error("Unresolved compilation problems: \n"
            + "\tcom.google.android.gcm cannot be resolved to a type\n"
            + "\tThe method onError(Context, String) of type GCMIntentService must override or implement a supertype method\n"
            + "\tThe method onMessage(Context, Intent) of type GCMIntentService must override or implement a supertype method\n"
            + "\tThe method onRegistered(Context, String) of type GCMIntentService must override or implement a supertype method\n"
            + "\tThe method onUnregistered(Context, String) of type GCMIntentService must override or implement a supertype method\n"
            + "\tThe method onRecoverableError(Context, String) of type GCMIntentService must override or implement a supertype method\n"
            + "\tThe constructor NotificationCompat.Builder(GCMIntentService) is undefined\n"
            + "\tThe method getResources() is undefined for the type GCMIntentService\n"
            + "\tThe constructor Intent(GCMIntentService, Class<ssg2>) is undefined\n"
            + "\tThe method create(Context) in the type TaskStackBuilder is not applicable for the arguments (GCMIntentService)\n"
            + "\tThe method getSystemService(String) is undefined for the type GCMIntentService\n");
    }

	/**
	 * Public and mutable, so any caller may set it; nothing shown assigns it.
	 */
	public static String TAG;
	
    protected void onError(Context context, String errorId) {
      throw new Error("Unresolved compilation problem: \n"
                      + "\tThe method onError(Context, String) of type GCMIntentService must override or implement a supertype method\n");
    }
    
    protected void onMessage(Context context, Intent intent) {
      throw new Error("Unresolved compilation problem: \n"
                      + "\tThe method onMessage(Context, Intent) of type GCMIntentService must override or implement a supertype method\n");
	}
	
    protected void onRegistered(Context context, String registrationId) {
      throw new Error("Unresolved compilation problem: \n"
                      + "\tThe method onRegistered(Context, String) of type GCMIntentService must override or implement a supertype method\n");
	}
	
    protected void onUnregistered(Context context, String registrationId) {
      throw new Error("Unresolved compilation problem: \n"
                      + "\tThe method onUnregistered(Context, String) of type GCMIntentService must override or implement a supertype method\n");
	}
	
    /**
     * Throws Error rather than returning a value, so callers never get true or false back.
     */
    protected boolean onRecoverableError(Context context, String errorId) {
      throw new Error("Unresolved compilation problem: \n"
                      + "\tThe method onRecoverableError(Context, String) of type GCMIntentService must override or implement a supertype method\n");
    
    }
    
    /**
     * Always null; any lookup on it would throw NullPointerException.
     */
    private static final Map<String, String> FORMAT_STRINGS = null;

	/**
	 * Throws Error whatever the message, language or launch text, so no notification is ever
	 * posted.
	 */
	private void postNotificaton(String msg, String language, String launchText) {
throw new Error("Unresolved compilation problems: \n"
                + "\tThe constructor NotificationCompat.Builder(GCMIntentService) is undefined\n"
                + "\tThe method getResources() is undefined for the type GCMIntentService\n"
                + "\tThe constructor Intent(GCMIntentService, Class<ssg2>) is undefined\n"
                + "\tThe method create(Context) in the type TaskStackBuilder is not applicable for the arguments (GCMIntentService)\n"
                + "\tThe method getSystemService(String) is undefined for the type GCMIntentService\n");
	}

}
