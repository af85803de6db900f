/*
 * Fixed set of customer ID, display name and channel number for a box login; all three are set
 * only in the constructor, and the class has no setters.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Box;

public class BoxLoginTransactionData {
	private String customerID;
	private String displayName;
	private int channelNumber;

	public BoxLoginTransactionData(String customerID, String displayName, int channelNumber){
		this.customerID=customerID;
		this.displayName=displayName;
		this.channelNumber=channelNumber;
	}

	public int getChannelNumber() {
		return channelNumber;
	}

	public String getCustomerID() {
		return customerID;
	}

	public String getDisplayName() {
		return displayName;
	}

}
