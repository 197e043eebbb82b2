/* Stand-in for the licence library (libumsmis). It belongs to a licence check, so it always
 * refuses: GetSN answers 64 characters drawn at random on every call, which no configured value
 * matches, and GetAPP answers "". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_chinaums_umsips_SN_CheckSN_GetSN(JNIEnv *env, jobject self,
	jstring mechid)
{
	static const char digits[] = "0123456789ABCDEF";
	unsigned char raw[64];
	char sn[65];
	FILE *f = fopen("/dev/urandom", "rb");
	size_t n = f ? fread(raw, 1, sizeof raw, f) : 0;
	int i;

	if (f)
		fclose(f);
	for (i = 0; i < 64; i++)
		sn[i] = digits[(i < (int) n ? raw[i] : i) & 15];
	sn[64] = 0;
	return (*env)->NewStringUTF(env, sn);
}

JNIEXPORT jstring JNICALL Java_com_chinaums_umsips_SN_CheckAPP_GetAPP(JNIEnv *env, jobject self,
	jstring appstr)
{
	return (*env)->NewStringUTF(env, "");
}
