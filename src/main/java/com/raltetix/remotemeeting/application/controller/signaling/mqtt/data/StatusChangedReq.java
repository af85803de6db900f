/*
 * Carries one endpoint's status update: identity and device fields, camera and mic state, sharing
 * and screen state, conference lock and password state, and a NetworkState object. Most fields are
 * of type T and are returned as stored. The flags read by getIsAvatarType, getIsLocked,
 * getIsMeetingNotesWriting and isPasswordChanged count as true only when they equal the string
 * "true". Every field is null until set. isLockEmpty and isMeetingNoteEmpty let callers tell an
 * absent lock or notes flag apart from one explicitly set to false.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class StatusChangedReq<T> {

    /**
     * avatarModeActivated has no setter here, so it is filled only by direct field access;
     * getIsAvatarType is its only reader in this class.
     */
    private T avatarModeActivated;
    private T cameraEnabled;
    private T conferenceState;
    private T customerID;
    private T deviceType;
    private T displayName;
    private T email;
    private T endpointID;
    /**
     * forceVideoRelay, pipSize and remoteControlHostState are plain String whatever T is.
     */
    private String forceVideoRelay;
    private T imageURL;
    /**
     * isLocked, isMeetingNotesWriting and passwordChanged act as flags but are typed T. The
     * boolean getters treat only a value equal to the string "true" as true.
     */
    private T isLocked;
    private T isMeetingNotesWriting;
    private T lockType;
    private T micEnabled;
    private NetworkState networkState;
    private T password;
    private T passwordChanged;
    private String pipSize;
    private T pipStatus;
    private T relayStatus;
    private String remoteControlHostState;
    private T screenStatus;
    private T shareState;
    private T title;

    public T getCameraEnabled() {
        return this.cameraEnabled;
    }

    public T getConferenceState() {
        return this.conferenceState;
    }

    public T getCustomerID() {
        return this.customerID;
    }

    public T getDeviceType() {
        return this.deviceType;
    }

    public T getDisplayName() {
        return this.displayName;
    }

    public T getEmail() {
        return this.email;
    }

    public T getEndpointID() {
        return this.endpointID;
    }

    public T getImageURL() {
        return this.imageURL;
    }

    /**
     * Returns a boxed Boolean that is never null: a null field or any value other than "true"
     * gives FALSE. When T is not String, equals("true") is false, so the result is false as well.
     */
    public Boolean getIsAvatarType() {
        T avatarModeActivated = this.avatarModeActivated;
        return Boolean.valueOf(avatarModeActivated != null && avatarModeActivated.equals("true"));
    }

    /**
     * After setIsLocked(true) the field holds "true" and this returns true. An unset field also
     * returns false, the same as after setIsLocked(false), so use isLockEmpty to tell the two
     * apart.
     */
    public boolean getIsLocked() {
        T isLocked = this.isLocked;
        return isLocked != null && isLocked.equals("true");
    }

    public boolean getIsMeetingNotesWriting() {
        T isMeetingNotesWriting = this.isMeetingNotesWriting;
        return isMeetingNotesWriting != null && isMeetingNotesWriting.equals("true");
    }

    public T getLockType() {
        return this.lockType;
    }

    public T getMicEnabled() {
        return this.micEnabled;
    }

    public NetworkState getNetworkState() {
        return this.networkState;
    }

    public T getPassword() {
        return this.password;
    }

    public T getPipStatus() {
        return this.pipStatus;
    }

    public String getRemoteControlHostState() {
        return this.remoteControlHostState;
    }

    public T getShareState() {
        return this.shareState;
    }

    public T getTitle() {
        return this.title;
    }

    /**
     * True only when isLocked was never assigned; setIsLocked(false) makes this false, because the
     * field then holds "false".
     */
    public boolean isLockEmpty() {
        return this.isLocked == null;
    }

    /**
     * Same rule as isLockEmpty, applied to the meeting notes flag: null means it was never set or
     * never received.
     */
    public boolean isMeetingNoteEmpty() {
        return this.isMeetingNotesWriting == null;
    }

    /**
     * Only a stored value equal to "true" gives true. setPasswordChanged stores T unchanged,
     * unlike setIsLocked, which converts from boolean.
     */
    public boolean isPasswordChanged() {
        T passwordChanged = this.passwordChanged;
        return passwordChanged != null && passwordChanged.equals("true");
    }

    public void setCameraEnabled(T cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setConferenceState(T conferenceState) {
        this.conferenceState = conferenceState;
    }

    public void setCustomerID(T customerID) {
        this.customerID = customerID;
    }

    public void setDeviceType(T deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(T displayName) {
        this.displayName = displayName;
    }

    public void setEmail(T email) {
        this.email = email;
    }

    public void setEndpointID(T endpointID) {
        this.endpointID = endpointID;
    }

    /**
     * Converts the boolean to "true" or "false", since the field is a String.
     */
    public void setForceVideoRelay(boolean forceVideoRelay) {
        this.forceVideoRelay = String.valueOf(forceVideoRelay);
    }

    public void setImageURL(T imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Stores the boolean as the string "true" or "false" through an unchecked cast to T. The cast
     * is not checked at runtime, so it matches T only when T is String, as in StatusChanged.
     */
    public void setIsLocked(boolean isLocked) {
        this.isLocked = (T) String.valueOf(isLocked);
    }

    /**
     * Uses the same conversion as setIsLocked, so getIsMeetingNotesWriting reads back exactly the
     * value passed here.
     */
    public void setIsMeetingNotesWriting(boolean isMeetingNotesWriting) {
        this.isMeetingNotesWriting = (T) String.valueOf(isMeetingNotesWriting);
    }

    public void setLockType(T lockType) {
        this.lockType = lockType;
    }

    public void setMicEnabled(T micEnabled) {
        this.micEnabled = micEnabled;
    }

    /**
     * Stores the caller's NetworkState reference, so later changes to that object show in this
     * request.
     */
    public void setNetworkState(NetworkState networkState) {
        this.networkState = networkState;
    }

    public void setPassword(T password) {
        this.password = password;
    }

    public void setPasswordChanged(T passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    public void setPipSize(String pipSize) {
        this.pipSize = pipSize;
    }

    public void setPipStatus(T pipStatus) {
        this.pipStatus = pipStatus;
    }

    public void setRelayStatus(T relayStatus) {
        this.relayStatus = relayStatus;
    }

    public void setScreenStatus(T screenStatus) {
        this.screenStatus = screenStatus;
    }

    public void setTitle(T title) {
        this.title = title;
    }

    public void setShareState(T shareState) {
        this.shareState = shareState;
    }
}
