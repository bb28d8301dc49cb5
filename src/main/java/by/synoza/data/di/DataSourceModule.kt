/*
 * Registers the three data sources as Koin singletons, each built once on first request, with its
 * constructor arguments resolved by type from the container.
 */
package by.synoza.data.di

import by.synoza.data.datasource.IntentDataSource
import by.synoza.data.datasource.LoginDataSource
import by.synoza.data.datasource.OrderDataSource
import org.koin.core.module.Module
import org.koin.dsl.module

val dataSourceModule: Module = module {
    single { IntentDataSource(get(), get()) }
    single { LoginDataSource(get(), get(), get()) }
    single { OrderDataSource(get(), get(), get(), get()) }
}
