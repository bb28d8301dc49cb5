/*
 * Registers Koin singletons: a Jackson ObjectMapper with Joda support and an OkHttpClient feed one
 * Retrofit, which creates the login and order API services.
 */
package by.synoza.data.di

import by.synoza.data.network.service.LoginApiService
import by.synoza.data.network.service.OrderApiService
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.joda.JodaModule
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * The exchange server's base URL is the "base_url" property of assets/koin.prod.properties.
 */
val networkModule: Module = module {
    // Joda's module reads OrderDto.dateUpdated.
    single { ObjectMapper().registerModule(JodaModule()) }
    single { OkHttpClient.Builder().build() }
    // The base_url property is read when this singleton is first resolved, since Koin singletons
    // are lazy, so it has to be set before any service is requested.
    single {
        Retrofit.Builder()
            .baseUrl(getProperty("base_url"))
            .client(get())
            .addConverterFactory(JacksonConverterFactory.create(get()))
            .build()
    }
    single { get<Retrofit>().create(LoginApiService::class.java) }
    single { get<Retrofit>().create(OrderApiService::class.java) }
}
