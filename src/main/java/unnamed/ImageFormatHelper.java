package unnamed;

/**
 * Reads the format and byte size of an {@link InputImage} for the segmenter's reports.
 */
final class ImageFormatHelper {
    private static final ImageFormatHelper INSTANCE = new ImageFormatHelper();

    static ImageFormatHelper getInstance() {
        return INSTANCE;
    }

    int getFormat(InputImage image) {
        return image.getFormat();
    }

    int getImageSize(InputImage image) {
        return image.getBitmap().getAllocationByteCount();
    }
}
