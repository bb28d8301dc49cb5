/*
 * Hosts the navigation graph and sends the user back to the login screen whenever a local
 * broadcast with LoginDataSource.USER_LOGOUT_INTENT arrives. The receiver is registered in
 * onCreate and unregistered in onDestroy, so logout broadcasts act only while this activity
 * exists.
 */
package by.synoza.connector

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import by.synoza.connector.ui.global.extentions.changeStatusBarColor
import by.synoza.data.datasource.LoginDataSource

class MainActivity : AppCompatActivity(R.layout.main_activity) {

    private val logoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = Bundle()
            bundle.putBoolean(LOGOUT_ARG, true)
            // Passes true under LOGOUT_ARG as the login destination's argument, so that screen
            // must read the same key.
            findNavController(R.id.fagNavHost).navigate(R.id.loginFragment, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(R.color.headerColor)

        // The layout with fagNavHost is inflated during super.onCreate, so a broadcast arriving
        // after this point can find the NavController.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, IntentFilter(LoginDataSource.USER_LOGOUT_INTENT))
    }

    override fun onDestroy() {
        // A destroyed activity has no NavController left to return to the login screen with.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver)
        super.onDestroy()
    }

    companion object {
        private const val LOGOUT_ARG = "logout"
    }
}
