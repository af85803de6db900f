/*
 * Sends HTTP requests to one URL given at construction and reports each outcome through a
 * ResponseListener, either as an HTTP status or as a local code: 408 for a socket timeout, 1001
 * for other I/O or URL errors. sendMessage runs performRequest, which sends an optional UTF-8 JSON
 * body and retries once after an I/O error. uploadBytes, sendFile and sendFormData build
 * multipart/form-data bodies by hand and stream the file bytes; sendFile and sendFormData also
 * post a ProgressEvent to the default EventBus after each chunk. Every sender first rebuilds the
 * URL through java.net.URI, applies the same timeouts, reads the response body only for 200 or
 * 201, and disconnects in finally. Each call blocks the calling thread and runs the callback on
 * that same thread.
 */
package unnamed;

import com.raltetix.remotemeeting.application.RmApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;


public class HttpUploader {

    /**
     * Used for both the connect and the read timeout; when either expires, a
     * SocketTimeoutException is reported as status 408.
     */
    private static final int timeoutMs = 8000;

    /**
     * Used by formField, sendFormData and closingBoundary; since the value already begins with two
     * dashes, each delimiter line reads "----androidboundary" and the last one
     * "----androidboundary--".
     */
    static final String androidBoundary = "--androidboundary";
    static final String crlf = "\r\n";
    /**
     * Final delimiter of a sendFormData body, trailing CRLF included.
     */
    static final String closingBoundary = "--" + androidBoundary + "--" + crlf;

    /**
     * Passed back unchanged as the first argument of every callback so the listener can match
     * responses to requests.
     */
    private int requestId;

    /**
     * performRequest writes a body only when this is exactly "POST" or "PUT"; the comparison is
     * case-sensitive.
     */
    private String method;

    private String url;

    /**
     * Text sent by performRequest as UTF-8; null means no body bytes are written.
     */
    private String body;

    /**
     * Sent verbatim as the Authorization header by every sender; setAuthorization can replace it
     * between sends.
     */
    private String authorization;

    /**
     * Retry budget used only by performRequest: each non-timeout IOException consumes one and
     * re-runs the request, so starting at 1 a request is tried at most twice; nothing resets it.
     */
    private int retriesLeft = 1;

    /**
     * Invoked on the sending thread with the result of a send; setCallback can replace it.
     */
    private ResponseListener callback;

    /**
     * Assigned EventBus.getDefault() at the start of sendFile and sendFormData; each written chunk
     * posts the bytes sent so far and the declared total.
     */
    private EventBus progressTracker;


    /**
     * Only stores the request description; no connection opens until a send method runs, and each
     * send opens its own connection.
     */
    public HttpUploader(int requestId, String authorization, String method, String url, String body, final ResponseListener callback) {
        this.requestId = requestId;
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.authorization = authorization;
    }

    /**
     * statusCode is the server's HTTP status or a local code, 408 for a timeout or 1001 for
     * another I/O error or a rejected URL, in which case payload is null. On 200/201 payload is
     * the whole response body; on other statuses it is the reason phrase. headerFields is non-null
     * only on success from performRequest or sendFormData.
     */
    public interface ResponseListener {
        void onResponse(int requestId, int statusCode, String payload, Map<String, List<String>> headerFields);
    }

    /**
     * Copies the reader into a string 4096 chars at a time until read returns -1; any exception
     * yields null rather than the partial text.
     */
    private String readAll(BufferedReader r) {
        try {
            StringWriter sw = new StringWriter();

            char chars[] = new char[4 * 1024];

            for (int len; -1 != (len = r.read(chars)); )
                sw.write(chars, 0, len);

            return sw.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The \A delimiter matches only at the start of input, so the single token is the whole
     * stream; an empty stream gives "" because hasNext is false. Closing the Scanner also closes
     * the underlying stream.
     */
    private static String readStream(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        try {
            return s.hasNext() ? s.next() : "";
        } finally {
            s.close();
        }
    }

    /**
     * Concatenates lines with their terminators removed, so "a\nb" becomes "ab"; on IOException it
     * returns what was read so far.
     */
    private String readLinesJoined(InputStream stream) {
        StringBuilder response = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 4 * 1024);

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            // Ignored; returns what was read so far.
        }
        return response.toString();
    }

    /**
     * Posts sendBytes as one multipart part named capturedFile, always labelled image/jpeg; unlike
     * performRequest it does not retry on failure.
     */
    private void uploadFile(String filename, byte[] sendBytes) {

        HttpURLConnection connection = null;
        try {

            URL url1 = new URL(url);
            // The multi-argument URI constructor percent-quotes characters that are illegal in a
            // URI, so a space in the path becomes %20 before the connection is opened.
            URI normalizedUri = new URI(url1.getProtocol(), url1.getUserInfo(), url1.getHost(), url1.getPort(), url1.getPath(), url1.getQuery(), url1.getRef());

            url1 = normalizedUri.toURL();

            connection = (HttpURLConnection) url1.openConnection();

            /**
             * 요청 Method 설정. (GET, POST, PUT, DELETE)
             */
            String method = this.method;
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", authorization);

            // The app version and device type headers are added only when ServerConfig reports an
            // Android device.
            if (ServerConfig.isAndroidDevice()) {
                connection.setRequestProperty("appVersion", ServerConfig.AppVersionName);
                connection.setRequestProperty("deviceType", ServerConfig.AndroidDevice2);
            }

            connection.setUseCaches(false);
            connection.setDoInput(true);

            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setDoOutput(true);


            // Derived from the current time in milliseconds, so the boundary differs between
            // uploads made in different milliseconds.
            String boundaryText = "----" + System.currentTimeMillis();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryText);

            OutputStream output = connection.getOutputStream();
            // The writer and the raw stream share output, so the writer is flushed before the raw
            // bytes are written and again afterwards; otherwise its buffered header text would
            // land after the file bytes.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, "UTF-8"), true); // true = autoFlush
            writer.append("--" + boundaryText).append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"capturedFile\"; filename=\"" + filename + "\"").append("\r\n");
            writer.append("Content-Type: image/jpeg").append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");

            // The blank line ends the part headers; the file bytes follow immediately.
            writer.append("\r\n");
            writer.flush();

            // Now write the multipart file content
            output.write(sendBytes, 0, sendBytes.length);
            output.flush();

            // A CRLF ends the data, then the delimiter with trailing dashes closes the body;
            // closing the writer also closes the request stream before the response is read.
            writer.append("\r\n");
            writer.append("--" + boundaryText + "--").append("\r\n");
            writer.flush();
            writer.close();

            // Blocks until the status line arrives or the read timeout expires.
            int responseCode = connection.getResponseCode();

            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes urlStr : ").append(url);
            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes message : ").append(body);
            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes authorization : ").append(authorization);
            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes responseCode : ").append(responseCode);

            // Only 200 and 201 count as success; their body is read whole through readStream and
            // passed without headers.
            if (responseCode == 200 || responseCode == 201) {

                InputStream inStream = (responseCode == 426)? connection.getErrorStream() : connection.getInputStream();

                String response = readStream(inStream);
                if (inStream != null)
                    inStream.close();

                new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes response Json : ").append(response);

                callback.onResponse(requestId, responseCode, response, null);
            } else {
                callback.onResponse(requestId, responseCode, connection.getResponseMessage(), null);
            }

        } catch (SocketTimeoutException e) {
            callback.onResponse(requestId, 408, null, null);
        } catch (IOException e) {
            callback.onResponse(requestId, 1001, null, null);
        } catch (URISyntaxException syntax) {
            callback.onResponse(requestId, 1001, null, null);
        } finally {
            // Releases the connection on every path, after the callback has already run.
            if (connection != null)
                connection.disconnect();
        }

    }


    /**
     * Sends JSON with Accept and Content-Type set to application/json and the default locale's
     * language code in two headers. On a non-timeout IOException it calls itself while retriesLeft
     * allows, so the callback fires only from the innermost attempt.
     */
    private void performRequest() {

        new StringBuilder().append(url).append(":").append(body == null ? "" : body);
        new StringBuilder().append("Authorization: ").append(authorization);
        HttpURLConnection connection = null;


        try {

            URL url1 = new URL(url);
            URI normalizedUri = new URI(url1.getProtocol(), url1.getUserInfo(), url1.getHost(), url1.getPort(), url1.getPath(), url1.getQuery(), url1.getRef());

            url1 = normalizedUri.toURL();
            int responseCode = 0;
            boolean isOffline = isOffline();
            if (!isOffline){

                connection = (HttpURLConnection) url1.openConnection();

                // Defaults to an empty array so that a null body gives length 0 in the checks
                // below.
                byte[] postData = new byte[0];
                if ( body != null ) {
                    postData = body.getBytes("UTF-8");
                }

                /**
                 * 요청 Method 설정. (GET, POST, PUT, DELETE)
                 */
                connection.setRequestMethod(this.method);
                connection.setRequestProperty("Authorization", authorization);
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("X-Language", Locale.getDefault().getLanguage());
                connection.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
                connection.setRequestProperty("Content-Type", "application/json");
                // For a box device the version headers come from installed package versions. If
                // the Android check below also holds, its deviceType replaces "box", because
                // setRequestProperty overwrites an existing header.
                if (ServerConfig.isBoxDevice()) {

                    connection.setRequestProperty("deviceType", "box");
                    connection.setRequestProperty("firmwareVersion", AppUtils.getPackageVersionName(RmApplication.context, ServerConfig.LauncherPackage));
                    connection.setRequestProperty("conferenceAppVersion", AppUtils.getPackageVersionName(RmApplication.context, ServerConfig.ApplicationPackage));
                    connection.setRequestProperty("supportAppVersion", AppUtils.getPackageVersionName(RmApplication.context, ServerConfig.UpdatePackage));
                    connection.setRequestProperty("launcherApp", AppUtils.getPackageVersionName(RmApplication.context, ServerConfig.LauncherPackage));
                }

                if (ServerConfig.isAndroidDevice()) {
                    connection.setRequestProperty("appVersion", ServerConfig.AppVersionName);
                    connection.setRequestProperty("deviceType", ServerConfig.AndroidDevice2);
                }

                connection.setRequestProperty("User-Agent", "android");

                connection.setUseCaches(false);
                connection.setDoInput(true);

                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);

                // Only POST and PUT send a body. POST uses fixed-length streaming with the exact
                // UTF-8 byte count, so {"a":1} gives 7; PUT lets the connection buffer the body
                // and work out its length.
                if (method.equals("POST") || method.equals("PUT")) {
                    connection.setRequestMethod(method);
                    connection.setDoOutput(true);
                    if ( method.equals("POST") ){
                        connection.setFixedLengthStreamingMode(postData.length);
                    }
                    connection.setRequestProperty("Content-Type", "application/json");

                    // An empty body writes nothing; for POST the fixed length is then 0.
                    if ( postData.length > 0 ){
                        OutputStream os = connection.getOutputStream();
                        os.write(postData);
                        os.flush();
                        os.close();
                    }
                }

                responseCode = connection.getResponseCode();


                new StringBuilder().append("AsyncHttpURLConnection sendHttpMessage urlStr : ").append(url);
                new StringBuilder().append("AsyncHttpURLConnection sendHttpMessage message : ").append(body);
                new StringBuilder().append("AsyncHttpURLConnection sendHttpMessage authorization : ").append(authorization);
                new StringBuilder().append("AsyncHttpURLConnection sendHttpMessage responseCode : ").append(responseCode);
            }

            if (responseCode == 200 || responseCode == 201) {

                InputStream inStream = (responseCode == 426)? connection.getErrorStream() : connection.getInputStream();
                String response = readStream(inStream);
                // The response headers are captured and passed to the callback only on success.
                Map<String, List<String>> headerFields = connection.getHeaderFields();
                if (inStream != null)
                    inStream.close();

                new StringBuilder().append("AsyncHttpURLConnection sendHttpMessage response Json : ").append(response);

                callback.onResponse(requestId, responseCode, response, headerFields);

            } else {
                if (connection != null)
                    callback.onResponse(requestId, responseCode, connection.getResponseMessage(), null);
                else
                    callback.onResponse(requestId, responseCode, "error", null);
            }

        } catch (SocketTimeoutException e) {
            callback.onResponse(requestId, 408, null, null);
        } catch (IOException e) {
            // With the initial budget of 1, the first failure drops it to 0 and retries; a second
            // failure reports 1001.
            if (retriesLeft <= 0) {
                callback.onResponse(requestId, 1001, null, null);
            } else {
                e.printStackTrace();
                retriesLeft--;
                // The retry reuses url, body and headers on a fresh connection; this attempt's
                // finally disconnects the failed one after the retry returns.
                performRequest();
            }
        } catch (URISyntaxException syntax) {
            callback.onResponse(requestId, 1001, null, null);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Passes the name, size and stream from fileData to sendFile; any exception escaping sendFile
     * is printed, not reported to the callback.
     */
    public void upload(FileDataStream fileData) {
        try {
            sendFile(fileData.getFileName(), fileData.getSize(), fileData.getStream());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty part named metadata followed by a part named file, in fixed-length streaming
     * mode. The full byte count must therefore be declared before writing, and fileLength must
     * equal the number of bytes the stream yields.
     */
    public void sendFile(String fileName, long fileLength, InputStream stream) {
        progressTracker = EventBus.getDefault();
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url);
            URI normalizedUri = new URI(url1.getProtocol(), url1.getUserInfo(), url1.getHost(), url1.getPort(), url1.getPath(), url1.getQuery(), url1.getRef());
            url1 = normalizedUri.toURL();
            connection = (HttpURLConnection) url1.openConnection();
            /**
             * 요청 Method 설정. (GET, POST, PUT, DELETE)
             */
            String method = this.method;
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", authorization);

            if (ServerConfig.isAndroidDevice()) {
                connection.setRequestProperty("appVersion", ServerConfig.AppVersionName);
                connection.setRequestProperty("deviceType", ServerConfig.AndroidDevice2);
            }

            connection.setUseCaches(false);
            connection.setDoInput(true);

            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);

            String boundary = "---------------------------boundary";
            String tail = "\r\n--" + boundary + "--\r\n";
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setDoOutput(true);

            String metaData = "--" + boundary + "\r\n";
            metaData += "Content-Disposition: form-data; name=\"metadata\"\r\n";
            metaData += "\r\n";
            metaData += "\r\n";

            String fileHeader = "-----------------------------boundary\r\n";
            // The name is encoded with the platform charset and each byte is reread as one
            // ISO-8859-1 char. DataOutputStream.writeBytes, which writes the low byte of every
            // char, then emits the encoded bytes, and each char counts as one byte in the length
            // sum below.
            fileHeader += "Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + new String(fileName.getBytes(), "8859_1") + "\"" + "\r\n";
            // Names that AppUtils accepts get an image/ type built from their extension; all
            // others fall back to application/octet-stream.
            if ((AppUtils.isAllowedExtension(fileName))) {
                fileHeader += "Content-Type: " + "image" + "/" + AppUtils.getLowerCaseFileExtension(fileName) + "\r\n";
            } else {
                fileHeader += "Content-Type: " + "application/octet-stream" + "\r\n";
            }

            fileHeader += "Content-Transfer-Encoding: binary\r\n";

            // The file data plus the tail, so a 1000-byte file gives 1000 + tail.length().
            // requestLength then adds the header text, relying on each header char being written
            // as one byte.
            long totalSize = fileLength + tail.length();
            fileHeader += "Content-length: " + totalSize + "\r\n";
            fileHeader += "\r\n";

            String postHeader = metaData + fileHeader;
            long requestLength = postHeader.length() + totalSize;

            connection.setRequestProperty("Content-length", "" + requestLength);
            // Fixed-length mode streams the body without buffering it whole, so the bytes written
            // below must add up to exactly this count.
            connection.setFixedLengthStreamingMode((int) requestLength);
            connection.connect();

            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.writeBytes(postHeader);
            dos.flush();

            byte[] chunk = new byte[1024];

            BufferedInputStream in = new BufferedInputStream(stream);
            //write a chunk of data every iteration until all data has been written
            int sum = 0;

            // Copies up to 1024 bytes per read and flushes each chunk, posting the running total;
            // a 2500-byte file whose reads fill the buffer posts 1024, 2048 and 2500.
            for (int copiedSize = 0; (copiedSize = in.read(chunk)) != -1; ) {
                dos.write(chunk, 0, copiedSize);
                dos.flush();
                sum += copiedSize;
                progressTracker.post(new ProgressEvent(sum, fileLength));
            }
            // The tail ends the file part with a CRLF and the final delimiter.
            dos.writeBytes(tail);

            dos.flush();
            dos.close();


            int responseCode = connection.getResponseCode();

            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes urlStr : ").append(url);
            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes message : ").append(body);
            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes authorization : ").append(authorization);
            new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes responseCode : ").append(responseCode);

            if (responseCode == 200 || responseCode == 201) {

                InputStream inStream = (responseCode == 426) ? connection.getErrorStream() : connection.getInputStream();
                String response = readStream(inStream);
                if (inStream != null)
                    inStream.close();

                new StringBuilder().append("AsyncHttpURLConnection sendHttpFile bytes response Json : ").append(response);

                callback.onResponse(requestId, responseCode, response, null);

            } else {
                callback.onResponse(requestId, responseCode, connection.getResponseMessage(), null);
            }

        } catch (SocketTimeoutException e) {
            callback.onResponse(requestId, 408, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onResponse(requestId, 1001, null, null);
        } catch (URISyntaxException syntax) {
            callback.onResponse(requestId, 1001, null, null);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }


    /**
     * Sends each params entry as a text part through formField, then one file part named file when
     * fileLength > 0, then the closing delimiter. The version and device headers are always set
     * here, with no device check.
     */
    public void sendFormData(Map<String, Object> params, String fileName, final long fileLength, InputStream stream) {

        progressTracker = EventBus.getDefault();

        new StringBuilder().append("Authorization: ").append(authorization);
        HttpURLConnection connection = null;

        try {

            URL url1 = new URL(url);
            URI normalizedUri = new URI(url1.getProtocol(), url1.getUserInfo(), url1.getHost(), url1.getPort(), url1.getPath(), url1.getQuery(), url1.getRef());
            url1 = normalizedUri.toURL();

            connection = (HttpURLConnection) url1.openConnection();
            /**
             * 요청 Method 설정. (GET, POST, PUT, DELETE)
             */
            String method = this.method;
            connection.setRequestMethod(method);

            connection.setRequestProperty("Authorization", authorization);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("X-Language", Locale.getDefault().getLanguage());
            connection.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
            connection.setRequestProperty("boundary", androidBoundary);
            connection.setRequestProperty("Content-Type", "multipart/form-data;charset=utf-8;" + "boundary=" + androidBoundary);

            connection.setRequestProperty("appVersion", ServerConfig.AppVersionName);
            connection.setRequestProperty("deviceType", ServerConfig.AndroidDevice2);
            connection.setRequestProperty("User-Agent", "android");

            connection.setUseCaches(false);
            connection.setDoInput(true);

            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);

            connection.setDoOutput(true);

            // Entries become parts in the map's iteration order; values are joined by string
            // concatenation, so a null value becomes the text "null".
            String fields = "";
            for (Map.Entry<String, Object> entry : params.entrySet())
                fields += formField(entry.getKey(), entry.getValue());

            // The file part header is appended to the field text so both go out in one write; its
            // Content-Type is always image/ plus the extension, whatever the file holds.
            if (fileLength > 0) {
                fields += "--" + androidBoundary + crlf +
                        "Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + fileName + "\"" + crlf +
                        "Content-Type: " + "image" + "/" + AppUtils.getLowerCaseFileExtension(fileName) + crlf +
                        "Content-Transfer-Encoding: binary" + crlf +
                        crlf;
            }

            connection.connect();
            OutputStream outStream = connection.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(outStream, "UTF-8"), true); // true = autoFlush
            // The field text is encoded as UTF-8 and written straight to the raw stream, matching
            // the charset=utf-8 declared in Content-Type.
            byte[] bytes = fields.getBytes("UTF-8");
            outStream.write(bytes);
            outStream.flush();

            // Raw bytes and writer text go to the same outStream, so the writer is flushed before
            // each switch to keep their order.
            if (fileLength > 0) {
                writer.flush();

                byte[] chunk = new byte[512];

                BufferedInputStream in = new BufferedInputStream(stream);

                int sum = 0;

                // Reads 512-byte chunks and posts progress after each one; a 1300-byte file whose
                // reads fill the buffer posts 512, 1024 and 1300.
                for (int copiedSize = 0; (copiedSize = in.read(chunk)) != -1; ) {
                    //you got a chunk of copiedSize length in the "chunk" buffer
                    outStream.write(chunk, 0, copiedSize);
                    outStream.flush();
                    sum += copiedSize;
                    progressTracker.post(new ProgressEvent(sum, fileLength));
                }
                // The CRLF ends the file data before the closing delimiter.
                writer.append(crlf);
                writer.flush();

                new StringBuilder().append("AsyncHttpURLConnection sendFormData with file name: ").append(fileName).append(" length: ").append(fileLength);
            }

            // Appended through the writer, which flushes automatically only for println, printf
            // and format, so the writer.flush must come before outStream.close or the delimiter
            // would not be sent.
            writer.append(closingBoundary);
            outStream.flush();
            writer.flush();
            outStream.close();

            // The status is read only after the whole body has been written; on 200/201 the
            // payload comes with the response headers.
            int responseCode = connection.getResponseCode();

            new StringBuilder().append("AsyncHttpURLConnection sendFormData urlStr : ").append(url);
            new StringBuilder().append("AsyncHttpURLConnection sendFormData message : ").append(body);
            new StringBuilder().append("AsyncHttpURLConnection sendFormData authorization : ").append(authorization);
            new StringBuilder().append("AsyncHttpURLConnection sendFormData responseCode : ").append(responseCode);

            if (responseCode == 200 || responseCode == 201) {

                InputStream inStream = (responseCode == 426) ? connection.getErrorStream() : connection.getInputStream();

                String response = readStream(inStream);
                Map<String, List<String>> headerFields = connection.getHeaderFields();
                if (inStream != null)
                    inStream.close();
                new StringBuilder().append("AsyncHttpURLConnection sendFormData response Json : ").append(response);

                callback.onResponse(requestId, responseCode, response, headerFields);

            } else {
                callback.onResponse(requestId, responseCode, connection.getResponseMessage(), null);
            }

        } catch (SocketTimeoutException e) {
            callback.onResponse(requestId, 408, null, null);
        } catch (IOException e) {
            callback.onResponse(requestId, 1001, null, null);
        } catch (URISyntaxException syntax) {
            callback.onResponse(requestId, 1001, null, null);
        } finally {
            if (connection != null)
                connection.disconnect();
        }

    }

    private boolean isOffline() {
        return false;
    }


    /**
     * Builds one text part: the delimiter line, a Content-Disposition line with the name, a blank
     * line, then the value and a CRLF. For example, ("k", 5) gives
     * "----androidboundary\r\nContent-Disposition: form-data; name=\"k\"\r\n\r\n5\r\n"; name and
     * value are inserted unescaped.
     */
    public String formField(String name, Object value) {
        return "--" + androidBoundary + crlf +
                "Content-Disposition: form-data; name=\"" + name + "\"" + crlf +
                crlf +
                value + crlf;
    }

    /**
     * Runs performRequest on the calling thread, so the callback has fired by the time this
     * returns.
     */
    public void sendMessage() {
        performRequest();
    }

    /**
     * Delegates to uploadFile, which sends the whole array as one image/jpeg part.
     */
    public void uploadBytes(String filename, byte[] file) {
        uploadFile(filename, file);
    }

    /**
     * Sends text fields only: a length of 0 skips the file part, and the null stream is never
     * read.
     */
    public void sendForm(Map<String, Object> params) {
        sendFormData(params, "", 0, null);
    }

    /**
     * The new listener receives the results of sends made after this call.
     */
    public void setCallback(ResponseListener callback) {
        this.callback = callback;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * Holds a status code, status text, payload and stream together in one object.
     */
    class ResponseData {
        int statusCode;
        String statusText;
        String payload;
        InputStream stream;
    }


}
