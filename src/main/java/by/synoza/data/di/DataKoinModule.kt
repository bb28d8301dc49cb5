/*
 * Gathers the data layer's network, database, repository and data source Koin modules into one
 * list that KoinModule exposes.
 */
package by.synoza.data.di

import by.synoza.core.KoinModule
import org.koin.core.module.Module

class DataKoinModule : KoinModule {
    override val modulesList: MutableList<Module> = mutableListOf(
        networkModule,
        databaseModule,
        repositoryModule,
        dataSourceModule
    )
}
