/*
 * The start command (mvn -B -Pstart test): Robolectric hosts App and MainActivity here, with the
 * exchange replacement serving. It prints the texts of the screen that opens and saves a
 * screenshot of it to target/start.png. With -Dstart.user=LOGIN -Dstart.password=PASSWORD it
 * also logs in, as a user would, fetches the orders from the drawer and shows the orders list
 * (target/start-orders.png).
 */
package by.synoza.stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import by.synoza.connector.MainActivity
import by.synoza.connector.R
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val server = ExchangeServer.start()
        GlobalContext.get().setProperty("base_url", server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        show(activity, "start")
        val user = System.getProperty("start.user")
        if (!user.isNullOrEmpty()) {
            activity.findViewById<EditText>(R.id.username).setText(user)
            activity.findViewById<EditText>(R.id.password).setText(System.getProperty("start.password"))
            activity.findViewById<View>(R.id.loginButton).performClick()
            settle()
            activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_fetch_orders, 0)
            settle()
            show(activity, "start-orders")
        }
        server.shutdown()
    }

    private fun settle() {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun show(activity: Activity, name: String) {
        println("---- $name: ${activity.javaClass.simpleName} shows:")
        texts(activity.window.decorView).forEach { println("  $it") }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText -> listOf("[${view.hint ?: ""}: ${view.text}]")
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
