/*
 * Declares the Retrofit GET endpoints for install and purchase reports, each returning a Deferred
 * the caller awaits. The two install calls send a caller-built query map, while the purchase call
 * sends three fixed named parameters.
 */
package app.helpers.mylib.analytics.api

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TrackerService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/appsflyer/install")
    fun sendAfterInstallationAppsflyerAsync(@QueryMap myMap: HashMap<String, String>): Deferred<Response<String>>?

    @GET("/application/install")
    fun sendAfterInstallationFBAsync(@QueryMap myMap: HashMap<String, String>): Deferred<Response<String>>?

    @GET("/application/purchase")
    fun sendPurchaseAsync(
        @Query("id") id: String,
        @Query("original_transaction_id") transactionId: String,
        @Query("bundle_id") bundleId: String
    ): Deferred<Response<ResponseBody>>
}
