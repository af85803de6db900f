/*
 * Builds one Retrofit client for the conference REST API, using an OkHttp client with
 * ApiInterceptor plus Gson and scalars converters, wraps it in WebServiceRetrofitManagerImpl and
 * exposes the result through getApi.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ConferenceApiHolder {

    private val api: RemoteMeetingApi

    init {
        // Built once during construction, so every getApi call returns the same instance.
        api = WebServiceRetrofitManagerImpl(createApi())
    }

    private fun createApi(): RestAPI.ConferenceRestAPI {
        val client = OkHttpClient.Builder().addInterceptor(ApiInterceptor()).build()
        // Retrofit asks converter factories in the order they were added, so Gson is consulted
        // before scalars.
        return Retrofit.Builder()
            .baseUrl(ServerConfig.getApiBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(client)
            .build().create(RestAPI.ConferenceRestAPI::class.java)
    } // createApi

    fun getApi() = api
}
