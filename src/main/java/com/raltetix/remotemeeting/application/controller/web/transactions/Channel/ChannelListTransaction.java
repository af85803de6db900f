/*
 * Carries a list of Channel objects in the field conferences, plus MQTT credentials and a maximum
 * conference count kept as a string. Only the channel list is set by the constructor. Nothing in
 * this class assigns mqttAuthentication or maxConferenceCount, so their getters return null unless
 * those fields are filled directly, for example by Gson deserialization.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Channel;

import com.raltetix.remotemeeting.application.controller.Channel;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.MqttAuthentication;

import java.util.ArrayList;

public class ChannelListTransaction {
	private ArrayList<Channel> conferences;
	private MqttAuthentication mqttAuthentication;
	private String maxConferenceCount;

	public ChannelListTransaction(ArrayList<Channel> channels) {
		this.conferences = channels;
	}

	public ArrayList<Channel> getChannelsData() {
		return conferences;
	}
	
	public String getMaxConferenceCount(){
		return maxConferenceCount;
	}
	
	public MqttAuthentication getMqttAuthentication(){
		return mqttAuthentication;
	}
	
}
