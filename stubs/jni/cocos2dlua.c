/* Stand-in for the native engine library cocos2dlua (cocos2d-x with the game's Lua scripts, not in this repo):
 * the natives the Java side declares, each only logging its call and value through android.util.Log, tag cocos2dlua. */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dlua"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_zenrorio_common_Helper_nativeDialogOnClick(JNIEnv *env, jclass cls, jint buttonId) {
    char line[64];
    snprintf(line, sizeof line, "nativeDialogOnClick %d", buttonId);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_zenrorio_common_Helper_nativeOnImageSavedToGallery(JNIEnv *env, jclass cls, jboolean res) {
    logLine(env, res ? "nativeOnImageSavedToGallery true" : "nativeOnImageSavedToGallery false");
}

JNIEXPORT void JNICALL Java_com_common_android_jni_JniAppIndexing_sendInfo(JNIEnv *env, jclass cls, jstring info) {
    const char *text = (*env)->GetStringUTFChars(env, info, NULL);
    char line[1024];
    snprintf(line, sizeof line, "sendInfo %s", text);
    (*env)->ReleaseStringUTFChars(env, info, text);
    logLine(env, line);
}
