package unnamed;

/**
 * The meeting screen as told of its own media views: whether the main renderer shows, whether
 * the camera is on and whether sharing may start (ConferenceFragment implements it).
 */
public interface MediaStateListener {
    void onRendererVisibilityChanged(boolean visible);

    void onCameraStateChanged(boolean cameraEnabled);

    void onSharingEnabledChanged(boolean enabled);
}
