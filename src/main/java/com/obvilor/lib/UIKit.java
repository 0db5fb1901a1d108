package com.obvilor.lib;

import android.content.Context;
import android.os.Handler;

import com.obvilor.lib.uikit.AlertRunnable;

/**
 * The engine's user interface calls: shows its alerts and reports their buttons back to it.
 */
public class UIKit {
	public static Context appContext = null;
	/** The engine's callbacks for an alert's OK and cancel; 0 means none. */
	public static long onClick = 0;
	public static long onCancel = 0;

	public static native void AlertListener_Clicked(long callback, String text, int alertId);

	/**
	 * Keeps the alert's callbacks and shows the alert on the UI thread; an empty cancel text
	 * shows no cancel button.
	 */
	public static void showAlert(String title, String message, boolean textInput, String okText,
			String cancelText, int alertId, long clickCallback, long cancelCallback) {
		// Only one pair is kept, so a later alert replaces the callbacks of one still open.
		onClick = clickCallback;
		onCancel = cancelCallback;
		// Posted to the main looper so the dialog is built on the UI thread whatever thread calls;
		// appContext must already be set, as the activity's onCreate does.
		new Handler(appContext.getMainLooper()).post(new AlertRunnable(title, message, textInput,
				okText, cancelText, alertId));
	}
}
