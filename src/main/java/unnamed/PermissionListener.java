package unnamed;

/**
 * The meeting screen as told of what the host allows it: the controller's options, the pin
 * setting and the recording consent (finish the meeting or stay; ConferenceFragment implements it).
 */
public interface PermissionListener {
    void onOptionEnabled();

    void onPinSettingRequested();

    void onFinishMeetingClick();
}
