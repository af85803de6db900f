/*
 * Checks that the list holds exactly one packet, reads its width and height, and copies its
 * contents into a new direct buffer. It returns the buffer with those dimensions as an
 * OutputResult.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfn;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfq;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/** Copies the single segmentation output packet into a direct buffer. */
@KeepForSdk
public class SegmentationOutputConverter implements PacketOutputConverter {

    @Override
    @RecentlyNonNull
    public final Object zza(@RecentlyNonNull List output)
            throws AnalyzerException {
        // Any size other than one throws IllegalArgumentException, including an empty list, even
        // though the message only mentions too many packets.
        Preconditions.checkArgument(
                output.size() == 1,
                "The output of Segmentation contains more than one packet, which is not expected.");
        zzfn packet = (zzfn) output.get(0);
        int imageWidth = zzfq.zzb(packet);
        int imageHeight = zzfq.zza(packet);
        // Four bytes per pixel; for example, a 256 by 256 output gets 4 × 256 × 256 = 262,144
        // bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * imageWidth * imageHeight);
        // Native byte order lets code on the same device read multi-byte values from the buffer
        // without swapping.
        byteBuffer.order(ByteOrder.nativeOrder());
        zzfq.zzc(packet, byteBuffer);
        return new OutputResult(byteBuffer, imageWidth, imageHeight);
    }
}
