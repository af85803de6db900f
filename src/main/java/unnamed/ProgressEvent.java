package unnamed;

/** Posted on the event bus while a file uploads: bytes sent so far and the file's size. */
public class ProgressEvent {
    public final long uploadedSize;
    public final long totalSize;

    public ProgressEvent(long uploadedSize, long totalSize) {
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
