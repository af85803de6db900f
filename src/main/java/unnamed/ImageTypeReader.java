/*
 * Lets callers read an image's type and orientation through a list of header parsers and then
 * decode it with BitmapFactory, whether the bytes come from a ParcelFileDescriptor or an
 * InputStream. Each read first goes through a rewinder that returns the source to its start.
 * Because of that, the type, orientation and decode calls can be made in any order and more than
 * once on one source. The shared ArrayPool supplies the scratch byte arrays that the parser
 * utilities and the stream rewinder borrow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.Preconditions;

interface ImageTypeReader {

    /**
     * BitmapFactory returns null when it cannot decode the data, and also when the options ask
     * only for bounds (inJustDecodeBounds); in that case the size is written into the options
     * instead.
     */
    @Nullable Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    int getImageOrientation() throws IOException;

    /**
     * Called once the caller is done reading; what it finishes depends on the source.
     */
    void cleanUp();

    ImageHeaderParser.ImageType getImageType() throws IOException;

    /** Reads image data from a ParcelFileDescriptor. */
    @RequiresApi(21)
    final class FileDescriptorImageReader implements ImageTypeReader {
        private final ArrayPool byteArrayPool;
        private final List<ImageHeaderParser> parsers;

        // Guaranteed non-null
        private final ParcelFileDescriptorRewinder rewinder;

        /**
         * Preconditions throws NullPointerException at once if the pool or parser list is null, so
         * a bad argument fails here rather than on the first read.
         */
        FileDescriptorImageReader(
                ParcelFileDescriptor parcelFileDescriptor,
                List<ImageHeaderParser> parsers,
                ArrayPool byteArrayPool) {
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            this.rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        @Nullable
        public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
            // Rewinds first, so a decode that follows getImageType or getImageOrientation still
            // starts at byte zero; no padding rectangle is requested.
            return BitmapFactory.decodeFileDescriptor(
                    rewinder.rewindAndGet().getFileDescriptor(), null /*outPadding*/, options);
        }

        @Override
        public int getImageOrientation() throws IOException {
            // Passes the rewinder itself rather than a stream, so the utility can rewind the
            // descriptor on its own between parser attempts.
            return ImageHeaderParserUtils.getOrientation(parsers, rewinder, byteArrayPool);
        }

        /**
         * Has nothing to finish, unlike the stream reader, which must settle its buffered stream's
         * mark limit.
         */
        @Override
        public void cleanUp() {
            // Do nothing.
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(parsers, rewinder, byteArrayPool);
        }
    }

    /** Reads image data from an InputStream. */
    final class StreamImageReader implements ImageTypeReader{
        private final ArrayPool byteArrayPool;
        private final List<ImageHeaderParser> parsers;
        private final InputStreamRewinder streamReader;

        StreamImageReader(
                InputStream is, List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            // The rewinder wraps the stream in a buffered stream backed by the pool and marks it,
            // which is what lets each method below go back to the start after the header has been
            // read.
            streamReader = new InputStreamRewinder(is, byteArrayPool);
        }

        @Override
        public int getImageOrientation() throws IOException {
            // Rewinds before parsing, so orientation comes from the header even if a decode or
            // type check has already consumed bytes.
            return ImageHeaderParserUtils.getOrientation(parsers, streamReader.rewindAndGet(), byteArrayPool);
        }

        @Nullable
        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
            return BitmapFactory.decodeStream(streamReader.rewindAndGet(), null, options);
        }

        @Override
        public void cleanUp() {
            // Fixes the buffered stream's mark limit at its current buffer size, so reads after
            // this point no longer grow the pooled buffer to keep the mark.
            streamReader.fixMarkLimits();
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(parsers, streamReader.rewindAndGet(), byteArrayPool);
        }
    }
}
