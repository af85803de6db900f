/*
 * Builds the text of a request from the method, URL, version, headers and payload given to the
 * constructor.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request as it goes over the wire: request line, headers, a blank line, then the body.
 */
public final class RawRequest {
    private final String url;
    private final RequestOptions version;
    private final Map<String, String> headers;
    private final String method;
    private final RequestPayload payload;

    public RawRequest(String url, RequestOptions version, Map<String, String> headers, String method,
            RequestPayload payload) {
        this.url = url;
        this.version = version;
        this.headers = headers;
        this.method = method;
        this.payload = payload;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For GET, /a and version 1.1 this gives "GET /a HTTP/1.1" followed by CRLF.
        builder.append(method).append(' ').append(url).append(" HTTP/")
                .append(version.major).append('.').append(version.minor).append("\r\n");
        // Headers follow in the map's iteration order, one "Name: value" line each.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        // This empty line ends the headers, even when the map is empty.
        builder.append("\r\n");
        builder.append(new String(payload.getBody(), StandardCharsets.UTF_8));
        return builder.toString();
    }
}
