/*
 * Holds an allowed flag and a notes string for a knock reply; both are public and never set here,
 * so they default to false and null.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class KnockResponseData {
   public boolean isAllowed;
   public String notes;

   public String getNotes(){
       return notes;
   }

   public boolean isAllowed(){
       return isAllowed;
   }

}
