/*
 * Declares a contract for any type that exposes a mutable list of Koin modules.
 */
package by.synoza.core

import org.koin.core.module.Module

interface KoinModule {

    val modulesList: MutableList<Module>

}
