package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for the packet creator of the MediaPipe engine that ML Kit's segmenter feeds, which
 * can't run here: packets keep their value, image size and timestamp.
 */
public final class PacketFactory {
    private PacketFactory() {
    }

    public static Packet createFloatPacket(float value, long timestamp) {
        return new Packet(value, 0, 0, timestamp);
    }

    public static Packet createBooleanPacket(boolean value, long timestamp) {
        return new Packet(value, 0, 0, timestamp);
    }

    public static Packet createIntPacket(int value, long timestamp) {
        return new Packet(value, 0, 0, timestamp);
    }

    public static Packet createBitmapPacket(Bitmap bitmap, long timestamp) {
        return new Packet(bitmap, bitmap.getWidth(), bitmap.getHeight(), timestamp);
    }

    public static Packet createBufferPacket(ByteBuffer buffer, int width, int height, long timestamp) {
        return new Packet(buffer, width, height, timestamp);
    }
}
