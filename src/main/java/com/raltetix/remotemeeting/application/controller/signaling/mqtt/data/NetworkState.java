/*
 * Holds one network reading: a strength value, sent and received rates and a resolution kept in
 * inner classes, and a disabled flag stored as text. The one-argument constructor sets only
 * strength, writes "false" into disabled and leaves rates and resolution null. The five-argument
 * constructor fills rates and resolution but leaves disabled null.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class NetworkState {
    int strength;
    DataAmount mbps;
    Resolution resolution;
    String disabled;

    public NetworkState(int strength) {
        this.strength = strength;
        disabled = String.valueOf(false);
    }

    /**
     * Returns false when disabled is null, so objects from either constructor read as enabled
     * until the field changes. Boolean.parseBoolean gives true only for "true" in any letter case,
     * so "TRUE" is true and "yes" is false.
     */
    public boolean isDisabled(){
        if(disabled==null) return false;
        try {
            return Boolean.parseBoolean(disabled);
        } catch (Exception e){
            return false;
        }
    }

    /**
     * The float arguments go to DataAmount in sent, received order.
     */
    public NetworkState(int strength, int width , int height , float send , float received) {
        this.strength = strength;
        this.resolution = new Resolution(width, height);
        this.mbps = new DataAmount(send , received);
    }

    public DataAmount getDataAmount() {
        return mbps;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public int getStrength() {
        return strength;
    }

    /**
     * Inner, non-static class, so each Resolution needs an enclosing NetworkState instance, which
     * the constructor supplies.
     */
    public class Resolution{
        int width;
        int height;
        public Resolution(int width, int height){
            this.width = width;
            this.height = height;
        }
        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    public class DataAmount{
        float sent;
        float received;
        public DataAmount(float sent, float received){
            this.sent = sent;
            this.received = received;
        }

        public float getReceived() {
            return received;
        }

        public float getSent() {
            return sent;
        }
    }
}
