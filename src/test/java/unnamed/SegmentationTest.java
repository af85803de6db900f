/*
 * Checks the segmentation client on blank bitmaps, and OnDeviceSegmenter's sequence-id and
 * first-inference bookkeeping. image builds a transparent ARGB_8888 bitmap of the given size with
 * rotation 0, and options sets the mode and asks for a raw-size mask. The first test runs the
 * public client and checks the mask's dimensions. The others drive load, analyze and close
 * directly on OnDeviceSegmenter and read its fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkf;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SegmentationTest {

    private static InputImage image(int width, int height) {
        return InputImage.fromBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), 0);
    }

    private static SegmentationOptions options(int mode) {
        // The raw-size mask is what lets the first test expect a mask of exactly the input's size.
        return new SegmentationOptions.Builder().setMode(mode).enableRawSizeMask().build();
    }

    @Test
    public void segmentsAFrameIntoAMaskOfItsSize() throws Exception {
        Segmenter segmenter = Segmentation.getClient(options(SegmentationOptions.STREAM_MODE));
        Task<SegmentationMask> task = segmenter.process(image(8, 6));
        // Polls for up to 500 rounds of 10 ms, about five seconds. If the task is still
        // unfinished, getResult throws IllegalStateException.
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }
        SegmentationMask mask = task.getResult();
        segmenter.close();

        assertEquals(8, mask.getWidth());
        assertEquals(6, mask.getHeight());
        // Four bytes per pixel, so an 8 by 6 frame gives a buffer of 192 bytes.
        assertEquals(8 * 6 * 4, mask.getData().capacity());
    }

    @Test
    public void streamModeKeepsOneSequenceIdPerGraphAndCloseStartsANewOne() throws Exception {
        OnDeviceSegmenter segmenter = new OnDeviceSegmenter(SessionContext.getInstance(),
                options(SegmentationOptions.STREAM_MODE), new zzkf());
        segmenter.load();
        segmenter.analyze(image(4, 4));
        // In stream mode a second load keeps the graph's sequence: after two loads and two frames
        // the id is still 1 and the first inference is over.
        segmenter.load();
        segmenter.analyze(image(4, 4));
        assertEquals(1, segmenter.sequenceId);
        assertFalse(segmenter.firstInference);

        // close drops the graph runner and re-arms the first inference. The next load then takes
        // the next sequence id, 2.
        segmenter.close();
        assertNull(segmenter.graphRunner);
        assertTrue(segmenter.firstInference);
        segmenter.load();
        assertEquals(2, segmenter.sequenceId);
    }

    @Test
    public void singleImageModeGivesEachFrameItsOwnSequenceId() throws Exception {
        OnDeviceSegmenter segmenter = new OnDeviceSegmenter(SessionContext.getInstance(),
                options(SegmentationOptions.SINGLE_IMAGE_MODE), new zzkf());
        segmenter.load();
        segmenter.analyze(image(4, 4));
        segmenter.analyze(image(4, 4));
        // Single-image mode moves the id forward with the frames: one load and two frames end at
        // 3, where stream mode stays at 1.
        assertEquals(3, segmenter.sequenceId);
    }

    @Test(expected = NullPointerException.class)
    public void analyzingBeforeLoadFails() throws Exception {
        // Nothing has been loaded here, so analyze throws the NullPointerException that the test
        // expects.
        new OnDeviceSegmenter(SessionContext.getInstance(), options(SegmentationOptions.STREAM_MODE), new zzkf())
                .analyze(image(4, 4));
    }
}
