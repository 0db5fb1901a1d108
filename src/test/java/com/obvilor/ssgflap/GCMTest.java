/*
 * Covers push messaging from registration to notification. start(0) makes GCM.register start a
 * REGISTER service request with the sender id, unless a registration id is already stored in the
 * com.google.android.gcm preferences. deliver runs GCMIntentService's onHandleIntent directly on a
 * built intent, as the push service would send it. The tests then check the registration id, the
 * engine's notice, the server flag and the posted notifications.
 */
package com.obvilor.ssgflap;

import static com.obvilor.Game.engine;
import static com.obvilor.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.obvilor.noodlenews.ObvilorGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GCMTest {
	private static void deliver(Intent intent) {
		// The service is created and its handler called on the test thread, so results can be
		// asserted immediately.
		Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(intent);
	}

	private static Intent push(String message, String language) {
		// A receive intent carrying message text, language and launchText, the extras the
		// notification reads.
		return new Intent(GCMBaseIntentService.RECEIVE).putExtra("message", message)
				.putExtra("language", language).putExtra("launchText", "Play now");
	}

	private static ShadowNotificationManager notifications() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void registrationIdReachesTheEngineOnceItHasStarted() {
		start(0);
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));

		deliver(new Intent(GCMBaseIntentService.REGISTRATION).putExtra("registration_id", "reg1"));
		assertEquals("reg1", GCM.getRegistrationId());
		// The new id is kept, but the engine is not told until the native side is marked started.
		assertEquals(Collections.emptyList(), engine());
		GCM.setNativeStarted();
		assertEquals(Arrays.asList("nativeRegistrationIdChanged()"), engine());

		GCM.setRegisteredOnServer(true);
		// The flag is stored under "onServer" in the same preferences that hold the id.
		assertTrue(RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.google.android.gcm", 0).getBoolean("onServer", false));
	}

	@Test
	public void keptRegistrationIdSendsNoNewRequest() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gcm", 0)
				.edit().putString("regId", "reg0").commit();
		start(0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals("reg0", GCM.getRegistrationId());
	}

	@Test
	public void pushPostsANotificationThatOpensTheGame() {
		start(0);
		deliver(push("New levels", ""));
		Notification notification = notifications().getAllNotifications().get(0);
		// launchText becomes the ticker, the message becomes the content text, and tapping the
		// notification opens the game activity.
		assertEquals("Play now", notification.tickerText);
		assertEquals("Flap", shadowOf(notification).getContentTitle());
		assertEquals("New levels", shadowOf(notification).getContentText());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntents()[0];
		assertEquals(ObvilorGameActivity.class.getName(), opens.getComponent().getClassName());

		GCM.clearNotifications();
		// clearNotifications removes every posted notification.
		assertEquals(0, notifications().size());
	}

	@Test
	public void pushInAnotherLanguageIsNotPosted() {
		start(0);
		// With language "xx" nothing is posted, while the empty language in the test above was
		// posted.
		deliver(push("Nouveaux niveaux", "xx"));
		assertEquals(0, notifications().size());
	}
}
