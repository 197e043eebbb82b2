/*
 * Runs one scripted card-payment transaction through a single TransControl, then checks and logs
 * the reply. setUp starts a transaction and picks one case by the constant testTransType. Cases
 * that need a card call cardDevProc and pinpadDevProc before building the request and calling
 * bankall. The builder methods assemble append fields as lowercase hex text from TLV items, and
 * setUp decodes replies by fixed offsets or TLV tags. cardDevProc stores the last reader state in
 * the static cardState, which cases 1 and 2 read to decide whether to ask for a PIN. clearTrans
 * ends every run except one where initTrans fails.
 */
package com.chinaums.mis.sst.transshell;

import android.test.AndroidTestCase;
import android.util.Log;

import com.chinaums.mis.sst.tools.UmsStr;
import com.chinaums.mis.sst.tools.UmsTlv;
import com.chinaums.mis.sst.tools.UmsTlvData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Hex;

/**
 * Extends AndroidTestCase so the test runner calls setUp, and the whole transaction below happens
 * inside setUp.
 */
public class TransTest extends AndroidTestCase {
    private static final String LOGTAG = "UMSIPS-TransTest";

    private static final String testAppType = CommonDataDef.pubAppendLocalJNApp;
    /**
     * Selects the single case in setUp that runs, and the matching reply-parsing branch. Case 19
     * is a query with no card or PIN step.
     */
    private static final int testTransType = 19;

    /**
     * Static, so every test instance shares one controller. testAppType is the app
     * type that cases 19 and 20 use.
     */
    private static final TransControl transControl = new TransControl(null, "", testAppType);

    /**
     * Overwritten on every poll in cardDevProc, so after it returns it holds the last state read.
     * Cases 1 and 2 use it to tell a contact card from a contactless tap. Because it is static,
     * the value outlives the test instance.
     */
    private static CardState cardState;
    /**
     * Each case fills in the app type, the transaction type and, where needed, the amount and
     * append fields before bankall.
     */
    private TransReq transReq = new TransReq();
    /**
     * bankall replaces this object. When a case breaks before bankall, the logging and checks
     * after the switch read this initial object instead.
     */
    private TransResult transResp = new TransResult();

    /**
     * 刷卡完成交易的体现
     * <p/>
     * 1 - 接触式读卡器
     * 2 - 非接触式读卡器
     * 3 - 两个读卡器同时操作
     */
    private boolean cardDevProc(final int type) {
        // Returns true only after a card number has been read, from a contact card or a
        // contactless tap. It returns false if initCardDev fails, a read fails, the reader reports
        // an unlisted state, or more than 15 000 ms pass. The success and read-failure paths close
        // only the reader that produced the card. The error and timeout paths close both readers.
        Log.d(LOGTAG, "处理刷卡");
        // Only logs the reader kind. An unlisted type is logged as an error but is still passed to
        // initCardDev.
        switch (type) {
            case CommonDataDef.TouchCardType:
                Log.d(LOGTAG, "读卡器类型：接触式读卡器");
                break;
            case CommonDataDef.RfCardType:
                Log.d(LOGTAG, "读卡器类型：非接触式读卡器");
                break;
            case CommonDataDef.AllCardType:
                Log.d(LOGTAG, "读卡器类型：两种读卡器同时操作");
                break;
            default:
                Log.e(LOGTAG, "读卡器类型传入错误:" + type);
                break;
        }

        // 初始化读卡器
        if (!transControl.initCardDev(CommonDataDef.CardModePull, type)) {
            Log.e(LOGTAG, "初始化读卡器失败");
            return false;
        } else
            Log.d(LOGTAG, "初始化读卡器成功");

        // Start time for the 15 000 ms timeout, which is checked at the bottom of each pass.
        long nTime = System.currentTimeMillis();
        while (true) {
            // Polled again on every pass. The result stays in the static field after the method
            // returns.
            cardState = transControl.readCardStat(type);

            switch (cardState) {
                // 接触式读卡器有卡
                case CARD_IN_DEV:
                    Log.d(LOGTAG, "接触式读卡器有卡");
                    // A contact read counts as failed when readCardNo returns the exact literal
                    // compared below. The contactless branch checks for null instead.
                    String strCardNo = transControl.readCardNo(CommonDataDef.TouchCardType);
                    if (strCardNo.equals("0000000000000000000")) {
                        Log.e(LOGTAG, "读卡失败");
                        transControl.closeCardDev(CommonDataDef.TouchCardType);
                        return false;
                    }
                    Log.d(LOGTAG, "卡号=" + strCardNo);
                    transControl.closeCardDev(CommonDataDef.TouchCardType);
                    return true;
                // 非接触式读卡器检测到挥卡
                case CARD_IN_RF_DEV:
                    Log.d(LOGTAG, "非接触式读卡器检测到挥卡");
                    // Failure here is detected by a null result, not by the literal used on the
                    // contact path.
                    String strCardNo2 = transControl.readCardNo(CommonDataDef.RfCardType);
                    if (strCardNo2 == null) {
                        Log.e(LOGTAG, "读卡失败");
                        transControl.closeCardDev(CommonDataDef.RfCardType);
                        return false;
                    }
                    Log.d(LOGTAG, "卡号=" + strCardNo2);
                    transControl.closeCardDev(CommonDataDef.RfCardType);
                    return true;
                // Both waiting states leave the switch without returning, so polling continues
                // after the sleep.
                case CARD_BEFORE_DEV:
                    break;
                case CARD_OUT_DEV:
                    Log.d(LOGTAG, "两类读卡器都没有卡");
                    break;
                // Any other state closes both readers, whichever type was opened.
                default:        // 读卡器异常默认值
                    Log.e(LOGTAG, "读卡器状态错误");
                    transControl.closeCardDev(CommonDataDef.RfCardType);
                    transControl.closeCardDev(CommonDataDef.TouchCardType);
                    return false;
            }
            // Reached only by CARD_BEFORE_DEV and CARD_OUT_DEV, because every other case returns.
            Log.d(LOGTAG, "读卡器卡口有卡");

            // 等待500ms
            try {
                // Waits 500 ms between polls. With the 15 000 ms limit, that gives about 30 polls
                // before the timeout fires. An interrupt only prints the stack trace and the loop
                // carries on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 读卡超时
            if (System.currentTimeMillis() - nTime > 15000L) {
                // The check runs after the sleep, so the timeout is noticed on the first pass
                // where the elapsed time exceeds 15 000 ms. For example, a start at t=0 fails on
                // the pass that ends just after t=15 000.
                Log.e(LOGTAG, "读卡超时");
                transControl.closeCardDev(CommonDataDef.RfCardType);
                transControl.closeCardDev(CommonDataDef.TouchCardType);
                return false;
            }
        }
    }

    /**
     * 实体键盘完成输入密码的体现
     */
    private boolean pinpadDevProc() {
        // Reads one pinpad byte per pass. Digit, delete and unlisted bytes keep reading, and
        // confirm leaves the loop. Cancel, timeout and a failed getPinValue close the pinpad
        // and return false.
        Log.d(LOGTAG, "开始处理密码键盘");

        // 初始化键盘
        if (!transControl.initPinpad()) {
            Log.e(LOGTAG, "初始化密码键盘失败");
            return false;
        } else
            Log.d(LOGTAG, "初始化键盘成功");

        // Set only by the confirm key. A break inside the switch leaves only the switch, so this
        // flag carries the exit out of the while loop.
        boolean flag = false;
        while (true) {

            switch (transControl.readPinByte()) {
                // 数字键
                case 0x2A:
                    Log.d(LOGTAG, "您按了数字键");
                    break;
                // 删除键
                case 0x08:
                    Log.d(LOGTAG, "您按了删除键");
                    break;
                // 取消键
                case 0x1B:
                    Log.d(LOGTAG, "您按了取消键");
                    transControl.closePinpad();
                    return false;
                // 确认键
                case 0x0D:
                    Log.d(LOGTAG, "您按了确认键");
                    flag = true;
                    break;
                // 超时
                case 0x02:
                    Log.d(LOGTAG, "输入密码超时");
                    transControl.closePinpad();
                    return false;
                // 剩余值为提示
                default:
                    Log.d(LOGTAG, "请在键盘上输入");
                    break;
            }
            if (flag)
                break;
        }

        // Runs only after confirm. On failure the pinpad is closed first, so every exit after a
        // successful initPinpad calls closePinpad.
        if (!transControl.getPinValue()) {
            Log.e(LOGTAG, "获取键盘加密失败");
            transControl.closePinpad();
            return false;
        } else {
            Log.d(LOGTAG, "键盘加密成功");
        }

        // 关闭密码键盘
        if (!transControl.closePinpad()) {
            // A failed close also fails the whole PIN step, even though getPinValue already
            // succeeded.
            Log.e(LOGTAG, "关闭密码键盘失败");
            return false;
        }
        Log.d(LOGTAG, "处理密码键盘成功");
        return true;
    }

    /**
     * Runs the whole transaction before each test: initTrans, one case, reply parsing, then
     * clearTrans. If initTrans fails, it returns at once and skips both the case and clearTrans.
     */
    @Override
    protected void setUp() throws Exception {
        // 初始化交易
        if (!transControl.initTrans()) {
            Log.e(LOGTAG, "初始化交易失败");
            return;
        } else
            Log.d(LOGTAG, "初始化交易成功");

        // testTransType is a constant, so exactly one case runs. An unlisted value falls to
        // default, and only the reply logging runs, against the initial transResp.
        switch (testTransType) {
            case 0:
                Log.d(LOGTAG, "测试签到");
                // Sign-in needs neither card nor PIN. Only the app type and transaction type are
                // set.
                transReq.setAppType(CommonDataDef.cupBasicApp);
                transReq.setTransType(CommonDataDef.loginTranstype);
                transResp = transControl.bankall(transReq);
                break;
            case 1:   // 测试传统收单消费
                Log.d(LOGTAG, "测试传统银行卡消费");
                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (cardState == CardState.CARD_IN_DEV && !pinpadDevProc()) {
                    // Reached only for a contact card whose PIN step failed. A contactless tap
                    // leaves cardState as CARD_IN_RF_DEV, so the short-circuit && skips
                    // pinpadDevProc and goes straight to the request.
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                // Request fields are set only after the card and PIN steps succeed. A failure in
                // either step breaks out before bankall.
                transReq.setAppType(CommonDataDef.cupBasicApp);
                transReq.setTransType(CommonDataDef.cupCustTranstype);
                // Amounts are 12-digit zero-padded strings. This one ends in a single 1.
                transReq.setAmount("000000000001");

                transResp = transControl.bankall(transReq);
                break;
            case 2:
                // 测试传统查询余额和电子现金快速查询余额
                Log.d(LOGTAG, "测试传统查询余额和电子现金快速查询余额");
                // Sets the app type and transaction type before the card step, unlike case 1. The
                // PIN rule is the same: only a contact card leads to pinpadDevProc.
                transReq.setAppType(CommonDataDef.cupBasicApp);
                transReq.setTransType(CommonDataDef.cupQueryTranstype);

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (cardState == CardState.CARD_IN_DEV && !pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transResp = transControl.bankall(transReq);
                break;
            case 3:
                // 测试指定账户圈存
                Log.d(LOGTAG, "测试指定账户圈存");
                // Reads with the contactless reader and, unlike cases 1 and 2, always asks for a
                // PIN after a successful read.
                transReq.setAppType(CommonDataDef.cupBasicApp);
                transReq.setTransType(CommonDataDef.creditForLoadDefTranstype);
                transReq.setAmount("000000000001");

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.RfCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transResp = transControl.bankall(transReq);
                break;
            case 10:
                // 测试信用卡费率查询
                Log.d(LOGTAG, "信用卡费率查询");
                transReq.setAppType(CommonDataDef.pubAppendCenterApp);
                transReq.setTransType(CommonDataDef.qmfCreditQueryTranstype);

                // Sent as a fixed literal with no card or PIN step. The case 10 reply branch
                // slices the response into fixed-width parts.
                String strAppendField2 = "PA084392260020005789   13800000000#";

                transReq.setAppendFields(strAppendField2);

                transResp = transControl.bankall(transReq);
                break;
            case 11:
                // 测试信用卡还款
                Log.d(LOGTAG, "信用卡还款");

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transReq.setAppType(CommonDataDef.pubAppendCenterApp);
                transReq.setTransType(CommonDataDef.qmfCreditChargeTranstype);
                transReq.setAmount("000000001000");

                String strAppendField3 = "PA084392260020005789    N";

                // The two pieces join into one literal that ends in the '#' terminator shared by
                // every append field built here.
                strAppendField3 += "13800000000#";

                transReq.setAppendFields(strAppendField3);

                transResp = transControl.bankall(transReq);
                break;
            case 12:
                // 测试全名付手机充值
                Log.d(LOGTAG, "测试全名付手机充值");

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transReq.setAppType(CommonDataDef.pubAppendCenterApp);
                transReq.setTransType(CommonDataDef.qmfPhoneChargeTranstype);
                transReq.setAmount("000000010000");

                // A fixed literal ending in '#'. The card and PIN steps must succeed before it is
                // used.
                String strAppendField4 = "PADD0113900000000                     #";

                transReq.setAppendFields(strAppendField4);

                transResp = transControl.bankall(transReq);
                break;
            case 13:
                // 全民付余额查询
                Log.d(LOGTAG, "全民付余额查询");

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                // No amount or append field is set. The reply branch logs the amount returned by
                // the transaction.
                transReq.setAppType(CommonDataDef.pubAppendCenterApp);
                transReq.setTransType(CommonDataDef.qmfQueryTranstype);

                transResp = transControl.bankall(transReq);
                break;
            case 15:
                // 全民付水电煤查询
                Log.d(LOGTAG, "全民付水电煤查询");

                transReq.setAppType(CommonDataDef.pubAppendCenterApp);
                transReq.setTransType(CommonDataDef.qmfWegQueryTranstype);

                // buildPublicQmfJsQuery(1) picks the second agent code. The builder returns hex
                // text, and the case 15 reply branch likewise hex-decodes the reply before TLV
                // parsing.
                transReq.setAppendFields(buildPublicQmfJsQuery(1));

                transResp = transControl.bankall(transReq);
                break;
            case 16:
                // 全民付水费和燃气缴费
                Log.d(LOGTAG, "全民付水费和燃气缴费");

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transReq.setAppType(CommonDataDef.pubAppendCenterApp);
                transReq.setTransType(CommonDataDef.qmfWegChargeTranstype);
                transReq.setAmount("000000008400");

                // setAmount must run before buildPublicQmfJsPay, which reads transReq.getAmount()
                // into its 0x83 TLV item. Building first would pack whatever amount the request
                // held before.
                transReq.setAppendFields(buildPublicQmfJsPay(1));
                transResp = transControl.bankall(transReq);
                break;
            case 17:
                Log.d(LOGTAG, "测试交警罚没款查询");

                transReq.setAppType(CommonDataDef.pubAppendLocalApp);
                transReq.setTransType(CommonDataDef.jsTrafficQueryTranstype);

                String jtwfQueryType = "01";									// 缴费类型
                String jtwfQueryDate = "20150101";								// 交易日期
                String jtwfQueryId = "3201211993336472";						// 身份证号/驾驶证号
                String jtwfQueryTrace = "            ";							// 系统跟踪号
                String jtwfQueryTerm = "        ";								// POS终端号
                String jtwfQueryMcht = "               ";						// 商户号

                // The field is a prefix, a two-character constant, the type, the date, the
                // space-filled trace, terminal and merchant texts, the ID, then '#'. Concatenation
                // order fixes every position, so moving one line shifts all later fields.
                String strAppendField6 = "CXD800";
                strAppendField6 += "01";
                strAppendField6 += jtwfQueryType;
                strAppendField6 += jtwfQueryDate;
                strAppendField6 += jtwfQueryTrace;
                strAppendField6 += jtwfQueryTerm;
                strAppendField6 += jtwfQueryMcht;
                strAppendField6 += jtwfQueryId;
                strAppendField6 += "#";

                transReq.setAppendFields(strAppendField6);
                transResp = transControl.bankall(transReq);
                break;
            case 18:
                Log.d(LOGTAG, "测试交通罚没款缴纳");

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transReq.setAppType(CommonDataDef.pubAppendLocalApp);
                transReq.setTransType(CommonDataDef.jsTrafficChargedTranstype);

				/*交易金额*/
                transReq.setAmount("000000010000");

				/*缴费类型*/
                String jtwfChargedType = "11";

				/*交易日期*/
                String jtwfChargedDate = "20150101";

				/*交易流水号*/
                String jtwfChargedTrace = "            ";

				/*终端号*/
                String jtwfChargedTerm = "        ";

				/*商户号*/
                String jtwfChargedMcht = "               ";

                /*缴费人身份证号*/
                String jtwfChargedId = "3201211993336472";

				/*实收金额*/
                String jtwfChargedRealAmount = "100.00  ";

				/*超过期限的滞纳金*/
                String jtwfChargedOverlineAmount = "0.00    ";

				/*总金额*/
                String jtwfChargedTotalAmount = "100.00  ";

                // Space-padded like the other text parts, so its width does not depend on the
                // code's digits.
                String jtwfChargedGovcode = "320121      ";

				/*账号*/
                String jtwfChargedAccount = "6013820800077701629           ";

                // Same opening as case 17 with a different prefix. It is followed by three
                // 8-character amount texts, the code and the padded account. Here the 12-digit
                // amount 000000010000 sits beside the text amounts 100.00.
                String strAppendField7 = "PAD800";
                strAppendField7 += "01";
                strAppendField7 += jtwfChargedType;
                strAppendField7 += jtwfChargedDate;
                strAppendField7 += jtwfChargedTrace;
                strAppendField7 += jtwfChargedTerm;
                strAppendField7 += jtwfChargedMcht;
                strAppendField7 += jtwfChargedId;
                strAppendField7 += jtwfChargedRealAmount;
                strAppendField7 += jtwfChargedOverlineAmount;
                strAppendField7 += jtwfChargedTotalAmount;
                strAppendField7 += jtwfChargedGovcode;
                strAppendField7 += jtwfChargedAccount;
                strAppendField7 += "#";

                transReq.setAppendFields(strAppendField7);

                transResp = transControl.bankall(transReq);
                break;
            case 19:
                Log.d(LOGTAG, "测试江宁水煤查询");
                transReq.setAppType(CommonDataDef.pubAppendLocalJNApp);
                transReq.setTransType(CommonDataDef.jiangningWaterGasQueryTranstype);

                // The only case the current testTransType runs. It needs no card or PIN, and
                // selector 1 makes the builder use fee type 'ZP'.
                transReq.setAppendFields(buildJiangningWaterGasQuery(1));
                transResp = transControl.bankall(transReq);
                break;
            case 20:
                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transReq.setAppType(CommonDataDef.pubAppendLocalJNApp);
                transReq.setTransType(CommonDataDef.jiangningWaterGasChargedTranstype);
                // The amount is set here even though the charged builder below does not read it;
                // only buildPublicQmfJsPay takes the amount from transReq.
                transReq.setAmount("000000025220");

                // Builds the charged variant, whose TLV carries the 1F54, 1F55 and BF05 tags that
                // the case 19 reply branch looks for.
                transReq.setAppendFields(buildJiangningWaterGasCharged(1));
                transResp = transControl.bankall(transReq);
                break;
            case 21:
                Log.d(LOGTAG, "测试全名付卡卡转账");

                // 处理刷卡
                if (!cardDevProc(CommonDataDef.TouchCardType)) {
                    Log.e(LOGTAG, "刷卡处理失败");
                    break;
                }

                // 处理键盘
                if (!pinpadDevProc()) {
                    Log.e(LOGTAG, "密码键盘处理失败");
                    break;
                }

                transReq.setAppType(CommonDataDef.pubAppendCenterApp);
                transReq.setTransType(CommonDataDef.qmfCardTransferTranstype);

                transReq.setAmount("000000010000");
                // The account text keeps a trailing space inside the field, just before the '#'
                // appended below.
                String transferInAccount = "6226888888888888888 ";

                String strAppendField10 = "PAZ2";
                strAppendField10 += transferInAccount;
                strAppendField10 += "#";

                transReq.setAppendFields(strAppendField10);
                transResp = transControl.bankall(transReq);
                break;
            default:
                break;
        }

        // Logged for every case, including those that broke before bankall.
        Log.d(LOGTAG, "交易返回码:[" + transResp.getRspCode() + "]"
                + "交易返回说明：[" + transResp.getRspChin() + "]");

        // A null code is handled the same as any code other than 00: only the failure message is
        // logged.
        if (transResp.getRspCode() != null) {
            if (transResp.getRspCode().equals("00")) {
                ArrayList<UmsTlvData> listTlv;
                String F048 = null;
                // Holds the append field of the reply. Every branch below slices it directly, so
                // each assumes a reply long enough for its offsets.
                F048 = transResp.getAppendField();
                Log.d(LOGTAG, "交易成功");
                Log.d(LOGTAG, "交易金额:" + transResp.getAmount());
                Log.d(LOGTAG, "增值域:" + F048);
                // Parsing is keyed on testTransType, not on anything in the reply, so each branch
                // expects that case's response layout.
                switch (testTransType) {
                    case 2:
                    case 11:
                        Log.d(LOGTAG, "余额=" + transResp.getAmount());
                        break;
                    case 10:
                        // After a 4-character prefix come three 12-character fields at 4-16, 16-28
                        // and 28-40, and the rest is text. For example, a 50-character field
                        // leaves 10 characters of text.
                        Log.d(LOGTAG, "总金额=" + F048.substring(4, 16));
                        Log.d(LOGTAG, "手续费=" + F048.substring(16, 28));
                        Log.d(LOGTAG, "还款金额=" + F048.substring(28, 40));
                        Log.d(LOGTAG, "中文提示=" + F048.substring(40));
                        break;
                    case 13:
                        Log.d(LOGTAG, "全民付余额=" + transResp.getAmount());
                        break;
                    case 16:
                        Log.d(LOGTAG, "解析返回公共支付缴费数据");
                        // Drops the first 12 and last 2 characters. Those are the widths a
                        // 6-character header and '#' take after hex encoding (6×2 and 1×2), as the
                        // builders produce them. asciiToBcd then turns the remaining hex text into
                        // bytes for unpackTlv.
                        String strTlv = F048.substring(12, F048.length() - 2);
                        Log.d(LOGTAG, "RSPHEX=" + Hex.encodeHexString(UmsStr.asciiToBcd(strTlv, strTlv.length())));
                        listTlv = UmsTlv.unpackTlv(UmsStr.asciiToBcd(strTlv, strTlv.length()));
                        for (final UmsTlvData tlv : listTlv) {
                            Log.d(LOGTAG, "TAG=" + Hex.encodeHexString(tlv.getTag()));
                            // encodeHexString yields lowercase, so tags containing letters are
                            // upper-cased before comparing. Tags 95, 99 and 83 in case 15 are all
                            // digits and are compared directly.
                            if (Hex.encodeHexString(tlv.getTag()).toUpperCase().equals("8B")) {
                                Log.d(LOGTAG, "订单号=" + new String(tlv.getValue(), "iso-8859-1"));
                            }
                        }
                        break;
                    case 15:
                        Log.d(LOGTAG, "解析返回公共支付查询数据,LEN=" + F048.length() + "fieldData=" + F048);
                        String strTlv2 = F048.substring(12, F048.length() - 2);
                        Log.d(LOGTAG, "RSPHEX=" + Hex.encodeHexString(UmsStr.asciiToBcd(strTlv2, strTlv2.length())));
                        listTlv = UmsTlv.unpackTlv(UmsStr.asciiToBcd(strTlv2, strTlv2.length()));
                        for (final UmsTlvData tlv : listTlv) {
                            Log.d(LOGTAG, "TAG=" + Hex.encodeHexString(tlv.getTag()));
                            if (Hex.encodeHexString(tlv.getTag()).equals("95")) {
                                // Decoded with the platform default charset. The other values use
                                // iso-8859-1 (one char per byte) or gb2312 for 9C.
                                Log.d(LOGTAG, "条码号=" + new String(tlv.getValue()));
                            }
                            if (Hex.encodeHexString(tlv.getTag()).equals("99")) {
                                Log.d(LOGTAG, "账期=" + new String(tlv.getValue(), "iso-8859-1"));
                            }
                            if (Hex.encodeHexString(tlv.getTag()).toUpperCase().equals("9C")) {
                                // gb2312 matches the encoding buildPublicQmfJsPay uses for its own
                                // 9C item.
                                Log.d(LOGTAG, "特殊域=" + new String(tlv.getValue(), "gb2312"));
                            }
                            if (Hex.encodeHexString(tlv.getTag()).equals("83")) {
                                Log.d(LOGTAG, "金额=" + new String(tlv.getValue(), "iso-8859-1"));
                            }
                        }
                        break;
                    case 17:
                        Log.d(LOGTAG, "解析交警罚没款查询返回数据" + "LEN=" + F048.length());

                        // Fixed offsets into the reply: 13-21 (8 characters), 21-33 (12), 33-41
                        // (8), 41-56 (15) and 64-80 (16). A reply shorter than an end offset makes
                        // that substring throw StringIndexOutOfBoundsException.
                        String transDate = F048.substring(13, 21);	//日期
                        Log.d(LOGTAG, "transDate=" + transDate);

                        String traceString = F048.substring(21, 33);
                        Log.d(LOGTAG, "traceString=" + traceString);

                        String mechantIdString = F048.substring(33, 41);
                        Log.d(LOGTAG, "mechantIdString=" + mechantIdString);

                        String termIdString = F048.substring(41, 56);
                        Log.d(LOGTAG, "termIdString=" + termIdString);

                        String trafficId = F048.substring(64, 80);	//交通处罚编号
                        Log.d(LOGTAG, "trafficId=" + trafficId);
                        // Java substring counts UTF-16 units, so substring(0, 4) of this string
                        // gives its first four Chinese characters, not four bytes.
                        String test = "静淮街平泰街路口";
                        Log.d(LOGTAG, "test=" + test.substring(0,4));

                        // Two slices starting at 94, 4 and 8 characters long, logged side by side.
                        // Chinese text in the reply is counted per character in the same way.
                        Log.d(LOGTAG,"违法地点1="+F048.substring(94, 98));
                        Log.d(LOGTAG,"违法地点2="+F048.substring(94, 102));
                        Log.d(LOGTAG, "违法行为代码=" + F048.substring(144, 149));	//违法行为

                        // Three 8-character amounts at 149, 157 and 165. Their width matches the
                        // 8-character amount texts such as "100.00  " that case 18 sends.
                        String realAmountString = F048.substring(149, 157);	//真实金额
                        Log.d(LOGTAG,"realAmountString="+realAmountString);
                        String overLineAmountString = F048.substring(157, 165);	//超过期限的滞纳金
                        Log.d(LOGTAG,"overLineAmountString="+overLineAmountString);
                        String totalAmountString = F048.substring(165, 173);	//总额
                        Log.d(LOGTAG,"totalAmountString="+totalAmountString);
                        // A 30-character slice starting at 181. It is the last offset read, so the
                        // reply must be at least 211 characters long.
                        String accountString = F048.substring(181, 211);
                        Log.d(LOGTAG,"accountString="+accountString);

                        break;
                    case 18:
                        Log.d(LOGTAG, "解析交警罚没款缴费返回数据");

                        break;
                    case 19:
                        Log.d(LOGTAG, "解析返回公共支付缴费数据");
                        // Skips the first 150 characters and the trailing 2 ('#' as hex), then
                        // decodes the remaining hex as TLV.
                        String strTlv4 = F048.substring(150, F048.length() - 2);
                        Log.d(LOGTAG, "RSPHEX=" + Hex.encodeHexString(UmsStr.asciiToBcd(strTlv4, strTlv4.length())));
                        listTlv = UmsTlv.unpackTlv(UmsStr.asciiToBcd(strTlv4, strTlv4.length()));
                        for (final UmsTlvData tlv : listTlv) {
                            Log.d(LOGTAG, "TAG=" + Hex.encodeHexString(tlv.getTag()));

                            // These three tags are the ones buildJiangningWaterGasCharged packs
                            // for memo1, memo2 and the trace value.
                            if (Hex.encodeHexString(tlv.getTag()).toUpperCase().equals("1F54")) {
                                Log.d(LOGTAG, "用户的缴费信息1=" + new String(tlv.getValue(), "iso-8859-1"));
                            }
                            if (Hex.encodeHexString(tlv.getTag()).toUpperCase().equals("1F55")) {
                                Log.d(LOGTAG, "用户的缴费信息2=" + new String(tlv.getValue(), "iso-8859-1"));
                            }
                            if (Hex.encodeHexString(tlv.getTag()).toUpperCase().equals("BF05")) {
                                Log.d(LOGTAG, "平台流水号=" + new String(tlv.getValue(), "iso-8859-1"));
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Log.d(LOGTAG, "交易失败");
            }
        } else {
            Log.d(LOGTAG, "交易失败");
        }

        // Runs after every case, including failed ones. Only the early return after a failed
        // initTrans skips it.
        transControl.clearTrans();
    }

    /**
     * Returns lowercase hex text made of three parts: the hex of an ASCII header, the packed TLV
     * bytes as hex, and '#' as hex ("23"). waterGasType 0 selects "XP" and 1 selects "ZP". Any
     * other value returns null before any TLV item is built.
     */
    private String buildJiangningWaterGasQuery(final int waterGasType) {
        String userId = "148115027                                         ";
        String feeMonth = "000000";
		/*缴费方式*/
        String feeType = null;
		/*管道方式*/
        byte[] pipeTypeTag = { 0x1f, 0x50 };
        // Each item's length below is String.length(). That equals its byte count only because
        // these values are single-byte text.
        String pipeType = "0000";
		/*商户号*/
        byte[] mechantIdTag = { (byte) 0xff, (byte) 0x28 };
        String mechantId = "               ";
		/*终端号*/
        byte[] termIdTag = { (byte) 0xff, (byte) 0x29 };
        String termId = "        ";

        String F048 = null;
        switch (waterGasType) {
            case 0:
                feeType = "XP";
                break;
            case 1:
                feeType = "ZP";
                break;
            default:
                return null;
        }

        // Items are added to the list in this order before being passed to packTlv.
        ArrayList<UmsTlvData> list = new ArrayList<UmsTlvData>();

        UmsTlvData pipeTypeUmsTlvData = new UmsTlvData();
        pipeTypeUmsTlvData.setTag(pipeTypeTag);
        pipeTypeUmsTlvData.setLen(pipeType.length());
        pipeTypeUmsTlvData.setValue(pipeType.getBytes());
        list.add(pipeTypeUmsTlvData);

        UmsTlvData mechantIdUmsTlvData = new UmsTlvData();
        mechantIdUmsTlvData.setTag(mechantIdTag);
        mechantIdUmsTlvData.setLen(mechantId.length());
        mechantIdUmsTlvData.setValue(mechantId.getBytes());
        list.add(mechantIdUmsTlvData);

        UmsTlvData termIdUmsTlvData = new UmsTlvData();
        termIdUmsTlvData.setTag(termIdTag);
        termIdUmsTlvData.setLen(termId.length());
        termIdUmsTlvData.setValue(termId.getBytes());
        list.add(termIdUmsTlvData);

        byte[] tmpByte = UmsTlv.packTlv(list);

        Log.d(LOGTAG, "TLV=" + Hex.encodeHexString(tmpByte));

        // Header order: prefix, fee type, a fixed 8-digit text, user ID, month, then the TLV byte
        // count.
        F048 = "C0v256";
        F048 += feeType;
        F048 += "30000000";
        F048 += userId;
        F048 += feeMonth;
        // Three-digit zero-padded length of the packed TLV; for example, 45 bytes gives "045". A
        // count of 1000 or more would print four digits.
        F048 += String.format("%03d", tmpByte.length);
        // The header is hex-encoded only after its length digits are appended, so each header
        // character becomes two hex characters. The TLV bytes are encoded separately because they
        // are already binary.
        F048 = Hex.encodeHexString(F048.getBytes());
        F048 += Hex.encodeHexString(tmpByte);
        F048 += Hex.encodeHexString("#".getBytes());
        Log.d(LOGTAG, "F48-HEX=" + F048);
        return F048;
    }

    /**
     * Same layout as the query builder, but with prefix "U0v256" and three more TLV items: two
     * empty memos under 1F54 and 1F55, and a trace under BF05. Selector handling and the null
     * return for unlisted values are the same.
     */
    private String buildJiangningWaterGasCharged(final int waterGasType) {
        String userId = "148115027                                         ";
        String feeMonth = "000000";
		/*缴费方式*/
        String feeType = null;
		/*管道方式*/
        byte[] pipeTypeTag = { 0x1f, 0x50 };
        String pipeType = "0000";
		/*商户号*/
        byte[] mechantIdTag = { (byte) 0xff, (byte) 0x28 };
        String mechantId = "               ";
		/*终端号*/
        byte[] termIdTag = { (byte) 0xff, (byte) 0x29 };
        String termId = "        ";
        byte[] memo1Tag = { 0x1f, 0x54 };
        // Empty, so the memo items carry length 0 and an empty value array.
        String memo1String = "";
        byte[] memo2Tag = { 0x1f, 0x55 };
        String memo2String = "";
        byte[] traceTag = { (byte)0xbf, 0x05 };
        // The value of the BF05 item, the tag the case 19 reply branch logs.
        String traceString = "010652494451";

        String F048 = null;
        switch (waterGasType) {
            case 0:
                feeType = "XP";
                break;
            case 1:
                feeType = "ZP";
                break;
            default:
                return null;
        }

        ArrayList<UmsTlvData> list = new ArrayList<UmsTlvData>();

        UmsTlvData pipeTypeUmsTlvData = new UmsTlvData();
        pipeTypeUmsTlvData.setTag(pipeTypeTag);
        pipeTypeUmsTlvData.setLen(pipeType.length());
        pipeTypeUmsTlvData.setValue(pipeType.getBytes());
        list.add(pipeTypeUmsTlvData);

        UmsTlvData mechantIdUmsTlvData = new UmsTlvData();
        mechantIdUmsTlvData.setTag(mechantIdTag);
        mechantIdUmsTlvData.setLen(mechantId.length());
        mechantIdUmsTlvData.setValue(mechantId.getBytes());
        list.add(mechantIdUmsTlvData);

        UmsTlvData termIdUmsTlvData = new UmsTlvData();
        termIdUmsTlvData.setTag(termIdTag);
        termIdUmsTlvData.setLen(termId.length());
        termIdUmsTlvData.setValue(termId.getBytes());
        list.add(termIdUmsTlvData);

        UmsTlvData memo1UmsTlvData = new UmsTlvData();
        memo1UmsTlvData.setTag(memo1Tag);
        memo1UmsTlvData.setLen(memo1String.length());
        memo1UmsTlvData.setValue(memo1String.getBytes());
        list.add(memo1UmsTlvData);

        UmsTlvData memo2UmsTlvData = new UmsTlvData();
        memo2UmsTlvData.setTag(memo2Tag);
        memo2UmsTlvData.setLen(memo2String.length());
        memo2UmsTlvData.setValue(memo2String.getBytes());
        list.add(memo2UmsTlvData);

        UmsTlvData traceUmsTlvData = new UmsTlvData();
        traceUmsTlvData.setTag(traceTag);
        traceUmsTlvData.setLen(traceString.length());
        traceUmsTlvData.setValue(traceString.getBytes());
        list.add(traceUmsTlvData);

        byte[] tmpByte = UmsTlv.packTlv(list);

        Log.d(LOGTAG, "TLV=" + Hex.encodeHexString(tmpByte));

        F048 = "U0v256";
        F048 += feeType;
        F048 += "30000000";
        F048 += userId;
        F048 += feeMonth;
        F048 += String.format("%03d", tmpByte.length);
        F048 = Hex.encodeHexString(F048.getBytes());
        F048 += Hex.encodeHexString(tmpByte);
        F048 += Hex.encodeHexString("#".getBytes());
        Log.d(LOGTAG, "F48-HEX=" + F048);
        return F048;
    }

    /**
     * Packs seven TLV items with one-byte tags, 0x92 to 0x99 with 0x97 skipped. It returns the hex
     * of the header "TTCV  ", then the TLV hex, then '#' as hex. Unlike the water/gas builders,
     * its header has no length digits.
     */
    private String buildPublicQmfJsQuery(int type) {
        String F048 = null;

        // 地区码 4N
        String areaCode = "0025";
        byte[] areaCodeTag = { (byte) 0x92 };

        // 请求方代码 8N
        String reqAgentCode = "00000482";
        byte[] reqAgentCodeTag = { (byte) 0x93 };

        // 缴费机构代码 8N
        String accountAgentCode = "00000649";
        // type 0 and any unlisted value keep the initial code; types 1 and 2 replace it.
        switch (type) {
            case 0:
                accountAgentCode = "00000649";
                break;
            case 1:
                accountAgentCode = "00000331";
                break;
            case 2:
                accountAgentCode = "00000650";
                break;
            default:
                break;
        }
        byte[] accountAgentCodeTag = { (byte) 0x94 };

        // 户号 20AN
        String accountCode = "0155050979";
        byte[] accountCodeTag = { (byte) 0x95 };

        // 户号类型 2N
        String accountCodeType = "01";
        byte[] accountCodeTypeTag = { (byte) 0x96 };

        // 账期类型 2N
        String accountState = "00";
        byte[] accountStateTag = { (byte) 0x98 };

        // 查询月份 6N
        String accountDate = "201411";
        byte[] accountDateTag = { (byte) 0x99 };

        ArrayList<UmsTlvData> list = new ArrayList<UmsTlvData>();

        UmsTlvData areaCodeUmsTlvData = new UmsTlvData();
        areaCodeUmsTlvData.setTag(areaCodeTag);
        areaCodeUmsTlvData.setLen(areaCode.length());
        areaCodeUmsTlvData.setValue(areaCode.getBytes());
        list.add(areaCodeUmsTlvData);

        UmsTlvData reqAgentCodeUmsTlvData = new UmsTlvData();
        reqAgentCodeUmsTlvData.setTag(reqAgentCodeTag);
        reqAgentCodeUmsTlvData.setLen(reqAgentCode.length());
        reqAgentCodeUmsTlvData.setValue(reqAgentCode.getBytes());
        list.add(reqAgentCodeUmsTlvData);

        UmsTlvData accountAgentCodeUmsTlvData = new UmsTlvData();
        accountAgentCodeUmsTlvData.setTag(accountAgentCodeTag);
        accountAgentCodeUmsTlvData.setLen(accountAgentCode.length());
        accountAgentCodeUmsTlvData.setValue(accountAgentCode.getBytes());
        list.add(accountAgentCodeUmsTlvData);

        UmsTlvData accountCodeUmsTlvData = new UmsTlvData();
        accountCodeUmsTlvData.setTag(accountCodeTag);
        accountCodeUmsTlvData.setLen(accountCode.length());
        accountCodeUmsTlvData.setValue(accountCode.getBytes());
        list.add(accountCodeUmsTlvData);

        UmsTlvData accountCodeTypeUmsTlvData = new UmsTlvData();
        accountCodeTypeUmsTlvData.setTag(accountCodeTypeTag);
        accountCodeTypeUmsTlvData.setLen(accountCodeType.length());
        accountCodeTypeUmsTlvData.setValue(accountCodeType.getBytes());
        list.add(accountCodeTypeUmsTlvData);

        UmsTlvData accountStateuUmsTlvData = new UmsTlvData();
        accountStateuUmsTlvData.setTag(accountStateTag);
        accountStateuUmsTlvData.setLen(accountState.length());
        accountStateuUmsTlvData.setValue(accountState.getBytes());
        list.add(accountStateuUmsTlvData);

        UmsTlvData accountDateuUmsTlvData = new UmsTlvData();
        accountDateuUmsTlvData.setTag(accountDateTag);
        accountDateuUmsTlvData.setLen(accountDate.length());
        accountDateuUmsTlvData.setValue(accountDate.getBytes());
        list.add(accountDateuUmsTlvData);

        byte[] tmpByte = UmsTlv.packTlv(list);

        Log.d(LOGTAG, "TLV=" + Hex.encodeHexString(tmpByte));

        // Six characters including two spaces. Hex encoding doubles this to 12, the width the case
        // 15 and 16 reply branches skip.
        F048 = "TTCV  ";
        F048 = Hex.encodeHexString(F048.getBytes());
        F048 += Hex.encodeHexString(tmpByte);
        F048 += Hex.encodeHexString("#".getBytes());
        Log.d(LOGTAG, "F48-HEX=" + F048);
        return F048;
    }

    /**
     * Same shape as buildPublicQmfJsQuery, but with header "PACV  " and fourteen TLV items,
     * including amount, two dates, a batch count and a phone number. The amount comes from
     * transReq, so setAmount must already have run.
     */
    private String buildPublicQmfJsPay(int type) {

        String F048 = null;

        // 地区码 4N
        String areaCode = "0025";
        byte[] areaCodeTag = { (byte) 0x92 };

        // 请求方代码 8N
        String reqAgentCode = "00000482";
        byte[] reqAgentCodeTag = { (byte) 0x93 };

        // 缴费机构代码 8N
        String accountAgentCode = "00000649";
        switch (type) {
            case 0:
                accountAgentCode = "00000649";
                break;
            case 1:
                accountAgentCode = "00000331";
                break;
            case 2:
                accountAgentCode = "00000650";
                break;
            default:
                break;
        }

        byte[] accountAgentCodeTag = { (byte) 0x94 };

        // 户号 20AN
        String accountCode = "0155050979";
        byte[] accountCodeTag = { (byte) 0x95 };

        // 户号类型 2N
        String accountCodeType = "01";
        byte[] accountCodeTypeTag = { (byte) 0x96 };

        // "02" here, while the query builder sends "00" under the same 0x98 tag.
        String accountState = "02";
        byte[] accountStateTag = { (byte) 0x98 };

        // 套餐类型
        String blendType = "01";
        byte[] blendTypeTag = { (byte) 0x82 };
        String accountNum = "201411";
        byte[] accountNumTag = { (byte) 0x99 };

        // 缴费户数
        String accountBatch = "1";
        byte[] accountBatchTag = { (byte) 0x9a };
        String PhoneNum = "13800000000";
        byte[] PhoneNumTag = { (byte) 0x9b };

        // Contains Chinese text, so it is encoded with gb2312 below rather than the default
        // getBytes().
        String accountSpecialField = new String("测试单位|||||||0155050979|||||||");
        byte[] accountSpecialFieldTag = { (byte) 0x9c };

        // Read from the shared request, so in case 16 the value "000000008400" becomes the 0x83
        // item.
        String amount = transReq.getAmount();
        byte[] amountTag = { (byte) 0x83 };

        String payDate = "20141114";
        byte[] payDateTag = { (byte) 0x84 };

        String payDateReq = "20141114";
        byte[] payDateReqTag = { (byte) 0x85 };

        ArrayList<UmsTlvData> list = new ArrayList<UmsTlvData>();

        UmsTlvData areaCodeUmsTlvData = new UmsTlvData();
        areaCodeUmsTlvData.setTag(areaCodeTag);
        areaCodeUmsTlvData.setLen(areaCode.length());
        areaCodeUmsTlvData.setValue(areaCode.getBytes());
        list.add(areaCodeUmsTlvData);

        UmsTlvData reqAgentCodeUmsTlvData = new UmsTlvData();
        reqAgentCodeUmsTlvData.setTag(reqAgentCodeTag);
        reqAgentCodeUmsTlvData.setLen(reqAgentCode.length());
        reqAgentCodeUmsTlvData.setValue(reqAgentCode.getBytes());
        list.add(reqAgentCodeUmsTlvData);

        UmsTlvData accountAgentCodeUmsTlvData = new UmsTlvData();
        accountAgentCodeUmsTlvData.setTag(accountAgentCodeTag);
        accountAgentCodeUmsTlvData.setLen(accountAgentCode.length());
        accountAgentCodeUmsTlvData.setValue(accountAgentCode.getBytes());
        list.add(accountAgentCodeUmsTlvData);

        UmsTlvData accountCodeUmsTlvData = new UmsTlvData();
        accountCodeUmsTlvData.setTag(accountCodeTag);
        accountCodeUmsTlvData.setLen(accountCode.length());
        accountCodeUmsTlvData.setValue(accountCode.getBytes());
        list.add(accountCodeUmsTlvData);

        UmsTlvData accountCodeTypeUmsTlvData = new UmsTlvData();
        accountCodeTypeUmsTlvData.setTag(accountCodeTypeTag);
        accountCodeTypeUmsTlvData.setLen(accountCodeType.length());
        accountCodeTypeUmsTlvData.setValue(accountCodeType.getBytes());
        list.add(accountCodeTypeUmsTlvData);

        UmsTlvData accountStateUmsTlvData = new UmsTlvData();
        accountStateUmsTlvData.setTag(accountStateTag);
        accountStateUmsTlvData.setLen(accountState.length());
        accountStateUmsTlvData.setValue(accountState.getBytes());
        list.add(accountStateUmsTlvData);

        UmsTlvData accountNumUmsTlvData = new UmsTlvData();
        accountNumUmsTlvData.setTag(accountNumTag);
        accountNumUmsTlvData.setLen(accountNum.length());
        accountNumUmsTlvData.setValue(accountNum.getBytes());
        list.add(accountNumUmsTlvData);

        UmsTlvData accountSpecialFieldUmsTlvData = new UmsTlvData();
        accountSpecialFieldUmsTlvData.setTag(accountSpecialFieldTag);
        try {
            // The length is the gb2312 byte count, not String.length(). The four Chinese
            // characters take two bytes each, so the byte count is four more than the character
            // count.
            accountSpecialFieldUmsTlvData.setLen(accountSpecialField.getBytes("gb2312").length);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        // On UnsupportedEncodingException only the trace is printed, and the item is still added
        // below with its length and value left as they were.
        try {
            accountSpecialFieldUmsTlvData.setValue(accountSpecialField.getBytes("gb2312"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        list.add(accountSpecialFieldUmsTlvData);

        UmsTlvData blendTypeUmsTlvData = new UmsTlvData();
        blendTypeUmsTlvData.setTag(blendTypeTag);
        blendTypeUmsTlvData.setLen(blendType.length());
        blendTypeUmsTlvData.setValue(blendType.getBytes());
        list.add(blendTypeUmsTlvData);

        UmsTlvData amountUmsTlvData = new UmsTlvData();
        amountUmsTlvData.setTag(amountTag);
        amountUmsTlvData.setLen(amount.length());
        amountUmsTlvData.setValue(amount.getBytes());
        list.add(amountUmsTlvData);

        UmsTlvData payDateUmsTlvData = new UmsTlvData();
        payDateUmsTlvData.setTag(payDateTag);
        payDateUmsTlvData.setLen(payDate.length());
        payDateUmsTlvData.setValue(payDate.getBytes());
        list.add(payDateUmsTlvData);

        UmsTlvData payDateReqUmsTlvData = new UmsTlvData();
        payDateReqUmsTlvData.setTag(payDateReqTag);
        payDateReqUmsTlvData.setLen(payDateReq.length());
        payDateReqUmsTlvData.setValue(payDateReq.getBytes());
        list.add(payDateReqUmsTlvData);

        UmsTlvData accountBatchUmsTlvData = new UmsTlvData();
        accountBatchUmsTlvData.setTag(accountBatchTag);
        accountBatchUmsTlvData.setLen(accountBatch.length());
        accountBatchUmsTlvData.setValue(accountBatch.getBytes());
        list.add(accountBatchUmsTlvData);

        UmsTlvData phoneNumUmsTlvData = new UmsTlvData();
        phoneNumUmsTlvData.setTag(PhoneNumTag);
        phoneNumUmsTlvData.setLen(PhoneNum.length());
        phoneNumUmsTlvData.setValue(PhoneNum.getBytes());
        list.add(phoneNumUmsTlvData);

        byte[] tmpByte = UmsTlv.packTlv(list);

        Log.d(LOGTAG, "TLV=" + Hex.encodeHexString(tmpByte));

        // Header literal whose hex takes 12 characters before the TLV hex and the '#' terminator.
        F048 = "PACV  ";
        F048 = Hex.encodeHexString(F048.getBytes());
        F048 += Hex.encodeHexString(tmpByte);
        F048 += Hex.encodeHexString("#".getBytes());
        Log.d(LOGTAG, "F48-HEX=" + F048);
        return F048;
    }
}
