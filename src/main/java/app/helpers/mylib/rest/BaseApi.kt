/*
 * Builds a Retrofit service of type T for a base URL. It uses an OkHttp client that logs full
 * request and response bodies and does not retry failed connections. Gson parses the bodies, and a
 * coroutine call adapter handles Deferred return types.
 */
package app.helpers.mylib.rest

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each call creates a new client and Retrofit instance. Retrofit requires endPoint to end with a
 * slash.
 */
private inline fun <reified T> baseApiInstance(endPoint: String): T {
    // Logging interceptor for API calls
    val interceptor = HttpLoggingInterceptor()
    interceptor.level = HttpLoggingInterceptor.Level.BODY

    // Building http client
    val client = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .retryOnConnectionFailure(false)
        .build()

    // Creating retrofit
    val retrofit = Retrofit.Builder()
        .baseUrl(endPoint)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()

    // T is reified, so its class literal is available at runtime for Retrofit's proxy.
    return retrofit.create(T::class.java)
}
