/* Stand-in for the app's native engine (a renderer, not rebuilt here). It implements every native
 * method that GLView, GLRenderer and MainActivity declare and computes nothing: each call logs one
 * line through android.util.Log.d under the tag "engine", the method's name followed by its
 * arguments as they arrived, floats with six decimals, booleans as true or false, an int array
 * as [a b c]. The Maven build compiles it into libengine.so, which MainActivity loads. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define B(v) ((v) ? "true" : "false")

static void logLine(JNIEnv *env, const char *format, ...)
{
    char buf[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(buf, sizeof buf, format, args);
    va_end(args);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) return;
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (d == NULL) return;
    jstring tag = (*env)->NewStringUTF(env, "engine");
    jstring msg = (*env)->NewStringUTF(env, buf);
    (*env)->CallStaticIntMethod(env, log, d, tag, msg);
    (*env)->DeleteLocalRef(env, msg);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

#define VIEW(name) JNIEXPORT void JNICALL Java_rendering_engine_cloak_GLView_##name
#define RENDERER(name) JNIEXPORT void JNICALL Java_rendering_engine_cloak_GLRenderer_##name

VIEW(startJNI)(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{ logLine(env, "startJNI %f %f", x, y); }

VIEW(selectJNI)(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{ logLine(env, "selectJNI %f %f", x, y); }

VIEW(longPressJNI)(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{ logLine(env, "longPressJNI %f %f", x, y); }

VIEW(moveJNI)(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jfloat dx, jfloat dy)
{ logLine(env, "moveJNI %f %f %f %f", x, y, dx, dy); }

VIEW(finishJNI)(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jfloat dx, jfloat dy, jboolean click, jboolean longPressed)
{ logLine(env, "finishJNI %f %f %f %f %s %s", x, y, dx, dy, B(click), B(longPressed)); }

VIEW(startMultitouchJNI)(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{ logLine(env, "startMultitouchJNI %f %f", x, y); }

VIEW(finishMultitouchJNI)(JNIEnv *env, jobject thiz)
{ logLine(env, "finishMultitouchJNI"); }

VIEW(moveMultitouchJNI)(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jfloat dx, jfloat dy, jfloat angle, jfloat scale, jfloat changeDistance)
{ logLine(env, "moveMultitouchJNI %f %f %f %f %f %f %f", x, y, dx, dy, angle, scale, changeDistance); }

VIEW(startScrollJNI)(JNIEnv *env, jobject thiz, jfloat velocityX, jfloat velocityY)
{ logLine(env, "startScrollJNI %f %f", velocityX, velocityY); }

VIEW(keyEnterJNI)(JNIEnv *env, jobject thiz, jstring value)
{
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    if (chars == NULL) return;
    logLine(env, "keyEnterJNI %s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

RENDERER(initDimensionsJNI)(JNIEnv *env, jobject thiz, jintArray sizes, jint length)
{
    char list[768] = "";
    int used = 0;
    jsize count = (*env)->GetArrayLength(env, sizes);
    jint *values = (*env)->GetIntArrayElements(env, sizes, NULL);
    if (values == NULL) return;
    for (jsize i = 0; i < count && used < (int) sizeof list - 16; ++i)
        used += snprintf(list + used, sizeof list - used, i ? " %d" : "%d", (int) values[i]);
    (*env)->ReleaseIntArrayElements(env, sizes, values, JNI_ABORT);
    logLine(env, "initDimensionsJNI [%s] %d", list, (int) length);
}

RENDERER(initRendererJNI)(JNIEnv *env, jobject thiz, jboolean granted)
{ logLine(env, "initRendererJNI %s", B(granted)); }

RENDERER(onDrawFrameJNI)(JNIEnv *env, jobject thiz)
{ logLine(env, "onDrawFrameJNI"); }

RENDERER(onSurfaceChangedJNI)(JNIEnv *env, jobject thiz, jint width, jint height)
{ logLine(env, "onSurfaceChangedJNI %d %d", (int) width, (int) height); }

RENDERER(reloadJNI)(JNIEnv *env, jobject thiz, jboolean granted)
{ logLine(env, "reloadJNI %s", B(granted)); }

JNIEXPORT void JNICALL Java_rendering_engine_cloak_MainActivity_premiumJNI(JNIEnv *env, jobject thiz, jboolean premium)
{ logLine(env, "premiumJNI %s", B(premium)); }
