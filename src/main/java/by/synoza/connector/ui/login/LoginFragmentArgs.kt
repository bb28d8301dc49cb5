/*
 * Holds the single logout flag that LoginFragment reads through navArgs, and converts it to and
 * from a Bundle under the key "logout".
 */
package by.synoza.connector.ui.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val logout: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("logout", this.logout)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val __logout : Boolean
            // A bundle without the key yields false, matching the constructor default, so ordinary
            // navigation never triggers the logout cleanup.
            if (bundle.containsKey("logout")) {
                __logout = bundle.getBoolean("logout")
            } else {
                __logout = false
            }
            return LoginFragmentArgs(__logout)
        }
    }
}
