/*
 * Mutable holder for one parsed reply and the extra data a receipt printout uses: received message
 * fields, chip card data, count and amount totals for a normal mode and a W_ mode, and result
 * flags. It has only plain getters and setters, so nothing checks formats, lengths or consistency
 * between fields, and every amount, count or date is kept exactly as the string given. Most String
 * fields start as "", but Tip and resF044_CN_8 start as null, both Boolean flags start as true and
 * the two ints start at 0. Every setter also accepts null, which then replaces the default.
 */
package com.chinaums.mis.Print;

public class PrintBean {
	
	/**
	 * Boxed Boolean, default true, and package-private like Ping_EMVPOS, Tip and Tran_OK, so
	 * classes in this package can read or write it without the accessors. If null is stored, any
	 * unboxing use such as if (bean.getIS_ParseOK()) throws NullPointerException.
	 */
	Boolean IS_ParseOK = true; // 解包错误标志位
	/**
	 * Plain int with no initializer, so it reads 0 until setPing_EMVPOS is called; no range is
	 * checked.
	 */
	int Ping_EMVPOS; // POS是否插入

	/**
	 * Received-field slots named by field number; each starts as "", so a printout built from a
	 * bean where a field was never set gets an empty string rather than null, unless null was
	 * passed to the setter.
	 */
	private String resF043="";// 接收域43交易地址
	private String resF042="";// R域42商缣号
	private String resF041="";// 接收域41终端号
	private String resF012="";// 接收域12
	private String resF013="";// 接收域13
	private String resF044="";// 接收域44
	private String resF002="";// R域2交易卡卡号
	private String resF014="";// 接收域14卡有效期
	private String resF000="";// 接收域0报文类型
	private String resF060="";// 接收域60交易批次号
	private String resF011="";// 接收域11凭证号
	private String resF037="";// 检索参考号
	private String resF038="";// R域38授权码
	/**
	 * Kept apart from resF060; nothing copies a value between the two, so each must be set on its
	 * own.
	 */
	private String resF999="";// 接收域60交易类型
	private String resF998="";// 磁道二
	private String resF997="";// 界 面
	private String resF004="";// 接收域4交易金额
	
	
	private String Notes="";// 商乒注
	private String resF061="";// R域61操作员号
	private String oldref="";// 界 面
	private String RepeatPrint="";
	private String resF044_CN="";
	private String resF063="";
	/**
	 * Length of resF063 as given to setLen063; it is never computed from resF063, so the two can
	 * disagree, and it stays 0 when never set.
	 */
	private int lenF063;
	private String resF015="";//清算日期
	/**
	 * Package-private and without an initializer, so unlike most strings here it is null until
	 * setTip is called.
	 */
	String Tip;	//小费金额
	
	/**
	 * No initializer, so getResF044_CN_8 returns null rather than "" until it is set.
	 */
	private String resF044_CN_8;
	
	//EMV组包
	private String IC ="";
	/**
	 * Chip card data fields, together with IC above; each is one string taken as given, so any hex
	 * or tag encoding is up to the code that fills and prints them.
	 */
	private String TVR ="";
	private String TSI ="";
	private String AID ="";
	private String ATC ="";
	private String ApplLabel ="";
	private String ApplName ="";
	private String TAC ="";
	private String off_amt ="";  //圈存指令登录金额
	private String all_amt =""; //上笔交易金额+充值金额
	private String total_amt =""; //POS机登录后金额大于999亿需要特殊处理
	/**
	 * A String, not a boolean, so the flag's meaning rests entirely on the value a caller stores;
	 * "" is the unset state.
	 */
	private String offlineflag =""; //是否脱机标志
	private String mode ="";		//POS机型号
	private String Unpr_No ="";		//随机数
	private String AIP ="";		//应用交行控制
	private String Term_Capa ="";	//终端能力
	private String IAD ="";			//发卡行应用数据
	private String CSN ="";			//序列号
	private String CVMR ="";		//CVM
	
	//补打印用于记录发卡行名称和应用名称
	private String memo ="";		
	
	//补打印冲正交易不退磁
	private String memo2 ="";	
	
	//用于N3/N5 主控代码判断
	private String flag ="";
	
	//管理类主控
	private String CountPURCHASE="";
	/**
	 * Totals come as count and amount pairs per category, starting with CountPURCHASE above. Both
	 * halves are Strings, so no arithmetic or zero default applies, and an unset total reads as ""
	 * rather than "0".
	 */
	private String AmtPURCHASE="";

	private String CountREFUND="";
	private String AmtREFUND="";

	private String CountPreAuthEnd="";
	private String AmtPreAuthEnd="";

	private String CountPreAuthEndOff="";
	private String AmtPreAuthEndOff="";

	private String CountSETTLE_OFFLINE="";
	private String AmtSETTLE_OFFLINE="";
	
	//无磁模式
	private String W_flag ="";
	
	/**
	 * The W_ fields mirror the totals above one for one, with W_flag in place of flag; the two
	 * sets are independent, so setting one never changes the other.
	 */
	private String W_CountPURCHASE="";
	private String W_AmtPURCHASE="";

	private String W_CountREFUND="";
	private String W_AmtREFUND="";

	private String W_CountPreAuthEnd="";
	private String W_AmtPreAuthEnd="";

	private String W_CountPreAuthEndOff="";
	private String W_AmtPreAuthEndOff="";

	private String W_CountSETTLE_OFFLINE="";
	private String W_AmtSETTLE_OFFLINE="";



	/**
	 * Result codes start as "" and are independent of Tran_OK; no setter here updates Tran_OK from
	 * Res_Code or Res_Chip.
	 */
	private String Res_Code="";
	private String Res_Chip="";
	
	/**
	 * Starts true before any reply is stored, so a bean that is never updated reports success; a
	 * failure shows only if some caller sets it to false.
	 */
	Boolean Tran_OK=true;

	
	public Boolean getTran_OK() {
		return Tran_OK;
	}
	public void setTran_OK(Boolean tran_OK) {
		Tran_OK = tran_OK;
	}
	public String getRes_Code() {
		return Res_Code;
	}
	public void setRes_Code(String res_Code) {
		Res_Code = res_Code;
	}
	
	public String getRes_Chip() {
		return Res_Chip;
	}
	public void setRes_Chip(String res_Chip) {
		Res_Chip = res_Chip;
	}
	
	public Boolean getIS_ParseOK() {
		return IS_ParseOK;
	}	 
	public void setIS_ParseOK(Boolean iS_ParseOK) {
		IS_ParseOK = iS_ParseOK;
	}	
	public int getPing_EMVPOS() {
		return  Ping_EMVPOS;
	}	 
	public void setPing_EMVPOS(int ping_EMVPOS) {
		Ping_EMVPOS = ping_EMVPOS;
	}
	
	public String getTip() {
		return Tip;
	}
	public void setTip(String tip) {
		Tip = tip;
	}
	
	/** 获取接收域43交易地址 */
	public String getResF043() {
		return resF043;
	}
	/** 设置接收域43交易地址 */
	public void setResF043(String resF043) {
		this.resF043 = resF043;
	}
	/** 获取接收域42商缣号 */
	public String getResF042() {
		return resF042;
	}
	/** 设置接收域42商缣号 */
	public void setResF042(String resF042) {
		this.resF042 = resF042;
	}
	/** 获取接收域41终端号 */
	public String getResF041() {
		return resF041;
	}
	/** 设置接收域41终端号 */
	public void setResF041(String resF041) {
		this.resF041 = resF041;
	}
	/** 获取接收域12 */
	public String getResF012() {
		return resF012;
	}
	/** 设置接收域12 */
	public void setResF012(String resF012) {
		this.resF012 = resF012;
	}
	public String getResF013() {
		return resF013;
	}
	public void setResF013(String resF013) {
		this.resF013 = resF013;
	}
	public String getResF044() {
		return resF044;
	}
	public void setResF044(String resF044) {
		this.resF044 = resF044;
	}
	/** 获取接收域卡号 */
	public String getResF002() {
		return resF002;
	}

	/** 设置接收域卡号 */
	public void setResF002(String resF002) {
		this.resF002 = resF002;
	}

	/** 获取接收域14卡有效期 */
	public String getResF014() {
		return resF014;
	}

	/** 设置接收域14卡有效期 */
	public void setResF014(String resF014) {
		this.resF014 = resF014;
	}

	/** 获取接收域0报文类型 */
	public String getResF000() {
		return resF000;
	}

	/** 设置接收域0报文类型 */
	public void setResF000(String resF000) {
		this.resF000 = resF000;
	}

	/** 获取接收域60交易批次号 */
	public String getResF060() {
		return resF060;
	}

	/** 设置接收域60交易批次号 */
	public void setResF060(String resF060) {
		this.resF060 = resF060;
	}

	/** 获取接收域11凭证号 */
	public String getResF011() {
		return resF011;
	}

	/** 设置接收域11凭证号 */
	public void setResF011(String resF011) {
		this.resF011 = resF011;
	}

	/** 获取检索参考号 */
	public String getResF037() {
		return resF037;
	}

	/** 设置检索参考号 */
	public void setResF037(String resF037) {
		this.resF037 = resF037;
	}

	/** 获取R域38授权码 */
	public String getResF038() {
		return resF038;
	}

	/** 设置R域38授权码 */
	public void setResF038(String resF038) {
		this.resF038 = resF038;
	}

	/** 获取接收域60交易类型 */
	public String getResF999() {
		return resF999;
	}

	/** 设置接收域60交易类型 */
	public void setResF999(String resF999) {
		this.resF999 = resF999;
	}

	/** 获取接收域4交易金额 */
	public String getResF004() {
		return resF004;
	}

	/** 设置接收域4交易金额 */
	public void setResF004(String resF004) {
		this.resF004 = resF004;
	}

	/** 获取商户备注 */
	public String getNotes() {
		return Notes;
	}

	/** 设置商户备注 */
	public void setNotes(String notes) {
		Notes = notes;
	}

	/** 获取R域61操作员号 */
	public String getResF061() {
		return resF061;
	}

	/** 设置R域61操作员号 */
	public void setResF061(String resF061) {
		this.resF061 = resF061;
	}
	
	/**
	 * Returns the stored original reference; it is not linked to resF037, so both can be set on
	 * one bean with different values.
	 */
	public String getOldref() {
		return oldref;
	}

	/** 设置原参考号 */
	public void setOldref(String oldref) {
		this.oldref = oldref;
	}

	public String getRepeatPrint() {
		return RepeatPrint;
	}

	/** 重打印标志 */
	public void setRepeatPrint(String repeatPrint) {
		RepeatPrint = repeatPrint;
	}

	/**
	 * resF044, resF044_CN and resF044_CN_8 are set separately, and nothing derives one from
	 * another.
	 */
	public String getResF044_CN() {
		return resF044_CN;
	}
	
	public void setResF044_CN(String resF044_CN) {
		this.resF044_CN = resF044_CN;
	}
	
	public String getResF063() {
		return resF063;
	}
	
	public void setResF063(String resF063) {
		this.resF063 = resF063;
	}	
	
	public int getLenF063() {
		return lenF063;
	}
	
	/**
	 * The only writer of lenF063. Its name, setLen063, differs from the getter getLenF063, so
	 * JavaBeans introspection sees a read-only lenF063 property and a separate write-only len063
	 * property.
	 */
	public void setLen063(int lenF063) {
		this.lenF063 = lenF063;
	}	
	
	public String getResF015() {
		return resF015;
	}

	/** 设置清算日期 */
	public void setResF015(String resF015) {
		this.resF015 = resF015;
	}	
	
	public String getResF044_CN_8() {
		return resF044_CN_8;
	}

	/** 设置发卡行代码+名称 */
	public void setResF044_CN_8(String resF044_CN_8) {
		this.resF044_CN_8 = resF044_CN_8;
	}

	public String getIC() {
		return IC;
	}

	public void setIC(String iC) {
		IC = iC;
	}

	public String getTVR() {
		return TVR;
	}

	public void setTVR(String tVR) {
		TVR = tVR;
	}

	public String getTSI() {
		return TSI;
	}

	public void setTSI(String tSI) {
		TSI = tSI;
	}

	public String getAID() {
		return AID;
	}

	public void setAID(String aID) {
		AID = aID;
	}

	public String getATC() {
		return ATC;
	}

	public void setATC(String aTC) {
		ATC = aTC;
	}

	public String getApplLabel() {
		return ApplLabel;
	}

	public void setApplLabel(String applLabel) {
		ApplLabel = applLabel;
	}

	public String getApplName() {
		return ApplName;
	}

	public void setApplName(String applName) {
		ApplName = applName;
	}

	public String getTAC() {
		return TAC;
	}

	public void setTAC(String tAC) {
		TAC = tAC;
	}
	
	/**
	 * all_amt, total_amt and off_amt are each set on their own; nothing here adds a previous
	 * amount to a top-up, so the caller must supply the sum.
	 */
	public String getAll_amt() {
		return all_amt;
	}

	public void setAll_amt(String all_amt) {
		this.all_amt = all_amt;
	}
	
	public String getTotal_amt() {
		return total_amt;
	}

	public void setTotal_amt(String total_amt) {
		this.total_amt = total_amt;
	}

	public String getOfflineflag() {
		return offlineflag;
	}

	public void setOfflineflag(String offlineflag) {
		this.offlineflag = offlineflag;
	}

	public String getOff_amt() {
		return off_amt;
	}

	public void setOff_amt(String off_amt) {
		this.off_amt = off_amt;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getUnpr_No() {
		return Unpr_No;
	}

	public void setUnpr_No(String unpr_No) {
		Unpr_No = unpr_No;
	}
	
	public String getAIP() {
		return AIP;
	}

	public void setAIP(String aIP) {
		AIP = aIP;
	}

	public String getTerm_Capa() {
		return Term_Capa;
	}
	
	public void setTerm_Capa(String term_Capa) {
		Term_Capa = term_Capa;
	}

	public String getIAD() {
		return IAD;
	}

	public void setIAD(String iAD) {
		IAD = iAD;
	}

	public String getCSN() {
		return CSN;
	}

	public void setCSN(String cSN) {
		CSN = cSN;
	}
	
	public String getCVMR() {
		return CVMR;
	}

	public void setCVMR(String cVMR) {
		CVMR = cVMR;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}

	public String getResF998() {
		return resF998;
	}

	/** 设置接收域磁道 */
	public void setResF998(String resF998) {
		this.resF998 = resF998;
	}	
	
	public String getResF997() {
		return resF997;
	}

	/** 设置接收域界面 */
	public void setResF997(String resF997) {
		this.resF997 = resF997;
	}	
	
	/**
	 * flag and W_flag are read back unchanged; the bean never reads them itself, so choosing
	 * between the normal and W_ totals is left to callers.
	 */
	public String getFlag() {
		return flag;
	}

	/** 设置判断主控代码标志位 */
	public void setFlag(String flag) {
		this.flag = flag;
	}	
	
	/**
	 * Counts come back exactly as set, as Strings; a caller summing or printing them has to parse
	 * them and handle "" for an unset total.
	 */
	public String getCountPURCHASE() {
		return CountPURCHASE;
	}

	/** 设置消费笔数 */
	public void setCountPURCHASE(String countPURCHASE) {
		CountPURCHASE = countPURCHASE;
	}

	public String getAmtPURCHASE() {
		return AmtPURCHASE;
	}
	
	/** 设置消费金额 */
	public void setAmtPURCHASE(String amtPURCHASE) {
		AmtPURCHASE = amtPURCHASE;
	}

	public String getCountREFUND() {
		return CountREFUND;
	}

	/** 设置退货笔数 */
	public void setCountREFUND(String countREFUND) {
		CountREFUND = countREFUND;
	}

	public String getAmtREFUND() {
		return AmtREFUND;
	}

	/** 设置退货金额 */
	public void setAmtREFUND(String amtREFUND) {
		AmtREFUND = amtREFUND;
	}	
	
	public String getCountPreAuthEnd() {
		return CountPreAuthEnd;
	}

	/** 预授权笔数 */
	public void setCountPreAuthEnd(String countPreAuthEnd) {
		CountPreAuthEnd = countPreAuthEnd;
	}

	public String getAmtPreAuthEnd() {
		return AmtPreAuthEnd;
	}

	/** 预授权金额 */
	public void setAmtPreAuthEnd(String amtPreAuthEnd) {
		AmtPreAuthEnd = amtPreAuthEnd;
	}
	
	public String getCountPreAuthEndOff() {
		return CountPreAuthEndOff;
	}
	
	/** 离线预授权完成交易 */
	public void setCountPreAuthEndOff(String countPreAuthEndOff) {
		CountPreAuthEndOff = countPreAuthEndOff;
	}

	public String getAmtPreAuthEndOff() {
		return AmtPreAuthEndOff;
	}
	
	/** 离线预授权金额 */		
	public void setAmtPreAuthEndOff(String amtPreAuthEndOff) {		
		AmtPreAuthEndOff = amtPreAuthEndOff;		
	}		

	public String getCountSETTLE_OFFLINE() {		
		return CountSETTLE_OFFLINE;		
	}		
		
	/** 脱机交易笔数 */		
	public void setCountSETTLE_OFFLINE(String countSETTLE_OFFLINE) {		
		CountSETTLE_OFFLINE = countSETTLE_OFFLINE;		
	}		
		
	public String getAmtSETTLE_OFFLINE() {		
		return AmtSETTLE_OFFLINE;		
	}		

	/** 脱机交易金额 */		
	public void setAmtSETTLE_OFFLINE(String amtSETTLE_OFFLINE) {		
		AmtSETTLE_OFFLINE = amtSETTLE_OFFLINE;		
	}	
	
	
	//无磁
	
	public String getW_flag() {
		return W_flag;
	}

	/** 设置判断主控代码标志位 */
	public void setW_flag(String w_flag) {
		W_flag = w_flag;
	}	
	
	public String getW_CountPURCHASE() {
		return W_CountPURCHASE;
	}

	/** 设置消费笔数 */
	public void setW_CountPURCHASE(String w_CountPURCHASE) {
		W_CountPURCHASE = w_CountPURCHASE;
	}

	public String getW_AmtPURCHASE() {
		return W_AmtPURCHASE;
	}
	
	/** 设置消费金额 */
	public void setW_AmtPURCHASE(String w_AmtPURCHASE) {		
		W_AmtPURCHASE = w_AmtPURCHASE;		
	}		
		
	public String getW_CountREFUND() {		
		return W_CountREFUND;		
	}		
		
	/** 设置退货笔数 */		
	public void setW_CountREFUND(String w_CountREFUND) {		
		W_CountREFUND = w_CountREFUND;		
	}		
		
	public String getW_AmtREFUND() {		
		return W_AmtREFUND;		
	}		
	
	/** 设置退货金额 */		
	public void setW_AmtREFUND(String w_AmtREFUND) {		
		W_AmtREFUND = w_AmtREFUND;		
	}	
	
	public String getW_CountPreAuthEnd() {		
		return W_CountPreAuthEnd;		
	}		
	
	/** 预授权笔数 */		
	public void setW_CountPreAuthEnd(String w_CountPreAuthEnd) {		
		W_CountPreAuthEnd = w_CountPreAuthEnd;		
	}		
	
	public String getW_AmtPreAuthEnd() {		
		return W_AmtPreAuthEnd;		
	}		
	
	/** 预授权金额 */		
	public void setW_AmtPreAuthEnd(String w_AmtPreAuthEnd) {		
		W_AmtPreAuthEnd = w_AmtPreAuthEnd;		
	}		
		
	public String getW_CountPreAuthEndOff() {		
		return W_CountPreAuthEndOff;		
	}		
		
	/** 离线预授权完成交易 */		
	public void setW_CountPreAuthEndOff(String w_CountPreAuthEndOff) {		
		W_CountPreAuthEndOff = w_CountPreAuthEndOff;		
	}		
		
	public String getW_AmtPreAuthEndOff() {		
		return W_AmtPreAuthEndOff;		
	}		
		
	/** 离线预授权金额 */		
	public void setW_AmtPreAuthEndOff(String w_AmtPreAuthEndOff) {		
		W_AmtPreAuthEndOff = w_AmtPreAuthEndOff;		
	}		
		
	public String getW_CountSETTLE_OFFLINE() {		
		return W_CountSETTLE_OFFLINE;		
	}		
		
	/** 脱机交易笔数 */		
	public void setW_CountSETTLE_OFFLINE(String w_CountSETTLE_OFFLINE) {		
		W_CountSETTLE_OFFLINE = w_CountSETTLE_OFFLINE;		
	}		
		
	/**
	 * Last of the W_ pairs; like getAmtSETTLE_OFFLINE, it returns "" until set, or null if null
	 * was stored.
	 */
	public String getW_AmtSETTLE_OFFLINE() {		
		return W_AmtSETTLE_OFFLINE;		
	}		
	
	/** 脱机交易金额 */	
	public void setW_AmtSETTLE_OFFLINE(String w_AmtSETTLE_OFFLINE) {
		W_AmtSETTLE_OFFLINE = w_AmtSETTLE_OFFLINE;
	}

}
