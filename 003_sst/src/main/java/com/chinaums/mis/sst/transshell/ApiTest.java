/*
 * Drives TransControl's device and transaction wrappers from setUp, with the fixed testCase
 * constant choosing one scenario. The scenarios are transaction init alone, the contact-card
 * reader sequence, the pinpad sequence, or a bank call followed by cleanup. Scenarios 1 to 3 call
 * initTrans first and ignore its result. Outcomes are only written to the log and nothing is
 * asserted.
 */
package com.chinaums.mis.sst.transshell;

import android.test.AndroidTestCase;
import android.util.Log;

public class ApiTest extends AndroidTestCase{
	
	private static final String LOGTAG = "UMSIPS-ApiTest";
	/**
	 * Only values 0 to 3 pick a scenario; any other value falls to default, and setUp then does
	 * nothing.
	 */
	private static final int testCase = 1;
	
	/**
	 * appType "00" equals CommonDataDef.cupBasicApp and is what initTrans hands to the native
	 * init. Building this field also runs NdkControl's constructor, so the serial-permission
	 * attempts happen when the instance is created, before setUp.
	 */
	TransControl transControl = new TransControl(null, "", "00");
	
	 protected void setUp() throws Exception {	
		switch (testCase) {
			case 0:
			{
				Log.d(LOGTAG, "测试initTrans接口");
				boolean iRet = transControl.initTrans();
				if (iRet) {
					Log.d(LOGTAG, "initTrans接口返回成功");
				} else {
					Log.d(LOGTAG, "initTrans接口返回失败");
				}
				break;
			}
			case 1:
			{
				Log.d(LOGTAG, "测试initCardDev接口");
				//先测试initTrans接口
				transControl.initTrans();
				// The reader is opened in pop mode for contact cards only, and the same
				// TouchCardType is passed to every later card call so they act on that one reader.
				boolean iRet = transControl.initCardDev(CommonDataDef.CardModePop, CommonDataDef.TouchCardType);
				if (iRet) {
					Log.d(LOGTAG, "initCardDev接口返回成功");
				} else {
					Log.d(LOGTAG, "initCardDev接口返回失败");
				}
				
				Log.d(LOGTAG, "测试readCardStat接口");
				// readCardStat can also return CARD_IN_RF_DEV, which has no case here and so logs
				// the default "错误" line.
				CardState cardState = transControl.readCardStat(CommonDataDef.TouchCardType);
				switch (cardState) {
					case CARD_IN_DEV:
					{
						Log.d(LOGTAG, "readCardStat接口返回卡在设备内");
						break;
					}
					case CARD_OUT_DEV:
					{
						Log.d(LOGTAG, "readCardStat接口返回卡在设备外");
						break;
					}
					case CARD_BEFORE_DEV:
					{
						Log.d(LOGTAG, "readCardStat接口返回卡在设备前");
						break;
					}
					case CARD_STAT_ERROR:
					{
						Log.d(LOGTAG, "readCardStat接口返回卡片状态错误");
						break;
					}
					default:
						Log.d(LOGTAG, "错误");
					break;
				}
				
				Log.d(LOGTAG, "测试readCardNo接口");
				String cardNo = transControl.readCardNo(CommonDataDef.TouchCardType);
				// null is readCardNo's failure value, so a failed read ends the scenario before
				// the closeCardDev step below.
				if (cardNo == null) {
					Log.e(LOGTAG, "读卡失败");
					// The reader is closed before this break leaves the outer switch.
					transControl.closeCardDev(CommonDataDef.TouchCardType);
					break;
				} else {
					Log.d(LOGTAG, "readCardNo接口返回:" + cardNo);
				}
				
				Log.d(LOGTAG, "测试closeCardDev接口");
				// Both the failure break and the final break leave the switch, so this branch only
				// changes which line is logged.
				iRet = transControl.closeCardDev(CommonDataDef.TouchCardType);
				if (!iRet) {
					Log.e(LOGTAG, "关闭读卡器失败");
					break;
				} else {
					Log.d(LOGTAG, "closeCardDev接口返回成功");
				}
							
				break;
			}
			case 2:
			{
				Log.d(LOGTAG, "测试PINPAD类接口");
				transControl.initTrans();
				//test initPinpad interface
				boolean iRet = transControl.initPinpad();
				if (iRet) {
					Log.d(LOGTAG, "initPinpad接口返回成功");
				} else {
					Log.e(LOGTAG, "initPinpad接口返回失败");
				}
				
				//test readPinByte
				Log.d(LOGTAG, "测试readPinByte接口");
				byte	retByte;
				// Keys are polled one byte at a time with no timeout or count; only 0x0D leaves
				// the loop, and 0x2A is just logged.
				while (true) {
					retByte = transControl.readPinByte();
					if (retByte == 0x2A) {
						// 按下*
						Log.d(LOGTAG, "按键*");
					}
					if (retByte == 0x0D) {
						break;
					}
				}
				
				//test getPinValue
				Log.d(LOGTAG, "测试getPinValue接口");
				// Runs the native PIN encryption step after key entry has finished.
				iRet = transControl.getPinValue();
				if (iRet) {
					Log.d(LOGTAG, "getPinValue接口返回成功");
				} else {
					Log.d(LOGTAG, "getPinValue接口返回失败");
				}
				
				//test closePinpad
				Log.d(LOGTAG, "测试closePinpad接口");
				iRet = transControl.closePinpad();	
				if (iRet) {
					Log.d(LOGTAG, "closePinpad接口返回成功");
				} else {
					Log.d(LOGTAG, "closePinpad接口返回失败");
				}
				break;
			}
			case 3:
			{
				Log.d(LOGTAG, "测试bankall接口");
				TransResult transResult;
				transControl.initTrans();			
				// The request uses cupBasicApp with loginTranstype "05", and the amount is passed
				// as a 12-character digit string.
				TransReq transReq = new TransReq();
				transReq.setAppType(CommonDataDef.cupBasicApp);
				transReq.setTransType(CommonDataDef.loginTranstype);
				transReq.setAmount("000000000123");
				transReq.setOldTrace("123456");
				transReq.setOldDate("20141024");
				transReq.setOldReference("123456789012");
				transReq.setAppendFields("PA084392260020005789    N13900000000#");
			
				// bankall hands this request unchanged to the native layer and returns its result,
				// whose fields are then logged one per line.
				transResult = transControl.bankall(transReq);
				Log.d(LOGTAG, "rspCode:" + transResult.getRspCode());
				Log.d(LOGTAG, "rspChin:" + transResult.getRspChin());
				Log.d(LOGTAG, "bankcode:" + transResult.getBankcode());
				Log.d(LOGTAG, "cardNo:" + transResult.getCardNo());
				Log.d(LOGTAG, "exp:" + transResult.getExp());
				Log.d(LOGTAG, "trace:" + transResult.getTrace());
				Log.d(LOGTAG, "batch:" + transResult.getBatch());
				Log.d(LOGTAG, "amount:" + transResult.getAmount());
				Log.d(LOGTAG, "mchtId:" + transResult.getMchtId());
				Log.d(LOGTAG, "termId:" + transResult.getTermId());
				Log.d(LOGTAG, "reference:" + transResult.getReference());
				Log.d(LOGTAG, "transDate:" + transResult.getTransDate());
				Log.d(LOGTAG, "transTime:" + transResult.getTransTime());
				Log.d(LOGTAG, "authNo:" + transResult.getAuthNo());
				Log.d(LOGTAG, "settleDate:" + transResult.getSettleDate());
				Log.d(LOGTAG, "appendField:" + transResult.getAppendField());
				Log.d(LOGTAG, "printInfo:" + transResult.getPrintInfo());
				
				Log.d(LOGTAG, "测试clearTrans接口");
				boolean iRet;
				// clearTrans runs after the bank call so that the native transaction data is
				// cleaned before setUp returns.
				iRet = transControl.clearTrans();	
				if (iRet) {
					Log.d(LOGTAG, "clearTrans接口返回成功");
				} else {
					Log.d(LOGTAG, "clearTrans接口返回失败");
				}
				
				// Pauses 5000 ms before setUp returns; an interruption or any other exception is
				// swallowed.
				try {
					Thread.sleep(5000);
				} catch(Exception e) {
				
				} 
				break;
			}
			default:
				break;
		}
	}
}
