package com.obvilor.ssgflap;

import android.app.Activity;

/**
 * Every constructor and static method here throws Error, so any use fails at run time.
 */
public class GCM {

    public GCM() {
      // The always-true test lets the constructor throw while the field initializers below still
      // compile.
      if (1==1)
        throw new Error("Unresolved compilation problems: \n"
            + "\tThe import com.google.android.gcm cannot be resolved\n"
            + "\tGCMRegistrar cannot be resolved\n"
            + "\tGCMRegistrar cannot be resolved\n"
            + "\tGCMRegistrar cannot be resolved\n"
            + "\tGCMRegistrar cannot be resolved\n"
            + "\tGCMRegistrar cannot be resolved\n"
            + "\tGCMRegistrar cannot be resolved\n");
    }

	private final static String TAG = "GCM";
	private final static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Static state shared by all callers; never read or written by the methods shown, which all
	 * throw first.
	 */
	private static Activity activity = null;
	private static boolean nativeStarted = false;
	private static boolean pendingChange = false;
	private static boolean registered = false;

	/**
	 * Throws Error on every call, for any Activity, including null.
	 */
	public static void register(Activity currentActivity) {
    throw new Error("Unresolved compilation problems: \n"
                    + "\tGCMRegistrar cannot be resolved\n"
                    + "\tGCMRegistrar cannot be resolved\n"
                    + "\tGCMRegistrar cannot be resolved\n");
	}

	public static void destroy() {
	  throw new Error("Unresolved compilation problem: \n"
                    + "\tGCMRegistrar cannot be resolved\n");
	}

	public static String getRegistrationId() {
	  throw new Error("Unresolved compilation problem: \n"
                    + "\tGCMRegistrar cannot be resolved\n");
	}

	public static void setRegisteredOnServer(boolean flag) {
	  throw new Error("Unresolved compilation problem: \n"
                    + "\tGCMRegistrar cannot be resolved\n");
	}

	/**
	 * Like every method here, this throws Error and changes no state.
	 */
	public static void registrationIdChanged() {
	  throw new Error("Unresolved compilation problem: \n");
	}

	public static void setNativeStarted() {
	  throw new Error("Unresolved compilation problem: \n");
	}

	public static void clearNotifications() {
    throw new Error("Unresolved compilation problem: \n");
	}

	public static void nativeRegistrationIdChanged() {
	  throw new Error("Unresolved compilation problem: \n");
	}
}
