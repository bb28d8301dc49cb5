/*
 * Registers each repository as a Koin singleton, built once with its single constructor argument
 * resolved by type from the graph.
 */
package by.synoza.data.di

import by.synoza.data.repository.IntentRepository
import by.synoza.data.repository.LoginRepository
import by.synoza.data.repository.OrderRepository
import org.koin.dsl.module

val repositoryModule = module {

    single {
        IntentRepository(get())
    }

    single {
        LoginRepository(get())
    }

    single {
        OrderRepository(get())
    }
}
