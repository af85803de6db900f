package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Gives decoding code one way to read pixels, orientation and type, whether the source is a file
 * descriptor or a stream.
 */
interface ImageTypeReader {

    /**
     * Returns null when BitmapFactory cannot decode the data, and also when the options ask for
     * bounds only.
     */
    @Nullable Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    int getImageOrientation() throws IOException;

    void cleanUp();

    ImageHeaderParser.ImageType getImageType() throws IOException;

    /** Reads image data from a ParcelFileDescriptor. */
    @RequiresApi(21)
    final class FileDescriptorImageReader implements ImageTypeReader {
        private final ByteArrayPool byteArrayPool;
        private final List<ImageHeaderParser> parsers;

        // Guaranteed non-null
        private final ParcelFileDescriptorRewinder rewinder;

        FileDescriptorImageReader(
                ParcelFileDescriptor parcelFileDescriptor,
                List<ImageHeaderParser> parsers,
                ByteArrayPool byteArrayPool) {
            // Parsers and pool are checked here, so a null fails at construction rather than at
            // the first decode.
            this.byteArrayPool = NullChecks.checkNotNull(byteArrayPool);
            this.parsers = NullChecks.checkNotNull(parsers);
            this.rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        @Nullable
        public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
            // No padding rectangle is requested, so nine-patch padding is not read.
            return BitmapFactory.decodeFileDescriptor(
                    rewinder.a().getFileDescriptor(), null /*outPadding*/, options);
        }

        @Override
        public int getImageOrientation() throws IOException {
            return com.bumptech.glide.load.a.a(parsers, rewinder, byteArrayPool);
        }

        @Override
        public void cleanUp() {
            // Do nothing.
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.a.d(parsers, rewinder, byteArrayPool);
        }
    }

    /** Reads image data from an InputStream. */
    final class StreamImageReader implements ImageTypeReader{
        private final ByteArrayPool byteArrayPool;
        private final List<ImageHeaderParser> parsers;
        private final com.bumptech.glide.load.data.c streamReader;

        StreamImageReader(
                InputStream is, List<ImageHeaderParser> parsers, ByteArrayPool byteArrayPool) {
            this.byteArrayPool = NullChecks.checkNotNull(byteArrayPool);
            this.parsers = NullChecks.checkNotNull(parsers);
            // The caller's stream and the pool are handed to this wrapper, and every read below
            // goes through it.
            streamReader = new com.bumptech.glide.load.data.c(is, byteArrayPool);
        }

        @Override
        public int getImageOrientation() throws IOException {
            return com.bumptech.glide.load.a.b(parsers, streamReader.a(), byteArrayPool);
        }

        @Nullable
        @Override
        public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
            return BitmapFactory.decodeStream(streamReader.a(), null, options);
        }

        @Override
        public void cleanUp() {
            streamReader.c();
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.a.e(parsers, streamReader.a(), byteArrayPool);
        }
    }
}
