/*
 * Runs payment transactions for a cashier app along three routes. bankall(RequestPojo) handles
 * requests whose memo starts with app type 07. It prepares a umsips work directory, picks an HTTP
 * path for the transaction type, calls a BscanCDao, and logs and prints the result through
 * MisPrint. bankall(TransCfx, RequestPojo) builds a field-separated command from property files
 * and from AllBean fields read by reflection, sends it to a POS device over a serial port, and
 * relays the device's frames to a host over a socket or a ConnectManager link until the device
 * answers ACK or NAK. bankallSmartPos either exchanges JSON with a device on port 8888 or calls
 * the native bank method. The serial route keeps per-call state in fields, and a callback must be
 * registered through getCallBack before bankallSmartPos or a serial call of POS type 01 to 04.
 */
package com.chinaums.mis.bank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.chinaums.connectapi.ConnectManager;
import com.chinaums.connectapi.OnDataTransListener;
import com.chinaums.mis.Const.ConstMPay;
import com.chinaums.mis.Print.MisPrint;
import com.chinaums.mis.Print.PrintBean;
import com.chinaums.mis.bean.AllBean;
import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;
import com.chinaums.mis.configProperties.LoadPropertiesFile;
import com.chinaums.mis.model.RequestModel;
import com.chinaums.mis.model.ResponseModel;
import com.chinaums.mis.utils.CopyPropToSDcard;
import com.chinaums.mis.utils.Tools;
import com.chinaums.umsips.SocketDo.SocketDo;
import com.chinaums.umsips.com.ComDo;
import com.chinaums.umsips.mpay.bscanc.BscanCDao;
import com.chinaums.umsips.mpay.bscanc.BscanCDaoImpl;
import com.chinaums.umsips.mpay.entity.MPayBean;
import com.chinaums.umsips.mpay.entity.RequestPojoInter;
import com.chinaums.umsips.mpay.entity.ResponsePojoInter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Properties;
import java.util.Random;

import org.json.JSONException;

@SuppressLint("SimpleDateFormat")
public class BankDAO
{
    private static final String TAG = "BankDAO";

    /**
     * Set by the constructor. The serial route passes it to ComDo.OpenCom and ConnectManager.init.
     */
    Context      context;
    public native String Bank(String bare_path, int com_num, String tpdu,
            int com_spe_DCB_Pack_Path, String com_spe_DCB_Pack_ID,
            String mchtid, String termid, String prtm, String devinfo,
            String tranfer, String entry_type, String hand_or_auto, String pin,
            String transType, int isRefer, int is_spefiled,
            String prt_receipts, String offline_cur_time, String opername,
            String app_kickinfo, String amount, String term_idinfo, String pti,
            int isPrint, String cashCode, String record_num, String batch_num,
            String print_paper_num, int print_file);

    /**
     * HeadStr is rebuilt before each frame the serial route sends and is the prefix of that frame.
     * CNeed comes from AppType.properties and sets how many leading bytes are reserved in front of
     * a message forwarded to the host.
     */
    private String HeadStr = "",CNeed;
    private int SSLresult;
    private String SSLStrResult;
    /**
     * These are the standard ASCII control codes. FS separates command fields, and ACK or NAK at
     * byte 8 of a device frame is the device's final verdict on the transaction.
     */
    private byte NAK = 0x15, ACK = 0x06, FS = 0x1C, STX = 0x02, ETX = 0x03;
    /**
     * Pack_Path is 3 for the initial command and for settlement, 8 for the ACK sent back after a
     * 0x07 frame, and 6 for a host reply relayed to the device. Pack_Type is derived from the app
     * type in bankall.
     */
    private byte Pack_Path, Pack_Type;
    private byte[] SSLdata;
    /**
     * Listener passed to ConnectManager.send. Its fields start at -1 and null, onResult overwrites
     * all three, and bankall polls DataTransListener_SSLresult until it is no longer -1.
     */
    class SSLRecv implements OnDataTransListener {

	public int DataTransListener_SSLresult = -1;
	public String DataTransListener_SSLStrResult;
	public byte[] DataTransListener_SSLdata;
	@Override
	public void onResult(int arg0, String arg1, byte[] arg2)
	{
	    DataTransListener_SSLresult = arg0;
	    DataTransListener_SSLStrResult = arg1;
	    DataTransListener_SSLdata = arg2;     
	}
	
    }
    /**
     * Reads two hex characters per byte, high nibble first, so "1C" gives 0x1C and a trailing odd
     * character is dropped. Only the uppercase digits known to toByte are mapped.
     */
    public static byte[] hexStringToByte(String hex) {
	int len = (hex.length() / 2);
	byte[] result = new byte[len];
	char[] achar = hex.toCharArray();
	for (int i = 0; i < len; i++) {
	    int pos = i * 2;
	    result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
	}
	return result;
    }
    /**
     * Returns the position of c in the uppercase hex alphabet, so 'A' gives 10. Any other
     * character, lowercase included, gives -1.
     */
    private static byte toByte(char c) {
	return (byte) "0123456789ABCDEF".indexOf(c);
    }
    /**
     * The context is kept for the serial and ConnectManager calls made later. It is not used at
     * construction time.
     */
    public BankDAO(Context context) {
	super();
	this.context = context;
    }

    /**
     * Holds the six-character time of day of the current serial call. Replies whose bytes 2 to 7
     * equal it are answered directly, and all other frames are forwarded to the host.
     */
    private String Pack_ID = "";
    /**
     * Per-call sequence value built from the timestamp and a random number, then stored in AllBean
     * and passed to MisPrint.
     */
    private String curseq;
    private String FileName_AppType 		= "AppType.properties";
    private String FileName_ResposnseCode 	= "ResponseCode.properties";
    private String FileName_BankName 		= "BankName.properties";

    /**
     * A new ComDo is created for each serial call. The port handle it returns is passed to every
     * send, receive and close call.
     */
    private ComDo comdo = null;
    /**
     * Set only through getCallBack. bankallSmartPos and the serial route for POS types 01 to 04
     * call it without a null check, so registration must come first.
     */
    private ICallBack mCallBack = null;
    private String apptype = "";
    private String POSTransType;
    /**
     * A five-byte array that is never written here. A configured TPDU equal to it counts as not
     * configured: the frame's own TPDU is kept or adopted.
     */
    static byte[] TPDU_00 = new byte[5];
    /**
     * Timeout in milliseconds for each serial read and for the first plain-socket exchange with
     * the host.
     */
    static int TimeOut = 60000;
    private int pin ;
    private int iRet;
    
    /**
     * Writes two lowercase hex digits per byte, so {0x0A, 0xFF} gives "0aff". It returns null for
     * a null or empty array.
     */
    public static String bytesToHexString(byte[] src){   
	StringBuilder stringBuilder = new StringBuilder("");   
	if (src == null || src.length <= 0) {   
	    return null;   
	}   
	for (int i = 0; i < src.length; i++) {   
	    int v = src[i] & 0xFF;   
	    String hv = Integer.toHexString(v);   
	    if (hv.length() < 2) {   
	        stringBuilder.append(0);   
	    }   
	    stringBuilder.append(hv);   
	}   
	return stringBuilder.toString();   
    } 
    
    /**
     * Handles the MPay route. The request is validated, and the memo's first '&' segment must be
     * 07. mpay.ini and three receipt templates are copied into the work directory, and the
     * transaction type chooses the URL path. Settle and details are worked out locally from
     * tradelogmpay.txt and return early. Other types go through BscanCDao, and on "00" the result
     * is logged, printed to receipt.txt and copied into the response.
     */
    @SuppressLint("NewApi")
    public ResponsePojo bankall(RequestPojo request) throws UnsupportedEncodingException {
	String FileName_mpayProp = "mpay.ini";
	LoadPropertiesFile       ProperiesFactory = new LoadPropertiesFile();
     	boolean isRePrint = false;
     	String url_pay = "/v2/poslink/transaction/pay";
     	String url_void = "/v2/poslink/transaction/voidpayment";
     	String url_query = "/v2/poslink/transaction/query";
     	String url_refund = "/v2/poslink/transaction/refund";
     	String url_activeMerch = "/v1/poslink/transaction/activeterminal";
     	
     	String url_secure = "/v1/poslink/transaction/preauthorization/preauthorize";
     	String url_securecomplete = "/v1/poslink/transaction/preauthorization/completeauthorization";
     	String url_securevoid = "/v1/poslink/transaction/preauthorization/voidauthorization";
    
    	ResponsePojo response = new ResponsePojo();
    	MisPrint misPrint = new MisPrint();
    	
     	String workPath = "";
    	isRePrint = false;
    	int iRet = 0;
    	
    	// Invalid requests return before the memo is split, so later memo parsing sees only
    	// requests that passed CheckRequstIsRule.
    	if (request == null || Tools.CheckRequstIsRule(request) != 0)
    	{
    	    Log.i(TAG, "");
    	    response.setRspCode("");
    	    response.setRspChin("");
    	    return response;
    	}

    	Log.i(TAG, "");
    	Log.i(TAG, "request.getTransType=" + request.getTransType());
    	Log.i(TAG, "request.getTransMemo=" + request.getTransMemo());

    	//只有应用类型为07时走MPay流程
    	if (request.getTransMemo().split("&")[0] == null	|| request.getTransMemo().split("&")[0].isEmpty()) 
    	{
    	    Log.i(TAG, "");
    	    response.setRspCode("");
    	    response.setRspChin("");
    	    return response;
    	}
    	else if (request.getTransMemo().split("&")[0].equals("07"))
    	{
    	    // Only app type 07 enters this block. Any other non-empty type falls through to the
    	    // error response at the end of the method.
    	    Log.i(TAG, "");
    	    Log.i(TAG, "bankall mpay begin");
    	    // A null storage directory ends the call before any file is created.
    	    workPath = FileTools.getSdcardDir();
    	    if (workPath == null)
    	    {
    		Log.i(TAG, "");
    		response.setRspCode("");
    		response.setRspChin("");
    		return response;
    	    }
    	    
    	    // Both the umsips directory and its PrintStyle subdirectory are created when missing.
    	    // The result of mkdirs is not checked.
    	    workPath += "/umsips/";    	    
    	    File file = new File(workPath);
    	    if (!file.exists()) {
    		file.mkdirs();
    	    }
    	    // 设置存放默认模版的目录
    	    file = new File(workPath + "/PrintStyle/");
    	    if (!file.exists()) {
    		file.mkdirs();
    	    }
    	    
    	    Log.i(TAG, "workPath：" + workPath );
    	    FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "bankall nodev postong begin,workPath:" + workPath );
    	    
    	    //将mpay.ini文件拷贝到工作目录
    	    CopyPropToSDcard copyPropToSDcard = new CopyPropToSDcard();
    	    String mpayFilePath = workPath + FileName_mpayProp;
    	    // A nonzero copy result for mpay.ini aborts the call. The three template copies below
    	    // ignore their results, so a missing template shows up only when MisPrint reads it.
    	    iRet = copyPropToSDcard.copyPropToSD( FileName_mpayProp, mpayFilePath );
    	    if (iRet != 0)
    	    {
    		Log.i(TAG, "" + iRet );
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "ini file write to SDCard error,iRet=" + iRet );
    		
    		response.setRspCode("");
    		response.setRspChin("");
    		return response;
    	    }
    	    
    	    //将默认模板文件拷贝到工作目录的PrintStyle下
    	    
    	    //复制打印-明细
    	    copyPropToSDcard.copyPropToSD( "Style_receipt_details_mpay.txt", workPath + "/PrintStyle/Style_receipt_details_mpay.txt" );
    	    
    	    //复制打印-结算
    	    copyPropToSDcard.copyPropToSD( "Style_receipt_settle_mpay.txt", workPath + "/PrintStyle/Style_receipt_settle_mpay.txt" );
    	    
    	    //复制打印-签购单
    	    copyPropToSDcard.copyPropToSD( "Style_receipt_emv_mpay.txt", workPath + "/PrintStyle/Style_receipt_emv_mpay.txt" );

    	    String mpayStr = "";
    	    // merchID and termID go into MPayBean and into the response. URL_MPAY is the base to
    	    // which each branch appends its path, for example base + /v2/poslink/transaction/pay
    	    // for a sale.
    	    Properties mpayProperties = ProperiesFactory.load( workPath, FileName_mpayProp, mpayStr);
    	    mpayProperties.getProperty("merchName");
    	    String mchtId = mpayProperties.getProperty("merchID");
    	    String termId = mpayProperties.getProperty("termID");
    	    String authSn = "";
    	    
    	    String url_mpay = mpayProperties.getProperty("URL_MPAY");
    	    String appid = "";
    	    String appkey = "";  	    

    	    appid = "";
    	    appkey = "";
    	    BscanCDao  mBscanDao = BscanCDaoImpl.getInstance();
    	    
    	    // Each type maps to one path. Login maps to activeterminal, sale to pay, void to
    	    // voidpayment, reprint and query to query, refund to refund, and the three secure
    	    // types to the preauthorization paths. Settle and details return inside their
    	    // branches, and any other type gets an error response.
    	    if (ConstMPay.TransTypeMPAY_LOGIN.equals(request.getTransType()))
    	    {
    		url_mpay += url_activeMerch;
    	    }
    	    else if (ConstMPay.TransTypeMPay_SALE.equals(request.getTransType()))
    	    {
    		
    		url_mpay += url_pay;
    	    }
    	    else if (ConstMPay.TransTypeMPay_VOID.equals(request.getTransType()))
    	    {
    		url_mpay += url_void;
    	    }
    	    else if (ConstMPay.TransTypeMPAY_REPRINT.equals(request.getTransType()))
    	    {
    		url_mpay += url_query;
    		// The caller's request is changed to the query type here. That is why reprints are
    		// printed as queries below, are not written to the trade log, and come back with the
    		// query type.
    		request.setTransType(ConstMPay.TransTypeMPay_QUERY);
    		
    		isRePrint = true;
    	    }
    	    else if (ConstMPay.TransTypeMPay_QUERY.equals(request.getTransType()))
    	    {
    		url_mpay += url_query;
    	    }
    	    else if (ConstMPay.TransTypeMPay_REFUND.equals(request.getTransType()))
    	    {
    		url_mpay += url_refund;
    	    }
    	    else if (ConstMPay.TransTypeMPay_SETTLE.equals(request.getTransType()))
    	    {
    		// Settlement reads tradelogmpay.txt and the settle template and writes receipt.txt. It
    		// does not contact the server.
    		iRet = misPrint.SettleMPay( workPath, workPath + "/tradelogmpay.txt", workPath + "/PrintStyle/Style_receipt_settle_mpay.txt", 
    					    workPath + "/receipt.txt",  mpayProperties );

    		if (iRet == 0)
    		{
    		    //结算成功则删除流水文件
    		    response.setRspCode("00");
    		    response.setRspChin("结算成功，删除流水文件。");
    		    
    		    // Removing the trade log after a successful settlement means the next settlement
    		    // or details report starts from new entries only.
    		    File fileTradelogmpay = new File(workPath + "/tradelogmpay.txt");
    		    if (file.exists()) 
    		    {
    			fileTradelogmpay.delete();
    		    }
    		}
    		else
    		{
    		    response.setRspCode("");
    		    response.setRspChin("" + iRet + "]");
    		}   		
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "response=" + response.toString() );
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(),"");
    		return response;
    	    }
    	    else if (ConstMPay.TransTypeMPAY_DETAILS.equals(request.getTransType()))
    	    {
    		// Same inputs as settlement, but the trade log is kept, so details can be printed any
    		// number of times before settling.
    		iRet = misPrint.DetailsMPay( workPath, workPath + "/tradelogmpay.txt", workPath + "/PrintStyle/Style_receipt_details_mpay.txt", 
    					     workPath + "/receipt.txt", mpayProperties );
    		
    		if (iRet == 0)
    		{
    		    response.setRspCode("00");
    		    response.setRspChin("明细生成成功。");
    		}
    		else
    		{
    		    response.setRspCode("");
    		    response.setRspChin("明细生成失败，请重试[" + iRet + "]");
    		}
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "response=" + response.toString() );
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(),"");
    		return response;
    	    }
    	    else if (ConstMPay.TransTypeMPAY_SECURE.equals(request.getTransType()))
    	    {
    		url_mpay += url_secure;
    	    }
    	    else if (ConstMPay.TransTypeMPAY_SECUREVOID.equals(request.getTransType()))
    	    {
    		url_mpay += url_securevoid;
    	    }
    	    else if (ConstMPay.TransTypeMPAY_SECURECOMPLETE.equals(request.getTransType()))
    	    {
    		url_mpay += url_securecomplete;
    	    }
    	    else
    	    {
    		// Unknown types are rejected before any network call.
    		Log.i(TAG, "");
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "transtype error" );
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(),"");
        	    
        	    response.setRspCode("");
        	    response.setRspChin("");
    		return response;
    	    }
    	       	    
    	    // Carries the merchant and terminal ids from mpay.ini and the full URL chosen above.
    	    MPayBean mpayBean = new MPayBean(appid, appkey, mchtId, termId, authSn, url_mpay);
    	    Log.i(TAG, "mpayBean:" + mpayBean.toString());
    	    FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "mpayBean:" + mpayBean.toString() );

    	    
    	    // The type passed here is the possibly rewritten one, so a reprint is sent to the
    	    // server as a query.
    	    RequestPojoInter requestInter = new RequestPojoInter(request.getOperId(), request.getPosId(), 
    		    				 	 request.getTransType(), request.getAmount(), request.getTransMemo());
    	    Log.i(TAG, "requestInter:" + requestInter.toString());
    	    FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "requestInter:" + requestInter.toString() );

    	    // A null result from the payment layer ends the call with an error and nothing is
    	    // logged or printed.
    	    ResponsePojoInter responseInter = mBscanDao.bankallInter(mpayBean, requestInter);
    	    
    	    if (responseInter == null)
    	    {
    		Log.i(TAG, "");
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "bankallInter return null" );
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(),"");
    		
    		response.setRspCode("");
    		response.setRspChin("");
    		return response;
    	    }
    	    
    	    Log.i(TAG, "");
    	    Log.i(TAG, "responseInter:" + responseInter.toString());
    	    FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "responseInter:" + responseInter.toString() );

    	   
    	    if ("00".equals(responseInter.getRspCode()))
    	    {
    		// Only these four types are appended to tradelogmpay.txt, which feeds settlement and
    		// details. Queries and the preauthorize and preauthorization-void types are not
    		// recorded.
    		if (ConstMPay.TransTypeMPay_SALE.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPay_VOID.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPay_REFUND.equals(request.getTransType()) || 
    		    ConstMPay.TransTypeMPAY_SECURECOMPLETE.equals(request.getTransType())  )
    		{  
    		    //保存交易流水，打印明细用
    		    misPrint.WriteTradelogMPay( workPath, workPath + "/tradelogmpay.txt", responseInter, request, mpayProperties );
    		}
    		
    		// A receipt is printed for each listed type, reprints included because they now carry
    		// the query type. A FileNotFoundException is only logged, so the successful response
    		// is still returned.
    		if (ConstMPay.TransTypeMPay_SALE.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPay_VOID.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPay_REFUND.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPay_QUERY.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPAY_SECURECOMPLETE.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPAY_SECURE.equals(request.getTransType()) ||
    		    ConstMPay.TransTypeMPAY_SECUREVOID.equals(request.getTransType())  )
    		{
    		    //打印交易签购单
    		    try{
    		    misPrint.PrintTransInformationMPay( workPath, workPath + "/PrintStyle/Style_receipt_emv_mpay.txt", workPath + "/receipt.txt", 
    			    responseInter, request, mpayProperties );
    		    
    		    }catch(FileNotFoundException e){
    		    	e.printStackTrace();
    		    	FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "PrintTransInformationMPay FileNotFoundException");
    		    }
    		}

    		// The amount is echoed from the request rather than from the server, and merchant and
    		// terminal come from mpay.ini.
    		response.setRspCode(responseInter.getRspCode());
    		response.setRspChin(responseInter.getRspChin());
    		response.setAmount(request.getAmount());
    		response.setTraceNo(responseInter.getTraceNO());
    		response.setRefNo(responseInter.getRefNO());
    		response.setSettleDate(responseInter.getSettleDate());
    		response.setMerchId(mchtId);
    		response.setTermId(termId);
    		response.setTradeDate(responseInter.getTransDate());
    		response.setTradeTime(responseInter.getTransTime());
    		response.setAuthNo(responseInter.getAuthNO());
    		response.setTransMemo(responseInter.getTransMemo());
    		
            // For a reprint the answer is rebuilt from the query result's '&'-separated memo. On
            // success that memo needs at least fourteen segments: 1 timestamp, 2 status, 3 text, 6
            // trace, 7 reference, 10 to 13 echoed back.
            if (isRePrint == true)
            {
        		//补打印查询：按查询结果重新填写应答
        		String[] memo = responseInter.getTransMemo().split("&");
        		
        		// Status "0" in the third segment is treated as a found transaction. Any other
        		// value becomes a failure code below.
        		if (memo[2].equals("0"))
        		{
        		    response.setRspCode("00");
        		    response.setRspChin(memo[3]);
        		    response.setAmount(request.getAmount());
        		    response.setTraceNo(memo[6]);
        		    response.setRefNo(memo[7]);
        		    response.setSettleDate("");
        		    response.setMerchId(mchtId);
        		    response.setTermId(termId);
        		    // Characters 4 to 7 become the trade date and characters 8 to 13 the trade
        		    // time, so memo[1] must have at least fourteen characters.
        		    response.setTradeDate(memo[1].substring(4, 8));	    
        		    response.setTradeTime(memo[1].substring(8, 14));
        		    response.setAuthNo("");
        		    // The new memo is 07, then the third segment of the caller's memo, then query
        		    // segments 10 to 13. The caller's memo therefore needs at least three
        		    // segments.
        		    response.setTransMemo("07&" + request.getTransMemo().split("&")[2] + "&" + memo[10] + "&" +
        			    		   memo[11] + "&" + memo[12] + "&" + memo[13]);
        		}
        		else
        		{
        		    // The status is prefixed with "0", so a status of "5" gives response code
        		    // "05".
        		    response.setRspCode("0" + memo[2]);
        		    response.setRspChin(memo[3]);
        		} 
        	   }   	   
    	    }
    	    else
    	    {
    		// A non-"00" answer returns only the server's code and text, with no trade log entry
    		// and no receipt.
    		response.setRspCode(responseInter.getRspCode());
    		response.setRspChin(responseInter.getRspChin());
    	    }
    	    
    	    Log.i(TAG, "" + response.getRspCode());
            Log.i(TAG, "" + response.getRspChin());
    	    FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), "response=" + response.toString() );
    	    FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(),"");
    	    
    	    return response;    
    	}

    	// Reached only when the memo's app type is non-empty and not 07.
    	Log.i(TAG, "");
    	response.setRspCode("");
    	response.setRspChin("");
    	return response;
    }

    /**
     * Serial route. It validates the request and poscfx, assembles the command string, opens the
     * serial port and sends the command. Types 66 and 67 finish after one reply. Otherwise the
     * loop relays device frames to the host and host replies back to the device until an ACK or
     * NAK frame carries the final answer. State for the call lives in instance fields, so one
     * BankDAO should run one such call at a time.
     */
    @SuppressLint("NewApi")
    public ResponsePojo bankall(TransCfx poscfx, RequestPojo request) throws UnsupportedEncodingException,
            UnknownHostException {
    	String CMDStr = "";
    	Log.i(TAG, "bankall begin----- 20170111");
    	String date = getDateTime();
    	// getDateTime returns 14 characters, so characters 8 to 13 are the time of day, for
    	// example "093045".
    	Pack_ID = (date.substring(8));
    
    	Random ra = new Random();
    	// characters 4 onward are the ten digits from month to second, at most 1231235959, which
    	// fits an int. tempdata % 100000 keeps at most five digits.
    	int tempdata = ra.nextInt(Integer.parseInt(date.substring(4)));
    	curseq = String.format("", date, tempdata % 100000);
    	Log.i(TAG, "curseq=" + curseq);
    
    	ResponsePojo response = new ResponsePojo();
    	response.initResponse();
    
    	// 校验请求内容合法性
    	iRet = Tools.CheckRequstIsRule(request);
    	// A nonzero validation result returns an error. The results -15, -16 and -17 overwrite the
    	// generic code with their own.
    	if (iRet != 0) {
    	    Log.i(TAG, "" + iRet );
    	    response.setRspCode("");
    	    response.setRspChin("");
    
    	    if (iRet == -15) {
    		response.setRspCode("");
    		response.setRspChin("");
    	    }
    	    if (iRet == -16) {
    		response.setRspCode("");
    		response.setRspChin("");
    	    }
    	    if (iRet == -17) {
    		response.setRspCode("");
    		response.setRspChin("");
    	    }
    	    return response;
    	}
    
    	Log.i(TAG, "");
    	Log.i(TAG, "request.getTransType=" + request.getTransType());
    
    	if (request.getTransMemo().split("&")[0] == null	|| request.getTransMemo().split("&")[0].isEmpty()) {
    	    Log.i(TAG, "");
    	    response.setRspCode("");
    	    response.setRspChin("");
    	    return response;
    	}
    
    	Log.i(TAG, "request=" + request.toString());
    	Log.i(TAG, "");
    	// 校验 poscfx 合法性
    	iRet = Tools.initTransCfx(poscfx);
    	// The transport configuration is checked before any file, property or port work.
    	if (iRet != 0) {
    	    Log.i(TAG, "" + iRet );
    	    response.setRspCode("");
    	    response.setRspChin("");
    	    return response;
    	}    
        	
    	Log.i(TAG, "" + poscfx.toString());
    	Log.i(TAG, "");
    	Log.i(TAG, "bankall begin");
        	
    	// The same umsips directory as the MPay route. Only the directory is created here.
    	String workPath = FileTools.getSdcardDir();
    	if (workPath == null)
    	{
    	    Log.i(TAG, "");
    	    response.setRspCode("");
    	    response.setRspChin("");
    	    return response;
    	}
    	
    	workPath += "/umsips/";
    	File file = new File(workPath);
    	Log.e(TAG,""+workPath);
    	if (!file.exists()) {
    	    file.mkdirs();
    	}
    	FileTools.UmsWriteLog( FileTools.getFileName(),FileTools.getLineNumber(), "bankall begin-20170107");
        
    	LoadPropertiesFile ProperiesFactory = new LoadPropertiesFile();
    	@SuppressWarnings("static-access")
    	Properties File_AppTYPE = ProperiesFactory.load("umsips", FileName_AppType);
   	// Segment 0 of the memo is the app type. It keys AppType.properties and sets Pack_Type.
   	apptype = Tools.ParseMemoByIndex(request.getTransMemo(), 0);
    	
 	
    	// App type "02" maps to 0x78. Others are parsed as decimal, so "07" gives 7, and a
    	// non-numeric type throws NumberFormatException.
    	if (apptype.equals("02"))
    	{Pack_Type=0x78;}
    	else
    	{Pack_Type = (byte) Integer.parseInt(apptype);}
    	
    	Pack_Path = 3;
    	HeadStr = String.format("", Pack_Path,Pack_Type,Pack_ID);
    	
    	// Read from the shared AppType.properties and used only when a frame is forwarded to the
    	// host.
    	CNeed=File_AppTYPE.getProperty("CNeed");
    	
    	// Three lookups chain here. AppType.properties maps the app type to a name N. N.properties
    	// maps the transaction type to a TransType file. N_POS.properties maps the transaction
    	// type to the two-digit POS code. A missing key makes getProperty return null, and the
    	// file name becomes "null.properties".
    	String AppTypeFile = File_AppTYPE.getProperty(apptype) + ".properties";
    	Properties AppTypeProperties = ProperiesFactory.load("umsips/AppType", AppTypeFile);
    	
    	String TransTypeFile = AppTypeProperties.getProperty(request.getTransType()) + ".properties";
    	String PosTransTypeFile = File_AppTYPE.getProperty(apptype) + "_POS.properties";
    	Properties TransTypeProperties = ProperiesFactory.load("umsips/TransType", TransTypeFile);
    	Properties PosTransTypeProperties = ProperiesFactory.load("umsips/TransType", PosTransTypeFile);
    	// This code decides the flow below: 66 and 67 do one exchange, 01 to 04 trigger a
    	// callback, and the switch after an ACK picks receipt or settlement handling.
    	POSTransType=PosTransTypeProperties.getProperty(request.getTransType());
    	    
    	HeadStr = String.format("", HeadStr,POSTransType,FS);
    	
    	// 下面开始组包
    	AllBean allBean = new AllBean();
    
    	// AllBean gathers request and configuration values under field names. The TransType
    	// property file lists those names, and the loop below reads them by reflection.
    	allBean.setOperId(request.getOperId());
    	allBean.setPosId(request.getPosId());
    	allBean.setAmount(request.getAmount());
    	allBean.setTransType(request.getTransType());
    
    	allBean.setCommType(poscfx.getCommType());
    	allBean.setAuthSN(poscfx.getAuthSN());
    	allBean.setBaudRate(poscfx.getBaudRate());
    	allBean.setDevPath(poscfx.getDevPath());
    	allBean.setIp(poscfx.getIp());
    	allBean.setMchtId(poscfx.getMchtId());
    	allBean.setPort(poscfx.getPort());
    	allBean.setSsl_cert(poscfx.getSsl_cert());
    	allBean.setSsl_on(poscfx.getSsl_on());
    	allBean.setSsl_sn(poscfx.getSsl_sn());
    	allBean.setTerm_info(poscfx.getTerm_info());
    	allBean.setTermId(poscfx.getTermId());
    	allBean.setTpdu(poscfx.getTpdu());
    	allBean.setCurseq(curseq);
    
    	//将交易备注中的各段设置到bean里面
    	String[] MEMO = request.getTransMemo().split("&");
    	// Memo segment n goes to MEMOn. For example "07&A&B" has three segments and sets MEMO1=A
    	// and MEMO2=B. More than five segments set nothing.
    	if (MEMO.length > 0) {
    	    switch (MEMO.length)
    	    {
    	    // With only the app type present, MEMO1 is blanked.
    	    case 1:
    		//设置解析数据
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), ""+ MEMO[0]);

    		Log.e("MEMO1", MEMO[0]);
    		allBean.setMEMO1("");
    		break;
    	    case 2:
    		FileTools.UmsWriteLog( FileTools.getFileName(), FileTools.getLineNumber(), ""+ MEMO[1]);
    	    //设置解析数据
    		Log.e("MEMO1", MEMO[1]);
    		allBean.setMEMO1(MEMO[1]);
    		break;
    	    case 3:
    		allBean.setMEMO1(MEMO[1]);
    		allBean.setMEMO2(MEMO[2]);
    		break;
    	    case 4:
    		allBean.setMEMO1(MEMO[1]);
    		allBean.setMEMO2(MEMO[2]);
    		allBean.setMEMO3(MEMO[3]);
    		break;
    	    case 5:
    		allBean.setMEMO1(MEMO[1]);
    		allBean.setMEMO2(MEMO[2]);
    		allBean.setMEMO3(MEMO[3]);
    		allBean.setMEMO4(MEMO[4]);
    		break;

    	    default:
    		break;
    	    }
    	}
    	
    	ArrayList<String> CmdArray = new ArrayList<String>();
    	// Capacity limits the TransType file to 100 entries, and their position numbers must run
    	// from 1 to 100.
    	String[] SortStr = new String[100];// 用于定位相应的obj 值
    
    	int indexSort = 0;// 计算TransType 元素个数
    	String FSStr = String.format("", FS);
    	    
    	// Each value has the form x&position, with position counting from 1. For example
    	// mchtId=...&1 and termId=...&2 give SortStr[0]=mchtId, SortStr[1]=termId and indexSort=2.
    	// A gap or a repeated position leaves a null in the first indexSort slots, and that slot
    	// matches no field.
    	for (Object key : TransTypeProperties.keySet())   
    	{
    	    int index = Integer.parseInt(TransTypeProperties.get(key).toString().split("&")[1]);
    	    SortStr[index - 1] = key.toString();// 字符数组
    	    indexSort++;
    	}
    	   
    	for (int j = 0; j < indexSort; j++)
    	{
    	    Log.e("", "" + SortStr[j]);
    	    String Item = "";
    	    String Str_key = SortStr[j];
    	    
    	    try
    	    {
    		// Fields are matched by exact declared name, and setAccessible lets private fields of
    		// AllBean be read.
    		Class cls_AllBean = Class.forName("com.chinaums.mis.bean.AllBean");
    		Field[] list = cls_AllBean.getDeclaredFields();// 获取全部字段
    		
    		Boolean Is_Exist = false;
    		for (int i = 0; i < list.length; i++)
    		{
                    list[i].setAccessible(true);// 对所有字段都设置可用
                  
                    if (list[i].getName().equals(Str_key)) 
                    { 
                	Log.i(TAG, "" + Str_key);
                	Is_Exist = true;
                	Item = list[i].get(allBean).toString();
                	break;
                    }
    		}
    		
    		// A key with no matching field still takes its place as an empty item, so later fields
    		// keep their positions.
    		if (Is_Exist) {
    		    CmdArray.add(Item);
    		} else {
    		    CmdArray.add("");
    		}
    		CmdArray.add(FSStr);
    	    }
    	    catch (Exception e)
    	    {
    		e.printStackTrace();
    	    } 	    
    	}
    	
    
    	// The command is HeadStr followed by each item and its FS. Items M and T give HeadStr M FS
    	// T FS.
    	CMDStr += HeadStr;
    
    	for (int i = 0; i < CmdArray.size(); i++) {
    	    Log.i(TAG, "CmdArray:" + CmdArray.get(i));
    	    CMDStr += CmdArray.get(i);
    
    	}
    	
    	FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    	Log.e("", "");
    	Log.e("", " \ufffd\ufffd\u032c\ufffd\ufffd\ufffd\u0175\ufffd  \u05b8\ufffd\ufffd Begin\ufffd\ufffd/");
		
    	Log.e("", " \ufffd\ufffd\u032c\ufffd\ufffd\ufffd\u0175\ufffd  \u05b8\ufffd\ufffd\ufffd\ufffd//" + bytesToHexString(CMDStr.getBytes()));
    	Log.e("", " \ufffd\ufffd\u032c\ufffd\ufffd\ufffd\u0175\ufffd  \u05b8\ufffd\ufffdend/");
    
    	// Releases the list before the potentially long serial exchange.
    	CmdArray.clear();
    	CmdArray = null;
    
    	comdo = new ComDo();
    
    	// Any nonzero result is treated as failure. After this check com1 is the handle for every
    	// serial call, and each return below first closes it with CloseCom.
    	int com1 = comdo.OpenCom(allBean.getDevPath(), allBean.getBaudRate(),
    		context);
    
    	if (com1 != 0) {
    	    String LOGMSG = "" + com1;
    	    FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(), LOGMSG);
    	    Log.e("", "");
    	    FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(), "");
    	    response.setRspCode("");
    	    response.setRspChin("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd ");
    	    return response;
    	}

    	FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(), "");
    	Log.i("", "" + allBean.getMchtId());
    	Log.i("", "getTermId" +  allBean.getTermId());
    	Log.i("", "");
    	// Type 66 sends the command once and waits for one frame. Any non-null frame counts as
    	// success and its content is not examined.
    	if(POSTransType.equals("66"))
    	{
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    		Log.e("","");
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    		comdo.SendToRS232(CMDStr.getBytes(), CMDStr.getBytes().length,com1);
    		byte[] Recv = comdo.RecvFromRs232(com1, TimeOut);
    		if (Recv == null) {
    			Log.e("","ping c\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
    			response.setRspCode("");
    			response.setRspChin("");
    			comdo.CloseCom(com1);
    			return response;
    		}
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    		response.setRspCode("00");
    		response.setRspChin("");
    		comdo.CloseCom(com1);	
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(), "------End-----");
    		return response;		
    	}
    	else if(POSTransType.equals("67"))
    	{
    		// Type 67 is handled exactly like 66.
    		Log.i("", "");
    		comdo.SendToRS232(CMDStr.getBytes(), CMDStr.getBytes().length,com1);
    
    		byte[] Recv = comdo.RecvFromRs232(com1, TimeOut);
    		if (Recv == null) {
    			Log.e("","ping c\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
    			response.setRspCode("");
    			response.setRspChin("");
    			comdo.CloseCom(com1);
    			return response;
    		}
    		
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    		response.setRspCode("00");
    		response.setRspChin("");
    		comdo.CloseCom(com1);	
    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(), "------End-----");
    		return response;		
    	}
    	else
    	{
    		// For POS types 01 to 04 the registered callback receives state "01" before the
    		// command goes out.
    		if(POSTransType.equals("01")||POSTransType.equals("02")||POSTransType.equals("03")||POSTransType.equals("04"))
    		{
    	        FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
    	        this.mCallBack.getCallBack("01", "");
    		}
    	    // 发消息给POS机
    	    comdo.SendToRS232(CMDStr.getBytes(), CMDStr.getBytes().length,com1);
	    // Each pass reads one frame. The loop ends only through a return: a read timeout, an ACK
	    // or NAK frame, or an error on the host link.
	    while (true) 
	    {
	    	byte[] RecMSGFromCenter = new byte[2048];
	    	byte[] ByteRecvStr      = new byte[2048];
	    	ByteRecvStr = comdo.RecvFromRs232(com1, TimeOut);
	    	
	    	// A null read ends the transaction with an error, even if host traffic has already
	    	// been relayed.
	    	if (ByteRecvStr == null) 
	    	{
	    		response.setRspCode("");
	    		response.setRspChin("");
	    		comdo.CloseCom(com1);
	    		return response;
	    	}
		
	    	Log.e("", ""+TimeOut);	
	    	Log.e("", "while \ufffd\ufffd\ufffd\u0731\ufffd\ufffd\ufffd\ufffd\ufffd:/ " + bytesToHexString(ByteRecvStr));
	    	// Frames shorter than 8 bytes cannot hold the packet id and are skipped.
	    	if (ByteRecvStr.length < 8)
	    	{
	    		continue;
	    	}
	    	iRet = ByteRecvStr.length;
	    	// Bytes 2 to 7 hold the packet id and are compared, as UTF-8 text, with Pack_ID.
	    	byte[] PackID = new byte[6];
	    	for(int k = 0;k<6;k++){
	    		PackID[k]=ByteRecvStr[k+2];
	    	}
	    	String Str_PackID="";
			try {
				Str_PackID = new String(PackID,"UTF-8");
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			}
	    	
	    	if(Str_PackID.equals(Pack_ID))
	    	{
	    		
	    	// A first byte of 0x07 on a matching frame is answered with a path 8 frame carrying
	    	// ACK, and the loop keeps waiting. A matching frame that is neither this nor ACK or
	    	// NAK is ignored.
	    	if (ByteRecvStr[0] == 0x07) 
	    	{
	    		FileTools.UmsWriteLog(FileTools.getFileName(), FileTools.getLineNumber(),"");
	    		Pack_Path = 8;
	    		CMDStr = String.format("", Pack_Path,Pack_Type,Pack_ID,ACK);
	    		comdo.SendToRS232(CMDStr.getBytes(),CMDStr.getBytes().length, com1);
	    		continue;

	    	}
	    		else if (ByteRecvStr.length > 8 && (ByteRecvStr[8] == ACK | ByteRecvStr[8] == NAK))
	    	{
	    		// ACK at byte 8 is success. Receipt parsing or settlement may still change the
	    		// code below.
	    		if (ByteRecvStr[8] == ACK) 
	    		{
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
				response.setRspCode("00");
				response.setRspChin("");
	    			Log.i(TAG, "response.getRspChin() response.getRspCode()["+ response.getRspChin() + "][" + response.getRspCode() +"]");
						
	    			if (response.getRspCode().equals("00")) 
	    			{
	    			    // 成功则打印小票
	    			    MisPrint misprint = new MisPrint();
	    			    PrintBean printBean = new PrintBean();			    
	    			    // The POS code is parsed as decimal, so "76" to "79" equal 0x4C to 0x4F
	    			    // and "52" equals 0x34. Codes outside the cases print nothing but still
	    			    // return "00".
	    			    switch (Integer.parseInt(POSTransType)) {
	    			    case 1:
	    			    case 2:
	    			    case 3:
	    			    case 0X4C:
	    			    case 0X4D:
	    			    case 0X4E:
	    			    case 0X4F:
	    				Log.i(TAG, "");

	    				// Parsing in mode 1 is tried up to three times while IS_ParseOK is false.
	    				// The third result is used whatever it says.
	    				printBean = misprint.ParsePrintInformation(
	    					workPath, 1, com1, comdo, Pack_ID,
	    					Pack_Type, allBean,	curseq);
				
	    				if (printBean.getIS_ParseOK() == false) 
	    				{
	    				    printBean = misprint.ParsePrintInformation(
	    					    	workPath, 1, com1, comdo,
	    					    	Pack_ID, Pack_Type, allBean,
	    					    	curseq);
	    				}
				
	    				if (printBean.getIS_ParseOK() == false) 
	    				{
	    				    printBean = misprint.ParsePrintInformation(
	    					    	workPath, 1, com1, comdo,
	    					    	Pack_ID, Pack_Type, allBean,
	    					    	curseq);
	    				}
				
	    				// A failed transaction reported inside the print data overrides the ACK,
	    				// and its own code and text are returned.
	    				if (printBean.getTran_OK() == false) 
	    				{
	    				    response.setRspCode(printBean.getRes_Code());
	    				    response.setRspChin(printBean.getRes_Chip());
	    				    comdo.CloseCom(com1);
	    				    return response;
	    				}
				
	    				response.setCardNo(printBean.getResF002());
	    				response.setAmount(printBean.getResF004());
	    				// ResF044 needs at least eight characters. The first four become the bank
	    				// code, and the text from position 8 is turned into a bank name by
	    				// doGetBankName.
	    				response.setBankCode(printBean.getResF044().substring(0, 4));
	    				response.setBankName(MisPrint.doGetBankName(printBean.getResF044().substring(8)));
	    				response.setTraceNo(printBean.getResF011());
	    				response.setBatchNo(printBean.getResF060());
	    				response.setRefNo(printBean.getResF037());
	    				response.setAuthNo(printBean.getResF038());
	    				response.setSettleDate(printBean.getResF015());
	    				response.setMerchId(printBean.getResF042());
	    				response.setTermId(printBean.getResF041());
	    				response.setTradeDate(printBean.getResF013());
	    				response.setTradeTime(printBean.getResF012());
	    				response.setTransMemo(request.getTransMemo());
	    				// MEMO1 is changed before the second call in mode 2. The response is
	    				// already filled, so that call's result does not change what is returned.
	    				allBean.setMEMO1("000000");
	    				printBean = misprint.ParsePrintInformation(
	    								workPath, 2, com1, comdo,
	    								Pack_ID, Pack_Type, allBean,curseq);
	    				break;
	    			    // Settlement sends a type 62 command built from merchant and terminal ids,
	    			    // then reads the settle data through MisPrint.
	    			    case 0X34: // 结算
	    				Log.i(TAG, "");
	    				Pack_Path = 3;
	    				HeadStr = String.format("", Pack_Path,Pack_Type,Pack_ID);

	    				CMDStr = String.format("",HeadStr,"62",FS,allBean.getMchtId(),
	    								    FS,allBean.getTermId(),	FS,"",FS);
	    				
	    				printBean = misprint.ParseSettleInformation(workPath,
	    								CMDStr,	com1, comdo, Pack_ID,
	    								Pack_Type);

	    				response.setRspCode("00");
	    				response.setRspChin("");
	    				break;
	    			    default:
	    				break;
	    			    }
	    			} 
	    			// 交易完成关闭串口
	    			comdo.CloseCom(com1);
	    			return response;

	    		} 
	    		else 
	    		{
	    			// For NAK the response code and text come from fields 2 and 3 of the frame, as
	    			// extracted by ComDo.GetField.
	    			FileTools.UmsWriteLog(FileTools.getFileName(),	FileTools.getLineNumber(),"");
	    			response.setRspCode(ComDo.GetField(ByteRecvStr, 2, 0));
	    			response.setRspChin(ComDo.GetField(ByteRecvStr, 3, 1));
	    			comdo.CloseCom(com1);
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),""
	    						+ response.getRspCode() + "" + response.getRspChin() + "]");
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"------End-----");
	    			return response;

	    		}

	    	}
	    	else  // 开始组包
	    	{
			
	    		// Frames with another packet id carry a message for the host. Frames under 13
	    		// bytes are skipped.
	    		if (ByteRecvStr.length < 13)
	    		{
	    			continue;
	    		}
	    		byte[] Temp_TPDU = hexStringToByte(allBean.getTpdu());
	    		int HeadLen=0;
	    		// CNeed "1" reserves 30 leading bytes and "2" reserves 100. "0" or any other value
	    		// reserves none.
	    		if(CNeed.equals("0"))
	    		{HeadLen = 0;}
	    		else if (CNeed.equals("1"))
	    		{HeadLen = 30;}
	    		else if (CNeed.equals("2"))
	    		{HeadLen = 100;}
	    		// The 8-byte frame header is dropped after the reserved space. A 40-byte frame
	    		// with CNeed "1" gives 62 bytes, with frame bytes 8 to 39 at positions 30 to 61.
	    		byte[] ByteToSecter = new byte[HeadLen+ ByteRecvStr.length - 8];
	    		for(int k=0;k<ByteRecvStr.length - 8;k++)
	    		{
	    			ByteToSecter[k+HeadLen] = ByteRecvStr[k+8];
	    		}
	    		   
	    		// 配置了TPDU时替换报文中的TPDU
	    		if(Arrays.equals(Temp_TPDU, TPDU_00) != true )
	    		{
	    			// The configured TPDU must decode to at least five bytes. Its first five
	    			// overwrite the five bytes that start the payload.
	    			for(int k =0;k<5;k++)
	    			{
	    				ByteToSecter[k+HeadLen] = Temp_TPDU[k];
	    			}
	    		}

		       //选择安联通道
	    		if (allBean.getSsl_on() == 0)
	    		{ 
	    			// The dump is prefixed with a two-byte big-endian length: 300 bytes give 0x01
	    			// then 0x2C.
	    			byte[] showlogbyte = new byte[ByteToSecter.length+2];
	    			for(int k = 0 ;k<ByteToSecter.length+2;k++)
	    			{
	    				if(k == 0)
	    				{
	    					showlogbyte[k] = (byte) (ByteToSecter.length / 256);          
	    				}
	    				if(k == 1)
	    				{
	    					showlogbyte[k] = (byte) (ByteToSecter.length % 256) ;       
	    				}
	    				if(k > 1)
	    				{
	    					showlogbyte[k] = ByteToSecter[k - 2];
	    				}
	    			}
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"\u05e8\ufffd\ufffd\u0368\ufffd\u017f\ufffd\u02bc.......... ");
	    			FileTools.UmsWriteDumpLog(FileTools.getFileName(),FileTools.getLineNumber(), showlogbyte, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	    			SocketDo socketDo =  new SocketDo();	
	    			// The exchange is a plain socket to the configured ip and port. The reply
	    			// length is saved in iRet for the empty-reply check below.
	    			RecMSGFromCenter = socketDo.ReadAndWriteToPosServer(allBean.getIp(),allBean.getPort(),TimeOut, ByteToSecter);
	    			showlogbyte = new byte[RecMSGFromCenter.length+2];
	    			for(int k = 0 ;k<RecMSGFromCenter.length+2;k++)
	    			{
	    				if(k == 0)
	    				{
	    					showlogbyte[k] = (byte) (RecMSGFromCenter.length / 256);          
	    				}
	    				if(k == 1)
	    				{
	    					showlogbyte[k] = (byte) (RecMSGFromCenter.length % 256) ;       
	    				}
	    				if(k > 1)
	    				{
	    					showlogbyte[k] = RecMSGFromCenter[k - 2];
	    				}
	    			}
	    			FileTools.UmsWriteDumpLog(FileTools.getFileName(),FileTools.getLineNumber(), showlogbyte,"");
	    			iRet = RecMSGFromCenter.length; 	

	    		}	
	    		else
	    		{	 
	    			System.out.println("");
	    			// The link mode needs an 8-byte frame header, a 5-byte TPDU and a 6-byte
	    			// message header, so frames under 19 bytes are skipped.
	    			if (ByteRecvStr.length < 19)
	    			{
	    				continue;
	    			}
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
	    			byte[] tempbyteheadmsg = new byte[6];
	    			byte[] tempTPDU = new byte[5];
	    			byte[] showlogbyte = new byte[ByteRecvStr.length-8+2];
	    			String messageHeader = "";
	    			byte[] tempByteToSecter = new byte[ByteRecvStr.length-19]; 
	    			// Frame bytes 8 to 12 are the TPDU the device sent.
	    			for(int k = 0 ; k < 5; k++)
	    			{
	    				tempTPDU[k] = ByteRecvStr[k+8];
	    			}
	    			// If the configured TPDU equals TPDU_00, the device's TPDU is stored in
	    			// allBean. It is then used for this init and for every later frame of this
	    			// call.
	    			if(Arrays.equals(hexStringToByte(allBean.getTpdu()), TPDU_00)  )
	    			allBean.setTpdu(bytesToHexString(tempTPDU));
	       
	    			// Frame bytes 13 to 18 are the message header. They are passed to
	    			// ConnectManager as a hex string.
	    			for(int k = 0 ;k<6;k++)
	    			{
	    				tempbyteheadmsg[k] = ByteRecvStr[k+13];
	    			}
	    			// Everything after byte 18 is the message body, and only the body is sent.
	    			for(int k = 0; k<ByteRecvStr.length-19;k++)
	    			{
	    				tempByteToSecter[k] = ByteRecvStr[k+19];
	    			}

	    			// The dump shows the frame from byte 8 on, prefixed with its two-byte length.
	    			for(int k = 0 ;k<ByteRecvStr.length-8+2;k++)
	    			{
	    				if(k == 0)
	    				{
	    					showlogbyte[k] = (byte) ((ByteRecvStr.length - 8) / 256);          
	    				}
	    				if(k == 1)
	    				{
	    					showlogbyte[k] = (byte) ((ByteRecvStr.length - 8) % 256) ;       
	    				}
	    				if(k > 1)
	    				{
	    					showlogbyte[k] = ByteRecvStr[k+6];
	    				}
	    			}
	    			SSLRecv RcvDean = new SSLRecv();
	    			Log.i(TAG,""+allBean.getIp());
	    			Log.i(TAG,""+allBean.getPort());
	    			Log.i(TAG,""+allBean.getTpdu());
	    			Log.i(TAG,""+bytesToHexString(tempbyteheadmsg));
	    			messageHeader = bytesToHexString(tempbyteheadmsg);
	    			Log.i(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\u0377 String\ufffd\ufffd"+messageHeader);
					
	    			ConnectManager manager = ConnectManager.getConnectManager();				
	    			// The manager is initialized again for each forwarded frame with ip, port,
	    			// TPDU, header, AuthSN and a timeout of 8000.
	    			manager.init(allBean.getIp(),allBean.getPort(),allBean.getTpdu(), messageHeader, allBean.getAuthSN(), "", 8000, context);

	    			Log.i(TAG,""+bytesToHexString(tempByteToSecter)); 
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2........ ");
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),""+allBean.getTpdu()+"]");
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"\u0377\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd ["+messageHeader+"]");
	    			FileTools.UmsWriteDumpLog(FileTools.getFileName(),FileTools.getLineNumber(), showlogbyte,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	    			// The reply arrives through RcvDean.onResult, which this thread polls below.
	    			manager.send(tempByteToSecter,RcvDean);

	    			// 最多等待约6秒的安联应答
	    			int CountN = 6;			
	    			// Checks once per second for about six seconds. An interrupted sleep does not
	    			// count down, so interruptions can lengthen the wait.
	    			while(RcvDean.DataTransListener_SSLresult == -1 & CountN >0)    				
	    			{	
	    				try {
	    				    Thread.sleep(1000);
	    				    --CountN;
	    				} catch (InterruptedException e) {
	    				    e.printStackTrace();
	    				}
	    			}
	    			// Still -1 means no answer arrived, so the transaction ends with an error and
	    			// the port is closed.
	    			if(RcvDean.DataTransListener_SSLresult == -1)
	    			{
	    				response.setRspCode("");
	    				response.setRspChin("");
	    				comdo.CloseCom(com1);
	    				return response;
	    			}

	    			// Any nonzero link result is returned as the response code in decimal, for
	    			// example 1034 becomes "1034".
	    			if(RcvDean.DataTransListener_SSLresult != 0)
	    			{	
	    				response.setRspCode(String.valueOf(RcvDean.DataTransListener_SSLresult));
	    				response.setRspChin("");	
	    				if(RcvDean.DataTransListener_SSLresult  == 1034)
	    				{
	    					response.setRspChin("");	
	    				}
	    				comdo.CloseCom(com1);
	    				return response;
	    			}	
	    			Log.i(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u073d\ufffd\ufffdString:"+RcvDean.DataTransListener_SSLStrResult);
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),
    						  ""+ RcvDean.DataTransListener_SSLresult +"]");
	    			Log.i(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u073d\ufffd\ufffdbyte len:"+bytesToHexString(RcvDean.DataTransListener_SSLdata));
	    			FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
	    			FileTools.UmsWriteDumpLog(FileTools.getFileName(),FileTools.getLineNumber(),
		    	    	    					  RcvDean.DataTransListener_SSLdata, "");

	    			// 去掉前两个长度字节
	    			RecMSGFromCenter = new byte[RcvDean.DataTransListener_SSLdata.length-2];
	    			// SSLdata must hold at least two bytes. A 102-byte result leaves a 100-byte
	    			// message.
	    			for (int m =0;m <RcvDean.DataTransListener_SSLdata.length -2;m++ )
	    			{
	    				RecMSGFromCenter[m] = RcvDean.DataTransListener_SSLdata[2+m];
	    			}
	    			Log.i(TAG,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u073d\ufffd\ufffdbyte:"+bytesToHexString(RecMSGFromCenter));

	    		}
		       //返回处理方式 
	       
	    		if (allBean.getSsl_on() == 0)
	    		{
	    			// On the plain-socket route an empty first reply is retried once with a 6000
	    			// ms timeout. A second empty reply ends the call.
	    			if (iRet == 0) 
	    			{
	    				RecMSGFromCenter =(new SocketDo().ReadAndWriteToPosServer(allBean.getIp(),allBean.getPort(),6000,ByteToSecter));
	    				iRet = RecMSGFromCenter.length; 	
	    			}
					
	    			if (iRet == 0) 
	    			{			    
	    				response.setRspCode("");
	    				response.setRspChin("");
	    				comdo.CloseCom(com1);
	    				return response;
	    	    }
	    		}
		
	    		// The host's reply goes back to the device with a path 6 header.
	    		Pack_Path = 6;
		   	HeadStr = String.format("",Pack_Path,Pack_Type,Pack_ID);		    	
   	
	    		// The frame is the header bytes followed by the host bytes. A 10-byte header and a
	    		// 100-byte reply give 110 bytes, with the reply from index 10.
	    		byte[] ToPosStr = new byte[HeadStr.getBytes().length+RecMSGFromCenter.length];
		
	    		for(int k=0;k<ToPosStr.length;k++){
		    		if(k >= HeadStr.getBytes().length){
		    			ToPosStr[k] = RecMSGFromCenter[k-HeadStr.getBytes().length];
		    		}
		    		else{
		    			ToPosStr[k] = (HeadStr.getBytes()[k]);
		    		}
	    		}
	    		FileTools.UmsWriteLog(FileTools.getFileName(),FileTools.getLineNumber(),"");
	    		iRet = comdo.SendToRS232(ToPosStr, ToPosStr.length, com1);		    	
	    		Log.i("","" + iRet);		    	
	    		// After relaying, the loop waits for the device's next frame: more host traffic, a
	    		// 0x07 request, or the final ACK or NAK.
	    		continue;	
	    	}
	    }
	    }
	    }
    }

	/**
	 * Used by bankallSmartPos. Its JSON branch declares a local response with the same name, so
	 * only the initial checks and the native branch write this field.
	 */
	private ResponsePojo response;
	private String responseStr;
	   /**
	    * Timeout in milliseconds for the JSON exchange on port 8888.
	    */
	   static int SocketTimeOut = 90000;
	   static {    	
	     // Runs when the class initializes, before any instance exists, so a missing library fails
	     // at class load.
	     System.loadLibrary( "smartpos" );
	   }
		/**
		 * Reports progress through the callback, validates the request and poscfx, creates the
		 * umsips directory and copies Trans.ini. Connection modes 0 and 1 go to the native bank
		 * method. Any other mode sends the request as GBK JSON over a socket and maps the JSON
		 * answer into a ResponsePojo. Errors use codes E1 to E6 and FF.
		 */
		@SuppressLint("NewApi")
		public ResponsePojo bankallSmartPos(TransCfx poscfx,RequestPojo request) throws UnsupportedEncodingException, UnknownHostException, JSONException {
			// Called without a null check, so getCallBack must have registered a callback first.
			mCallBack.getCallBack("00", "交易正在初始化");
			response=new ResponsePojo();	
			iRet = Tools.CheckRequstIsRuleSmartPos(request);
			if(iRet!=0)
			{
				Log.i(TAG, "CheckRequstIsRule failed");
				response.setRspCode("E1");
				response.setRspChin("CheckRequstIsRule failed");
				return response;
			}
			iRet = Tools.initTransCfxSmartPos(poscfx);
			if(iRet!=0)
			{
				Log.i(TAG,"initTransCfx failed");	
				response.setRspCode("E1");
				response.setRspChin("initTransCfx failed");
				return response;
			}
			// This path has no trailing slash, unlike the other routes, so file names below add
			// their own.
			String workPath = FileTools.getSdcardDir();
			if(null==workPath)
			{
				Log.i(TAG,"getSdcardDir failed");	
				response.setRspCode("E2");
				response.setRspChin("getSdcardDir failed");
				return  response;
			}
			// Both paths get this umsips directory, and Trans.ini is put into it unless already there.
			workPath = workPath+"/umsips";
			File file=new File(workPath);
	        if (!file.exists()) {  
	            file.mkdirs();  
	        } 
			Log.i(TAG, "workPath"+workPath);
			CopyPropToSDcard copyPropToSDcard = new CopyPropToSDcard();
			copyPropToSDcard.copyPropToSD("Trans.ini",workPath+"/Trans.ini");
			mCallBack.getCallBack("05", "交易正在进行");
			// These GB2312 bytes reach only the native call; a request without a memo sends none.
			byte[] byteArry =  (request.getTransMemo() == null ? "" : request.getTransMemo()).getBytes("GB2312");
			// Modes 0 and 1 use the native library. Any other value uses the JSON socket exchange.
			if (poscfx.getPosConnMode()!=0 && poscfx.getPosConnMode()!=1) 
			{
				String responseJsonString = "";
				String date = getDateTime();
				String requestJsonString = "";
				byte[] sndMSGToCenter = null;
				byte[] RecMSGFromCenter = new byte[1024*32]; 
				Random ra = new Random();
				ra.nextInt(Integer.parseInt(date.substring(4)));
			    ResponsePojo response=new ResponsePojo();
				// The checks are repeated here. In this branch an initTransCfx failure reports E2,
				// while the earlier check reports E1.
				iRet = Tools.CheckRequstIsRuleSmartPos(request);
				if(iRet!=0)
				{
					
					Log.i(TAG, "CheckRequstIsRule faied");
					response.setRspCode("E1");
					response.setRspChin("CheckRequstIsRule faied");
					return response;
				}
				Log.i(TAG,"request.getTransType=" +request.getTransType());
				
				iRet = Tools.initTransCfxSmartPos(poscfx);
				if (iRet != 0) {
					Log.i(TAG, "initTransCfx failed");
					response.setRspCode("E2");
					response.setRspChin("initTransCfx failed");
					return response;
				}
				Log.i(TAG,"bankall begin");
				request.getTransType().substring(0, 2);
				// RequestModel turns the request into the JSON text sent to the device.
				RequestModel requestModel1 = new RequestModel(request);
				
				requestJsonString = requestModel1.getJsonObjectString();

				sndMSGToCenter = new byte[2048];
				// The JSON is encoded as GBK, and the reply below is decoded the same way.
				sndMSGToCenter=requestJsonString.getBytes("GBK");

				Log.i(TAG,"sndMSGToCenter.length" +sndMSGToCenter.length);
				mCallBack.getCallBack("05", "交易正在进行");
		        SocketDo socketDo = new SocketDo();
		        // The address comes from poscfx, the port is fixed at 8888, and the timeout is
		        // SocketTimeOut.
		        RecMSGFromCenter=socketDo.ReadAndWriteToPosServer(poscfx.getIp(), 8888, SocketTimeOut, sndMSGToCenter, workPath);
		        byte[] recLen = new byte[5];
		        byte[] recMsg = new byte[1024*32];
		        Log.i("BankDAO", "ReadAndWriteToPosServer end");
		        // A null or empty reply gives E3 and nothing is parsed.
		        if(RecMSGFromCenter!=null &&  RecMSGFromCenter.length != 0)
		        {
		        	// 首字节为数字时，报文以五位长度开头
		        	if(RecMSGFromCenter[0] >47 && RecMSGFromCenter[0] < 58)
		        	{
		        		// A first byte that is an ASCII digit (48 to 57) marks a five-digit
		        		// decimal length prefix. "00123{..." gives len 123. A non-numeric prefix
		        		// throws NumberFormatException.
		        		for (int j= 0; j< 5; j++) {
				              recLen[j] = RecMSGFromCenter[j];
				            }
				          String len= new String(recLen);
				          Log.i(TAG,"len=" + "[" +len+"]");
				          // Length 0 gives E5 and length 1 gives E4. Neither reply is parsed.
				          if(Integer.parseInt(len)==0)
				          {
				        	  Log.i(TAG,"len is 0");
				        	  response.setRspCode("E5");
				              response.setRspChin("接收终端数据失败请重打印确认结果");
				        	  return response;
				          }
				          else if(Integer.parseInt(len)==1)
				          {
				        	  Log.i(TAG,"len is 1");
				        	  response.setRspCode("E4");
				              response.setRspChin("接收终端数据失败请重打印确认结果");
				        	  return response;
				          }
				          else
				          {
				        	  Log.i(TAG,"len is " + Integer.parseInt(len));
				          }
		        	}
		        	else
		        	{
		        		Log.i(TAG,"接收终端数据成功，报文不含长度");
		        	}

		        	
		        	// With a prefix the JSON starts at byte 5, otherwise at byte 0. The 32 KB
		        	// recMsg limits how much can be copied.
		        	if(RecMSGFromCenter[0] >47 && RecMSGFromCenter[0] < 58)
		        	{
			        	for (int j= 0; j< RecMSGFromCenter.length-5; j++) {
			        		recMsg[j] = RecMSGFromCenter[j+5];
			            }
		        	}
		        	else
		        	{
		        		for (int j= 0; j< RecMSGFromCenter.length; j++) {
			        		recMsg[j] = RecMSGFromCenter[j];
			            }
		        	}

		        	RecMSGFromCenter = null;

		        	// The whole 32 KB buffer is decoded, so unused zero bytes follow the JSON. The
		        	// log below trims them before measuring.
		        	responseJsonString= new String(recMsg,"GBK");

		        	Log.i(TAG,"responseJsonString length "+ responseJsonString.trim().length());
		        	recMsg = null;
					ResponseModel responseModel = new ResponseModel(responseJsonString);

					// A result of -1 returns FF with the result message, and -2 returns FF with
					// the error content. Any other result fills the response from the model.
					iRet = responseModel.parseResult();
					if(iRet==-1)
					{
						response.setRspCode("FF");
						response.setRspChin(responseModel.getResultMsg());
						return response;
					}
					else if(iRet==-2)
					{
						
						response.setRspCode("FF");
						response.setRspChin(responseModel.getErrorContent());
						return response;
					}
					else
					{
						response.setRspCode(responseModel.getResponseCode());
						response.setRspChin(responseModel.getErrorContent());
						response.setAmount(responseModel.getRealPayAmt());
						response.setCardNo(responseModel.getCardNo());
						response.setBankName(responseModel.getBankNo());
						response.setMerchId(responseModel.getMerchantNo());
						response.setTermId(responseModel.getTerminalNo());
						response.setTraceNo(responseModel.getTrackNo());
						response.setTradeDate(responseModel.getTradeDate());
						response.setTradeTime(responseModel.getTradeTime());
						response.setRefNo(responseModel.getTradeRef());
						response.setBatchNo(responseModel.getBatchNo());
						response.setSettleDate(responseModel.getSettleDate());
						response.setErpId(request.getErpId());
						return response;
					}
					
			          
		        }
		        else
		        {
		        	Log.i(TAG," RecMSGFromCenter null");
		        	response.setRspCode("E3");
		            response.setRspChin("接收终端数据失败请重打印确认结果");
		        	return response;
		        }	
			 
			} 
			else 
			{

				// The native call receives the connection settings, transaction fields and the
				// GB2312 memo bytes, and returns a string that Tools.parseResponseStr decodes.
				responseStr = bank(workPath,poscfx.getPosConnMode(),poscfx.getIp(), poscfx.getDevPath(),
					poscfx.getBaudRate(), request.getTransType(),
					request.getAmount(),request.getTransDate(), request.getRefNo(), request.getTraceNo(),byteArry,request.getErpId());
				if(responseStr==null)
				{
					response.setRspCode("E5");
					response.setRspChin("接收终端数据失败请重打印确认结果");
					return response;
				}
				// A null parse result is answered with a new ResponsePojo carrying E6.
				response = Tools.parseResponseStr(responseStr);
				if (response == null) {
					ResponsePojo response_resp=new ResponsePojo();
					response_resp.setRspCode("E6");
					response_resp.setRspChin("ParseResponseStr failed");
					return response_resp;
				}
				return response;
			}
		}

	/**
	 * Implemented in a library loaded by a static block of this class. It may report progress
	 * through JNICallBack.
	 */
	public native String bank(String workPath,int connMode,String ip,String devPath,int baudRate,String transType,String payamt,
            String walletAppCode,String oldRefCode,String oldTransCode,byte[] userData,String erpId);

    /**
     * Pads one-digit values with a leading zero: 7 gives "07" and 12 gives "12".
     */
    public String ChangeTransTypeIntToStr(int i) {
	if (i < 10)
	    return "0" + i;
	else
	    return i + "";
    }

		/**
		 * Fourteen characters with 24-hour time. The serial route takes characters 8 to 13 as the
		 * packet id.
		 */
		public static String getDateTime()
		  {
		    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		    Calendar starttime = Calendar.getInstance();	
		    return dateFormat.format(starttime.getTime());
		  }

    /**
     * Stores the callback used by bankallSmartPos, the serial route and JNICallBack, and always
     * returns 0.
     */
    public int getCallBack(ICallBack callback){
	mCallBack = callback;
	return 0;  
    }

    /**
     * Each call starts a new thread that passes the state code and text to the registered
     * callback. It returns 0 without waiting, so callbacks may run after the caller has moved on.
     */
    public int JNICallBack(final String stateCode, final String stateTips) {

	BackCallThread bThread = new BackCallThread(mCallBack, stateCode, stateTips);
	new Thread(bThread).start();

	return 0;
    }

    static {
	// Loaded when the class initializes, alongside the smartpos library loaded earlier in the
	// class.
	System.loadLibrary("umsmis");
    }
}
