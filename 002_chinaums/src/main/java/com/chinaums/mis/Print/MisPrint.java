/*
 * Turns receipt templates into printable text and appends it to a print file, for two sources:
 * offline mobile-payment records kept as JSON in a trade log, and fields sent back by a POS device
 * over a serial port. Each template is read line by line until a line starting with "##", and
 * numbered placeholders written after "%" are replaced with values. WriteTradelogMPay appends one
 * "|"-terminated JSON record per transaction. DetailsMPay replays every record through
 * PrintTransInformationMPay, and SettleMPay totals them per wallet for
 * PrintTransInformationMPaySettle. On the serial side, ParsePrintInformation and
 * ParseSettleInformation send a command, split the reply on FS bytes with
 * ParsePrintByteToArrayString, and fill a PrintBean that GetPrintOneLine reads.
 */
package com.chinaums.mis.Print;

import android.annotation.SuppressLint;
import android.util.Log;

import com.chinaums.mis.Const.ConstMPay;
import com.chinaums.mis.bank.FileTools;
import com.chinaums.mis.bean.AllBean;
import com.chinaums.mis.bean.AllBeanMPay;
import com.chinaums.mis.bean.RequestPojo;
import com.chinaums.mis.bean.SettleBeanMPay;
import com.chinaums.mis.configProperties.LoadPropertiesFile;
import com.chinaums.umsips.com.ComDo;
import com.chinaums.umsips.mpay.entity.ResponsePojoInter;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MIS需要使用打印机打印的功能
 */
@SuppressLint("SimpleDateFormat")
public class MisPrint {
	private String TAG = "MisPrint"; 
	/**
	 * Static and shared by every instance; the receive calls in this class pass their own literal
	 * timeouts (6000 and 60000), not this field.
	 */
	static int Timeout = 6000;
	/**
	 * Separator byte between protocol fields: ParsePrintInformation writes it after each command
	 * field, and ParsePrintByteToArrayString cuts replies into fields wherever it appears.
	 */
	private byte FS = 0x1C;
	
	/**
	 * 离线明细查询打印
	 * @param workPath 				顶层目录
	 * @param tradelogMpayPath 		wifi/流水文件路径
	 * @param styleMPayPath 		模板地址
	 * @param desFilePath			打印文件生成地址
	 * @param mpayProp 				commpay.properties
	 * @return						查询成功：0 ；-1：原交易流水不存在，-2：读取失败，-3：交易流水为空，-4：其他异常，-5：文件流关闭失败
	 */
	public int DetailsMPay(String workPath, String tradelogMpayPath, String styleMPayPath, 
			String desFilePath, Properties mpayProp) {
		// Rebuilds the request and response objects from each record in the trade log and appends
		// one receipt per record to desFilePath. Returns 0 only when every record printed; the
		// first failure stops the loop, and receipts already appended stay in the file.
		File file = new File(tradelogMpayPath);
        BufferedReader br = null;
        String dataLineStr = "";
        StringBuilder sb = new StringBuilder();
        AllBeanMPay allBeanMPay = new AllBeanMPay();
        Gson gson = new Gson();
        RequestPojo requestPojo = new RequestPojo();
        ResponsePojoInter responseInter = new ResponsePojoInter();
        
        // Checked before any stream is opened, so a missing log returns -1 and the finally block
        // has nothing to close.
        if (!file.exists()) {
        	return -1;	//原交易流水不存在
        }
        try {
        	// The platform default charset is used, which matches the FileWriter that
        	// WriteTradelogMPay uses to write the file.
        	br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while ((dataLineStr = br.readLine()) != null) {
            	// Lines are joined with no separator because each record already ends in "|" and
            	// readLine removes the "\r\n" after it. Record text therefore must not contain "|"
            	// itself.
            	sb.append(dataLineStr);
            	dataLineStr = "";
            }
            // For example, a file holding "{a}|" and "{b}|" on two lines becomes "{a}|{b}|" and
            // splits into ["{a}", "{b}"], because split drops trailing empty strings. An empty
            // file splits into [""], a single empty entry.
            String[] tradelogs = sb.toString().split("\\|");
            int tradelogsLen = tradelogs.length;
            System.out.println("tradelogsLen:" + tradelogsLen);
            for(int i = 0; i < tradelogsLen; i++) {
            	System.out.println("i:" + i);
            	// Gson returns null for empty input, so an empty log or a blank piece between two
            	// "|" ends the whole method with -3.
            	allBeanMPay = gson.fromJson(tradelogs[i], AllBeanMPay.class);
            	if(allBeanMPay == null) {
            		return -3;	//交易流水为空
            	}
            	// The same requestPojo and responseInter are reused for every record, and every
            	// field that PrintTransInformationMPay reads is overwritten here before each call.
            	requestPojo.setOperId(allBeanMPay.getOperId());
            	requestPojo.setPosId(allBeanMPay.getPosId());
				requestPojo.setAmount(allBeanMPay.getAmountRequest());
            	requestPojo.setTransType(allBeanMPay.getTransType());
            	requestPojo.setTransMemo(allBeanMPay.getTransMemoRequest());
            	responseInter.setRspCode(allBeanMPay.getRspCode());
            	responseInter.setRspChin(allBeanMPay.getRspChin());
            	responseInter.setTraceNO(allBeanMPay.getTraceNO());
            	responseInter.setRefNO(allBeanMPay.getRefNO());
            	responseInter.setSettleDate(allBeanMPay.getSettleDate());
            	responseInter.setMerchId(allBeanMPay.getMerchId());
            	responseInter.setTermId(allBeanMPay.getTermId());
            	responseInter.setTransDate(allBeanMPay.getTransDate());
            	responseInter.setTransTime(allBeanMPay.getTransTime());
            	responseInter.setAuthNO(allBeanMPay.getAuthNO());
            	responseInter.setTransMemo(allBeanMPay.getTransMemoResponse());
            	// styleMPayPath is the template and desFilePath is the output. Any non-zero
            	// result, including a missing template, becomes -4.
            	if (PrintTransInformationMPay(workPath, styleMPayPath, 
						desFilePath, responseInter, requestPojo, mpayProp) != 0) {
            		return -4;	//其他异常
            	}
            }
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;	//原交易流水不存在
        } catch(IOException e) {
        	e.printStackTrace();
        	return -2;	//读取失败
        } catch (Exception e) {
        	e.printStackTrace();
        	return -4;	//其他异常
        } finally {
            // A return inside finally replaces the try block's result, so a close failure turns
            // even a success into -5.
            try {
            	if (br != null) {
            		br.close();
            	}
            } catch (IOException e) {
            	e.printStackTrace();
            	return -5;	//文件流关闭失败
            }
        }
	}
	/**
	 * 离线结算打印
	 * @param workPath 				顶层目录
	 * @param tradelogMpayPath 		wifi/流水文件路径
	 * @param styleMPayPath 		模板地址
	 * @param desFilePath			打印文件生成地址
	 * @param mpayProp 				commpay.properties
	 * @return						打印结果；-1：原交易流水不存在，-2：读取失败，-3：交易流水为空，-4：其他异常，-5：文件流关闭失败
	 */
	public int SettleMPay(String workPath, String tradelogMpayPath, String styleMPayPath, 
			String desFilePath, Properties mpayProp) {
		// Each wallet bucket (alipay, wxpay, ylsm, other) keeps a count and an amount for sale,
		// void and refund. Amounts are summed as long values in the same unit as the stored
		// request amounts, the fen strings that getAmountPrintFormat later divides by 100.
		int alipaySaleCount = 0;//支付宝交易数量
        int alipayVoidCount = 0;
        int alipayRefundCount = 0;
        long alipaySaleAmount = 0;
        long alipayVoidAmount = 0;
        long alipayRefundAmount = 0;
        int wxpaySaleCount = 0;//微信交易数量
        int wxpayVoidCount = 0;
        int wxpayRefundCount = 0;
        long wxpaySaleAmount = 0;
        long wxpayVoidAmount = 0;
        long wxpayRefundAmount = 0;
        int ylsmSaleCount = 0;//银联扫码交易数量(银联钱包)
        int ylsmVoidCount = 0;
        int ylsmRefundCount = 0;
        long ylsmSaleAmount = 0;
        long ylsmVoidAmount = 0;
        long ylsmRefundAmount = 0;
        int otherSaleCount = 0;//其它交易数量
        int otherVoidCount = 0;
        int otherRefundCount = 0;
        long otherSaleAmount = 0;
        long otherVoidAmount = 0;
        long otherRefundAmount = 0;
        int saleCount = 0;//消费总笔数
        int voidCount = 0;//消费撤销总笔数
        int refundCount = 0;//退货总笔数
        int totalCount = 0;//交易总笔数
        long saleAmount = 0;//消费总金额
        long voidAmount = 0;//消费撤销总金额
        long refundAmount = 0;//退货总金额
        long totalAmount = 0;//交易总金额
		File file = new File(tradelogMpayPath);
		BufferedReader br = null;
        String dataLineStr = "";
        int result = 0;
        StringBuilder sb = new StringBuilder();
        AllBeanMPay allBeanMPay = new AllBeanMPay();
        Gson gson = new Gson();
        SettleBeanMPay settleBeanMPay = new SettleBeanMPay();
        // SettleMPay uses the same return codes as DetailsMPay, except that success returns
        // whatever PrintTransInformationMPaySettle returns, which can be 0, -9 or -8.
        if (!file.exists()) {
        	return -1;  //原交易流水不存在
        }
        try {
        	br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while ((dataLineStr = br.readLine()) != null) {
            	sb.append(dataLineStr);
            	dataLineStr = "";
            }
            // The log is split the same way as in DetailsMPay: one JSON record per "|"-separated
            // piece.
            String[] tradelogs = sb.toString().split("\\|");
            int tradelogsLen = tradelogs.length;
            System.out.println("tradelogsLen:" + tradelogsLen);
            for(int i = 0; i < tradelogsLen; i++) {
            	System.out.println("i:" + i);
            	allBeanMPay = gson.fromJson(tradelogs[i], AllBeanMPay.class);
            	if(allBeanMPay == null) {
            		return -3;	//交易流水为空
            	}
				// Sales and secure completions are both counted as sales. Any transaction type not
				// named in these three branches is skipped and left out of every total.
				if(ConstMPay.TransTypeMPay_SALE.equals(allBeanMPay.getTransType()) ||
                		ConstMPay.TransTypeMPAY_SECURECOMPLETE.equals(allBeanMPay.getTransType())) {
					// For sale-type records the wallet name sits in "&"-separated field 5 of the
					// response memo, so that memo needs at least six fields. A name matching none
					// of the literals goes to the other bucket.
					if("支付宝钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[5])) {
						alipaySaleCount++;
				    	alipaySaleAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else if("微信钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[5])) {
						wxpaySaleCount++;
				    	wxpaySaleAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else if("银联钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[5]) ||
							"银联二维码".equals(allBeanMPay.getTransMemoResponse().split("&")[5])) {
						ylsmSaleCount ++;
				    	ylsmSaleAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else {
						otherSaleCount++;
						otherSaleAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					}
			    } else if(ConstMPay.TransTypeMPay_VOID.equals(allBeanMPay.getTransType())) {
			    	if("支付宝钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[1])) {
			    		alipayVoidCount++;
						alipayVoidAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else if("微信钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[1])) {
			    		wxpayVoidCount++;
						wxpayVoidAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else if("银联钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[1]) ||
							"银联二维码".equals(allBeanMPay.getTransMemoResponse().split("&")[1])) {
			    		ylsmVoidCount ++;
			    		ylsmVoidAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else {
						otherVoidCount++;
						otherVoidAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					}
				} else if(ConstMPay.TransTypeMPay_REFUND.equals(allBeanMPay.getTransType())) {
					if("支付宝钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[1])) {
			    		alipayRefundCount++;
						alipayRefundAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else if("微信钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[1])) {
			    		wxpayRefundCount++;
						wxpayRefundAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else if("银联钱包".equals(allBeanMPay.getTransMemoResponse().split("&")[1]) ||
							"银联二维码".equals(allBeanMPay.getTransMemoResponse().split("&")[1])) {
			    		ylsmRefundCount ++;
			    		ylsmRefundAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					} else {
						otherRefundCount++;
						otherRefundAmount += Long.parseLong(allBeanMPay.getAmountRequest());
					}
				} 
            }
        	//总计
        	saleCount = alipaySaleCount + wxpaySaleCount + ylsmSaleCount + otherSaleCount;
        	// Per-type totals are the sums of the four wallet buckets for that type.
        	saleAmount = alipaySaleAmount + wxpaySaleAmount + ylsmSaleAmount + otherSaleAmount;
        	voidCount = alipayVoidCount + wxpayVoidCount + ylsmVoidCount + otherVoidCount;
        	voidAmount = alipayVoidAmount + wxpayVoidAmount + ylsmVoidAmount + otherVoidAmount;
        	refundCount = alipayRefundCount + wxpayRefundCount + ylsmRefundCount + otherRefundCount;
        	refundAmount = alipayRefundAmount + wxpayRefundAmount + ylsmRefundAmount + otherRefundAmount;
        	// The count adds every transaction, but the amount nets voids and refunds out of
        	// sales. For example, sales of 10000, voids of 2000 and refunds of 1000 give a
        	// totalCount of 3 and a totalAmount of 7000.
        	totalCount = saleCount + voidCount + refundCount;
        	totalAmount = saleAmount - voidAmount - refundAmount;
        	
        	// Every figure is stored as a decimal string, because the settle template filler
        	// passes amounts through getAmountPrintFormat, which parses fen strings.
        	settleBeanMPay.setAlipaySaleCount(String.valueOf(alipaySaleCount));
        	settleBeanMPay.setAlipaySaleAmount(String.valueOf(alipaySaleAmount));
        	settleBeanMPay.setAlipayVoidCount(String.valueOf(alipayVoidCount));
        	settleBeanMPay.setAlipayVoidAmount(String.valueOf(alipayVoidAmount));
        	settleBeanMPay.setAlipayRefundCount(String.valueOf(alipayRefundCount));
        	settleBeanMPay.setAlipayRefundAmount(String.valueOf(alipayRefundAmount));
        	
        	settleBeanMPay.setWxpaySaleCount(String.valueOf(wxpaySaleCount));
        	settleBeanMPay.setWxpaySaleAmount(String.valueOf(wxpaySaleAmount));
        	settleBeanMPay.setWxpayVoidCount(String.valueOf(wxpayVoidCount));
        	settleBeanMPay.setWxpayVoidAmount(String.valueOf(wxpayVoidAmount));
        	settleBeanMPay.setWxpayRefundCount(String.valueOf(wxpayRefundCount));
        	settleBeanMPay.setWxpayRefundAmount(String.valueOf(wxpayRefundAmount));
        	
        	settleBeanMPay.setYlsmSaleCount(String.valueOf(ylsmSaleCount));
        	settleBeanMPay.setYlsmSaleAmount(String.valueOf(ylsmSaleAmount));
        	settleBeanMPay.setYlsmVoidCount(String.valueOf(ylsmVoidCount));
        	settleBeanMPay.setYlsmVoidAmount(String.valueOf(ylsmVoidAmount));
        	settleBeanMPay.setYlsmRefundCount(String.valueOf(ylsmRefundCount));
        	settleBeanMPay.setYlsmRefundAmount(String.valueOf(ylsmRefundAmount));
        	
        	settleBeanMPay.setOtherSaleCount(String.valueOf(otherSaleCount));
        	settleBeanMPay.setOtherSaleAmount(String.valueOf(otherSaleAmount));
        	settleBeanMPay.setOtherVoidCount(String.valueOf(otherVoidCount));
        	settleBeanMPay.setOtherVoidAmount(String.valueOf(otherVoidAmount));
        	settleBeanMPay.setOtherRefundCount(String.valueOf(otherRefundCount));
        	settleBeanMPay.setOtherRefundAmount(String.valueOf(otherRefundAmount));
        	settleBeanMPay.setSaleCount(String.valueOf(saleCount));
        	settleBeanMPay.setSaleAmount(String.valueOf(saleAmount));
        	settleBeanMPay.setVoidCount(String.valueOf(voidCount));
        	settleBeanMPay.setVoidAmount(String.valueOf(voidAmount));
        	settleBeanMPay.setRefundCount(String.valueOf(refundCount));
        	settleBeanMPay.setRefundAmount(String.valueOf(refundAmount));
        	settleBeanMPay.setTotalCount(String.valueOf(totalCount));
        	settleBeanMPay.setTotalAmount(String.valueOf(totalAmount));
        	
            // A -5 from the finally block below still replaces this result if closing the reader
            // fails.
            result = PrintTransInformationMPaySettle(workPath, styleMPayPath, 
					desFilePath, settleBeanMPay, mpayProp);
            return result;
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        	return -1;	//交易流水不存在
        } catch(IOException e) {
        	e.printStackTrace();
        	return -2;
        } catch (Exception e) {
        	e.printStackTrace();
        	return -4;	//其他异常
        } finally {
        	try {
        		if (br != null) {
        			br.close();
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        		return -5;	//文件流关闭失败
        	}
        }
	}
	/**
	 * 记录离线交易流水
	 * @param workPath					工作目录
	 * @param desFilePath				离线交易流水文件
	 * @param responseInter				响应消息
	 * @param requestPojo				请求消息
	 * @param mpayProp					commpay.properties
	 * @return							离线交易流水是否记录成功
	 * 										0：成功
	 * 										-1：失败
	 * 										-2：fw close IOException
	 */
	public int WriteTradelogMPay(String workPath, String desFilePath, ResponsePojoInter responseInter
			, RequestPojo requestPojo, Properties mpayProp) {
		// Appends one JSON record for a finished offline transaction to desFilePath, creating the
		// file first if needed. DetailsMPay and SettleMPay later read this file. Returns 0, -1 on
		// a write error, or -2 when closing fails, which replaces any earlier result.
		File file = new File(desFilePath);
		FileWriter fw = null;
		Gson gson = new Gson();
		try {
	    	if (!file.exists()) {
	    		file.createNewFile();
	    	}
			// The true flag opens the writer in append mode, so earlier records stay in the file.
			fw = new FileWriter(file, true);
			String tradeLogStr = "";
			AllBeanMPay allBeanMPay = new AllBeanMPay();
			allBeanMPay.setOperId(requestPojo.getOperId());
			allBeanMPay.setPosId(requestPojo.getPosId());
			allBeanMPay.setAmountRequest(requestPojo.getAmount());
			allBeanMPay.setTransType(requestPojo.getTransType());
			allBeanMPay.setTransMemoRequest(requestPojo.getTransMemo());
			allBeanMPay.setRspCode(responseInter.getRspCode());
			allBeanMPay.setRspChin(responseInter.getRspChin());
			allBeanMPay.setTraceNO(responseInter.getTraceNO());
			allBeanMPay.setRefNO(responseInter.getRefNO());
			allBeanMPay.setSettleDate(responseInter.getSettleDate());
			// Merchant and terminal IDs come from the properties, not from the response, so every
			// record carries the IDs configured at the time it was written.
			allBeanMPay.setMerchId(mpayProp.getProperty("merchID"));
			allBeanMPay.setTermId(mpayProp.getProperty("termID"));
			allBeanMPay.setTransDate(responseInter.getTransDate());
			allBeanMPay.setTransTime(responseInter.getTransTime());
			allBeanMPay.setAuthNO(responseInter.getAuthNO());
			allBeanMPay.setTransMemoResponse(responseInter.getTransMemo());
			tradeLogStr = gson.toJson(allBeanMPay);
			// The trailing "|" is the record separator that DetailsMPay and SettleMPay split on.
			// The "\r\n" only keeps one record per line and is removed again when the file is
			// read.
			fw.append(tradeLogStr + "|\r\n");
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("WriteTradelogMPay IOException ");
			return -1;
		} finally {
        	//关闭文件写入流
	    	try {
	    		if (fw != null) {
	    			fw.close();
	    		}
			} catch (IOException e1) {
				e1.printStackTrace();
				System.err.println("WriteTradelogMPay fw close IOException ");
				return -2;
			}
        }
	}
	
	/**
	 * Fills the settlement template at OriginFilePath with the totals in settleBeanMPay and
	 * appends the text to DesFilepath. Returns 0, -9 on any exception, or -8 when closing a stream
	 * fails; -8 replaces the other results because it is returned from finally.
	 */
	public int PrintTransInformationMPaySettle(String workPath, String OriginFilePath, String DesFilepath, SettleBeanMPay settleBeanMPay, 
			Properties mpayProp)
	throws FileNotFoundException {
		File file = new File(DesFilepath);
		BufferedReader br = null;
		FileWriter fw = null;
		try {
	    	if (!file.exists()) {
	    		file.createNewFile();
	    	}
	    	// The output file is opened in append mode, so each call adds below what earlier calls
	    	// wrote.
	    	fw = new FileWriter(DesFilepath, true);
			br = new BufferedReader(new InputStreamReader(new FileInputStream(OriginFilePath)));
			String data = null;
			String dataToPrint = "";
			// 逐行读取模板，直到以##开头的结束行
			while (!(data = br.readLine()).startsWith("##")) {
				System.out.println("data:" + data);
				String oneLineStr = GetPrintOneLineMPaySettle(workPath, data, settleBeanMPay, mpayProp);
				// A line that comes back as "#" is left out entirely instead of printing as a
				// blank line.
				if ("#".equals(oneLineStr.trim())) {
					System.out.println("oneLineStr is #");
				} else {
					dataToPrint = dataToPrint + oneLineStr + "\r\n";
				}
				data = "";
			}
			// All lines are collected first and written with one append, so a template that fails
			// part-way adds nothing to the output file.
			fw.append(dataToPrint);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("PrintTransInformationMPaySettle Exception");
			return -9;
		} finally {
        	//关闭文件读取流和写入流
	    	try {
	    		if (br != null) {
	    			br.close();
	    		}
	    		if (fw != null) {
	    			fw.close();
	    		}
			} catch (IOException e1) {
				e1.printStackTrace();
				System.err.println("PrintTransInformationMPaySettle IOException");
				return -8;
			}
        }
	}
	
	/**
	 * 按模板生成mpay交易打印信息并追加到打印文件
	 * @return 0：成功；-1：失败
	 * @throws FileNotFoundException
	 */
	public int PrintTransInformationMPay(String workPath, String OriginFilePath, String DesFilepath, ResponsePojoInter responseInter,
			RequestPojo requestPojo, Properties mpayProp)
	throws FileNotFoundException {
		
		// Same template loop as the settle version, but each line is filled from one transaction's
		// request and response. Returns 0, or -1 for any exception or close failure.
		File file = new File(DesFilepath);
		BufferedReader br = null;
		FileWriter fw = null;
		try {
	    	if (!file.exists()) {
	    		file.createNewFile();
	    	}
	    	fw = new FileWriter(DesFilepath, true);
			br = new BufferedReader(new InputStreamReader(new FileInputStream(OriginFilePath)));
			String data = null;
			String dataToPrint = "";
			// 逐行读取模板，直到以##开头的结束行
			while (!(data = br.readLine()).startsWith("##")) {
				System.out.println("data:" + data);
				String oneLineStr = GetPrintOneLineMPay(workPath, data, responseInter, requestPojo, mpayProp);
				// The MPay line filler returns "#" for lines that do not apply to the transaction
				// type, such as the pay-code line on a void, and those lines are skipped.
				if ("#".equals(oneLineStr.trim())) {
					System.out.println("oneLineStr is #");
				} else {
					dataToPrint = dataToPrint + oneLineStr + "\r\n";
				}
				data = "";
			}
			fw.append(dataToPrint);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("PrintTransInformationMPay Exception");
			return -1;//Exception
		} finally {
        	//关闭文件读取流和写入流
	    	try {
	    		if (br != null) {
	    			br.close();
	    		}
	    		if (fw != null) {
	    			fw.close();
	    		}
			} catch (IOException e1) {
				e1.printStackTrace();
				System.err.println("PrintTransInformationMPay IOException");
				return -1;
			}
        }
	}
	
	/**
	 * 获取mpay一行打印信息
	 * @param workPath				顶层工作目录
	 * @param modelLine				模板行
	 * @param settleBeanMPay		结算信息
	 * @param mpayProp				commpay.properties
	 */
	public String GetPrintOneLineMPaySettle(String workPath, String modelLine, SettleBeanMPay settleBeanMPay, 
			Properties mpayProp)
			throws Exception {
			// A template line is split on "%" into at most four parts. For "Merchant:%1  ID%2" the
			// split gives ["Merchant:", "1  ID", "2"]. The middle piece, split on single spaces,
			// gives ["1", "", "ID"], so its first and third tokens are used and the line becomes
			// ["Merchant:", "1", "ID", "2"]. The middle piece must therefore hold at least three
			// space-separated tokens, and any "%" after the second is ignored.
			String[] temp = modelLine.split("%");
			String[] arrayLine = new String[4];
			String[] tmp1 = null;
			arrayLine[0] = temp[0];
			int tmpcnt = 0;
			if (temp.length > 2) {
				tmp1 = temp[1].split(" ");
				arrayLine[1] = tmp1[0];
				arrayLine[2] = tmp1[2];
				arrayLine[3] = temp[2];
			} 
			else if (temp.length == 2) {
				// One "%" gives label plus placeholder, for example "Terminal:%3".
				arrayLine[1] = temp[1];
				arrayLine[2] = "";
				arrayLine[3] = "";
			} else if (modelLine != null) {
				return modelLine;
			} else {
				return "";
			}
			StringBuffer RetMSG = new StringBuffer("");
			// Each part is trimmed. Empty parts and parts with any non-digit character, such as
			// the labels, are left as they are and printed as text.
			for (int i = 0; i < arrayLine.length; i++) {
				arrayLine[i] = arrayLine[i].trim();
				if (arrayLine[i].equals("")) {
					continue;
				}
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(arrayLine[i]);
				if (!isNum.matches()) {
					continue;
				}
				// The part is all digits here, so getNumFromStr returns the whole part. "01" and
				// "1" both select case 1.
				int index = Integer.parseInt(getNumFromStr(arrayLine[i]));
				System.out.println("打印对应的 数字是[" + index + "]");
				// Cleared before the switch so that an unknown number prints nothing.
				arrayLine[i] = "";
				switch (index) {
				case 1:
					//商户名称
					arrayLine[i] = mpayProp.getProperty("merchName");
					break;
				case 2:
					//商户号
					arrayLine[i] = mpayProp.getProperty("merchID");
					break;
				case 3:
					//终端号
					arrayLine[i] = mpayProp.getProperty("termID");
					break;
				case 4:
					//日期
					Date date = new Date();
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					arrayLine[i] = simpleDateFormat.format(date);
					System.out.println("formated date time:" + arrayLine[i]);
					break;
				case 31:
					// Amount placeholders go through getAmountPrintFormat, which turns fen into
					// yuan. Count placeholders are printed as stored.
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getSaleAmount());
					break;
				case 32:
					arrayLine[i] = settleBeanMPay.getSaleCount();
					break;
				case 33:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getVoidAmount());
					break;
				case 34:
					arrayLine[i] = settleBeanMPay.getVoidCount();
					break;
				case 35:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getRefundAmount());
					break;
				case 36:
					arrayLine[i] = settleBeanMPay.getRefundCount();
					break;
				case 37:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getTotalAmount());
					break;
				case 38:
					arrayLine[i] = settleBeanMPay.getTotalCount();
					break;
				case 39:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getAlipaySaleAmount());
					break;
				case 40:
					arrayLine[i] = settleBeanMPay.getAlipaySaleCount();
					break;
				case 41:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getAlipayVoidAmount());
					break;
				case 42: 
					arrayLine[i] = settleBeanMPay.getAlipayVoidCount();
					break;
				case 43:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getAlipayRefundAmount());
					break;
				case 44: 
					arrayLine[i] = settleBeanMPay.getAlipayRefundCount();
					break;
				case 45:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getWxpaySaleAmount());
					break;
				case 46: 
					arrayLine[i] = settleBeanMPay.getWxpaySaleCount();
					break;
				case 47: 
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getWxpayVoidAmount());
					break;
				case 48: 
					arrayLine[i] = settleBeanMPay.getWxpayVoidCount();
					break;
				case 49:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getWxpayRefundAmount());
					break;
				case 50: 
					arrayLine[i] = settleBeanMPay.getWxpayRefundCount();
					break;
				case 51:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getYlsmSaleAmount());
					break;
				case 52: 
					arrayLine[i] = settleBeanMPay.getYlsmSaleCount();
					break;
				case 53: 
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getYlsmVoidAmount());
					break;
				case 54: 
					arrayLine[i] = settleBeanMPay.getYlsmVoidCount();
					break;
				case 55:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getYlsmRefundAmount());
					break;
				case 56: 
					arrayLine[i] = settleBeanMPay.getYlsmRefundCount();
					break;
				case 57:
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getOtherSaleAmount());
					break;
				case 58: 
					arrayLine[i] = settleBeanMPay.getOtherSaleCount();
					break;
				case 59: 
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getOtherVoidAmount());
					break;
				case 60: 
					arrayLine[i] = settleBeanMPay.getOtherVoidCount();
					break;
				case 61: 
					arrayLine[i] = getAmountPrintFormat(settleBeanMPay.getOtherRefundAmount());
					break;
				case 62: 
					arrayLine[i] = settleBeanMPay.getOtherRefundCount();
					break;
				default:
					arrayLine[i] = "";
					break;
				}
	
			}
			// Non-blank parts are joined, each followed by one space. For example, ["Merchant:",
			// "Shop"] gives "Merchant: Shop ".
			for (int i = 0; i < arrayLine.length; i++) {
				if (arrayLine[i].trim().equals("")) {
					continue;
				}
				RetMSG.append(arrayLine[i] + " ");
			}
			return RetMSG.toString();
		}
	
	/**
	 * 获取mpay交易一行打印信息
	 * @param workPath				顶层工作目录
	 * @param modelLine				模板行
	 * @param responseInter			响应信息
	 * @param requestPojo			请求信息
	 * @param mpayProp				commpay.properties
	 * @return						该行打印内容，不需打印时返回"#"
	 */
	public String GetPrintOneLineMPay(String workPath, String modelLine, ResponsePojoInter responseInter, 
			RequestPojo requestPojo, Properties mpayProp)
			throws Exception {
			// Uses the same "%" template parsing as the settle version, but the values come from
			// one mobile-payment request and response. For query transactions many values come
			// from "&"-separated fields of the response memo, whose field 2 holds the original
			// transaction's status code. Returns "#" when the line does not apply to the
			// transaction type.
			String[] temp = modelLine.split("%");
			String[] arrayLine = new String[4];
			String[] tmp1 = null;
			arrayLine[0] = temp[0];
			int tmpcnt = 0;
			if (temp.length > 2) {
				tmp1 = temp[1].split(" ");
				arrayLine[1] = tmp1[0];
				arrayLine[2] = tmp1[2];
				arrayLine[3] = temp[2];
			} 
			else if (temp.length == 2) {
				arrayLine[1] = temp[1];
				arrayLine[2] = "";
				arrayLine[3] = "";
			} else if (modelLine != null) {
				return modelLine;
			} else {
				return "";
			}
			StringBuffer RetMSG = new StringBuffer("");
			for (int i = 0; i < arrayLine.length; i++) {
				arrayLine[i] = arrayLine[i].trim();
				if (arrayLine[i].equals("")) {
					continue;
				}
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(arrayLine[i]);
				if (!isNum.matches()) {
					continue;
				}
				int index = Integer.parseInt(getNumFromStr(arrayLine[i]));
				System.out.println("打印对应的 数字是[" + index + "]");
				arrayLine[i] = "";
				switch (index) {
				case 1:
					//商户名称
					arrayLine[i] = mpayProp.getProperty("merchName");
					break;
				case 2:
					//商户号
					arrayLine[i] = mpayProp.getProperty("merchID");
					break;
				case 3:
					//终端号
					arrayLine[i] = mpayProp.getProperty("termID");
					break;
				case 4:
					//日期
					FileTools.UmsWriteLog(FileTools.getFileName(), FileTools.getLineNumber(), 
							"date:" + responseInter.getTransDate() + ";time:" + responseInter.getTransTime());
					// The stored date has no year, so the current year is put in front of date and
					// time. For example, "MMdd" plus "HHmmss" gives a 14-character yyyyMMddHHmmss
					// string, printed as "yyyy-MM-dd HH:mm:ss".
					Calendar c = Calendar.getInstance();
					c.setTime(new Date());
					
					String year = c.get(Calendar.YEAR) + "";
					String strTmpDate = year + responseInter.getTransDate() + responseInter.getTransTime();
					// For a query whose original status is "0" or "2", the full timestamp from
					// memo field 1 is used instead of the response date and time.
					if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_QUERY) && 
							(responseInter.getTransMemo().split("&")[2].equals("0") || 
									responseInter.getTransMemo().split("&")[2].equals("2"))) {
						strTmpDate = responseInter.getTransMemo().split("&")[1];
					}
					try {
						// Only the first 14 characters are parsed. If the string is shorter or
						// does not parse, the exception is swallowed and the placeholder stays
						// empty, so the line prints without a date.
						strTmpDate = strTmpDate.substring(0, 14);
						System.out.println("strTmpDate:" + strTmpDate);
						SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
						SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = dateFormat1.parse(strTmpDate);
						arrayLine[i] = dateFormat2.format(date);
					} catch(Exception e) {
						e.printStackTrace();
					}
					System.out.println("formated date time:" + arrayLine[i]);
					break;
				case 5:
					//交易类型
					break;
				case 6:
					//卡号
					break;
				case 8:
					//交易类型
					System.out.println("pre transType:[" + requestPojo.getTransType() + "]");
					// Looks up the display name in mpayProp under "0" plus the type code.
					arrayLine[i] = getTransTypeName(requestPojo.getTransType(), mpayProp);
					System.out.println("done transtype:[" + arrayLine[i] + "]");
					break;
				case 9:
					//票据号
					break;
				case 10:
					//流水号
					arrayLine[i] = responseInter.getTraceNO();
					// For a query whose original status is "0", the trace number comes from memo
					// field 6 instead of the response.
					if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_QUERY) && 
							(responseInter.getTransMemo().split("&")[2].equals("0"))) {
						arrayLine[i] = responseInter.getTransMemo().split("&")[6];
					}
					System.out.println("10 TraceNO:" + arrayLine[i]);
					break;
				case 11:
					//检索参考号
					arrayLine[i] = responseInter.getRefNO();
					// For the same successful-query case, the reference number comes from memo
					// field 7.
					if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_QUERY) && 
							(responseInter.getTransMemo().split("&")[2].equals("0"))) {
						arrayLine[i] = responseInter.getTransMemo().split("&")[7];
					}
					System.out.println("11 RefNO:" + arrayLine[i]);
					break;
				case 12:
					//授权码
					arrayLine[i] = responseInter.getAuthNO();
					System.out.println("12 AuthNO:" + arrayLine[i]);
					break;
				case 13:
					//操作员号
					arrayLine[i] = requestPojo.getOperId();
					break;
				case 14:
					// Voids, refunds and secure voids print the request amount with a minus sign.
					// Queries print the original amount from memo field 8 only for status "0" or
					// "2" and otherwise leave it blank. All other types, secure completion
					// included, print the request amount unsigned.
					if (!requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_VOID) 
							&& !requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_REFUND)
							&& !requestPojo.getTransType().equals(ConstMPay.TransTypeMPAY_SECUREVOID)) {
						if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPAY_SECURECOMPLETE)) {
							//金额货币
							arrayLine[i] = getAmountPrintFormat(requestPojo.getAmount());
						} else if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_QUERY)) {
							if((responseInter.getTransMemo().split("&")[2].equals("0")
									|| responseInter.getTransMemo().split("&")[2].equals("2"))) {
								arrayLine[i] = getAmountPrintFormat(responseInter.getTransMemo().split("&")[8] + "");
							} else {
								arrayLine[i] = "";
							}
						} else {
							//金额货币
							arrayLine[i] = getAmountPrintFormat(requestPojo.getAmount());
						}
					} else {
						arrayLine[i] = "-" + getAmountPrintFormat(requestPojo.getAmount());
					}
					System.out.println("14 amount:" + arrayLine[i]);
					break;
				case 15:
					//备注
					arrayLine[i] = "";
					break;
				case 18:
					//接受行
					break;
				case 20:
					// Placeholder 20 prints a reprint banner only for queries, since a query
					// reprints an earlier transaction.
					if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_QUERY)) {
						arrayLine[i] = "*****重打印*****";
					} else {
						arrayLine[i] = "";
					}
					break;
				case 22:
					//以为或脱机标志
					break;
				case 23:
					//终端号
					arrayLine[i] = requestPojo.getPosId();
					break;
				case 24:
					//结算日期
					arrayLine[i] = responseInter.getSettleDate();
					break;
				case 25:
					//收单行
					break;
				case 70:
					//支付串码
					if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_SALE) || requestPojo.getTransType().equals(ConstMPay.TransTypeMPAY_SECURE)) {
						arrayLine[i] = "支付串码：" + requestPojo.getTransMemo().split("&")[1];
					} else if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_QUERY)) {
						if(responseInter.getTransMemo().split("&")[2].equals("0")) {
							arrayLine[i] = "支付串码：" + responseInter.getTransMemo().split("&")[4];
						}
					} else {
						return "#";
					}
					System.out.println("70 payCode:" + arrayLine[i]);
					break;
				case 71:
					//银商订单号
					if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_SALE) || requestPojo.getTransType().equals(ConstMPay.TransTypeMPAY_SECURE)) {
						// The order number is read from response memo field 1 and is printed only
						// for sale and secure transactions.
						arrayLine[i] = "银商订单号：" + responseInter.getTransMemo().split("&")[1];
					} else {
						return "#";
					}
					System.out.println("71 orderNo:" + arrayLine[i]);
					break;
				case 72:
					//备注
					if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_SALE) || requestPojo.getTransType().equals(ConstMPay.TransTypeMPAY_SECURE)) {
						// Memo fields 3 to 6 are joined in the order 5, 4, 6, 3. Any field that is
						// empty, whitespace-only or the text "null" is replaced by one space so
						// the " ; " separators stay aligned. The memo needs at least seven fields.
						String[] memo = responseInter.getTransMemo().split("&");
						if(memo[5]==null || memo[5].trim().length()==0 || memo[5].equals("null")) {
							memo[5] = " ";
						}
						if(memo[3]==null || memo[3].trim().length()==0 || memo[3].equals("null")) {
							memo[3] = " ";
						}
						if(memo[4]==null || memo[4].trim().length()==0 || memo[4].equals("null")) {
							memo[4] = " ";
						}
						if(memo[6]==null || memo[6].trim().length()==0 || memo[6].equals("null")) {
							memo[6] = " ";
						}
						arrayLine[i] = memo[5] + " ; " + memo[4] + " ; " + memo[6] + " ; " + memo[3];
					} else if(requestPojo.getTransType().equals(ConstMPay.TransTypeMPay_QUERY)) {
						//原交易状态
						String memo2 = "";
						// Status "0" also appends memo fields 13 and 12 on a second line, and for
						// this status the memo needs at least fourteen fields. Codes 1 to 4 map to
						// the timeout, voided, refunded and reversed messages, and any other code
						// prints the failure message followed by memo field 3.
						String[] memo = responseInter.getTransMemo().split("&");
						if(memo[2].equals("0")) {
							memo2 = "原交易成功！" + memo[3];
							if(memo[12].equals("1")) {
								memo2 = memo2 + "\r\n" + memo[13] + " ; " + memo[12];
							} else if(memo[12].equals("2")) {
								memo2 = memo2 + "\r\n" + memo[13] + " ; " + memo[12];
							} else {
								memo2 = memo2 + "\r\n" + memo[13] + " ; " + memo[12];
							}
						} else if(memo[2].equals("1")) {    //超时
							memo2 = "原交易超时！" + memo[3];
						} else if(memo[2].equals("2")) {	//已撤销	
							memo2 = "原交易已撤销！" + memo[3];
						} else if(memo[2].equals("3")) {	//已退货	
							memo2 = "原交易已退货！" + memo[3];
						} else if(memo[2].equals("4")) {	//已冲正	
							memo2 = "原交易已冲正！" + memo[3];
						} else {
							memo2 = "原交易失败！" + memo[3];
						}
						arrayLine[i] = memo2;
					} else {
						return "#";
					}
					System.out.println("72 memo:" + arrayLine[i]);
					break;
				default:
					arrayLine[i] = "";
					break;
				}
	
			}
			// Joined the same way as the settle line, with blank parts omitted.
			for (int i = 0; i < arrayLine.length; i++) {
				if (arrayLine[i].trim().equals("")) {
					continue;
				}
				RetMSG.append(arrayLine[i] + " ");
			}
			return RetMSG.toString();
		}
	
	// 读取文件处理。
	public int PrintTransInformation(String OriginFilePath, String DesFilepath,
			PrintBean printBean, String Transtype, Properties ppt)
			throws FileNotFoundException {
		// Fills the template at OriginFilePath from a PrintBean through GetPrintOneLine and
		// appends the result to DesFilepath. Returns 0, or -1 if any exception occurs.
		File file = null;
		file = new File(DesFilepath);
	
		try {
	    	if (!file.exists()) {
	    		file.createNewFile();
	    	}
			FileWriter fos = new FileWriter(DesFilepath, true);
			BufferedReader br = null;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					OriginFilePath)));
			String data = null;
			String DataToPrint = "";
			// 逐行读取模板，直到以##开头的结束行
			while (!(data = br.readLine()).startsWith("##")) {
				DataToPrint = DataToPrint
						+ GetPrintOneLine(data, printBean, Transtype, ppt)
						+ "\r\n";
			}
			fos.append(DataToPrint);
			fos.close();
			br.close();
	
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * byte[] to String
	 * 
	 * @param src
	 * @return
	 */
	public static String bytesToHexString(byte[] src) {
		// Each byte becomes two lowercase hex digits, with a leading zero below 0x10. For example,
		// {0x1C, 0x05} becomes "1c05". Null or empty input returns null.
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
	
	/*
	 * 从POS机返回的打印报文中解析打印信息，返回PrintBean
	 */
	public PrintBean ParseRePrintInformation(byte[] Recv) {
		// Fills a PrintBean from a reply that has already been received, by position in the
		// FS-split field list, with no serial I/O. It matches ParsePrintInformation except that
		// the card number is kept unmasked and the amount is turned into yuan.
		PrintBean bean = new PrintBean();
		ArrayList<String> rs = new ArrayList<String>();
		// 45个字段
	
		rs = ParsePrintByteToArrayString(Recv);
		if (rs.size() == 0) {// 数据包错误
			bean.setIS_ParseOK(false);
			return bean;
		}
		// The counter is increased before use, so list entries from index 1 up to size-1 are
		// visited. Index 1 is the "69" placeholder and has no case; index 2 is the first field of
		// the reply.
		int iFieldNo = 0;
		while (true) {
			Log.i(TAG, "rs.size()[" + rs.size() + "] iFieldNo [" + iFieldNo
					+ "]");
			iFieldNo++;
			if (iFieldNo >= rs.size()) {
				break;
			}
			String sBuf = "";
			sBuf = rs.get(iFieldNo);
			System.out.println("rs item[" + sBuf + "]");
			if (sBuf == null || sBuf.length() <= 0) {
				continue;
			}
			switch (iFieldNo) {
			case 2:
				bean.setResF042(sBuf);
				break;
			case 3:
				bean.setResF041(sBuf);
				break;
			case 4:
				bean.setResF043(sBuf);
				break;
			case 5:
			case 8:
				// 此处无需处理
				break;
			case 6:
				bean.setResF044(sBuf);
				break;
			// Field 7 is put in front of field 6, so ResF044 becomes field 7 followed by field 6.
			// GetPrintOneLine prints its first 8 characters for placeholder 5 and passes the rest
			// to doGetBankName for placeholder 25.
			case 7:
				sBuf = sBuf + bean.getResF044();
				bean.setResF044(sBuf);
				break;
			case 9:
				bean.setResF002(sBuf);
				break;
			case 11:
				bean.setResF000(sBuf);
				break;
			case 12:
				bean.setResF014(sBuf);
				break;
			case 13:
				bean.setResF060(sBuf);
				break;
			case 14:
				bean.setResF011(sBuf);
				break;
			case 15:
				// The field must hold at least 4 characters. Its first four go to ResF013 and the
				// rest to ResF012, which GetPrintOneLine combines with the current year as date
				// and time.
				bean.setResF013(sBuf.substring(0, 4));
				bean.setResF012(sBuf.substring(4));
				break;
			case 16:
				bean.setResF038(sBuf);
				break;
			case 17:
				bean.setResF037(sBuf);
				break;
			case 18:
				// 交易金额处理 pos 机返回 按分为单位
				int t = Integer.parseInt(sBuf);
				float s = (float) (t / 100.0);
				bean.setResF004(String.valueOf(s));
				break;
			case 19:// 小费
				bean.setTip(sBuf);
				break;
			case 20:// 总栈金
				bean.setAll_amt(sBuf);
				break;
			case 21:
				// 卡内余额
				bean.setTotal_amt(sBuf);
				break;
			case 22:
				bean.setResF063(sBuf);
				bean.setLen063(3);
				break;
	
			case 23:
				bean.setIC(sBuf);
				break;
			case 24:
				bean.setTVR(sBuf);
				break;
			case 25:
				bean.setTSI(sBuf);
				break;
			case 26:
				bean.setAID(sBuf);
				break;
			case 27:
				bean.setATC(sBuf);
				break;
			case 28:
				bean.setApplLabel(sBuf);
				break;
			case 29:
				bean.setApplName(sBuf);
				break;
			case 30:
				bean.setTAC(sBuf);
				break;
			case 31:
				bean.setOff_amt(sBuf);
				break;
			case 32:
				// Only the first character is kept. A "1" is forced back to "0" when ResF000 is
				// "01", "02" or "03"; that works because field 11, which sets ResF000, is handled
				// earlier in the same ascending loop.
				bean.setOfflineflag(String.valueOf(sBuf.charAt(0)));
				if ("1".equals(bean.getOfflineflag())
						&& ("01".equals(bean.getResF000())
								|| "03".equals(bean.getResF000()) || "02"
								.equals(bean.getResF000()))) {
					bean.setOfflineflag("0");
				}
				break;
			case 33:
				bean.setMode(String.valueOf(sBuf.charAt(0)));
				break;
			case 34:
				// 备注
				if (sBuf.length() > 0) {
					bean.setMemo(sBuf);
				}
				break;
			case 35:
	
				if (sBuf.length() > 0) {
					bean.setMemo2(sBuf);
				}
				break;
				
			case 36:
				if (sBuf.length() > 0) {
					bean.setResF998(sBuf);
				}
				break;
			case 37:
				if (sBuf.length() > 0) {
					bean.setResF999(sBuf);
				}
				break;
	
			case 38:
				if (sBuf.length() > 0) {
					bean.setResF997(sBuf);
				}
				break;
			case 39:
				if (sBuf.length() > 0) {
					bean.setResF015(sBuf);
				}
				break;
			case 40:
				if (sBuf.length() > 0) {
					bean.setUnpr_No(sBuf);
				}
				break;
			case 41:// AIP
				if (sBuf.length() > 0) {
					bean.setAIP(sBuf);
				}
				break;
			case 42:// terminal Capability
				if (sBuf.length() > 0) {
					bean.setTerm_Capa(sBuf);
				}
				break;
			case 43:// IAD
				if (sBuf.length() > 0) {
					bean.setIAD(sBuf);
				}
				break;
			case 44:// CSN
				if (sBuf.length() > 0) {
					bean.setCSN(sBuf);
				}
				break;
			case 45:// CVM
				if (sBuf.length() > 0) {
					bean.setCVMR(sBuf);
				}
				break;
			}
		}
		return bean;
	}
	/*
	 * 向POS机发送打印指令，并从返回的打印报文中解析打印信息，返回PrintBean
	 */
	public PrintBean ParsePrintInformation(String workPath, int printMode, int com1, ComDo comdo, 
			String Pack_ID, byte Pack_Type, AllBean allBean, String curseq)
			throws UnsupportedEncodingException {
		// Builds a print command for printMode 1, 2 or 3, sends it over the serial port, and fills
		// a PrintBean from the FS-separated reply. Any other mode sends an empty command.
		String HeadStr = "";
		String CmdStr = "";
		PrintBean bean = new PrintBean();
		byte Pack_Path = 3;
		// The 8-character header is made of the path byte 3, the packet type, and Pack_ID padded
		// on the left with spaces or cut to exactly 6 characters. For example, "12" becomes "
		// 12" and "1234567" becomes "123456".
		HeadStr = String.format("%c%c%6.6s", Pack_Path, Pack_Type, Pack_ID);
		// The three modes differ only in the command code ("69", "61", "66") and the last field,
		// which is curseq for mode 1 and MEMO1 for modes 2 and 3. Fields four and five are sent
		// empty, and every field ends with FS.
		if (printMode == 1) {
			// 签购单
			CmdStr = String.format("%s%s%c%s%c%s%c%s%c%s%c%s%c",
					HeadStr, "69", FS, allBean.getMchtId(), FS,
					allBean.getTermId(), FS, "", FS, "", FS, curseq, FS);
		} else if (printMode == 2) {
			// 重新签购单
			CmdStr = String.format("%s%s%c%s%c%s%c%s%c%s%c%s%c",
					HeadStr, "61", FS, allBean.getMchtId(), FS,
					allBean.getTermId(), FS, "", FS, "", FS, allBean.getMEMO1(), FS);
		} else if (printMode == 3) {
			// 结算打印
			CmdStr = String.format("%s%s%c%s%c%s%c%s%c%s%c%s%c",
					HeadStr, "66", FS, allBean.getMchtId(), FS,
					allBean.getTermId(), FS, "", FS, "", FS, allBean.getMEMO1(), FS);
		}
		Log.i(TAG,
				"向pos机 发送打印指令 :" + bytesToHexString(CmdStr.getBytes()));
		// Sending and receiving happen on the same port, com1. The receive call gets 6000 here,
		// while ParseSettleInformation passes 60000.
		comdo.SendToRS232(CmdStr.getBytes(), CmdStr.getBytes().length, com1);
		byte[] ParsePrintInfo = comdo.RecvFromRs232(com1, 6000);
		// A reply with 0x15 at index 8 ends parsing early: the bean gets Tran_OK false plus the
		// code and message taken from fields 2 and 3 of the reply.
		if (ParsePrintInfo[8] == 0x15)// 是错误报文
		{
			bean.setTran_OK(false);
			bean.setRes_Code(ComDo.GetField(ParsePrintInfo, 2, 0));
			bean.setRes_Chip(ComDo.GetField(ParsePrintInfo, 3, 1));
			return bean;
		}
		ArrayList<String> rs = new ArrayList<String>();
		rs = ParsePrintByteToArrayString(ParsePrintInfo);
		if (rs.size() == 0) {// 数据包错误
			bean.setIS_ParseOK(false);
			return bean;
		}
		int iFieldNo = 0;
		while (true) {
			Log.i(TAG, "rs.size()[" + rs.size() + "] iFieldNo [" + iFieldNo
					+ "]");
			iFieldNo++;
			if (iFieldNo >= rs.size()) {
				break;
			}
			String sBuf = "";
			sBuf = rs.get(iFieldNo);
			System.out.println("rs item[" + sBuf + "]");
			if (sBuf == null || sBuf.length() <= 0) {
				continue;
			}
			switch (iFieldNo) {
			case 2:
				bean.setResF042(sBuf);
				break;
			case 3:
				bean.setResF041(sBuf);
				break;
			case 4:
				bean.setResF043(sBuf);
				break;
			case 5:
			case 8:
				// 此处无需处理
				break;
			case 6:
				bean.setResF044(sBuf);
				break;
			case 7:
				sBuf = sBuf + bean.getResF044();
				bean.setResF044(sBuf);
				break;
			case 9:
				// 卡号保留前六位和后四位，中间以*屏蔽
				int m = 0;
				// Card numbers of 11 to 19 digits keep the first six and last four digits, with a
				// star for each digit in between. For example, "1234567890123456" (16 digits, so 6
				// stars) becomes "123456******3456". Other lengths are stored unmasked.
				int len = sBuf.length();
				if (len >= 11 && len <= 19) {
					String tmm = "";
					for (m = 0; m < len - 6 - 4; m++) {
						tmm = tmm + "*";
					}
					bean.setResF002(sBuf.substring(0, 6) + tmm + sBuf.substring(6 + m, len));
				} else {
					bean.setResF002(sBuf);
				}
				break;
			case 11:
				bean.setResF000(sBuf);
				break;
			case 12:
				bean.setResF014(sBuf);
				break;
			case 13:
				bean.setResF060(sBuf);
				break;
			case 14:
				bean.setResF011(sBuf);
				break;
			case 15:
				bean.setResF013(sBuf.substring(0, 4));
				bean.setResF012(sBuf.substring(4));
				break;
			case 16:
				bean.setResF038(sBuf);
				break;
			case 17:
	
				bean.setResF037(sBuf);
				break;
			case 18:
				// Unlike the reprint parser, the amount is stored as received, so
				// getAmountPrintFormat later treats it as fen.
				bean.setResF004(sBuf);
				break;
			case 19:// 小费
				bean.setTip(sBuf);
				break;
			case 20:// 总栈金
				bean.setAll_amt(sBuf);
				break;
			case 21:
				// 卡内余额
				bean.setTotal_amt(sBuf);
				break;
			case 22:
				bean.setResF063(sBuf);
				bean.setLen063(3);
				break;
	
			case 23:
				bean.setIC(sBuf);
				break;
			case 24:
				bean.setTVR(sBuf);
				break;
			case 25:
				bean.setTSI(sBuf);
				break;
			case 26:
				bean.setAID(sBuf);
				break;
			case 27:
				bean.setATC(sBuf);
				break;
			case 28:
				bean.setApplLabel(sBuf);
				break;
			case 29:
				bean.setApplName(sBuf);
				break;
			case 30:
				bean.setTAC(sBuf);
				break;
			case 31:
				bean.setOff_amt(sBuf);
				break;
			case 32:
				bean.setOfflineflag(String.valueOf(sBuf.charAt(0)));
				if ("1".equals(bean.getOfflineflag())
						&& ("01".equals(bean.getResF000())
								|| "03".equals(bean.getResF000()) || "02"
								.equals(bean.getResF000()))) {
					bean.setOfflineflag("0");
				}
				break;
			case 33:
				bean.setMode(String.valueOf(sBuf.charAt(0)));
				break;
			case 34:
				// 备注
				if (sBuf.length() > 0) {
					bean.setMemo(sBuf);
				}
				break;
			case 35:
	
				if (sBuf.length() > 0) {
					bean.setMemo2(sBuf);
				}
				break;
				
			case 36:
				if (sBuf.length() > 0) {
					bean.setResF998(sBuf);
				}
				break;
			case 37:
				if (sBuf.length() > 0) {
					bean.setResF999(sBuf);
				}
				break;
	
			case 38:
				if (sBuf.length() > 0) {
					bean.setResF997(sBuf);
				}
				break;
			case 39:
				if (sBuf.length() > 0) {
					bean.setResF015(sBuf);
				}
				break;
			case 40:
				if (sBuf.length() > 0) {
					bean.setUnpr_No(sBuf);
				}
				break;
			case 41:// AIP
				if (sBuf.length() > 0) {
					bean.setAIP(sBuf);
				}
				break;
			case 42:// terminal Capability
				if (sBuf.length() > 0) {
					bean.setTerm_Capa(sBuf);
				}
				break;
			case 43:// IAD
				if (sBuf.length() > 0) {
					bean.setIAD(sBuf);
				}
				break;
			case 44:// CSN
				if (sBuf.length() > 0) {
					bean.setCSN(sBuf);
				}
				break;
			case 45:// CVM
				if (sBuf.length() > 0) {
					bean.setCVMR(sBuf);
				}
				break;
			}
		}
		return bean;
	}
	
	/**
	 * Splits a reply into a list of strings at FS bytes. Two filler entries, " " and "69", are
	 * placed first so that callers can use fixed positions starting at 2. Bytes before the first
	 * FS are dropped, and so are bytes after the last FS. For example, header FS "ab" FS FS "c" FS
	 * gives [" ", "69", "ab", "", "c"].
	 */
	public ArrayList<String> ParsePrintByteToArrayString(byte[] PrintInfo) {
		ArrayList<String> rs = new ArrayList<String>();
		int LeftIndex = 0;
		int RightIndex = 0;
		Boolean Is_CN = false;
		int num = 0;
		Boolean ISFirst_FS = false;
		String temp = "";
		// These two fillers make the first real field land at index 2, which the field switches in
		// the parsers expect.
		rs.add(" ");
		rs.add("69");
		for (int i = 0; i < PrintInfo.length; i++) {
			// Any byte at or above 0x80 since the last field ended switches that field's decoding
			// from UTF-8 to GB2312. Header bytes before the first FS count toward the first field.
			if (PrintInfo[i] < 0) {
				Is_CN = true;
				System.out.println("溢出");
			}
			if (PrintInfo[i] == FS & num > 0) {
				num++;
			}
	
			// The first FS only marks where the first field starts; num then counts every FS seen.
			if (PrintInfo[i] == FS & num == 0) {
				System.out.println("FS//i:" + i + " num" + num);
				LeftIndex = i + 1;
				RightIndex = i + 1;
				num++;
				ISFirst_FS = true;
			}
			// Each later FS closes the field that runs from LeftIndex to the byte just before this
			// separator.
			if (PrintInfo[i] == FS & ISFirst_FS & num > 1) {
				RightIndex = i - 1;
				if (RightIndex >= LeftIndex) {
					byte[] Str_TEMP = new byte[RightIndex - LeftIndex + 1];
					System.out.println("LeftIndex:" + LeftIndex + " RightIndex:"
							+ RightIndex);
					for (int j = LeftIndex; j <= RightIndex; j++) {
						Str_TEMP[j - LeftIndex] = PrintInfo[j];
					}
					try {
						// Decoding uses UTF-8 unless a high byte was seen, in which case it uses
						// GB2312. If the charset is unsupported, the method returns null instead
						// of a list.
						temp = (RightIndex >= LeftIndex & Is_CN == false) ? new String(Str_TEMP, "UTF-8")
								: (RightIndex < LeftIndex) ? "" : new String(Str_TEMP,
										"GB2312");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return null;
					}
					Is_CN = false;
					rs.add(temp);
					// The next field starts right after this separator (RightIndex + 2 = i + 1).
					// The scan stops early once the old start index is within two bytes of the end
					// of the buffer.
					if (LeftIndex + 1 < PrintInfo.length - 1) {
						LeftIndex = RightIndex + 2;// 有可能数据为空
					} else {
						break;
					}
				} else {
					Is_CN = false;
					// Two separators in a row produce an empty entry, so later fields keep their
					// positions.
					rs.add("");
					if (LeftIndex + 1 < PrintInfo.length - 1) {
						LeftIndex = RightIndex + 2;// 有可能数据为空
					} else {
						break;
					}
	
				}
			}
		}
		return rs;
	}

	/**
	 * 
	 * @param workPath				顶层工作目录
	 * @param CmdStr				结算打印指令包
	 * @param com1					串口号
	 * @param comdo					串口工具类
	 * @param Pack_ID				报文序号
	 * @param Pack_Type				请求包类型
	 * @return PrintBean
	 * @throws UnsupportedEncodingException
	 */
	public PrintBean ParseSettleInformation(String workPath, String CmdStr, int com1, ComDo comdo, 
			String Pack_ID, byte Pack_Type)
			throws UnsupportedEncodingException {
		// Sends an already built settle command and maps the reply fields (index 2 onward) into
		// the bean's settlement counts and amounts. There is no error-reply check like the one in
		// ParsePrintInformation, and only an empty field list sets IS_ParseOK to false.
		Log.i(TAG,
				"向pos机 发送结算打印指令 :" + bytesToHexString(CmdStr.getBytes()));
		PrintBean bean = new PrintBean();
		int iRet = 0;
		FileTools.UmsWriteLog(FileTools.getFileName(),
				FileTools.getLineNumber(), "向串口发送数据");
		comdo.SendToRS232(CmdStr.getBytes(), CmdStr.getBytes().length, com1);
		// Settlement waits with 60000, ten times the value used for receipt printing.
		byte[] SettlePrintInfo = comdo.RecvFromRs232(com1, 60000);
		ArrayList<String> rs = new ArrayList<String>();
		rs = ParsePrintByteToArrayString(SettlePrintInfo);
		if (rs.size() == 0) {// 数据包错误
			bean.setIS_ParseOK(false);
			return bean;
		}
		int iFieldNo = 0;
		while (true) {
			Log.i(TAG, "rs.size()[" + rs.size() + "] iFieldNo [" + iFieldNo
					+ "]");
			iFieldNo++;
			if (iFieldNo >= rs.size()) {
				break;
			}
			String sBuf = "";
			sBuf = rs.get(iFieldNo);
			System.out.println("rs item[" + sBuf + "]");
			if (sBuf == null || sBuf.length() <= 0) {
				continue;
			}
			switch (iFieldNo) {
			case 2:
				bean.setResF042(sBuf);
				break;
			case 3:
				bean.setResF041(sBuf);
				break;
			case 4:
				bean.setResF043(sBuf);
				break;
			case 6:
				bean.setResF060(sBuf);
				break;
			// Field 7 is stored whole in both ResF013 and ResF012, without the 4-character split
			// used for receipt replies.
			case 7:
				bean.setResF013(sBuf);
				bean.setResF012(sBuf);
				break;
			case 8:
				bean.setFlag(sBuf);
				break;
			case 9:
				FileTools.UmsWriteLog(FileTools.getFileName(),
						FileTools.getLineNumber(), "消费总笔数[" + sBuf + "]");
				bean.setCountPURCHASE(sBuf);
				break;
			case 10:
				bean.setAmtPURCHASE(sBuf);
				break;
			case 11:
				bean.setCountREFUND(sBuf);
				break;
			case 12:
				bean.setAmtREFUND(sBuf);
				break;
			case 13:
				bean.setCountPreAuthEnd(sBuf);
				break;
			case 14:
				bean.setAmtPreAuthEnd(sBuf);
				break;
			case 15:
				bean.setCountPreAuthEndOff(sBuf);
				break;
			case 16:
				bean.setAmtPreAuthEndOff(sBuf);
				break;
			case 17:
				bean.setCountSETTLE_OFFLINE(sBuf);
				break;
			case 18:
				bean.setAmtSETTLE_OFFLINE(sBuf);
				break;
			case 19:
				bean.setW_flag(sBuf);
				break;
			case 20:
				bean.setW_CountPURCHASE(sBuf);
				break;
			case 21:
				bean.setW_AmtPURCHASE(sBuf);
				break;
			case 22:
				bean.setW_CountREFUND(sBuf);
				break;
			case 23:
				bean.setW_AmtREFUND(sBuf);
				break;
			case 24:
				bean.setW_CountPreAuthEnd(sBuf);
				break;
			case 25:
				bean.setW_AmtPreAuthEnd(sBuf);
				break;
			case 26:
				bean.setW_CountPreAuthEndOff(sBuf);
				break;
			case 27:
				bean.setW_AmtPreAuthEndOff(sBuf);
				break;
			case 28:
				bean.setW_CountSETTLE_OFFLINE(sBuf);
				break;
			case 29:
				bean.setW_AmtSETTLE_OFFLINE(sBuf);
				break;
			}
		}
		return bean;
	}
	
	/**
	 * 打印一行字符串
	 * 
	 * @param modelline
	 *            模板行，以%分隔各字段
	 * @param bean
	 *            打印信息
	 * @param tranType
	 *            交易类型
	 * @param ppt
	 *            交易类型名称配置
	 * @return 该行打印内容
	 * @throws Exception
	 */
	
	public String GetPrintOneLine(String modelline, PrintBean bean, String tranType, Properties ppt)
			throws Exception {
		// Uses the same four-part "%" parsing as the MPay fillers but takes its values from a
		// PrintBean. Parts are not trimmed, and non-placeholder text is copied into the output,
		// blank parts included.
		String[] temp = modelline.split("%");
	
		System.out.println("GetPrintOneLine 模板的行 信息是/" + modelline);
		String[] arrayLine = new String[4];
		arrayLine[0] = temp[0];
		int tmpcnt = 0;
		if (temp.length > 2) {
			String tmp1[] = temp[1].split(" ");
			arrayLine[1] = tmp1[0];
			arrayLine[2] = tmp1[2];
			arrayLine[3] = temp[2];
		}
		else if (temp.length == 2) {
			arrayLine[1] = temp[1];
			arrayLine[2] = "";
			arrayLine[3] = "";
		} else if (modelline != null) {
			return modelline;
		} else {
			return "";
		}
		StringBuffer RetMSG = new StringBuffer("");
		for (int i = 0; i < arrayLine.length; i++) {
			// An empty part still adds a single space, so the spacing of the line follows the
			// template layout.
			if (arrayLine[i].equals("")) {
				RetMSG.append(arrayLine[i] + " ");
				continue;
			}
			// Any part starting with "20" makes the whole line print as empty. This covers
			// placeholder 20 and also numbers such as "200" or "2050".
			if (arrayLine[i].startsWith("20")) {
				System.out
						.println("=========================================");
				return "";
			}
	
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(arrayLine[i]);
			// Text that is not all digits, such as a label, is copied as it is, followed by a
			// space.
			if (!isNum.matches()) {
				RetMSG.append(arrayLine[i] + " ");
				continue;
			}
			int index = Integer.parseInt(getNumFromStr(arrayLine[i]));
			System.out.println("打印对应的 数字是[" + index + "]");
			// Numbers with no case leave the part unchanged, so an unknown placeholder such as 99
			// prints the digits "99".
			switch (index) {
			case 1:
				arrayLine[i] = bean.getResF043();
				if (bean.getResF043() == null || bean.getResF043().equals("")) {
					arrayLine[i] = "";
				}
				break;
			case 2:
				arrayLine[i] = bean.getResF042();
				break;
			case 3:
				arrayLine[i] = bean.getResF041();
				break;
			case 4:
	
				System.out.println(bean.getResF012());
				System.out.println(bean.getResF013());
				// Builds yyyyMMddHHmmss from the current year, ResF013 and ResF012. If the result
				// does not parse, the exception goes to the caller, which then fails the whole
				// print.
				Calendar c = Calendar.getInstance();
				c.setTime(new Date());
	
				String year = c.get(Calendar.YEAR) + "";
				String strTmpDate = year + bean.getResF013()
						+ bean.getResF012();
				System.out.println(strTmpDate);
				DateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
				DateFormat dateFormat2 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = dateFormat1.parse(strTmpDate);
				arrayLine[i] = dateFormat2.format(date);
				break;
	
			case 5:
				// 发卡行
				System.out.println("发卡行5 交易类型[" + tranType + "]");
				// Issuer text is printed only for type codes "00" and "62". It is the first 8
				// characters of ResF044, so ResF044 must be at least that long.
				if (tranType.equals("00") || tranType.equals("62")) {
					arrayLine[i] = bean.getResF044().substring(0, 8);
				} else {
					arrayLine[i] = "";
				}
				break;
	
			case 6:
				// 卡号
				System.out.println("卡号6交易类型[" + tranType + "]");
				// Masks the card number inside the bean itself, so later reads of ResF002 also see
				// the masked form.
				CheckCardNoShield(bean);
				arrayLine[i] = bean.getResF002();
				break;
			case 7:
				arrayLine[i] = bean.getResF014();
				break;
			case 8:
				Log.e("交易类型", tranType);
				String transtype = getTransTypeName(tranType, ppt);
				arrayLine[i] = transtype;
				Log.e("交易类型", transtype);
				break;
			case 9:
				// 票据号
				arrayLine[i] = bean.getResF060();
				break;
			case 10:
				// 系统参考号
				arrayLine[i] = bean.getResF011();
				break;
			case 11:
				// 检索参考号
				arrayLine[i] = bean.getResF037();
				break;
			case 12:
				// 授权码
				arrayLine[i] = bean.getResF038();
				break;
			case 13:
				// 操作员号
				arrayLine[i] = bean.getResF999();
				break;
			// A ResF000 of "02" or "03" prints the amount with a minus sign. For example, "1500"
			// prints as "-15.00".
			case 14:
				// 金额货币
				if (bean.getResF000().equals("02")
						|| bean.getResF000().equals("03")) {
					// 减号
					arrayLine[i] = "-"
							+ getAmountPrintFormat(bean.getResF004());
				} else {
					arrayLine[i] = getAmountPrintFormat(bean.getResF004());
				}
				break;
			// Each ';' in the memo becomes a line break. The scan stops at a NUL character or once
			// the index passes length-2, so the last character is never changed. For example,
			// "a;b;" becomes "a", newline, "b;".
			case 15:
				// 备注
				if (bean.getMemo().length() > 0) {
					char[] strTmp = bean.getMemo().toCharArray();
					int count = 0;
					while (strTmp[count] != 0) {
						if (strTmp[count] == ';') {
							strTmp[count] = '\n';
						}
						count++;
						if (count > strTmp.length - 2) {
							break;
						}
					}
					arrayLine[i] = new String(strTmp);
				} else {
					arrayLine[i] = "";
				}
				break;
	
			case 18:
				// 接受行
				if (bean.getResF000().equals("02")
						|| bean.getResF000().equals("03")) {
					// The acceptor value is filled only for "02" and "03". For any other code the
					// part keeps its placeholder digits.
					arrayLine[i] = bean.getResF061();
				}
				break;
			case 20:
				arrayLine[i] = "";
				break;
			case 22:
				// 以为或脱机标志
				arrayLine[i] = bean.getResF063();
				break;
			case 23:
				// 终端号
				arrayLine[i] = bean.getResF998();
				break;
			case 24:
				// 结算日期
				arrayLine[i] = "";
				break;
			case 25:
				// 收单行
				System.out.println("收单行" + tranType);
				if (tranType.equals("00") || tranType.equals("62")) {
					// The characters of ResF044 after the first 8 are passed to doGetBankName,
					// which looks up a configured bank name by their first four.
					arrayLine[i] = doGetBankName(bean.getResF044().substring(8));
				}else{
					arrayLine[i] = "";
				}
				break;
			case 31:
				arrayLine[i] = getAmountPrintFormat(bean.getAmtPURCHASE());
				break;
	
			case 32:
				arrayLine[i] = bean.getCountPURCHASE();
				break;
	
			case 33:
				// A refund count of 0, or a missing one, prints "0" instead of a formatted amount.
				if (bean.getCountREFUND() != null) {
					tmpcnt = Integer.valueOf(bean.getCountREFUND());
				} else {
					tmpcnt = 0;
				}
				if (tmpcnt == 0) {
					arrayLine[i] = "0";
				} else if (tmpcnt > 0) {
					arrayLine[i] = getAmountPrintFormat(bean.getAmtREFUND());
				}
				break;
			case 34:
	
				if (bean.getCountREFUND() != null) {
					tmpcnt = Integer.valueOf(bean.getCountREFUND());
				} else {
					tmpcnt = 0;
				}
	
				if (tmpcnt >= 0) {
					arrayLine[i] = String.valueOf(tmpcnt);
				}
				break;
			case 35:
				// The net amount is purchases minus refunds in fen. For example, 10000 - 2500 =
				// 7500 prints "75.00", and 1000 - 2500 = -1500 prints "-15.00". Both amounts must
				// be present and numeric.
				tmpcnt = Integer.valueOf(bean.getAmtPURCHASE())
						- Integer.valueOf(bean.getAmtREFUND());
				if (tmpcnt >= 0) {
					arrayLine[i] = getAmountPrintFormat(tmpcnt + "");
				} else {
					arrayLine[i] = "-"
							+ getAmountPrintFormat(-tmpcnt + "");
				}
				break;
	
			case 36:
				// Prints the transaction count as purchases plus refunds, with a missing count
				// taken as 0.
				int PURN = 0;
				int REFN = 0;
				if (bean.getCountPURCHASE() != null) {
					PURN = Integer.valueOf(bean.getCountPURCHASE());
				}
				if (bean.getCountREFUND() != null) {
					REFN = Integer.valueOf(bean.getCountREFUND());
				}
				arrayLine[i] = "" + (PURN + REFN);
				break;
			case 41:
				if (bean.getW_CountPURCHASE() == null) {
					arrayLine[i] = "";
					break;
				} else {
					tmpcnt = Integer.valueOf(bean.getW_CountPURCHASE());
				}
				if (tmpcnt > 0) {
					arrayLine[i] = getAmountPrintFormat(bean.getW_AmtPURCHASE());
				} else {
					arrayLine[i] = "0";
				}
				break;
	
			case 42:
				if (bean.getW_CountPURCHASE() == null
						|| bean.getW_CountPURCHASE().equals("")) {
					arrayLine[i] = "";
					break;
				} else {
					tmpcnt = Integer.valueOf(bean.getW_CountPURCHASE());
					arrayLine[i] = "" + tmpcnt;
				}
	
				break;
			case 43:
				if (bean.getW_CountREFUND() == null
						|| bean.getW_CountREFUND().equals("")) {
					arrayLine[i] = "";
					break;
				} else {
					tmpcnt = Integer.valueOf(bean.getW_CountREFUND());
					if (tmpcnt > 0) {
						arrayLine[i] = getAmountPrintFormat(bean
								.getW_AmtREFUND());
					}
				}
	
				break;
			case 44:
				if (bean.getW_CountREFUND() == null
						|| bean.getW_CountREFUND().equals("")) {
					arrayLine[i] = "";
					break;
				} else {
					tmpcnt = Integer.valueOf(bean.getW_CountREFUND());
					if (tmpcnt > 0) {
						arrayLine[i] = tmpcnt + "";
					}
				}
	
				break;
			case 45:
				if (bean.getW_AmtPURCHASE() == null
						|| bean.getW_AmtPURCHASE().equals("")) {
					arrayLine[i] = "";
					break;
				}
				if (bean.getW_AmtREFUND() == null
						|| bean.getW_AmtREFUND().equals("")) {
					arrayLine[i] = "";
					break;
				}
				// Each of the two amounts must be at least 100 fen, or the net prints blank. A
				// positive difference prints unsigned; zero or less prints with a minus sign, so a
				// difference of zero prints as "-0.00".
				if (Integer.valueOf(bean.getW_AmtPURCHASE()) < 100) {
					arrayLine[i] = "";
					break;
				}
				if (Integer.valueOf(bean.getW_AmtREFUND()) < 100) {
					arrayLine[i] = "";
					break;
				}
				tmpcnt = Integer.valueOf(bean.getW_AmtPURCHASE())
						- Integer.valueOf(bean.getW_AmtREFUND());
				if (tmpcnt > 0) {
					arrayLine[i] = getAmountPrintFormat(tmpcnt + "");
				} else {
					arrayLine[i] = "-"
							+ getAmountPrintFormat(-tmpcnt + "");
				}
				break;
			case 46:
				if (bean.getW_CountPURCHASE() == null
						|| bean.getW_CountREFUND() == null) {
					arrayLine[i] = "";
					break;
				}
	
				// Blank unless both counts are present; then it prints their sum.
				int totalnum = Integer.valueOf(bean.getW_CountPURCHASE())
						+ Integer.valueOf(bean.getW_CountREFUND());
				arrayLine[i] = totalnum + "";
				break;
			case 50:
				arrayLine[i] = bean.getIC();
				break;
			case 51:
				arrayLine[i] = bean.getTVR();
				break;
			case 52:
				arrayLine[i] = bean.getTSI();
				break;
			case 53:
				arrayLine[i] = bean.getAID();
				break;
			case 54:
				arrayLine[i] = bean.getATC();
				break;
			case 55:
				arrayLine[i] = bean.getApplLabel();
				break;
			case 56:
				arrayLine[i] = bean.getApplName();
				break;
			case 57:
				arrayLine[i] = bean.getTAC();
				break;
			case 58:
				arrayLine[i] = getAmountPrintFormat(bean.getOff_amt());
				break;
	
			case 100:
				arrayLine[i] = bean.getUnpr_No();
				break;
			case 101:// AIP
				arrayLine[i] = bean.getAIP();
				break;
			case 102:// terminal Capability
				arrayLine[i] = bean.getTerm_Capa();
				break;
			case 103:// IAD
				arrayLine[i] = bean.getIAD();
				break;
			case 104:// CSN
				arrayLine[i] = bean.getCSN();
				break;
			case 105:// CVM
				arrayLine[i] = bean.getCVMR();
				break;
			}
	
			RetMSG.append(arrayLine[i] + " ");
		}
	
		return RetMSG.toString();
	}
	
	public static String doGetBankName(String str) {
	
		// Returns the bank name configured under "BANKCODE_" plus the first four characters of
		// str, loaded from BankName.properties through LoadPropertiesFile. If there is no such
		// entry, str itself is returned unchanged. The properties file is loaded again on every
		// call.
		LoadPropertiesFile ProperiesFactory = new LoadPropertiesFile();
		Properties BankProperties = ProperiesFactory.load("umsips",
				"BankName.properties");
	
		String BankField = "BANKCODE_" + str.substring(0, 4);
		BankProperties.getProperty(BankField);
		// str must have at least four characters, or substring throws before the lookup.
		if (BankProperties.getProperty("BANKCODE_" + str.substring(0, 4)) == null) {
			return str;
		} else {
			String HangName = BankProperties.getProperty("BANKCODE_"
					+ str.substring(0, 4));
			return HangName;
		}
	
	}
	

	public void CheckCardNoShield(PrintBean bean) {
		int lenF002;
	
		// Masks ResF002 in place through getStarCard. The length passed is capped at 19, so for a
		// longer number only positions 6 to 14 become stars and the characters from 15 onward stay
		// visible.
		bean.getOfflineflag();
		// 对获取到的卡号进行屏蔽
		lenF002 = bean.getResF002().length();
		if (lenF002 > 0) {
			lenF002 = lenF002 > 19 ? 19 : lenF002;
			bean.setResF002(getStarCard(bean.getResF002(), lenF002));
		}
	}
	
	// 金额格式化处理，传入参数单位为分，转换为以元为单位
	public String getAmountPrintFormat(String amout) {
		System.out.println("Amount[" + amout + "]");
		// Values that already contain "." are treated as already formatted and returned unchanged,
		// as are empty strings.
		if (amout.contains(".")) {
			return amout;
		} else if (amout.equals("")) {
			return amout;
		}
		// The input must fit in an int. For example, "1234" becomes "12.34" and "5" becomes
		// "0.05", because the "0.00" pattern always shows two decimals.
		int fen = Integer.valueOf(amout);
		double yuan = fen / 100.0;
		DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		String formatAmount = decimalFormat.format(yuan);// format 返回的是字符串
		return formatAmount;
	}
	
	public String getTransTypeName(String tranType, Properties ppt)
			throws Exception {
		String typeNum = "";
		String typeName = "";
	
		System.err.println("getTransTypeName " + tranType);
		// The property key is "0" plus the type code, so "00" is looked up as "000". A missing key
		// returns null.
		typeName = ppt.getProperty("0" + tranType);
	
		return typeName;
	}
	
	public String getStarCard(String str, int cardLen) {
		char[] strTemp = str.toCharArray();
	
		// Numbers with fewer than 11 or more than 19 digits are returned unmasked.
		if (cardLen < 11) {
			return str;
		}
		if (cardLen > 19) {
			return str;
		}
	
		// 保留前六位和后四位，其余以*屏蔽
		for (int i = 0; i < cardLen; i++) {
			// Keeps indexes 0 to 5 and the last four, and puts a star in every position in
			// between. For example, 11 characters keep 6 + 4 and mask one.
			if (i > 5 && i < cardLen - 4) {
				strTemp[i] = '*';
			}
		}
		return new String(strTemp);
	}
	
	// 取字符串中最后一组数字
	public String getNumFromStr(String strLine) {
		// Returns the last non-empty run of digits. For example, "a12b345" gives "345", and a
		// string with no digits gives "". The empty matches that "\d*" finds between characters
		// are skipped.
		String result = "";
		String regex = "\\d*";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(strLine);
		while (matcher.find()) {
			if (!"".equals(matcher.group())) {
				result = matcher.group();
			}
		}
		return result;
	}
}
