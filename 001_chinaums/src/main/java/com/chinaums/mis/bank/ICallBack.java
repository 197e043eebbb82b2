/*
 * Receives transaction state updates as a state code and a tip text.
 */
package com.chinaums.mis.bank;

/**
 * The app's callback for transaction states, handed in through BankDAO.getCallBack.
 */
public interface ICallBack {

	void getCallBack(String stateCode, String stateTips);
}
