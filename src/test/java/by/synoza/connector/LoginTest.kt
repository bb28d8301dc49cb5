/*
 * Drives login through the UI against the ExchangeServer stub. It checks toasts, the current
 * fragment, the UserDao and LoginDataSource from Koin, and the paths the server recorded. Koin and
 * the database outlive a destroyed activity within one test, so a session saved with remember-me
 * is restored when the next activity launches.
 */
package by.synoza.connector

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.widget.EditText
import androidx.preference.PreferenceManager
import by.synoza.connector.ui.login.LoginFragment
import by.synoza.connector.ui.orderslist.OrdersListFragment
import by.synoza.data.database.dao.UserDao
import by.synoza.data.datasource.LoginDataSource
import by.synoza.data.model.Result
import by.synoza.data.network.model.AuthDataDto
import by.synoza.data.network.service.LoginApiService
import java.util.Base64
import retrofit2.Response
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    @Test
    fun logInStoresTheUserAndOpensTheOrdersList() {
        val activity = launch().get()
        activity.typeAndLogIn("ivanov", "secret1")

        idleUntil("orders list") { activity.currentFragment() is OrdersListFragment }
        assertEquals("Welcome Иван Иванов!", latestToast())
        val dao = koin<UserDao>()
        runBlocking {
            assertEquals("Иван Иванов", dao.getUserById(7).name)
            assertEquals(1, dao.getUserById(7).companyId)
            // The auth data held in memory equals the stored row, so login persists exactly what
            // it keeps.
            assertEquals(koin<LoginDataSource>().authData, dao.getAuthDataByUserId(7))
        }
    }

    @Test
    fun badCredentialsAreToastedBeforeAnyRequest() {
        val activity = launch().get()
        idleUntil { activity.currentFragment() is LoginFragment }

        fun toastFor(username: String, password: String): String? {
            // Cleared first, so a toast left over from the previous attempt cannot satisfy the
            // wait.
            ShadowToast.reset()
            activity.typeAndLogIn(username, password)
            idleUntil { latestToast() != null }
            return latestToast()
        }
        // A blank username and one ending in @ are both refused as usernames; an empty password
        // gets its own message.
        assertEquals("Неверное имя пользователя", toastFor(" ", "secret1"))
        assertEquals("Неверное имя пользователя", toastFor("ivanov@", "secret1"))
        assertEquals("Введите пароль", toastFor("ivanov", ""))
        // No recorded path proves that all three were caught before any request was sent.
        assertTrue(server.paths.isEmpty())
    }

    @Test
    fun noNetworkIsToasted() {
        val activity = launch().get()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the login stops before it reaches the stub, as the empty path
        // list shows.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        activity.typeAndLogIn("ivanov", "secret1")
        idleUntil { latestToast() == "Нет подключения к интернету" }
        assertTrue(server.paths.isEmpty())
    }

    @Test
    fun refusedCredentialsAreToastedAndTheButtonStaysUsable() {
        val activity = launch().get()
        activity.typeAndLogIn("petrova@shop.by", "wrong")

        // The stub refuses this password, so the attempt ends in the failure toast and the app
        // stays on the login screen.
        idleUntil("login failed") { latestToast() == "Не удалось войти" }
        assertTrue(activity.currentFragment() is LoginFragment)
        // The button shows its plain label again, and a second attempt with the right password
        // reaches the orders list, so the failure left the screen usable.
        assertEquals("Войти", activity.findViewById<MaterialButton>(R.id.loginButton).text.toString())
        activity.typeAndLogIn("petrova@shop.by", "secret2")
        idleUntil("orders list") { activity.currentFragment() is OrdersListFragment }
    }

    @Test
    fun rememberMeRestoresTheSessionOnTheNextStart() {
        val first = logInRemembered()
        first.pause().stop().destroy()

        val activity = launch().get()
        idleUntil("restored session") { activity.currentFragment() is OrdersListFragment }
        assertEquals("Welcome Иван Иванов!", latestToast())
        // A single token request in total means the restart used the stored auth data instead of
        // logging in again.
        assertEquals(listOf("/token/create"), server.paths.filter { it == "/token/create" })
    }

    @Test
    fun aSessionThatCannotBeRestoredIsToasted() {
        val first = logInRemembered()
        first.pause().stop().destroy()
        // The remembered user is kept but its auth data is gone, so the restore on the next start
        // has nothing to use.
        runBlocking { koin<UserDao>().deleteAuthDataById(7) }

        val activity = launch().get()
        idleUntil("restore error") { latestToast() == "Не удалось восстановить сессию" }
        assertTrue(activity.currentFragment() is LoginFragment)
        assertEquals("ivanov", activity.findViewById<EditText>(R.id.username).text.toString())
    }

    @Test
    fun brandingRecoloursTheScreensAndLoadsTheLogo() {
        val activity = launchLoggedIn()

        // The expected colours are those of the branding the stub returns for ivanov; the header
        // colour tints the status bar, the backdrop and the drawer.
        val header = Color.parseColor("#2E7D32")
        assertEquals(header, activity.window.statusBarColor)
        assertEquals(header, (activity.findViewById<android.view.View>(R.id.backdrop).background as ColorDrawable).color)
        assertEquals(header, (activity.findViewById<NavigationView>(R.id.navigationView).background as ColorDrawable).color)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(Color.parseColor("#F9A825"), prefs.getInt("BUTTON_COLOR", 0))
        assertEquals(Color.parseColor("#C8E6C9"), prefs.getInt("ELEMENT_COLOR", 0))

        logOut(activity)
        // The login screen shown after logout requests the logo for user 7, and its button text
        // takes the stored button colour.
        idleUntil("logo request") { "/logo/7.svg" in server.paths }
        assertEquals(Color.parseColor("#F9A825"), activity.findViewById<MaterialButton>(R.id.loginButton).currentTextColor)
    }

    @Test
    fun logOutDeletesTheSessionAndForgetsTheLastUser() {
        val first = logInRemembered().recreate()
        logOut(first.get())
        idleUntil("login screen") { first.get().currentFragment() is LoginFragment }
        assertNull(koin<LoginDataSource>().authData)
        runBlocking { assertNull(koin<UserDao>().getAuthDataByUserId(7)) }
        first.pause().stop().destroy()

        val activity = launch().get()
        idleUntil { activity.currentFragment() is LoginFragment }
        assertNotNull(activity.findViewById<EditText>(R.id.username))
        assertEquals(1, server.paths.count { it == "/token/create" })
    }

    @Test
    fun aTokenWithoutTheNameClaimFailsTheLogin() {
        launch()
        // The claims carry user_id and company_id but no name; the payload becomes the middle of
        // three dot-separated token parts.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"user_id\":7,\"company_id\":1}".toByteArray())
        val api = object : LoginApiService {
            override suspend fun fetchAuthData(token: String) = Response.success(AuthDataDto("e30.$payload.c2ln", 3600))
        }
        // Built by hand so that only fetchAuthData is replaced, while the first and third
        // dependencies come from Koin.
        val dataSource = LoginDataSource(koin(), api, koin())

        val result = runBlocking { dataSource.login("ivanov", "secret1") }
        // Without the name claim, login returns an Error rather than throwing, leaves the source
        // logged out and stores no auth data.
        assertTrue(result is Result.Error)
        assertFalse(dataSource.isLoggedIn)
        runBlocking { assertNull(koin<UserDao>().getAuthDataByUserId(7)) }
    }

    private fun logInRemembered() = launch().also {
        it.get().typeAndLogIn("ivanov", "secret1", remember = true)
        idleUntil { it.get().currentFragment() is OrdersListFragment }
    }

    private fun logOut(activity: MainActivity) {
        activity.drawer(R.id.nav_logout)
        idleUntil("login screen") { activity.currentFragment() is LoginFragment }
    }
}
