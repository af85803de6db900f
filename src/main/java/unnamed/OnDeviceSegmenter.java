/*
 * Runs image segmentation through an on-device graph and reports load, close and per-inference
 * telemetry. load builds and starts the graph runner once, with options passed in as side packets.
 * analyze turns each InputImage into a buffer or bitmap packet, sends it with a sequence-id packet
 * and wraps the output in a SegmentationMask. close tears the runner down. analyze needs load to
 * have run first, since it fails on a null runner, and firstInference and sequenceId are state
 * shared between the inference path and its logging.
 */
package unnamed;

import androidx.annotation.MainThread;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzav;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzcs;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzct;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzhj;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzhk;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzho;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzhv;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzhw;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzhy;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzja;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjf;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjt;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkd;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkf;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkh;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzki;
import com.google.mlkit.vision.mediapipe.utils.ImageConvertNativeUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Segmenter that uses on-device models.
 */
@SuppressLint("RestrictedApi")
public final class OnDeviceSegmenter
    extends FrameAnalyzer<SegmentationMask, InputImage> {
  /**
   * Null before load and after close; both of those methods hold this object's lock while changing
   * it.
   */
  @VisibleForTesting @Nullable
  GraphRunner graphRunner;

  @VisibleForTesting
  boolean firstInference = true;

  /**
   * Advanced once per actual load and, in detector mode 2, once per frame; analyze sends it to the
   * graph as "seq_id".
   */
  @VisibleForTesting
  int sequenceId = 0;

  @VisibleForTesting
  final SessionContext context;
  /**
   * Options are read when the runner is built and, for the detector mode, on each frame.
   */
  private final SegmentationOptions options;
  private final zzjf clientInfo;
  private final zzkf logger;
  private final zzkh latencyLogger;
  private static final ImageFormatHelper imageFormatHelper =
       ImageFormatHelper.getInstance();

  public OnDeviceSegmenter(
      SessionContext context,
      SegmentationOptions segmentationOptions, zzkf logger) {
    this.context = context;
    this.options = segmentationOptions;
    clientInfo = ModelOptionsFactory.createOptions(segmentationOptions);
    this.logger = logger;
    this.latencyLogger = zzkh.a(context.getContext());
  }

  /**
   * Sends one event to the logger, together with an extension holding clientInfo and the same true
   * flag that reportResult marks as on-device.
   */
  private final void logEvent(zzhw event) {
    zzkf zzkfVar = this.logger;
    zzhy zzhyVar = new zzhy();
    zzhyVar.e(Boolean.valueOf(true));
    zzja zzjaVar = new zzja();
    zzjaVar.c(this.clientInfo);
    zzhyVar.f(zzjaVar.f());
    zzkfVar.d(zzki.d(zzhyVar), event);
  }

  @Override
  public final synchronized void load() throws AnalyzerException {
    // load does nothing while a runner exists, so a second call neither rebuilds the graph nor
    // advances sequenceId.
    if (graphRunner == null) {
      sequenceId++;
      logEvent(zzhw.ON_DEVICE_SEGMENTATION_LOAD);

      // These side packets carry timestamp 0 and are read from options only here, when the runner
      // is built.
      Map<String, Packet> packetMap = new HashMap<>();
      packetMap.put("combine_with_previous_ratio",
          PacketFactory.createFloatPacket(options.getCombineWithPreviousRatio(), 0L));
      packetMap.put("use_optimal_output_mask_size",
          PacketFactory.createBooleanPacket(options.shouldUseOptimalOutputMaskSize(), 0L));

      graphRunner = new GraphRunner(
          GraphConfigFactory.create(
              context,
              "segmentation_graph.binarypb",
              "input_frames",
              zzav.n("output_frames"), null,
              packetMap));
      graphRunner.start();
    }
  }

  @Override
  @MainThread
  public final synchronized void close() {
    // Only a live runner is closed and logged, so a second close logs nothing more; firstInference
    // is reset either way.
    if (graphRunner != null) {
      graphRunner.close();
      graphRunner = null;

      logEvent(zzhw.ON_DEVICE_SEGMENTATION_CLOSE);
    }
    firstInference = true;
  }

  @Override
  @MainThread
  public final SegmentationMask analyze(@NonNull InputImage imageInfo)
      throws AnalyzerException {
    // elapsedRealtime is a monotonic clock, so the measured latency is not affected by wall-clock
    // changes.
    long inferenceStartTimeMs = SystemClock.elapsedRealtime();

    byte[] imageData = ImageConvertNativeUtils.a(imageInfo);
    int width = imageInfo.getWidth();
    int height = imageInfo.getHeight();

    // Swap the dimensions for images rotated by 90 or 270 degrees.
    if(imageInfo.getRotationDegrees() / 90 % 2 == 1) {
      // Rotation 270 gives 270 / 90 = 3 and 3 % 2 = 1, so a 640x480 frame is sent as 480x640.
      // Rotation 180 gives 2 % 2 = 0 and keeps the size.
      width = imageInfo.getHeight();
      height = imageInfo.getWidth();
    }

    long timestampMicroSeconds = zzjt.a();
    Packet packet;
    // When no byte form comes back, the frame is sent as a bitmap, and the swapped width and
    // height above go unused.
    if (imageData == null) {
    	Bitmap bitmap = ImageConverter.getInstance().convertToBitmap(imageInfo);
    	packet = PacketFactory.createBitmapPacket(bitmap, timestampMicroSeconds);
    } else {
	    // The bytes are copied into a direct buffer and rewound to position 0. Without the rewind
	    // the position would sit at the end, and the reader would see no remaining bytes.
	    ByteBuffer buffer = ByteBuffer.allocateDirect(imageData.length);
	    buffer.put(imageData);
	    ((Buffer) buffer).rewind();
	    packet = PacketFactory.createBufferPacket(buffer, width, height, timestampMicroSeconds);
    }
    // In detector mode 2 each frame gets a new id: after load sets 1, frames carry 2, 3 and so on.
    // In any other mode every frame reuses the id set at load.
    if (options.getDetectorMode() == 2) {
      sequenceId++;
    }

    // checkNotNull throws if analyze runs before load or after close.
    Preconditions.checkNotNull(graphRunner).setPacket("seq_id", PacketFactory.createIntPacket(sequenceId, timestampMicroSeconds));

    OutputResult result;

    // On failure the error is logged and rethrown. firstInference stays true, so the next attempt
    // is still reported as the first.
    try {
      result = Preconditions.checkNotNull(graphRunner).process(packet, new SegmentationOutputConverter());
    } catch (AnalyzerException analyzerException) {
      // Log failing result.
      reportResult(zzhv.MEDIAPIPE_ERROR, imageInfo, inferenceStartTimeMs);
      throw analyzerException;
    }

    // Log successful result.
    reportResult(zzhv.NO_ERROR, imageInfo, inferenceStartTimeMs);
    // Cleared only after the success was logged, so that log entry still reports the first
    // inference.
    firstInference = false;  // Clear first inference flag.

    return new SegmentationMask(result);
  }

  @VisibleForTesting
  @MainThread
  final void reportResult(
      zzhv errorId,
      final InputImage imageInfo,
      final long inferenceStartTimeMs) {
    // The latency spans the whole of analyze, from conversion through graph processing.
    long inferenceLatencyMs =
        SystemClock.elapsedRealtime() - inferenceStartTimeMs;

    // The lambda captures errorId, imageInfo and the latency, but it reads firstInference as a
    // field whenever the logger runs it, not at this point.
    zzkd eventExtension = () -> {
      zzhy extensionInstance = new zzhy();
      extensionInstance.e(Boolean.valueOf(true));  // on-device

      zzja exts = new zzja();
      zzho inferenceEvent = new zzho();

      inferenceEvent.c(inferenceLatencyMs);
      inferenceEvent.d(errorId);
      inferenceEvent.e(firstInference);
      inferenceEvent.a(Boolean.valueOf(true));
      inferenceEvent.b(Boolean.valueOf(true));
      exts.e(inferenceEvent.f());

      zzhk imageFormat;

      int format =
          imageFormatHelper.getFormat(imageInfo);
      switch(format) {
        case ImageFormat.NV16:
          imageFormat = zzhk.NV16;
          break;
        case ImageFormat.NV21:
          imageFormat = zzhk.NV21;
          break;
        case ImageFormat.YV12:
          imageFormat = zzhk.YV12;
          break;
        case ImageFormat.YUV_420_888:
          imageFormat = zzhk.YUV_420_888;
          break;
        case -1:  // bitmap input
          imageFormat = zzhk.BITMAP;
          break;
        default:
          imageFormat = zzhk.UNKNOWN_FORMAT;
          break;
      }

      int sizeInt =
          imageFormatHelper.getImageSize(imageInfo);

      zzhj metadata =
          new zzhj();
      metadata.a(imageFormat);
      metadata.b(sizeInt);

      exts.d(metadata.d());
      exts.c(clientInfo);
      extensionInstance.f(exts.f());
      return zzki.d(extensionInstance);
    };

    logger.b(eventExtension, zzhw.ON_DEVICE_SEGMENTATION_INFERENCE);

    zzcs metricExtension =
        new zzcs();
    metricExtension.a(clientInfo);
    metricExtension.b(errorId);
    metricExtension.c(firstInference);
    zzct metric = metricExtension.d();
    SharedInstance instance = SharedInstance.INSTANCE;
    logger.f(
        metric, inferenceLatencyMs, zzhw.AGGREGATED_ON_DEVICE_SEGMENTATION, instance);

    // The window ends at the current wall-clock time and starts latency milliseconds earlier; a 40
    // ms inference at time T is recorded as T - 40 to T.
    long elapsedRealtime = System.currentTimeMillis();
    latencyLogger.c(24314, errorId.zza(), elapsedRealtime - inferenceLatencyMs, elapsedRealtime);
  }

}
