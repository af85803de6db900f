/*
 * Loads one asset from an AssetManager for Glide. loadData opens the configured path through the
 * subclass's openData, keeps the result in a field and hands it to the callback, or reports the
 * IOException as a load failure. cleanup later passes that same stored object to closeData, so
 * nothing is released unless loadData succeeded first; errors while closing are swallowed. The
 * data source is reported as local.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    private static final String TAG = "AssetPathFetcher";
    private final AssetManager mAssetManager;
    private final String mAssetPath;
    private T mData;

    /**
     * There is nothing to interrupt, because the whole open happens synchronously inside loadData.
     */
    @Override
    public void cancel() {
    }

    protected abstract void closeData(T data) throws IOException;

    protected abstract T openData(AssetManager assetManager, String path) throws IOException;

    public AssetPathFetcher(AssetManager assetManager, String path) {
        this.mAssetManager = assetManager;
        this.mAssetPath = path;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super T> callback) {
        try {
            // The opened object is stored before the callback runs so that cleanup can close it
            // later, even if the callback keeps using it.
            this.mData = openData(this.mAssetManager, this.mAssetPath);
            callback.onDataReady(this.mData);
        } catch (IOException e) {
            Log.isLoggable(TAG, 3);
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // The field is read once; null means no open has succeeded yet, so there is nothing to
        // close.
        T data = this.mData;
        if (data == null) {
            return;
        }
        try {
            closeData(data);
        } catch (IOException ignored) {
            // Failure to close is ignored.
        }
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
