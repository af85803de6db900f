/*
 * Lists five kinds of endpoint update and converts their exact names back from text.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

public enum EndpointUpdateType {
    DISPLAY_NAME, RECORDING_AGREEMENT, AVATAR, CAMERA, BACKGROUND;

    /**
     * Compares the text case-sensitively against each constant's name in turn. Unlike valueOf,
     * null input or no match returns null instead of throwing. For example, "AVATAR" gives AVATAR
     * while "Avatar" gives null.
     */
    public static EndpointUpdateType getTypeFromString(String updateType) {
        if (updateType == null) {
            return null;
        } else if (updateType.equals(DISPLAY_NAME.name())) {
            return EndpointUpdateType.DISPLAY_NAME;
        } else if (updateType.equals(RECORDING_AGREEMENT.name())) {
            return EndpointUpdateType.RECORDING_AGREEMENT;
        } else if (updateType.equals(AVATAR.name())) {
            return EndpointUpdateType.AVATAR;
        } else if (updateType.equals(CAMERA.name())) {
            return EndpointUpdateType.CAMERA;
        } else if (updateType.equals(BACKGROUND.name())) {
            return EndpointUpdateType.BACKGROUND;
        } else {
            return null;
        }
    }
}
