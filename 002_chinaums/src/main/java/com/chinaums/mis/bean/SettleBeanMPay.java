/*
 * Carries a wallet settlement summary: a count and an amount per trade kind for each of four
 * channels, then overall figures per kind and a grand total. Every value is a String that stays
 * null until its setter runs. Nothing here parses, sums or cross-checks the values, so keeping the
 * channel rows and the totals consistent is up to the code that fills them.
 */
package com.chinaums.mis.bean;

/**
 * Wallet settlement totals, as decimal strings.
 */
public class SettleBeanMPay {

	/**
	 * The alipay group holds sale, void and refund, each as a count and amount pair, and the same
	 * six-field pattern repeats for every channel below.
	 */
	private String alipaySaleCount;
	private String alipaySaleAmount;
	private String alipayVoidCount;
	private String alipayVoidAmount;
	private String alipayRefundCount;
	private String alipayRefundAmount;
	/**
	 * The wxpay group holds the same six fields in the same order.
	 */
	private String wxpaySaleCount;
	private String wxpaySaleAmount;
	private String wxpayVoidCount;
	private String wxpayVoidAmount;
	private String wxpayRefundCount;
	private String wxpayRefundAmount;
	/**
	 * The ylsm group holds the same six fields in the same order.
	 */
	private String ylsmSaleCount;
	private String ylsmSaleAmount;
	private String ylsmVoidCount;
	private String ylsmVoidAmount;
	private String ylsmRefundCount;
	private String ylsmRefundAmount;
	/**
	 * The other group follows the same pattern, so anything added per channel must be added to all
	 * four groups.
	 */
	private String otherSaleCount;
	private String otherSaleAmount;
	private String otherVoidCount;
	private String otherVoidAmount;
	private String otherRefundCount;
	private String otherRefundAmount;
	/**
	 * saleCount through refundAmount hold the overall figure per trade kind, without a channel
	 * prefix, and no code here derives them from the channel fields.
	 */
	private String saleCount;
	private String saleAmount;
	private String voidCount;
	private String voidAmount;
	private String refundCount;
	private String refundAmount;
	/**
	 * Because these are strings, adding void or refund amounts into a total means parsing them
	 * first, and this class sets no sign rule for them.
	 */
	private String totalCount;
	private String totalAmount;

	/**
	 * Returns null until setAlipaySaleCount has run, because the class sets no default.
	 */
	public String getAlipaySaleCount() {
		return alipaySaleCount;
	}

	/**
	 * The string is stored as given, with no format or range check, so an empty or non-numeric
	 * value passes through unchanged.
	 */
	public void setAlipaySaleCount(String alipaySaleCount) {
		this.alipaySaleCount = alipaySaleCount;
	}

	public String getAlipaySaleAmount() {
		return alipaySaleAmount;
	}

	public void setAlipaySaleAmount(String alipaySaleAmount) {
		this.alipaySaleAmount = alipaySaleAmount;
	}

	public String getAlipayVoidCount() {
		return alipayVoidCount;
	}

	public void setAlipayVoidCount(String alipayVoidCount) {
		this.alipayVoidCount = alipayVoidCount;
	}

	public String getAlipayVoidAmount() {
		return alipayVoidAmount;
	}

	public void setAlipayVoidAmount(String alipayVoidAmount) {
		this.alipayVoidAmount = alipayVoidAmount;
	}

	public String getAlipayRefundCount() {
		return alipayRefundCount;
	}

	public void setAlipayRefundCount(String alipayRefundCount) {
		this.alipayRefundCount = alipayRefundCount;
	}

	public String getAlipayRefundAmount() {
		return alipayRefundAmount;
	}

	public void setAlipayRefundAmount(String alipayRefundAmount) {
		this.alipayRefundAmount = alipayRefundAmount;
	}

	public String getWxpaySaleCount() {
		return wxpaySaleCount;
	}

	public void setWxpaySaleCount(String wxpaySaleCount) {
		this.wxpaySaleCount = wxpaySaleCount;
	}

	public String getWxpaySaleAmount() {
		return wxpaySaleAmount;
	}

	public void setWxpaySaleAmount(String wxpaySaleAmount) {
		this.wxpaySaleAmount = wxpaySaleAmount;
	}

	public String getWxpayVoidCount() {
		return wxpayVoidCount;
	}

	public void setWxpayVoidCount(String wxpayVoidCount) {
		this.wxpayVoidCount = wxpayVoidCount;
	}

	public String getWxpayVoidAmount() {
		return wxpayVoidAmount;
	}

	public void setWxpayVoidAmount(String wxpayVoidAmount) {
		this.wxpayVoidAmount = wxpayVoidAmount;
	}

	public String getWxpayRefundCount() {
		return wxpayRefundCount;
	}

	public void setWxpayRefundCount(String wxpayRefundCount) {
		this.wxpayRefundCount = wxpayRefundCount;
	}

	public String getWxpayRefundAmount() {
		return wxpayRefundAmount;
	}

	public void setWxpayRefundAmount(String wxpayRefundAmount) {
		this.wxpayRefundAmount = wxpayRefundAmount;
	}

	public String getYlsmSaleCount() {
		return ylsmSaleCount;
	}

	public void setYlsmSaleCount(String ylsmSaleCount) {
		this.ylsmSaleCount = ylsmSaleCount;
	}

	public String getYlsmSaleAmount() {
		return ylsmSaleAmount;
	}

	public void setYlsmSaleAmount(String ylsmSaleAmount) {
		this.ylsmSaleAmount = ylsmSaleAmount;
	}

	public String getYlsmVoidCount() {
		return ylsmVoidCount;
	}

	public void setYlsmVoidCount(String ylsmVoidCount) {
		this.ylsmVoidCount = ylsmVoidCount;
	}

	public String getYlsmVoidAmount() {
		return ylsmVoidAmount;
	}

	public void setYlsmVoidAmount(String ylsmVoidAmount) {
		this.ylsmVoidAmount = ylsmVoidAmount;
	}

	public String getYlsmRefundCount() {
		return ylsmRefundCount;
	}

	public void setYlsmRefundCount(String ylsmRefundCount) {
		this.ylsmRefundCount = ylsmRefundCount;
	}

	public String getYlsmRefundAmount() {
		return ylsmRefundAmount;
	}

	public void setYlsmRefundAmount(String ylsmRefundAmount) {
		this.ylsmRefundAmount = ylsmRefundAmount;
	}

	public String getOtherSaleCount() {
		return otherSaleCount;
	}

	public void setOtherSaleCount(String otherSaleCount) {
		this.otherSaleCount = otherSaleCount;
	}

	public String getOtherSaleAmount() {
		return otherSaleAmount;
	}

	public void setOtherSaleAmount(String otherSaleAmount) {
		this.otherSaleAmount = otherSaleAmount;
	}

	public String getOtherVoidCount() {
		return otherVoidCount;
	}

	public void setOtherVoidCount(String otherVoidCount) {
		this.otherVoidCount = otherVoidCount;
	}

	public String getOtherVoidAmount() {
		return otherVoidAmount;
	}

	public void setOtherVoidAmount(String otherVoidAmount) {
		this.otherVoidAmount = otherVoidAmount;
	}

	public String getOtherRefundCount() {
		return otherRefundCount;
	}

	public void setOtherRefundCount(String otherRefundCount) {
		this.otherRefundCount = otherRefundCount;
	}

	public String getOtherRefundAmount() {
		return otherRefundAmount;
	}

	public void setOtherRefundAmount(String otherRefundAmount) {
		this.otherRefundAmount = otherRefundAmount;
	}

	/**
	 * Returns the overall sale count exactly as set, which need not equal the sum of the four
	 * channel sale counts.
	 */
	public String getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public String getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}

	public String getVoidCount() {
		return voidCount;
	}

	public void setVoidCount(String voidCount) {
		this.voidCount = voidCount;
	}

	public String getVoidAmount() {
		return voidAmount;
	}

	public void setVoidAmount(String voidAmount) {
		this.voidAmount = voidAmount;
	}

	public String getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(String refundCount) {
		this.refundCount = refundCount;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	/**
	 * The grand count is stored like every other field and is not recomputed when a channel or
	 * kind value changes.
	 */
	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Returns the grand amount exactly as set, with whatever padding or decimal form the filling
	 * code used.
	 */
	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
