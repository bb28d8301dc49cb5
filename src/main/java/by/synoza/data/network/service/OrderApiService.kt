/*
 * Retrofit endpoints for the order exchange: pull orders, push fiscalized orders one at a time or
 * as a list, then acknowledge them by id. Every call takes its Authorization header value from the
 * caller.
 */
package by.synoza.data.network.service

import by.synoza.data.network.model.FiscalizedOrderDto
import by.synoza.data.network.model.OrderDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface OrderApiService {

    @GET("exchange/pull")
    suspend fun fetchOrders(
        @Header("Authorization") token: String
    ): Response<List<OrderDto>>

    @POST("exchange/push/one")
    @Headers("Content-Type: application/json")
    suspend fun fiscalizeOrder(
        @Header("Authorization") token: String,
        @Body order: FiscalizedOrderDto
    ): Response<ResponseBody>

    @POST("exchange/push/many")
    @Headers("Content-Type: application/json")
    suspend fun fiscalizeOrders(
        @Header("Authorization") token: String,
        @Body orders: List<FiscalizedOrderDto>
    ): Response<ResponseBody>

    /**
     * Unlike the other calls this returns no Response, so the caller cannot read the status code
     * or body from the result.
     */
    @POST("exchange/ack")
    @Headers("Content-Type: application/json")
    suspend fun ack(
        @Header("Authorization") token: String,
        @Body orders: List<Long>
    )

}
