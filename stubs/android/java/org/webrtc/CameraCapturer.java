// Stand-in for the WebRTC media engine's camera capturer, which can't run here: opens no camera;
// switching moves to the enumerator's next device and reports whether it faces front.
package org.webrtc;

class CameraCapturer extends BaseCapturer implements CameraVideoCapturer {
    private final String[] deviceNames;
    private final java.util.function.Predicate<String> frontFacing;
    private String current;

    CameraCapturer(String deviceName, CameraEventsHandler events, String[] deviceNames,
                   java.util.function.Predicate<String> frontFacing) {
        super(deviceName, events, false);
        this.current = deviceName;
        this.deviceNames = deviceNames;
        this.frontFacing = frontFacing;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        if (deviceNames.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        int index = java.util.Arrays.asList(deviceNames).indexOf(current);
        current = deviceNames[(index + 1) % deviceNames.length];
        if (capturing) {
            reFresh();
        }
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(frontFacing.test(current));
        }
    }
}
