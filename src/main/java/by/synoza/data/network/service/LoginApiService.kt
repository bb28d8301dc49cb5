/*
 * Retrofit endpoint that posts an Authorization header to token/create and returns the raw
 * auth-data response.
 */
package by.synoza.data.network.service

import by.synoza.data.network.model.AuthDataDto
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginApiService {

    @POST("token/create")
    suspend fun fetchAuthData(
        @Header("Authorization") token: String
    ): Response<AuthDataDto>

}
