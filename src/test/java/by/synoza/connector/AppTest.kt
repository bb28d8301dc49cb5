package by.synoza.connector

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import by.synoza.connector.ui.orderslist.OrdersListFragment
import by.synoza.data.database.AppDatabase
import by.synoza.stubs.ExchangeServer
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Starts the exchange replacement for each test and points the app's base URL at it; App and
 * MainActivity run as Robolectric starts them.
 */
abstract class AppTest {

    lateinit var server: ExchangeServer

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /** What the main thread threw without a catch; on a device each of these ends the app. */
    private val uncaught = mutableListOf<Throwable>()

    @Before
    fun startServer() {
        server = ExchangeServer.start()
        GlobalContext.get().setProperty("base_url", server.baseUrl)
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
    }

    @After
    fun stopAll() {
        launched.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        runCatching { server.shutdown() }
        stopKoin()
        // AppDatabase keeps one instance for the process; each test has an app of its own.
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
        Thread.currentThread().uncaughtExceptionHandler = null
        uncaught.firstOrNull()?.let { throw AssertionError("The main thread threw", it) }
    }

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { launched.add(it) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, while the database and network threads work. */
    fun idleUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.fagNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Types the credentials on the login screen and taps the login button. */
    fun MainActivity.typeAndLogIn(username: String, password: String, remember: Boolean = false) {
        findViewById<EditText>(R.id.username).setText(username)
        findViewById<EditText>(R.id.password).setText(password)
        findViewById<CheckBox>(R.id.rememberPinCode).isChecked = remember
        findViewById<View>(R.id.loginButton).performClick()
    }

    /** Opens the drawer and taps an item of it. */
    fun MainActivity.drawer(itemId: Int) {
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(itemId, 0)
    }

    /** The texts of a list's rows, as they are laid out. */
    fun MainActivity.rows(listId: Int, textId: Int): List<String> {
        val list = findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(textId).text.toString() }
    }

    /** Fetches the orders from the drawer and waits for the user's three. */
    fun MainActivity.fetched(): MainActivity {
        drawer(R.id.nav_fetch_orders)
        idleUntil("three orders") { rows(R.id.orders, R.id.number).size == 3 }
        return this
    }

    /** Starts the app and logs in as ivanov, whose orders the replacement holds. */
    fun launchLoggedIn(username: String = "ivanov", password: String = "secret1"): MainActivity {
        val activity = launch().get()
        activity.typeAndLogIn(username, password)
        idleUntil("orders list") { activity.currentFragment() is OrdersListFragment }
        return activity
    }
}
