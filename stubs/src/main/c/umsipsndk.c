/* Stand-in for the self-service terminal's device library (libumsipsndk): a plain card reader,
 * PIN pad and bank. Readers 1 (contact) and 2 (contactless) and 3 (both) exist; any other reader
 * fails. A card sits in the contact reader and one is waved at the contactless reader; its number
 * has 19 digits. The PIN pad gives a digit key, then the confirm key. The bank approves each
 * request with code 00, its amount, and its append fields echoed. */
#include <jni.h>
#include <time.h>

#define PKG "com/chinaums/mis/sst/transshell/"

static int reader(jint type)
{
	return type >= 1 && type <= 3;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkTransInit(JNIEnv *env,
	jobject self, jstring appType, jstring dir)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkCardInit(JNIEnv *env,
	jobject self, jint mode, jint type)
{
	return reader(type) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkCardCheck(JNIEnv *env,
	jobject self, jint type)
{
	if (!reader(type))
		return -1;
	return type == 2 ? 0x03 : 0x02;
}

JNIEXPORT jstring JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkCardRead(JNIEnv *env,
	jobject self, jint type)
{
	return reader(type) ? (*env)->NewStringUTF(env, "6222021234567890123") : NULL;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkCardClose(JNIEnv *env,
	jobject self, jint type)
{
	return reader(type) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkPinpadInit(JNIEnv *env,
	jobject self)
{
	return 0;
}

JNIEXPORT jbyte JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkPinpadReadbyte(
	JNIEnv *env, jobject self)
{
	static int presses;
	return (presses++ % 2) ? 0x0D : 0x2A;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkPinpadEncry(JNIEnv *env,
	jobject self)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkPinpadClose(JNIEnv *env,
	jobject self)
{
	return 0;
}

static jobject get(JNIEnv *env, jobject obj, const char *name)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID m = (*env)->GetMethodID(env, cls, name, "()Ljava/lang/String;");
	return (*env)->CallObjectMethod(env, obj, m);
}

static void set(JNIEnv *env, jobject obj, const char *name, jobject value)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID m = (*env)->GetMethodID(env, cls, name, "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, obj, m, value);
}

static void setText(JNIEnv *env, jobject obj, const char *name, const char *value)
{
	set(env, obj, name, (*env)->NewStringUTF(env, value));
}

JNIEXPORT jobject JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkTransBank(
	JNIEnv *env, jobject self, jobject req)
{
	jclass cls = (*env)->FindClass(env, PKG "TransResult");
	jobject res = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	char date[8], clock[8];
	time_t now = time(NULL);

	strftime(date, sizeof date, "%m%d", localtime(&now));
	strftime(clock, sizeof clock, "%H%M%S", localtime(&now));
	setText(env, res, "setRspCode", "00");
	setText(env, res, "setRspChin", "交易成功");
	setText(env, res, "setBankcode", "01020000");
	setText(env, res, "setCardNo", "6222021234567890123");
	setText(env, res, "setExp", "2912");
	setText(env, res, "setTrace", "000123");
	setText(env, res, "setBatch", "000001");
	set(env, res, "setAmount", get(env, req, "getAmount"));
	setText(env, res, "setMchtId", "898310048990001");
	setText(env, res, "setTermId", "00000001");
	setText(env, res, "setReference", "123456789012");
	setText(env, res, "setTransDate", date);
	setText(env, res, "setTransTime", clock);
	setText(env, res, "setAuthNo", "123456");
	setText(env, res, "setSettleDate", date);
	set(env, res, "setAppendField", get(env, req, "getAppendFields"));
	setText(env, res, "setPrintInfo", "");
	return res;
}

JNIEXPORT jint JNICALL Java_com_chinaums_mis_sst_transshell_NdkControl_ndkTransClean(JNIEnv *env,
	jobject self)
{
	return 0;
}
