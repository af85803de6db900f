/*
 * Wraps one BoxLoginTransactionData in the field box, set once in the constructor and read by
 * getLoginData.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Box;

public class BoxLoginTransaction {
	private BoxLoginTransactionData box;
	
	public BoxLoginTransaction(BoxLoginTransactionData data){
		box = data;
	}
	
	public BoxLoginTransactionData getLoginData(){
		return box;
	}

}
