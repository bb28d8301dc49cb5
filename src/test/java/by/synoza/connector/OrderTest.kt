/*
 * Exercises the order screen after logging in as ivanov and fetching his three orders: product
 * rows and totals, the details screen, quantity edits, cash and mixed payments, and money back.
 * Payments and refunds start an Intent that the IKassa stub answers, and its operation data is
 * parsed with exact BigDecimals so amounts compare as text. Results are checked on screen, in
 * toasts and in the order stored by OrderDao. Order 101 is listed as 10451, and its first product,
 * 1001, is two pieces at 2.35.
 */
package by.synoza.connector

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import by.synoza.connector.ui.order.OrderCounterView
import by.synoza.connector.ui.order.OrderDetailsFragment
import by.synoza.connector.ui.order.OrderFragment
import by.synoza.connector.ui.order.OrderState
import by.synoza.connector.ui.order.OrderViewModel
import by.synoza.connector.ui.orderslist.OrdersListFragment
import by.synoza.data.database.dao.OrderDao
import by.synoza.data.database.entity.OrderWithProducts
import by.synoza.data.database.model.PaymentData
import by.synoza.stubs.IKassa
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderTest : AppTest() {

    /**
     * JUnit makes a new test instance for each test, so each test starts with a stub of its own.
     */
    private val ikassa = IKassa()

    /**
     * Floats become BigDecimals that keep their scale, so a sent 20.00 reads back as "20.00" and
     * not "20.0".
     */
    private val mapper = ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
        .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true))

    private fun MainActivity.open(externalId: String): MainActivity {
        // rows lists the laid-out children in order, so its index is also the child index to
        // click.
        val index = rows(R.id.orders, R.id.number).indexOf(externalId)
        findViewById<RecyclerView>(R.id.orders).getChildAt(index).performClick()
        // A non-empty total marks that the order's data has been bound, not only that the fragment
        // is shown.
        idleUntil("order screen") { currentFragment() is OrderFragment && text(R.id.total_cost).isNotEmpty() }
        return this
    }

    private fun MainActivity.text(id: Int) = findViewById<AppCompatTextView>(id).text.toString()

    private fun MainActivity.productButton(index: Int) =
        findViewById<RecyclerView>(R.id.products).getChildAt(index).findViewById<View>(R.id.editProduct)

    private fun stored(id: Long): OrderWithProducts = runBlocking { koin<OrderDao>().getOrderById(id).first() }

    /** Opens the payment panel, chooses the method and types the amounts; null leaves a field empty. */
    private fun MainActivity.pay(method: Int, cash: String?, cashless: String? = null) {
        findViewById<View>(R.id.payButton).performClick()
        findViewById<View>(method).performClick()
        cash?.let { findViewById<EditText>(R.id.cost).setText(it) }
        cashless?.let { findViewById<EditText>(R.id.cashless_cost).setText(it) }
    }

    /** Has iKassa answer the Intent the screen started, and gives that Intent's operation data. */
    private fun MainActivity.answeredRequest(): com.fasterxml.jackson.databind.JsonNode =
        mapper.readTree(ikassa.answer(this).getStringExtra("INTENT_OPERATION_DATA"))

    private fun MainActivity.sale(): com.fasterxml.jackson.databind.JsonNode {
        // The total button starts the sale Intent, which the stub answers at once.
        findViewById<View>(R.id.totalButton).performClick()
        return answeredRequest()
    }

    /** Waits for the list a sale returns to, with the other two orders active, and finds the paid one in the completed tab. */
    private fun MainActivity.listedAsCompleted(externalId: String) {
        idleUntil("orders list") { currentFragment() is OrdersListFragment && rows(R.id.orders, R.id.number).size == 2 }
        findViewById<View>(R.id.completedOrdersButton).performClick()
        idleUntil("completed tab") { rows(R.id.orders, R.id.number) == listOf(externalId) }
    }

    @Test
    fun theOrderShowsItsProductsAndTotals() {
        val activity = launchLoggedIn().fetched().open("10451")

        assertEquals("Заказ №10451", activity.text(R.id.toolbar_title))
        assertEquals(listOf("Молоко 3,2% 1 л", "Хлеб ржаной", "Сыр Гауда 200 г"), activity.rows(R.id.products, R.id.name))
        assertEquals("2.35 BYN/шт.", activity.rows(R.id.products, R.id.unit_cost)[0])
        // Worked totals: milk is 2 × 2.35 = 4.70, the three rows count 2 + 1 + 1 = 4 pieces, and
        // the order comes to 13.20.
        assertEquals(listOf("2 шт.", "1 шт.", "1 шт."), activity.rows(R.id.products, R.id.quantity))
        assertEquals("4.70 BYN", activity.rows(R.id.products, R.id.total_cost)[0])
        assertEquals("4 шт.", activity.text(R.id.total_number))
        assertEquals("13.20 BYN", activity.text(R.id.total_cost))
    }

    @Test
    fun theInfoButtonShowsTheDetailsAndBackReturns() {
        val activity = launchLoggedIn().fetched().open("10451")
        activity.findViewById<View>(R.id.infoButton).performClick()

        idleUntil("details") { activity.currentFragment() is OrderDetailsFragment }
        assertEquals("Ольга Смирнова", activity.text(R.id.name))
        assertEquals("+375291112233", activity.text(R.id.phone))
        assertEquals("ул. Ленина, 10, кв. 5", activity.text(R.id.address))
        assertEquals("Позвонить за час", activity.text(R.id.note))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("order again") { activity.currentFragment() is OrderFragment }
    }

    @Test
    fun aQuantityEditIsBoundedStoredAndTotalled() {
        val activity = launchLoggedIn().fetched().open("10451")
        activity.productButton(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val counter = dialog.findViewById<OrderCounterView>(R.id.editCounter)!!

        // The plus button is hidden because the counter starts at the fetched quantity of 2, its
        // upper bound here.
        assertEquals(View.GONE, counter.findViewById<View>(R.id.plus).visibility)
        counter.findViewById<View>(R.id.minus).performClick()
        dialog.findViewById<View>(R.id.saveButton)!!.performClick()

        // One minus leaves 1 milk, giving 3 pieces and 13.20 − 2.35 = 10.85 in total, and the new
        // quantity is stored for product 1001.
        idleUntil("new totals") { activity.text(R.id.total_number) == "3 шт." }
        assertEquals("10.85 BYN", activity.text(R.id.total_cost))
        assertEquals(1, stored(101).products.first { it.id == 1001L }.quantity)
    }

    @Test
    fun payingInCashFiscalizesTheOrder() {
        val activity = launchLoggedIn().fetched().open("10451")
        // Pays 20 in cash for a 13.20 order, so the stub accepts the sale.
        activity.pay(R.id.payCashButton, "20")
        val sale = activity.sale()

        assertEquals("CASH", sale["typeMoneyOperation"].asText())
        assertEquals(listOf("Молоко 3,2% 1 л", "Хлеб ржаной", "Сыр Гауда 200 г"), sale["itemList"].map { it["nameTitle"].asText() })
        assertEquals("13.20", sale["totalSum"].asText())
        assertEquals("20.00", sale["cash"].asText())
        activity.listedAsCompleted("10451")
        val order = stored(101).order
        // After the sale, the stored order is fiscalized with the stub's fiscal number and UID,
        // and the CASH payment is saved.
        assertTrue(order.fiscalized)
        assertEquals("1", order.fiscalizeData!!.fiscalNum)
        assertEquals(36, order.fiscalizeData!!.fiscalUID!!.length)
        assertEquals("CASH", order.paymentData!!.type)
    }

    @Test
    fun payingAfterTheDetailsNavigatesToTheListOnce() {
        // Goes to the details and back before paying, then expects the same end state as a direct
        // sale.
        val activity = launchLoggedIn().fetched().open("10451")
        activity.findViewById<View>(R.id.infoButton).performClick()
        idleUntil("details") { activity.currentFragment() is OrderDetailsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("order again") { activity.currentFragment() is OrderFragment && activity.text(R.id.total_cost).isNotEmpty() }
        activity.pay(R.id.payCashButton, "20")
        activity.sale()

        activity.listedAsCompleted("10451")
        assertTrue(stored(101).order.fiscalized)
    }

    @Test
    fun aMixedPaymentTotalsOnceTwoAmountsAreEntered() {
        val activity = launchLoggedIn().fetched().open("10452")
        val total = activity.findViewById<View>(R.id.totalButton)
        // With only cash typed, the total button stays hidden; it appears once the cashless amount
        // is entered too.
        activity.pay(R.id.payMixedButton, "8.80")
        assertEquals(View.GONE, total.visibility)
        activity.findViewById<EditText>(R.id.cashless_cost).setText("10")
        assertEquals(View.VISIBLE, total.visibility)
        // Chooses the fourth card in the list, and idle() lets the selection reach the screen
        // before the sale; the choice is stored as additional payment information.
        activity.findViewById<Spinner>(R.id.cashless_cards).setSelection(3)
        idle()
        val sale = activity.sale()

        assertEquals("MIXED", sale["typeMoneyOperation"].asText())
        // 8.80 in cash plus 10.00 cashless make the 18.80 total of order 10452, and the
        // certificate part is zero.
        assertEquals(listOf("18.80", "8.80", "10.00", "0.00"), listOf("totalSum", "cash", "cashless", "certificate").map { sale[it].asText() })
        idleUntil("orders list") { activity.currentFragment() is OrdersListFragment }
        // The fiscalized flag is polled rather than asserted once, since the list can show before
        // the order is stored.
        idleUntil("stored") { stored(102).order.fiscalized }
        assertEquals("Халва", stored(102).order.fiscalizeData!!.additionalPaymentInformation)
        assertEquals("MIXED", stored(102).order.paymentData!!.type)
    }

    @Test
    fun aRefusedSaleToastsAndLeavesTheOrderUnpaid() {
        val activity = launchLoggedIn().fetched().open("10451")
        // 5 in cash against 13.20 makes the stub refuse; the screen toasts its message and stays
        // on the order.
        activity.pay(R.id.payCashButton, "5")
        activity.sale()

        idleUntil("refusal") { latestToast() == "Недостаточно средств: внесено 5.00, к оплате 13.20" }
        assertTrue(activity.currentFragment() is OrderFragment)
        assertFalse(stored(101).order.fiscalized)
    }

    @Test
    fun moneyBackOfAPaidOrderStoresTheReturnedQuantity() {
        val activity = launchLoggedIn().fetched().open("10451")
        // Pays the exact total, then reopens the order from the completed tab.
        activity.pay(R.id.payCashButton, "13.20")
        activity.sale()
        activity.listedAsCompleted("10451")
        // On a paid order, the product button opens the money-back dialog with an apply button.
        activity.open("10451").productButton(0).performClick()
        // Applied untouched, the counter's zero is what is returned.
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.applyButton)!!.performClick()
        val untouched = activity.answeredRequest()
        // compareTo ignores scale, so 0 and 0.00 both count as zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(untouched["cash"].decimalValue()))
        idleUntil("returned") { latestToast() == "Деньги успешно возвращены" }
        assertEquals(0, stored(101).products.first { it.id == 1001L }.backQuantity)

        activity.productButton(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val counter = dialog.findViewById<OrderCounterView>(R.id.editCounter)!!
        // Two taps reach the 2 pieces bought, so plus hides again.
        counter.findViewById<View>(R.id.plus).performClick()
        counter.findViewById<View>(R.id.plus).performClick()
        assertEquals(View.GONE, counter.findViewById<View>(R.id.plus).visibility)
        dialog.findViewById<View>(R.id.applyButton)!!.performClick()

        val request = activity.answeredRequest()
        // Returning two milk at 2.35 gives back 4.70 in cash.
        assertEquals("4.70", request["cash"].asText())
        idleUntil("returned") { latestToast() == "Деньги успешно возвращены" }
        idleUntil("new totals") { activity.text(R.id.total_number) == "2 шт." }
        // Returned pieces leave the totals: 4 − 2 = 2 pieces and 13.20 − 4.70 = 8.50.
        assertEquals("8.50 BYN", activity.text(R.id.total_cost))
        assertEquals(2, stored(101).products.first { it.id == 1001L }.backQuantity)
    }

    @Test
    fun moneyBackRefusesMoreThanIsLeft() {
        launchLoggedIn().fetched()
        // Marks order 101 as paid in cash straight in the database, without the stub or a sale.
        val paid = stored(101).order.copy(paymentData = PaymentData("CASH", BigDecimal("13.20"), BigDecimal.ZERO, BigDecimal.ZERO))
        runBlocking { koin<OrderDao>().update(paid) }
        // The ViewModel is built with Koin's dependencies and observed forever, so its states can
        // be read without a screen.
        val viewModel = OrderViewModel(koin(), koin())
        val states = mutableListOf<OrderState>()
        viewModel.state.observeForever { states.add(it) }
        viewModel.fetchOrderById(101)
        idleUntil("order") { states.any { it is OrderState.FetchSuccess } }

        val sent = mutableListOf<Intent>()
        // Returning 2 of the 2 pieces sends one Intent; asking for 3 throws IllegalStateException
        // before its callback runs, so only one Intent is recorded.
        viewModel.moneyBack(1001, 2) { intent, _ -> sent.add(intent) }
        val refused = runCatching { viewModel.moneyBack(1001, 3) { intent, _ -> sent.add(intent) } }.exceptionOrNull()
        assertTrue(refused is IllegalStateException)
        assertEquals(1, sent.size)
    }
}
