/*
 * Wraps one ChannelUpdateTransactionData in the field channel, adding a second level of nesting
 * around a single Channel; the setter can replace the wrapped data.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Channel;

public class ChannelUpdateTransaction {
	private ChannelUpdateTransactionData channel;
	
	public ChannelUpdateTransaction(ChannelUpdateTransactionData data){
		channel = data;
	}

	public ChannelUpdateTransactionData getChannelUpdateTransactionData() {
		return channel;
	}
	
	public void setChannelUpdateTransactionData(ChannelUpdateTransactionData data){
		channel = data;
	}
}
