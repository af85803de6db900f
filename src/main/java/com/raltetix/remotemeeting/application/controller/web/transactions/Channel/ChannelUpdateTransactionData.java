/*
 * Holds the single Channel being updated in the field data; setChannelData can swap it, and null
 * is stored without any check.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Channel;

import com.raltetix.remotemeeting.application.controller.Channel;

public class ChannelUpdateTransactionData {
	private Channel data;

	public ChannelUpdateTransactionData(Channel channel) {
		data = channel;
	}

	public Channel getChannelData() {
		return data;
	}
	
	public void setChannelData(Channel channel){
		data = channel;
	}

}
