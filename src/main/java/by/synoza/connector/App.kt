/*
 * Starts the app process by storing the application context in a static field, initialising
 * Joda-Time for Android, then starting Koin with every module list supplied by KoinModule
 * providers found through ServiceLoader.
 */
package by.synoza.connector

import android.app.Application
import android.content.Context
import by.synoza.core.KoinModule
import java.util.ServiceLoader
import net.danlew.android.joda.JodaTimeAndroid
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class App : Application() {
    private val koinModules = ServiceLoader.load(KoinModule::class.java).toList().flatMap { it.modulesList }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        JodaTimeAndroid.init(this)
        startKoin {
            androidContext(this@App)
            androidLogger(Level.ERROR)
            androidFileProperties("koin.prod.properties")
            fragmentFactory()
            modules(koinModules)
        }
    }

    companion object {
        /**
         * Reading this before App.onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }
}
