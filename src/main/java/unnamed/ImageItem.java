/*
 * Describes one image by id, position, name, URI and MIME type, all fixed at construction, plus a
 * bitmap that can be attached or cleared later.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.RestrictTo;

import android.graphics.Bitmap;

public class ImageItem {

    private final int id;

    private final int position;

    private final String name;

    private final String uri;

    private final String mimeType;

    private @Nullable
    Bitmap bitmap;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ImageItem(int id, int position, String name, String uri, String mimeType) {
        this.id = id;
        this.position = position;
        this.name = name;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public @Nullable
    Bitmap getBitmap() {
        return bitmap;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUri() {
        return uri;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * True once a bitmap is attached, or when the URI is an inline data URI with base64 content:
     * "data:image/png;base64,AAAA" has "base64," at index 15, which passes the check.
     */
    public boolean isDisplayable() {
        return bitmap != null || (uri.startsWith("data:") && uri.indexOf("base64,") > 0);
    }

    public void setBitmap(@Nullable Bitmap value) {
        this.bitmap = value;
    }
}
