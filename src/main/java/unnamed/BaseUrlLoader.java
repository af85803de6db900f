/*
 * Base Glide ModelLoader that turns a model into a GlideUrl and hands the stream load to a wrapped
 * GlideUrl loader. Subclasses supply getUrl and may override the headers and alternate URLs. An
 * optional ModelCache saves the built GlideUrl for each model, width and height, so later loads
 * skip getUrl.
 */
package unnamed;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

public abstract class BaseUrlLoader<Model> implements ModelLoader<Model, InputStream> {
  private final ModelLoader<GlideUrl, InputStream> delegate;
  @Nullable
  private final ModelCache<Model, GlideUrl> modelCache;

  protected BaseUrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
    this(urlLoader, null);
  }

  protected BaseUrlLoader(
      ModelLoader<GlideUrl, InputStream> urlLoader, @Nullable ModelCache<Model, GlideUrl> cache) {
    delegate = urlLoader;
    modelCache = cache;
  }

  @Override
  @Nullable
  public ModelLoader.LoadData<InputStream> buildLoadData(
      @NonNull Model model, int width, int height, @NonNull Options options) {
    // The cache is checked first; only on a miss is getUrl called and the result stored back.
    GlideUrl url = null;
    if (modelCache != null) {
      url = modelCache.get(model, width, height);
    }
    if (url == null) {
      String stringUrl = getUrl(model, width, height, options);
      // A null or empty URL returns null, so Glide gets no load data for this model.
      if (TextUtils.isEmpty(stringUrl)) {
        return null;
      }
      url = new GlideUrl(stringUrl, getOptions(model, width, height, options));
      if (modelCache != null) {
        modelCache.put(model, width, height, url);
      }
    }

    List<String> alternateUrls = getAlternateUrls(model, width, height, options);
    ModelLoader.LoadData<InputStream> result = delegate.buildLoadData(url, width, height, options);
    // When alternates exist, the delegate's source key and fetcher are kept and the alternate URLs
    // become extra cache keys. If the delegate returned null, or there are no alternates, its
    // result is passed through unchanged.
    return result != null && !alternateUrls.isEmpty() ? new ModelLoader.LoadData<>(
          result.sourceKey, wrapUrls(alternateUrls), result.fetcher) : result;
  }

  protected abstract String getUrl(Model model, int width, int height, Options options);

  @Nullable
  protected Headers getOptions(Model model, int width, int height, Options options) {
    return Headers.DEFAULT;
  }

  /**
   * By default there are no alternates, so buildLoadData returns the delegate's data as is.
   */
  protected List<String> getAlternateUrls(Model model, int width, int height, Options options) {
    return Collections.emptyList();
  }

  private static List<Key> wrapUrls(Collection<String> urls) {
    List<Key> wrapped = new ArrayList<>(urls.size());
    for (String url : urls) {
      wrapped.add(new GlideUrl(url));
    }
    return wrapped;
  }
}
