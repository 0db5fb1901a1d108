/*
 * Stand-in for the game's native engine (libgame): it implements every native method of the Java
 * side and only reports each call and its arguments through android.util.Log under the tag
 * "Engine", e.g. "matchFound(room1, 0)". Strings print as given, byte arrays in hex, string arrays
 * in brackets. It has no game logic and never calls back into Java.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LINE 4096

static void put(char *line, const char *text) {
	strncat(line, text, LINE - strlen(line) - 1);
}

static void putString(JNIEnv *env, char *line, jstring s) {
	if (s == NULL) {
		put(line, "null");
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	put(line, chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

static void putLong(char *line, long long n) {
	char number[32];
	snprintf(number, sizeof number, "%lld", n);
	put(line, number);
}

static void putBytes(JNIEnv *env, char *line, jbyteArray bytes) {
	jsize n = (*env)->GetArrayLength(env, bytes);
	jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
	char hex[3];
	for (jsize i = 0; i < n; i++) {
		snprintf(hex, sizeof hex, "%02x", (unsigned char) b[i]);
		put(line, hex);
	}
	(*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
}

static void report(JNIEnv *env, char *line) {
	put(line, ")");
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Engine"),
			(*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_setLocalPlayerIDAndDetails(JNIEnv *env,
		jclass c, jstring id, jstring name, jstring alias) {
	char line[LINE] = "setLocalPlayerIDAndDetails(";
	putString(env, line, id);
	put(line, ", ");
	putString(env, line, name);
	put(line, ", ");
	putString(env, line, alias);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_localPlayerLoggedout(JNIEnv *env, jclass c) {
	char line[LINE] = "localPlayerLoggedout(";
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_receivedDataFromPlayer(JNIEnv *env, jclass c,
		jstring matchID, jstring playerID, jbyteArray data) {
	char line[LINE] = "receivedDataFromPlayer(";
	putString(env, line, matchID);
	put(line, ", ");
	putString(env, line, playerID);
	put(line, ", ");
	putBytes(env, line, data);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_matchFound(JNIEnv *env, jclass c,
		jstring matchID, jint participantCount) {
	char line[LINE] = "matchFound(";
	putString(env, line, matchID);
	put(line, ", ");
	putLong(line, participantCount);
	report(env, line);
}

static void matchAndPlayer(JNIEnv *env, char *line, jstring matchID, jstring playerID) {
	putString(env, line, matchID);
	put(line, ", ");
	putString(env, line, playerID);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_peerConnected(JNIEnv *env, jclass c,
		jstring matchID, jstring playerID) {
	char line[LINE] = "peerConnected(";
	matchAndPlayer(env, line, matchID, playerID);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_peerDisconnected(JNIEnv *env, jclass c,
		jstring matchID, jstring playerID) {
	char line[LINE] = "peerDisconnected(";
	matchAndPlayer(env, line, matchID, playerID);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_matchmakingFailed(JNIEnv *env, jclass c,
		jstring reason) {
	char line[LINE] = "matchmakingFailed(";
	putString(env, line, reason);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_matchmakingCancelled(JNIEnv *env, jclass c) {
	char line[LINE] = "matchmakingCancelled(";
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_handleInvite(JNIEnv *env, jclass c,
		jstring invitationID) {
	char line[LINE] = "handleInvite(";
	putString(env, line, invitationID);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_GameKit_sendAchievementsLoaded(JNIEnv *env, jclass c,
		jobjectArray list) {
	char line[LINE] = "sendAchievementsLoaded([";
	jsize n = (*env)->GetArrayLength(env, list);
	for (jsize i = 0; i < n; i++) {
		if (i > 0) {
			put(line, ", ");
		}
		putString(env, line, (jstring) (*env)->GetObjectArrayElement(env, list, i));
	}
	put(line, "]");
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_lib_UIKit_AlertListener_1Clicked(JNIEnv *env, jclass c,
		jlong callback, jstring text, jint alertId) {
	char line[LINE] = "AlertListener_Clicked(";
	putLong(line, callback);
	put(line, ", ");
	putString(env, line, text);
	put(line, ", ");
	putLong(line, alertId);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_obvilor_ssgflap_GCM_nativeRegistrationIdChanged(JNIEnv *env,
		jclass c) {
	char line[LINE] = "nativeRegistrationIdChanged(";
	report(env, line);
}
