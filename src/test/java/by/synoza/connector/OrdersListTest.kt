/*
 * Checks the orders list and the drawer's actions after logging in as ivanov. It covers fetching
 * and acknowledging orders, logout on an unauthorized fetch, the active and completed tabs, search
 * and the date filter. It also covers pushing, wiping, and the shift, report and cash operations
 * sent to the IKassa stub. Stored orders of user 7 are read straight from OrderDao, and the server
 * stub records what it received in paths, acknowledged and pushed.
 */
package by.synoza.connector

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.AppCompatTextView
import by.synoza.connector.ui.login.LoginFragment
import by.synoza.connector.ui.order.OrderFragment
import by.synoza.connector.ui.orderslist.OrdersListState
import by.synoza.connector.ui.orderslist.OrdersListViewModel
import by.synoza.data.database.AppDatabase
import by.synoza.data.database.dao.OrderDao
import by.synoza.data.database.dao.UserDao
import by.synoza.stubs.IKassa
import com.google.android.material.navigation.NavigationView
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrdersListTest : AppTest() {

    /**
     * A fresh stub for each test, answering the Intents the screen starts.
     */
    private val ikassa = IKassa()

    private fun storedOrders() = runBlocking { koin<OrderDao>().getOrdersByUserId(7) }

    /** Taps the drawer item, types the amount in its dialog and confirms it. */
    private fun MainActivity.enterAmount(itemId: Int, amount: String) {
        // The drawer item opens a dialog with one input; the positive button submits the typed
        // amount, and idle() runs what the click posted.
        drawer(itemId)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.input)!!.setText(amount)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun MainActivity.operationType() = ikassa.answer(this).getStringExtra("INTENT_OPERATION_TYPE")

    @Test
    fun fetchStoresAcknowledgesAndListsTheOrdersOnce() {
        val activity = launchLoggedIn().fetched()

        assertEquals(setOf(101L, 102L, 103L), server.acknowledged)
        assertEquals(3, storedOrders().size)
        // A second fetch pulls again, but must neither duplicate the stored orders nor acknowledge
        // a second time.
        activity.drawer(R.id.nav_fetch_orders)
        idleUntil("second pull") { server.paths.count { it == "/exchange/pull" } == 2 }
        idleUntil { activity.rows(R.id.orders, R.id.number).size == 3 }
        assertEquals(3, storedOrders().size)
        assertEquals(1, server.paths.count { it == "/exchange/ack" })
    }

    @Test
    fun anUnauthorizedFetchLogsOut() {
        val activity = launchLoggedIn()
        // The server forgets the issued tokens, so the next fetch is unauthorized; the app returns
        // to login and deletes the stored auth data.
        server.forgetTokens()
        activity.drawer(R.id.nav_fetch_orders)

        idleUntil("login screen") { activity.currentFragment() is LoginFragment }
        runBlocking { assertNull(koin<UserDao>().getAuthDataByUserId(7)) }
    }

    @Test
    fun rowsSplitIntoTabsAndOpenTheirOrder() {
        val activity = launchLoggedIn().fetched()

        // Active rows appear in this order, and the address text ends with a space, which the
        // expected value keeps.
        assertEquals(listOf("10451", "20117", "10452"), activity.rows(R.id.orders, R.id.number))
        assertEquals("ул. Ленина, 10, кв. 5 ", activity.rows(R.id.orders, R.id.address)[0])
        assertEquals(listOf("4 шт.", "8 шт.", "4 шт."), activity.rows(R.id.orders, R.id.quantity))
        assertEquals(listOf("13.20 BYN", "13.50 BYN", "18.80 BYN"), activity.rows(R.id.orders, R.id.total_cost))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_orders_block).visibility)

        // The completed tab is empty, so the no-orders block shows and the filter label changes.
        activity.findViewById<View>(R.id.completedOrdersButton).performClick()
        idleUntil { activity.rows(R.id.orders, R.id.number).isEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_orders_block).visibility)
        assertEquals("Завершённые", activity.findViewById<AppCompatTextView>(R.id.filter_type).text.toString())

        activity.findViewById<View>(R.id.activeOrdersButton).performClick()
        idleUntil { activity.rows(R.id.orders, R.id.number).size == 3 }
        // The third row is 10452, whose order id 102 is passed to OrderFragment as the id
        // argument.
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.orders).getChildAt(2).performClick()
        idleUntil("order screen") { activity.currentFragment() is OrderFragment }
        assertEquals(102L, activity.currentFragment()!!.requireArguments().getLong("id"))
    }

    @Test
    fun searchFiltersByExternalId() {
        val activity = launchLoggedIn().fetched()
        val search = activity.findViewById<SearchView>(R.id.search)

        // The query matches by external id: 1045 keeps two numbers, 99 keeps none, and an empty
        // query restores all three.
        search.setQuery("1045", false)
        idleUntil { activity.rows(R.id.orders, R.id.number) == listOf("10451", "10452") }
        search.setQuery("99", false)
        idleUntil { activity.rows(R.id.orders, R.id.number).isEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_orders_block).visibility)
        search.setQuery("", false)
        idleUntil { activity.rows(R.id.orders, R.id.number).size == 3 }

        // The completed tab holds no orders, so neither a query nor clearing it lists any.
        activity.findViewById<View>(R.id.completedOrdersButton).performClick()
        search.setQuery("1045", false)
        idle()
        assertEquals(emptyList<String>(), activity.rows(R.id.orders, R.id.number))
        search.setQuery("", false)
        idle()
        assertEquals(emptyList<String>(), activity.rows(R.id.orders, R.id.number))
    }

    @Test
    fun theDateStepsWithTheArrowsAndIsSetByThePicker() {
        val activity = launchLoggedIn()
        // The label uses day-month-year with dashes and starts at today.
        val format = SimpleDateFormat("dd-MM-yyyy")
        fun label() = activity.findViewById<AppCompatTextView>(R.id.calendarDate).text.toString()
        assertEquals(format.format(Date()), label())

        activity.findViewById<View>(R.id.prevDate).performClick()
        assertEquals(format.format(DateTime.now().minusDays(1).toDate()), label())
        // After one step back, two steps forward leave the label one day after today.
        activity.findViewById<View>(R.id.nextDate).performClick()
        activity.findViewById<View>(R.id.nextDate).performClick()
        assertEquals(format.format(DateTime.now().plusDays(1).toDate()), label())

        activity.findViewById<View>(R.id.calendarDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so month 0 is January; the chosen day shows in both
        // the date label and the filter label.
        picker.updateDate(2026, 0, 31)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("31-01-2026", label())
        assertEquals("31-01-2026", activity.findViewById<AppCompatTextView>(R.id.filter_date).text.toString())
    }

    @Test
    fun putPushesTheOrdersThenDeletesThem() {
        val activity = launchLoggedIn().fetched()
        activity.drawer(R.id.nav_put_orders)

        idleUntil("pushed") { latestToast() == "Заказы успешно отправлены на сервер." }
        // Every fetched order is pushed. Order 103's total compares equal to 13.50 whatever its
        // scale, and an unpaid order sends null additional payment information.
        assertEquals(setOf(101L, 102L, 103L), server.pushed.map { it["order_id"].asLong() }.toSet())
        assertEquals(0, BigDecimal("13.50").compareTo(server.pushed.first { it["order_id"].asLong() == 103L }["total"].decimalValue()))
        assertTrue(server.pushed.first()["additional_payment_information"].isNull)
        // A successful push deletes the stored orders.
        idleUntil("deleted") { storedOrders().isEmpty() }
    }

    @Test
    fun aFailedPutKeepsTheOrders() {
        val activity = launchLoggedIn().fetched()
        // With the server stopped, the push fails, the error toast shows and all three orders stay
        // stored.
        server.shutdown()
        activity.drawer(R.id.nav_put_orders)

        idleUntil("put error") { latestToast()?.startsWith("Неудолось отправить заказы на сервер:") == true }
        assertEquals(3, storedOrders().size)
    }

    @Test
    fun aPutWithoutASessionIsAnError() {
        launch()
        // Built directly with Koin's dependencies and no login, so putOrders has no session and
        // must emit PutError.
        val viewModel = OrdersListViewModel(koin(), koin(), koin())
        val states = mutableListOf<OrdersListState>()
        viewModel.state.observeForever { states.add(it) }
        viewModel.putOrders()
        idle()

        assertTrue(states.any { it is OrdersListState.PutError })
    }

    @Test
    fun wipeClearsOrdersAndProducts() {
        val activity = launchLoggedIn().fetched()
        activity.drawer(R.id.nav_wipe)

        idleUntil("wiped") { storedOrders().isEmpty() }
        // The wipe empties ProductEntity and removes its sqlite_sequence row, which resets its
        // autoincrement counter.
        val database = koin<AppDatabase>().openHelper.readableDatabase
        database.query("SELECT COUNT(*) FROM ProductEntity").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        database.query("SELECT COUNT(*) FROM sqlite_sequence WHERE name = 'ProductEntity'").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun theDrawerSaysWhoIsLoggedIn() {
        val activity = launchLoggedIn()
        val menu = activity.findViewById<NavigationView>(R.id.navigationView).menu
        // The first drawer item shows the user id in brackets, then the name.
        idleUntil("who am I") { menu.getItem(0).title == "[7] Иван Иванов" }
    }

    @Test
    fun openingTheShiftFetchesAndClosingItPuts() {
        val activity = launchLoggedIn()
        // Opening the shift sends OPEN_SHIFT; once the stub answers, the orders are fetched and
        // listed.
        activity.drawer(R.id.nav_shift_opening)
        assertEquals("OPEN_SHIFT", activity.operationType())

        idleUntil("fetched after opening") { activity.rows(R.id.orders, R.id.number).size == 3 }
        assertTrue(ikassa.shiftOpen)
        // Closing sends CLOSE_SHIFT and, after the answer, pushes all three orders; the stub's
        // shift is then closed.
        activity.drawer(R.id.nav_shift_closing)
        assertEquals("CLOSE_SHIFT", activity.operationType())
        idleUntil("put after closing") { server.pushed.size == 3 }
        assertTrue(!ikassa.shiftOpen)
    }

    @Test
    fun reportCancellationAndTheShiftStatusAreAskedOfIKassa() {
        val activity = launchLoggedIn()
        // Each drawer item sends its own operation type, which the stub answers at once.
        activity.drawer(R.id.nav_x_report)
        assertEquals("X_REPORT", activity.operationType())
        activity.drawer(R.id.nav_cancellation)
        assertEquals("ROLLBACK", activity.operationType())

        // The refresh button asks for OTHER_INFO, and the stub's answer that no shift is open is
        // toasted.
        activity.findViewById<View>(R.id.refreshButton).performClick()
        assertEquals("OTHER_INFO", activity.operationType())
        idleUntil("shift closed") { latestToast() == "Смена не открыта" }
    }

    @Test
    fun depositSendsTheAmountAndAnEmptyAmountSendsNothing() {
        val activity = launchLoggedIn()
        // 50 is sent as sum 50.00 in the operation data, and the stub's cash becomes 50.00.
        activity.enterAmount(R.id.nav_money_deposit, "50")

        val request = ikassa.answer(activity)
        assertEquals("DEPOSIT", request.getStringExtra("INTENT_OPERATION_TYPE"))
        assertTrue(request.getStringExtra("INTENT_OPERATION_DATA")!!.contains("\"sum\":50.00"))
        assertEquals(0, BigDecimal("50.00").compareTo(ikassa.cash))

        // An empty amount or a lone dot starts no Intent.
        activity.enterAmount(R.id.nav_money_withdrawing, "")
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        activity.enterAmount(R.id.nav_money_withdrawing, ".")
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun aRefusedOperationToastsIKassasMessage() {
        val activity = launchLoggedIn()
        // Withdrawing 10 when the stub holds no cash is refused, and the stub's message is toasted
        // as given.
        activity.enterAmount(R.id.nav_money_withdrawing, "10")
        ikassa.answer(activity)

        idleUntil("refusal") { latestToast() == "В кассе недостаточно наличных: 0" }
    }
}
