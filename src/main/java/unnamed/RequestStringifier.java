/*
 * Renders a request as raw text: it fills in Content-Length from the body size, wraps url,
 * options, headers, method and payload in a RawRequest, and returns its toString.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RequestStringifier {
    public static String toRawRequestString(String url, String method, RequestPayload request, HashMap<String, String> headers) throws UnsupportedEncodingException {
        RequestOptions requestOptions = new RequestOptions(1, 1);
        // Writes into the caller's map. An existing Content-Length is kept, and an empty body adds
        // none.
        if (!headers.containsKey("Content-Length") && request.getBody().length != 0) {
            headers.put("Content-Length", String.valueOf(request.getBody().length));
        }
        RawRequest rawRequest = new RawRequest(url, requestOptions, headers, method, request);
        return rawRequest.toString();
    }
}
