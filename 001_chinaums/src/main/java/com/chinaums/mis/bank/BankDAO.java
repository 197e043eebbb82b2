package com.chinaums.mis.bank;

import android.annotation.SuppressLint;
import android.util.Log;

import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.ResponsePojo;
import com.chinaums.mis.bean.TransCfx;
import com.chinaums.mis.model.RequestModel;
import com.chinaums.mis.model.ResponseModel;
import com.chinaums.mis.utils.CopyPropToSDcard;
import com.chinaums.mis.utils.Tools;
import com.chinaums.umsips.SocketDo.SocketDo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;

public class BankDAO{

	private static final String TAG = "BankDAO";
	private ICallBack mCallBack=null;
	private ResponsePojo response;
	private  int iRet;
	private String responseStr;
	   static int SocketTimeOut = 90000;
	   static {    	
	     // Loads the native library when the class loads, so bank() can link.
	     System.loadLibrary( "smartpos" );
	   }
		/**
		 * Runs one transaction. Connection modes 0 and 1 use the native bank call; any other mode
		 * sends length-prefixed JSON to port 8888 of the configured IP. Most failures come back as
		 * a response code (E1 to E6, FF) rather than an exception. getCallBack must be called
		 * first, because mCallBack is used without a null check.
		 */
		@SuppressLint("NewApi")
		public ResponsePojo bankall(TransCfx poscfx,RequestPojo request) throws UnsupportedEncodingException, UnknownHostException, JSONException {
			mCallBack.getCallBack("00", "交易正在初始化");
			response=new ResponsePojo();	
			iRet = Tools.CheckRequstIsRule(request);
			if(iRet!=0)
			{
				Log.i(TAG, "CheckRequstIsRule failed");
				response.setRspCode("E1");
				response.setRspChin("CheckRequstIsRule failed");
				return response;
			}
			iRet = Tools.initTransCfx(poscfx);
			if(iRet!=0)
			{
				Log.i(TAG,"initTransCfx failed");	
				response.setRspCode("E1");
				response.setRspChin("initTransCfx failed");
				return response;
			}
			String workPath = FileTools.getSdcardDir();
			if(null==workPath)
			{
				Log.i(TAG,"getSdcardDir failed");	
				response.setRspCode("E2");
				response.setRspChin("getSdcardDir failed");
				return  response;
			}
			// Both paths get this umsips directory, and Trans.ini is copied into it on every call.
			workPath = workPath+"/umsips";
			File file=new File(workPath);
	        if (!file.exists()) {  
	            file.mkdirs();  
	        } 
			Log.i(TAG, "workPath"+workPath);
			CopyPropToSDcard copyPropToSDcard = new CopyPropToSDcard();
			copyPropToSDcard.copyPropToSD("Trans.ini",workPath+"/Trans.ini");
			mCallBack.getCallBack("05", "交易正在进行");
			// These GB2312 bytes reach only the native call, but a null memo fails here on both
			// paths.
			byte[] byteArry =  request.getTransMemo().getBytes("GB2312");
			// posConnMode is an Integer, and this comparison unboxes it.
			if (poscfx.getPosConnMode()!=0 && poscfx.getPosConnMode()!=1) 
			{
				String responseJsonString = "";
				String date = getDateTime();
				String requestJsonString = "";
				byte[] sndMSGToCenter = null;
				byte[] RecMSGFromCenter = new byte[1024*32]; 
				Random ra = new Random();
				ra.nextInt(Integer.parseInt(date.substring(4)));
			    // This local hides the field, so the socket branch never updates the response
			    // field.
			    ResponsePojo response=new ResponsePojo();
				iRet = Tools.CheckRequstIsRule(request);
				if(iRet!=0)
				{
					
					Log.i(TAG, "CheckRequstIsRule faied");
					response.setRspCode("E1");
					response.setRspChin("CheckRequstIsRule faied");
					return response;
				}
				Log.i(TAG,"request.getTransType=" +request.getTransType());
				
				iRet = Tools.initTransCfx(poscfx);
				if (iRet != 0) {
					Log.i(TAG, "initTransCfx failed");
					response.setRspCode("E2");
					response.setRspChin("initTransCfx failed");
					return response;
				}
				Log.i(TAG,"bankall begin");
				request.getTransType().substring(0, 2);
				// RequestModel splits transType at positions 2 and 4, so it needs at least four
				// characters.
				RequestModel requestModel1 = new RequestModel(request);
				
				requestJsonString = requestModel1.getJsonObjectString();

				sndMSGToCenter = new byte[2048];
				sndMSGToCenter=requestJsonString.getBytes("GBK");

				Log.i(TAG,"sndMSGToCenter.length" +sndMSGToCenter.length);
				mCallBack.getCallBack("05", "交易正在进行");
		        SocketDo socketDo = new SocketDo();
		        // Blocks until the socket exchange returns. A null or empty reply is reported as
		        // E3.
		        RecMSGFromCenter=socketDo.ReadAndWriteToPosServer(poscfx.getIp(), 8888, SocketTimeOut, sndMSGToCenter, workPath);
		        byte[] recLen = new byte[5];
		        byte[] recMsg = new byte[1024*32];
		        Log.i("BankDAO", "ReadAndWriteToPosServer end");
		        if(RecMSGFromCenter!=null &&  RecMSGFromCenter.length != 0)
		        {
		        	// 首字节为数字时，报文以五位长度开头
		        	if(RecMSGFromCenter[0] >47 && RecMSGFromCenter[0] < 58)
		        	{
		        		// A leading digit means the first five bytes are an ASCII length, e.g.
		        		// "00123". Only the first byte is checked, so a non-digit among the next
		        		// four makes parseInt throw. Length 0 maps to E5 and 1 to E4. Any other
		        		// length is only logged and does not limit the body.
		        		for (int j= 0; j< 5; j++) {
				              recLen[j] = RecMSGFromCenter[j];
				            }
				          String len= new String(recLen);
				          Log.i(TAG,"len=" + "[" +len+"]");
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

		        	
		        	if(RecMSGFromCenter[0] >47 && RecMSGFromCenter[0] < 58)
		        	{
			        	// Everything after the prefix is copied. recMsg holds 32 KiB, so a longer
			        	// reply overflows it, and a digit-led reply under five bytes fails at the
			        	// prefix copy above.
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

		        	// The whole 32 KiB buffer is decoded, so the unused zero bytes become NUL
		        	// characters after the JSON text.
		        	responseJsonString= new String(recMsg,"GBK");

		        	Log.i(TAG,"responseJsonString"+ responseJsonString);
		        	recMsg = null;
					ResponseModel responseModel = new ResponseModel(responseJsonString);

					// -1 reports the result message and -2 the error content, both as FF. Any
					// other value copies the parsed fields, with erpId taken from the request.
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

				// A null result is reported as E5, and text that Tools cannot parse as E6.
				responseStr = bank(workPath,poscfx.getPosConnMode(),poscfx.getIp(), poscfx.getDevPath(),
					poscfx.getBaudRate(), request.getTransType(),
					request.getAmount(),request.getTransDate(), request.getRefNo(), request.getTraceNo(),byteArry,request.getErpId());
				if(responseStr==null)
				{
					response.setRspCode("E5");
					response.setRspChin("接收终端数据失败请重打印确认结果");
					return response;
				}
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
		 * Stores the callback and always returns 0.
		 */
		public int getCallBack(ICallBack callback) {
			mCallBack = callback;
			return 0;
		}
		/**
		 * Returns the current local time as 14 characters in yyyyMMddHHmmss form.
		 */
		public static String getDateTime()
		  {
		    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		    Calendar starttime = Calendar.getInstance();	
		    String date = dateFormat.format(starttime.getTime());
		    return date;  
		  }
	public native String bank(String workPath,int connMode,String ip,String devPath,int baudRate,String transType,String payamt,
            String walletAppCode,String oldRefCode,String oldTransCode,byte[] userData,String erpId);

}
