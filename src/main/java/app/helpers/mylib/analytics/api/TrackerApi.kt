package app.helpers.mylib.analytics.api

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TrackerApi {

    /**
     * Retrofit needs a base URL; the endpoint paths in TrackerService start with "/", so they
     * replace any path given here. The system property tracker.url points it at another server.
     */
    private var baseUrl = System.getProperty("tracker.url", "https://tracker.example")

    val service: TrackerService?

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // BODY level logs full request and response bodies, including query parameters.
            level = HttpLoggingInterceptor.Level.BODY
        }
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .build()
        // Built once per TrackerApi, so every call through this service shares one OkHttp client.
        service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient)
            .build()
            .create(TrackerService::class.java)
    }

    companion object{
        private var backing: TrackerApi? = null

        val instance: TrackerApi?
            get() {
                // Lazy creation with no locking; two threads reaching this at once can each build
                // a TrackerApi.
                if (backing == null)
                    backing = TrackerApi()

                return backing
            }
    }

}
