/*
 * Stand-in for the app's native library hello-jni, which holds the real keys and ad ids and is not
 * available. It decodes nothing and returns only placeholder words that name themselves as
 * stand-ins, in the shape UIApplication needs: the ad strings are two space-separated words.
 * unimplementedStringFromJNI stays unimplemented, as its name says.
 */
#include <jni.h>

#define STAND_IN(name, text) \
	JNIEXPORT jstring JNICALL Java_com_talnedex_moviehd_ui_UIApplication_##name(JNIEnv *env, jobject thiz) \
	{ return (*env)->NewStringUTF(env, text); }

STAND_IN(stringAdsFromJNI, "stand-in-banner-id stand-in-interstitial-id")
STAND_IN(stringSecretKeyFromJNI, "stand-in-secret-key")
STAND_IN(stringTokenKeyFromJNI, "stand-in-token-key")
STAND_IN(stringStartAppFromJNI, "stand-in-startapp-dev-id stand-in-startapp-app-id")
