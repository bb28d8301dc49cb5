/*
 * Supplies viewModelModule as this provider's share of the modules that App gathers and starts.
 */
package by.synoza.connector.di

import by.synoza.core.KoinModule
import org.koin.core.module.Module

class AppKoinModule : KoinModule {
    override val modulesList: MutableList<Module> = mutableListOf(
        viewModelModule
    )
}
