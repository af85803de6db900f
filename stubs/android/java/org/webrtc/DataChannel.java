// Stand-in for the WebRTC native media engine, which can't run here: a data channel.
package org.webrtc;

public class DataChannel {
}
