/*
 * Builds and shows an Android alert dialog on UIKit.appContext from the values given to the
 * constructor. It reports the user's choice back through UIKit.AlertListener_Clicked, passing the
 * handle held in UIKit.onClick or UIKit.onCancel, any typed text and the alertId. A handle of 0
 * means no report is sent.
 */
package com.obvilor.lib.uikit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.obvilor.lib.UIKit;

public class AlertRunnable implements Runnable {
	private final String title;
	private final String message;
	private final boolean textInput;
	private final String okText;
	private final String cancelText;
	private final int alertId;
	
	public AlertRunnable(String _title, String _message, boolean _textInput, String _okText, String _cancelText, int alertId) {
		this.title = _title;
		this.message = _message;
		this.textInput = _textInput;
		this.okText = _okText;
		this.cancelText = _cancelText;
		this.alertId = alertId;
	}
	
	public void run() {
		// Without a context no dialog is built, and no callback is ever made for this alertId.
		if (UIKit.appContext != null) {

			AlertDialog.Builder alert = new AlertDialog.Builder(UIKit.appContext);

			alert.setTitle(title);
			alert.setMessage(message);

			// Set an EditText view to get user input
			final EditText input = new EditText(UIKit.appContext);
			// The EditText is created every time so that each listener can read it, but it only
			// appears in the dialog when textInput is set.
			if (this.textInput) {
				alert.setView(input);
			}

			String positiveButtonText = okText;
			// A null or empty okText falls back to "OK", so there is always a positive button.
			if (positiveButtonText == null || positiveButtonText.equalsIgnoreCase("")) {
				positiveButtonText = "OK";
			}

			alert.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (UIKit.onClick != 0) {
						String sendText = "";
						if (textInput) {
							sendText = input.getText().toString();
						}

						UIKit.AlertListener_Clicked(UIKit.onClick, sendText, alertId);
					}
				}
			});

			// The negative button is only added for a non-empty cancelText, yet dismissing the
			// dialog still reports through the cancel listener below.
			if (this.cancelText != null && !this.cancelText.equalsIgnoreCase("")) {
				alert.setNegativeButton(this.cancelText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (UIKit.onCancel != 0) {
							String sendText = "";
							if (textInput) {
								sendText = input.getText().toString();
							}

							UIKit.AlertListener_Clicked(UIKit.onCancel, sendText, alertId);
						}
					}
				});
			}

			// Back-key or outside dismissal sends the same onCancel handle as the negative button,
			// so the receiver cannot tell the two apart.
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (UIKit.onCancel != 0) {
						String sendText = "";
						if (textInput) {
							sendText = input.getText().toString();
						}

						UIKit.AlertListener_Clicked(UIKit.onCancel, sendText, alertId);
					}
				}
			});

			alert.create();
			alert.show();

		}
	}
}
