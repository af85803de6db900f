/*
 * Glide model loader that turns file URIs under android_asset into fetchers that read packaged
 * assets. Glide calls handles() first and then buildLoadData(), which strips the fixed prefix and
 * passes the remaining path to an AssetFetcherFactory. Each of the two nested factories builds a
 * loader that uses the factory itself as its fetcher factory. One yields InputStream data and the
 * other ParcelFileDescriptor data, and both use the same AssetManager.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final String ASSET_PATH_SEGMENT = "android_asset";
    private static final int ASSET_PREFIX_LENGTH = "file:///android_asset/".length();
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> factory;

    /**
     * Chooses the data type: given the asset manager and a path relative to the assets root, it
     * returns the fetcher that opens that asset.
     */
    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(AssetManager assetManager, String str);
    }

    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        private final AssetManager assetManager;

        public StreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Passes itself as the fetcher factory, so the loader it builds produces
            // StreamAssetPathFetcher instances.
            return new AssetUriLoader<>(this.assetManager, this);
        }

        @Override
        public void teardown() {}

        @Override
        public DataFetcher<InputStream> buildFetcher(AssetManager asset, String path) {
            return new StreamAssetPathFetcher(asset, path);
        }
    }

    public static class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
        private final AssetManager assetManager;

        public FileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(this.assetManager, this);
        }

        @Override
        public void teardown() {
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager asset, String path) {
            return new FileDescriptorAssetPathFetcher(asset, path);
        }
    }

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        return new ModelLoader.LoadData<>(new ObjectKey(model), this.factory.buildFetcher(this.assetManager, model.toString().substring(ASSET_PREFIX_LENGTH)));
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // Accepts only the scheme file with android_asset as the first path segment. The isEmpty
        // check keeps get(0) from failing on a file URI that has no path segments.
        return "file".equals(model.getScheme()) && !model.getPathSegments().isEmpty() && ASSET_PATH_SEGMENT.equals(model.getPathSegments().get(0));
    }
}
