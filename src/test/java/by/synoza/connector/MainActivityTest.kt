/*
 * Checks that a fresh start shows LoginFragment with the username and password fields, the
 * remember-me checkbox and the login button, along with their labels.
 */
package by.synoza.connector

import android.widget.CheckBox
import by.synoza.connector.ui.login.LoginFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun startShowsTheLoginScreen() {
        val activity = launch().get()
        // The views are looked up only after the login fragment has become the nav host's primary
        // fragment.
        idleUntil("login screen") { activity.currentFragment() is LoginFragment }

        assertNotNull(activity.findViewById<TextInputEditText>(R.id.username))
        assertNotNull(activity.findViewById<TextInputEditText>(R.id.password))
        assertEquals("Запомнить меня", activity.findViewById<CheckBox>(R.id.rememberPinCode).text.toString())
        assertEquals("Войти", activity.findViewById<MaterialButton>(R.id.loginButton).text.toString())
    }
}
