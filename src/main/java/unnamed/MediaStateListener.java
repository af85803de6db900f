package unnamed;

/**
 * The meeting screen as told of its own media views: whether the main renderer shows, whether
 * the camera is on and whether sharing may start, and (as a ControlEventListener) the admin's device
 * controls that the participants list hands on (ConferenceFragment implements it).
 */
public interface MediaStateListener extends ControlEventListener {
    void onRendererVisibilityChanged(boolean visible);

    void onCameraStateChanged(boolean cameraEnabled);

    void onSharingEnabledChanged(boolean enabled);
}
