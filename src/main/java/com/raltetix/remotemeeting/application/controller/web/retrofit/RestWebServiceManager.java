/*
 * Builds a Retrofit client on an OkHttp client that carries ApiInterceptor and the API base URL
 * from ServerConfig, then creates the conference REST API proxy from it. The private helpers sort
 * each Retrofit response. An HTTP failure goes to the callback's onError with the status code and
 * a null message. A successful response first has its headers checked for an update notice, then
 * its body is cast to WebResponseBase and inspected. Header notices reach the
 * VersionUpdateListener given to the constructor, which may be null.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.WebResponseBase;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import unnamed.ApiCallback;
import unnamed.AppUtils;
import unnamed.ReleaseFlags;
import unnamed.ApiInterceptor;
import unnamed.ServerConfig;
import unnamed.VersionUpdateListener;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public class RestWebServiceManager {
    private static final String logTag = "RestWebServiceManager";

    private static RestWebServiceManager instance;
    private Retrofit retrofit;
    private RestAPI.ConferenceRestAPI conferenceApi;
    private VersionUpdateListener listener;

    /**
     * Each construction builds a new OkHttpClient and Retrofit. The interceptor is added before
     * build(), so it applies to every request made through conferenceApi.
     */
    public RestWebServiceManager(VersionUpdateListener listener) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new ApiInterceptor());
        OkHttpClient client = httpClient.build();
        this.listener = listener;
        // Retrofit consults converter factories in the order they were added, so Gson gets the
        // first chance at each body and scalars the second.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerConfig.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client);
        retrofit = builder.build();

        conferenceApi = retrofit.create(RestAPI.ConferenceRestAPI.class);
    }

    /**
     * Returns true only when the response is HTTP-successful, its body is a non-null
     * WebResponseBase and the return-code check at the end passes. Every false result except a
     * failed cast or a null body also reports through the callback.
     */
    private boolean handleResponse(Response<? extends Object> response, ApiCallback callback) {
        if (response.isSuccessful()) {
            WebResponseBase responseBase;
            // Headers are processed before the body is examined, so an update notice reaches the
            // listener even when the body later fails the cast or the null check.
            processResponseHeader(response.headers());
            try {
                responseBase = (WebResponseBase) response.body();
            } catch (ClassCastException e) {
                e.printStackTrace();
                return false;
            }

            // A successful response with an empty body counts as a failure, and the callback is
            // not called.
            if (responseBase == null) {
                return false;
            }

            if (!isUnauthorized(responseBase)) {
                notifyResultError(responseBase, callback);
                return false;
            }
        } else {
            notifyHttpError(response.code(), callback);
            return false;
        }

        return true;
    }

    /**
     * With a null callback, HTTP errors are silent. The message passed is always null because only
     * the status code is known here.
     */
    private void notifyHttpError(int code, ApiCallback callback) {
        if (callback != null) {
            callback.onError(code, null);
        }
    }

    /**
     * The server's return code is turned into an int by AppUtils.parseIntSafe, and the message is
     * HTML-unescaped, before both reach onError.
     */
    private void notifyResultError(WebResponseBase<? extends Object> responseBase, ApiCallback callback) {
        if (callback != null) {
            callback.onError(AppUtils.parseIntSafe(responseBase.getReturnCode()),
                    AppUtils.unescapeHtml(responseBase.getMessage()));
        }
    }

    /**
     * Compares the parsed return code with 40100. For example, a body with returnCode "40100"
     * gives true and one with "0" gives false.
     */
    private boolean isUnauthorized(WebResponseBase<? extends Object> response) {
        return 40100 == AppUtils.parseIntSafe(response.getReturnCode());
    }

    private void processResponseHeader(Headers headers) {
        // Headers are handled only when ServerConfig reports an Android device; otherwise they are
        // ignored.
        if (!ServerConfig.isAndroidDevice()) {
            return;
        }

        ResponseHeader responseHeader = ResponseHeader.getResponseHeaderInstance(headers);

        // When no ResponseHeader can be built from these headers, the listener is not called.
        if (responseHeader == null) {
            return;
        }

        // Forced updates are always passed on; optional ones only when not ignored
        if (responseHeader.getForced().equals("1") || !ReleaseFlags.skipOptionalUpdate) {
            // Even a header that passes the check above is dropped when no listener was given to
            // the constructor.
            if (listener != null) {
                listener.onHeaderReceived(responseHeader);
            }

        }
    }

    private String toJson2(Object o) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(o);
    }
}
