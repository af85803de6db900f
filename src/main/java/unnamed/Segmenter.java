package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the on-device segmenter on a background thread, one image after another: the model is
 * loaded with the first image, and each image's mask comes back through a task.
 */
public class Segmenter implements Closeable {
    private final OnDeviceSegmenter analyzer;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    Segmenter(OnDeviceSegmenter analyzer) {
        this.analyzer = analyzer;
    }

    public Task<SegmentationMask> process(InputImage image) {
        TaskCompletionSource<SegmentationMask> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                analyzer.load();
                result.setResult(analyzer.analyze(image));
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    @Override
    public void close() {
        executor.execute(analyzer::close);
        executor.shutdown();
    }
}
