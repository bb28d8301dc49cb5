/*
 * Provides the app database as a Koin singleton and exposes its DAOs for injection.
 */
package by.synoza.data.di

import by.synoza.data.database.AppDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseModule: Module = module {
    single { AppDatabase.getInstance(get()) }
    // Each DAO definition resolves the AppDatabase singleton above, so all DAOs come from that one
    // database instance.
    single { get<AppDatabase>().userDao }
    single { get<AppDatabase>().orderDao }
    single { get<AppDatabase>().productDao }
}
