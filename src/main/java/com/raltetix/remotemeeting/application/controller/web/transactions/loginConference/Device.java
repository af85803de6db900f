/*
 * Describes the Android device for registration: its push token, device ID, three push toggles,
 * and hardware and OS details. The fields are package-private and have no getters.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.loginConference;

import android.content.pm.PackageInfo;
import android.os.Build;

import unnamed.ServerConfig;

public class Device {
	String token;
	boolean pushAlertEnabled;
	boolean pushBadgeEnabled;
	boolean pushSoundEnabled;
	String deviceID;
	String appVersion;
	String design;
	String type;
	String brand;
	String version;
	String manufactor;
	String model;

	/**
	 * The brand, OS release, manufacturer and model are read from the running device's Build
	 * values; appVersion stays null until setPackageInfo is called.
	 */
	public Device(String token, String deviceID, boolean pushAlertEnabled, boolean pushBadgeEnabled, boolean pushSoundEnabled) {
		this.token = token;
		this.deviceID = deviceID;
		this.pushAlertEnabled = pushAlertEnabled;
		this.pushBadgeEnabled = pushBadgeEnabled;
		this.pushSoundEnabled = pushSoundEnabled;
		this.brand = Build.BRAND;
		this.version = Build.VERSION.RELEASE;
		this.manufactor = Build.MANUFACTURER;
		this.model = Build.MODEL;
		this.type = ServerConfig.AndroidDevice2;
		this.design = "test";
	}
	
	/**
	 * Copies only versionName from pInfo, which must be non-null.
	 */
	public void setPackageInfo(PackageInfo pInfo){
		appVersion = pInfo.versionName;
	}
}
