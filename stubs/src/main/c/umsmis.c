/* Stand-in for the MIS library (libumsmis).
 * The licence check (CheckSN.GetSN, CheckAPP.GetAPP) always refuses: GetSN answers 64 characters
 * drawn at random on every call, which no configured value matches, and GetAPP answers "".
 * BankDAO.Bank is a plain stand-in for the MIS transaction through its POS: it reports its states
 * through the BankDAO's own JNICallBack (00 while it starts, 05 while it runs) and answers the 14
 * "|"-separated fields of Tools.parseResponseStr(String, Properties, Properties): code 00, or 13
 * for a zero amount; a test card of its own; the call's amount; bank code 0105; a trace and a
 * reference of its own, new on each call; the call's batch, merchant and terminal; the date and
 * time now; the call's transaction type as the memo. */
#include <jni.h>
#include "jnitext.h"
#include <stdio.h>
#include <stdlib.h>
#include <time.h>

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

static void state(JNIEnv *env, jobject self, const char *code, const char *tips)
{
	jmethodID callback = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "JNICallBack",
		"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallIntMethod(env, self, callback, (*env)->NewStringUTF(env, code),
		(*env)->NewStringUTF(env, tips));
}

JNIEXPORT jstring JNICALL Java_com_chinaums_mis_bank_BankDAO_Bank(JNIEnv *env, jobject self,
	jstring bare_path, jint com_num, jstring tpdu, jint pack_path, jstring pack_id,
	jstring mchtid, jstring termid, jstring prtm, jstring devinfo, jstring tranfer,
	jstring entry_type, jstring hand_or_auto, jstring pin, jstring transType, jint isRefer,
	jint is_spefiled, jstring prt_receipts, jstring offline_cur_time, jstring opername,
	jstring app_kickinfo, jstring amount, jstring term_idinfo, jstring pti, jint isPrint,
	jstring cashCode, jstring record_num, jstring batch_num, jstring print_paper_num,
	jint print_file)
{
	static long trace;
	char type[16], amt[32], batch[16], mcht[32], term[16], date[8], clock[8], reply[512];
	time_t now = time(NULL);
	struct tm *tm = localtime(&now);

	state(env, self, "00", "交易正在初始化");
	text(env, transType, type, sizeof type, "00");
	text(env, amount, amt, sizeof amt, "000000000000");
	text(env, batch_num, batch, sizeof batch, "000001");
	text(env, mchtid, mcht, sizeof mcht, "898310048990001");
	text(env, termid, term, sizeof term, "00000001");
	if (trace == 0)
		trace = now % 900000;
	trace = trace % 999999 + 1;
	strftime(date, sizeof date, "%m%d", tm);
	strftime(clock, sizeof clock, "%H%M%S", tm);
	state(env, self, "05", "交易正在进行");
	snprintf(reply, sizeof reply, "%s|%s|%s|%s|%06ld|%s|%s%06ld|%s|%s|%s|%s|%s|%s|%s",
		atoll(amt) > 0 ? "00" : "13", "6217001234567890123", amt, "0105", trace, batch,
		clock, trace, "123456", date, mcht, term, date, clock, type);
	return (*env)->NewStringUTF(env, reply);
}
