/*
 * Holds an ArrayList of Channel set in the constructor; getChannels returns that same list, so
 * changes made to it are visible through this holder.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Channel;

import com.raltetix.remotemeeting.application.controller.Channel;

import java.util.ArrayList;

public class ChannelListTransactionData {
    private ArrayList<Channel> channels;

    public ChannelListTransactionData(ArrayList<Channel> data) {
        channels = data;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }


}
