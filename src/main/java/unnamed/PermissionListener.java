package unnamed;

/**
 * The meeting screen as told of what the host allows it: the controller's options and the pin
 * setting (ConferenceFragment implements it).
 */
public interface PermissionListener {
    void onOptionEnabled();

    void onPinSettingRequested();
}
