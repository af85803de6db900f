package unnamed;

/**
 * HTTP protocol version of a raw request, such as 1.1.
 */
public final class RequestOptions {
    final int major;
    final int minor;

    public RequestOptions(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }
}
