/*
 * Contract for messages that render themselves as JSON text or UTF-8 bytes, carry a message ID and
 * a has-data flag, and can be reset. Stub implements the contract with Gson, which it builds on
 * first use.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

public interface IGSon {
	public static final String CHARACTER_SET = "UTF-8";

    int getMsgID();

	boolean hasJSonData();

	void setJSonData(boolean hasJSon);

	void clear();

	String getJSONText();

	byte[] getJSONTextToBytes();

    public String getJSONText(Object object);

    /**
     * Gson skips transient fields by default, so msgid, hasJSonData and the cached gson never
     * appear in the JSON. Only non-transient fields of the concrete class are written.
     */
    class Stub implements IGSon {
		/**
		 * -1 marks "no ID". clear() puts this value back.
		 */
		transient public int msgid = -1;

		transient public boolean hasJSonData = false;

		transient Gson gson;

		@Override
        public void clear() {
			msgid = -1;
			hasJSonData = false;
		}

		@Override
        public int getMsgID() {
			return msgid;
		}

		@Override
        public boolean hasJSonData() {
			return hasJSonData;
		}

		@Override
        public void setJSonData(boolean value) {
			hasJSonData = value;
		}

		@Override
        public String getJSONText() {
			// Builds the Gson instance only once per object; later calls reuse it.
			if (gson == null) {
				GsonBuilder builder = new GsonBuilder();
				gson = builder.create();
			}
			return gson.toJson(this);
		}

		@Override
		public byte[] getJSONTextToBytes() {
            // Returns null if encoding fails. The Java platform must support UTF-8, so the catch
            // branch is not expected to run.
            byte[] resultByte = null;
            try {
                resultByte = getJSONText().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return resultByte;
        }

        /**
         * Serializes any object with the same lazily built Gson, following the same transient rule
         * as the no-argument form.
         */
        @Override
        public String getJSONText(Object object) {
            if (gson == null) {
				GsonBuilder builder = new GsonBuilder();
				gson = builder.create();
			}
			return gson.toJson(object);
        }
    }
}
