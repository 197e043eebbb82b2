/*
 * Log levels from most to least severe; UmsLog maps them to 0–6.
 */
package com.chinaums.mis.sst.tools;

public enum UmsLogLevel {
	LALWAYS, LFATAL, LERROR, LWARN, LHINT, LDEBUG, LDATA
}
