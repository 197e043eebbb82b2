/* Stand-in for the smart POS's native link library (libsmartpos): a plain terminal that approves
 * every transaction. BankDAO.bank answers with the 22 "|"-separated fields that
 * Tools.parseResponseStr(String) reads: code 00, and the amount, reference, trace and erpId taken
 * from the call; no field is left empty. */
#include <jni.h>
#include "jnitext.h"
#include <stdio.h>
#include <string.h>
#include <time.h>

JNIEXPORT jstring JNICALL Java_com_chinaums_mis_bank_BankDAO_bank(JNIEnv *env, jobject self,
	jstring workPath, jint connMode, jstring ip, jstring devPath, jint baudRate,
	jstring transType, jstring payamt, jstring walletAppCode, jstring oldRefCode,
	jstring oldTransCode, jbyteArray userData, jstring erpId)
{
	char type[16], amount[32], ref[32], trace[32], erp[128], date[8], clock[8], reply[1024];
	time_t now = time(NULL);
	struct tm *tm = localtime(&now);

	text(env, transType, type, sizeof type, "0000");
	text(env, payamt, amount, sizeof amount, "000000000000");
	text(env, oldRefCode, ref, sizeof ref, "000000000000");
	text(env, oldTransCode, trace, sizeof trace, "000000");
	text(env, erpId, erp, sizeof erp, "0");
	strftime(date, sizeof date, "%m%d", tm);
	strftime(clock, sizeof clock, "%H%M%S", tm);
	snprintf(reply, sizeof reply,
		"00|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s",
		"工商银行", "6222020200112233445", trace, amount, "交易成功", "898310048990001",
		"00000001", "000001", date, clock, ref, "123456", date, "0", "0", "0", "0", "0",
		type, erp, type);
	return (*env)->NewStringUTF(env, reply);
}
