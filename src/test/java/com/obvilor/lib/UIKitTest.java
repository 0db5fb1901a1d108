/*
 * Shows alerts through UIKit.showAlert with click callback 11 and cancel callback 12, runs the
 * main looper so the posted dialog appears, and reads the native AlertListener_Clicked calls from
 * the engine log. OK reports the typed text with the click callback, cancel reports it with the
 * cancel callback, and each call carries its alert id. Empty labels give an OK button, no cancel
 * button, and empty text.
 */
package com.obvilor.lib;

import static com.obvilor.Game.engine;
import static com.obvilor.Game.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UIKitTest {
	private static AlertDialog show(String okText, String cancelText, boolean textInput, int id) {
		UIKit.showAlert("Name", "Who are you?", textInput, okText, cancelText, id, 11, 12);
		// showAlert only posts to the main looper, so the dialog exists only after the looper
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void alertReportsTheTypedTextToTheEngine() {
		start(0);
		AlertDialog alert = show("Go", "Back", true, 3);
		assertEquals("Name", shadowOf(alert).getTitle());
		assertEquals("Who are you?", shadowOf(alert).getMessage());
		((EditText) shadowOf(alert).getView()).setText("Ann");
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		alert = show("Go", "Back", true, 4);
		((EditText) shadowOf(alert).getView()).setText("Bob");
		// Cancel still reports the text typed into the field, here "Bob", but with callback 12.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("AlertListener_Clicked(11, Ann, 3)",
				"AlertListener_Clicked(12, Bob, 4)"), engine());
	}

	@Test
	public void alertWithoutLabelsShowsOKAndNoCancel() {
		start(0);
		// An empty OK label falls back to "OK", and a null cancel label leaves the negative button
		// hidden; without text input the reported text is empty.
		AlertDialog alert = show("", null, false, 5);
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("AlertListener_Clicked(11, , 5)"), engine());
	}
}
