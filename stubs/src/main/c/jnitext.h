/* Shared by the native stand-ins: a Java string copied into buf, or dflt when it is null or
 * empty. */
#include <jni.h>
#include <stdio.h>

static void text(JNIEnv *env, jstring s, char *buf, size_t size, const char *dflt)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	snprintf(buf, size, "%s", (c && *c) ? c : dflt);
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
}
