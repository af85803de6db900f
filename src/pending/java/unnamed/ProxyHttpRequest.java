/*
 * Sends a GET or POST through an HTTP proxy with Apache HttpClient and exposes the reply as a
 * DownloadResult. execute calls executeRequest, which registers proxy credentials and builds a
 * client routed through host and port. It then splits getUrl into scheme, host, port and path,
 * attaches the body from buildRequestEntity for a POST, copies headers, notifies the listener and
 * sends the request. An IOException from any of these steps becomes ApiException3.
 * HttpResponseAdapter then reads status, reason phrase, content type and the buffered body from
 * the returned response.
 */
package unnamed;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ProxyHttpRequest extends BaseRequest {

    private HttpEntity buildRequestEntity() throws IOException {
        // Any entry in files switches the body to multipart, with params as UTF-8 string parts
        // placed before the file parts. Without files, params are URL-encoded, so params {a=1}
        // give the body a=1. Appending "" turns a null value into the text null.
        if (files.size() > 0) {
            List<Part> parts = new ArrayList<Part>();

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                parts.add(new StringPart(entry.getKey(), entry.getValue() + "", "UTF-8"));
            }

            for (Map.Entry<String, File> entry : files.entrySet()) {
                parts.add(new FilePart(entry.getKey(), entry.getValue()));
            }

            return new MultipartEntity(parts.toArray(new Part[0]));
        } else {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue() + ""));
            }

            return new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
        }
    }

    private CloseableHttpResponse executeRequest() throws IOException {

        // These are JVM-wide system properties that are never reset, so they affect later
        // commons-logging setup anywhere in the process, not just this request.
        if (debug) {
            System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
            System.setProperty("org.apache.commons.logging.simplelog.showdatetime", "true");
            System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http", "DEBUG");
            System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http.wire", "DEBUG");
        }

        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        credentialsProvider.setCredentials(
                new AuthScope(
                        host,
                        port
                ),
                new UsernamePasswordCredentials(
                        username,
                        password
                )
        );

        // This uses the same AuthScope as the entry above, so the provider keeps only this
        // NTCredentials entry, with an empty workstation and domain.
        credentialsProvider.setCredentials(
                new AuthScope(
                        host,
                        port
                ),
                new NTCredentials(
                        username,
                        password,
                        "",
                        ""
                )
        );

        if (debug) {
            // The password is never formatted into the log; a fixed mask takes its place.
            Logger2.log(String.format("Using proxy %s / %d / %s / %s", host, port, username, "********"));
        }

        HttpHost proxy = new HttpHost(host, port);
        RequestConfig requestConfig = RequestConfig.custom().p(Arrays.asList("Basic", "Digest", "NTLM"))
            .setProxy(proxy).build();
        CloseableHttpClient client =
                rn2.e().setDefaultCredentialsProvider(credentialsProvider).setDefaultRequestConfig(requestConfig).setProxy(proxy).build();


        // As the HttpHost constructor below shows, spec[0] is the scheme, spec[1] the host and
        // spec[2] the port as decimal text. spec[3] becomes the request URI.
        String[] spec = BaseRequest.parseUrl(getUrl());

        int portNum = Integer.parseInt(spec[2], 10);
        HttpHost targetHost = new HttpHost(spec[1], portNum, spec[0]);

        HttpRequest httpRequest;
        // Only a POST carries params or files; a GET is sent with just spec[3] and the headers.
        if (method == Method.POST) {
            HttpPost httpPost = new HttpPost(spec[3]);
            httpRequest = httpPost;

            HttpEntity entity = buildRequestEntity();
            httpPost.setEntity(entity);

            // A caller-set Content-Type is dropped so it cannot conflict with the entity's own
            // type, which for multipart carries the boundary.
            headers.remove("Content-Type");
        } else {
            httpRequest = new HttpGet(spec[3]);
        }

        // This is written into the request's headers map, so the value stays there after this
        // call.
        headers.put("Connection", "keep-alive");

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            ((HttpRequestBase) httpRequest).addHeader(entry.getKey(), entry.getValue());

            if (debug) {
                Logger2.log("[HTTP Headers (proxy)] " + entry.getKey() + ": " + entry.getValue());
            }
        }

        // The listener sees the request after headers are final and before it is sent.
        if (listener != null) {
            listener.onEvent(this);
        }

        // The body is read into memory, then the response and the client are closed, so no pooled
        // connection stays open; writeTo and readText read the kept copy.
        try (client; CloseableHttpResponse response = client.execute(targetHost, httpRequest)) {
            HttpEntity body = ((HttpResponse) response).getEntity();
            if (body != null) {
                ((HttpResponse) response).setEntity(new BufferedHttpEntity(body));
            }
            return response;
        }
    }

    @Override
    protected DownloadResult execute() throws ApiException3 {

        try {
            CloseableHttpResponse response = executeRequest();
            return new HttpResponseAdapter(response);

        } catch (IOException e) {
            // Any IOException from building, sending or buffering becomes ApiException3 with code
            // 63002, and the cause is not attached.
            throw new ApiException3(63002);
        }
    }


    private class HttpResponseAdapter implements DownloadResult {

        private CloseableHttpResponse response;

        public HttpResponseAdapter(CloseableHttpResponse response) {
            this.response = response;
        }

        @Override
        public long writeTo(FileOutputStream fileOutputStream) throws IOException {
            // Loads the whole body into a byte array, writes it in one call and returns its length
            // in bytes.
            byte[] data = EntityUtils.toByteArray(((HttpResponse) response).getEntity());
            fileOutputStream.write(data);
            return data.length;
        }

        @Override
        public String getMimeType() {
            // Returns the first Content-Type header value, or null when the response has none.
            Header[] headers = ((HttpResponse) response).getHeaders("Content-Type");
            if (headers != null && headers.length > 0) {
                Header contentTypeHeader = headers[0];
                return contentTypeHeader.getValue();
            }
            return null;
        }

        @Override
        public String readText() throws IOException {

            // UTF-8 applies when there is no Content-Type, and getCharset also receives UTF-8 as
            // its fallback.
            String charsetName = "UTF-8";
            Header[] headers = ((HttpResponse) response).getHeaders("Content-Type");
            if (headers != null && headers.length > 0) {
                Header contentTypeHeader = headers[0];
                String contentType = contentTypeHeader.getValue();
                charsetName = getCharset(contentType, "UTF-8").name();
            }

            // EntityUtils.toString prefers a charset declared in the entity's own content type and
            // uses charsetName only when none is declared.
            String responseBody = EntityUtils.toString(((HttpResponse) response).getEntity(), charsetName);

            return responseBody;
        }

        @Override
        public int readStatusCode() throws IOException {
            // The status code and the reason phrase below both come from the status line, so
            // neither reads the body.
            int statusCode = ((HttpResponse) response).getStatusLine().getStatusCode();
            return statusCode;
        }

        @Override
        public String readErrorMessage() throws IOException {
            String message = ((HttpResponse) response).getStatusLine().getReasonPhrase();

            return message;
        }
    }

    /**
     * method and url go to BaseRequest, which also supplies the params, files, headers and proxy
     * settings this class reads.
     */
    public ProxyHttpRequest(Method method, String url) {
        super(method, url);
    }
}
