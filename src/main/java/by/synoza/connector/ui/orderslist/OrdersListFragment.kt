/*
 * Drives the orders list screen, which offers an active/completed toggle, a search by external id,
 * a day strip with a picker, and a drawer of register operations. Drawer and refresh actions ask
 * the view model for an intent and a request code, start it with startActivityForResult, and hand
 * the result back through viewModel.checkActivityResult. Results reach the screen as
 * OrdersListState values from viewModel.state, and render sends each one to its own handler. The
 * fragment keeps currentDate and isActiveList itself, and the toggle and search listeners close
 * over the two lists built on the latest successful fetch.
 */
package by.synoza.connector.ui.orderslist

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import by.synoza.connector.R
import by.synoza.connector.ui.global.BaseFragment
import by.synoza.connector.ui.global.extentions.afterQueryChanged
import by.synoza.connector.ui.global.extentions.changeStatusBarColor
import by.synoza.connector.ui.global.extentions.dialogInput
import by.synoza.connector.ui.global.extentions.endRotateAnimation
import by.synoza.connector.ui.global.extentions.hideKeyboard
import by.synoza.connector.ui.global.extentions.makeDarkChecked
import by.synoza.connector.ui.global.extentions.makeDarkUnchecked
import by.synoza.connector.ui.global.extentions.reset
import by.synoza.connector.ui.global.extentions.startRotateAnimation
import by.synoza.connector.ui.global.extentions.toast
import by.synoza.connector.ui.global.extentions.updateBackgroundColor
import by.synoza.data.database.entity.OrderWithProducts
import by.synoza.data.intent.OperationType

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView

import java.text.SimpleDateFormat
import java.util.Date

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrdersListFragment : BaseFragment(R.layout.orders_list_fragment),
    DatePickerDialog.OnDateSetListener,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Provided by Koin's viewModel delegate, so the fragment gets its view model without building
     * it here.
     */
    internal val viewModel: OrdersListViewModel by viewModel()

    private val adapter: OrdersListAdapter by lazy { OrdersListAdapter() }

    /**
     * Day shown in the date strip, starting at the moment the fragment is created. The arrows and
     * the picker change it, and each change is followed by updateDatePickerDate so the labels and
     * the dialog stay in step.
     */
    private var currentDate = DateTime(Date())

    /**
     * Selected tab. When true, only orders that are not fiscalized, not put and have no fiscal UID
     * are shown. onResume, renderFetchSuccess and the search listener all read it.
     */
    private var isActiveList = true

    /**
     * Formats as two-digit day, two-digit month and four-digit year, joined by dashes.
     */
    private val formatter = SimpleDateFormat("dd-MM-yyyy")

    /**
     * Built on first use, which is the updateDatePickerDate call in onActivityCreated. Joda months
     * run 1 to 12 and DatePicker months run 0 to 11, hence the minus one, so Joda month 3 becomes
     * picker month 2.
     */
    private val datePickerDialog: DatePickerDialog by lazy {
        DatePickerDialog(
            requireContext(), this,
            currentDate.year,
            currentDate.monthOfYear - 1, currentDate.dayOfMonth
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When a user is found, the title of the first drawer item becomes the id in brackets
        // followed by the name, so id 7 and name "Cashier" give "[7] Cashier". Otherwise the title
        // is left unchanged and a line is printed.
        viewModel.getUserEntity {
            if (it != null) {
                val navigationView = requireView().findViewById<NavigationView>(R.id.navigationView)
                val menuItem = navigationView.menu.getItem(0)
                menuItem.title = "[${it.id}] ${it.name}"
            } else {
                println("!!! Cannot set menuItem text, cannot retrieve user data.")
            }
        }
        // The adapter is attached before loading starts and before the state is observed, so the
        // first rendered list already has a RecyclerView to fill.
        requireView().findViewById<RecyclerView>(R.id.orders).adapter = adapter
        viewModel.loadOrders()
        // Observing with viewLifecycleOwner stops render from running once the fragment's view is
        // destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::render)
        // This first call also creates the lazy dialog and fills both date labels.
        updateDatePickerDate()
        requireView().findViewById<AppCompatTextView>(R.id.calendarDate).setOnClickListener {
            datePickerDialog.show()
        }
        // Opening an order passes both its id and its external id to the order screen, then hides
        // any keyboard left open by the search field.
        adapter.setOnOrderClickListener {
                orderId, externalId ->
            findNavController().navigate(
                OrdersListFragmentDirections.actionOrdersListFragmentToOrderFragment(
                    orderId, externalId
                )
            )
            hideKeyboard()
        }

        // Joda handles month and year rollover, so stepping back one day from the first of a month
        // lands on the last day of the previous month.
        requireView().findViewById<ImageView>(R.id.prevDate).setOnClickListener {
            currentDate = currentDate.minusDays(1)
            updateDatePickerDate()
        }
        requireView().findViewById<ImageView>(R.id.nextDate).setOnClickListener {
            currentDate = currentDate.plusDays(1)
            updateDatePickerDate()
        }
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        }
        requireView().findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener(this)
        // Refresh asks for an OTHER_INFO intent. Its result comes back through onActivityResult.
        requireView().findViewById<ImageView>(R.id.refreshButton)
            .setOnClickListener {
                viewModel.sendIntent(OperationType.OTHER_INFO) { intent, requestCode ->
                    startActivityForResult(intent, requestCode)
                }
            }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and the data are forwarded; resultCode is not passed on.
        viewModel.checkActivityResult(requestCode, data)
    }

    /**
     * Reapplies the tab styling and the filter label from isActiveList, so the screen shows the
     * tab that was last chosen.
     */
    override fun onResume() {
        super.onResume()
        if (isActiveList) {
            requireView().findViewById<MaterialButton>(R.id.activeOrdersButton).makeDarkChecked()
            requireView().findViewById<MaterialButton>(R.id.completedOrdersButton).makeDarkUnchecked()
            requireView().findViewById<AppCompatTextView>(R.id.filter_type).text =
                getString(R.string.active)
        } else {
            requireView().findViewById<MaterialButton>(R.id.activeOrdersButton).makeDarkUnchecked()
            requireView().findViewById<MaterialButton>(R.id.completedOrdersButton).makeDarkChecked()
            requireView().findViewById<AppCompatTextView>(R.id.filter_type).text =
                getString(R.string.completed)
        }
    }

    /**
     * Header-coloured status bar, drawer, backdrop and app bar. The buttons here are always styled
     * with the active tab checked.
     */
    override fun applyCustomColors() {
        requireActivity().changeStatusBarColor(R.color.headerColor)
        requireView().findViewById<NavigationView>(R.id.navigationView).updateBackgroundColor(R.color.headerColor)
        requireView().findViewById<ConstraintLayout>(R.id.backdrop).updateBackgroundColor(R.color.headerColor)
        requireView().findViewById<AppBarLayout>(R.id.appbar).updateBackgroundColor(R.color.headerColor)
        requireView().findViewById<MaterialButton>(R.id.activeOrdersButton).makeDarkChecked()
        requireView().findViewById<MaterialButton>(R.id.completedOrdersButton).makeDarkUnchecked()
    }

    /**
     * Items that map directly to an OperationType only set type, and the intent is sent after the
     * when. Deposit and withdrawal first ask for an amount. The "who am I" item leaves the drawer
     * open and every other item closes it. Returning true marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var type: OperationType? = null
        var keepDrawerOpen = false
        when (item.itemId) {
            R.id.nav_whoami -> {
                keepDrawerOpen = true
            }
            R.id.nav_shift_opening -> type = OperationType.OPEN_SHIFT
            R.id.nav_shift_closing -> type = OperationType.CLOSE_SHIFT
            R.id.nav_x_report -> type = OperationType.X_REPORT
            R.id.nav_cancellation -> type = OperationType.ROLLBACK
            R.id.nav_money_deposit,
            R.id.nav_money_withdrawing -> {
                // Deposit and withdrawal share one branch, and the item id picks both the dialog
                // message and the operation type.
                val msg = if (item.itemId == R.id.nav_money_deposit)
                    R.string.money_deposit
                else R.string.money_withdrawing
                val itemType =
                    if (item.itemId == R.id.nav_money_deposit)
                        OperationType.DEPOSIT
                    else OperationType.WITHDRAW
                // The amount from the dialog goes to sendOperationIntent, not sendIntent, so the
                // view model receives it along with the type.
                dialogInput(msg) { amount ->
                    viewModel.sendOperationIntent(itemType, amount) { intent, requestCode ->
                        startActivityForResult(intent, requestCode)
                    }
                }
            }
            R.id.nav_fetch_orders -> viewModel.fetchOrders()
            R.id.nav_put_orders -> viewModel.putOrders()
            R.id.nav_wipe -> {
                // Shows an empty list at once, before the view model wipes anything.
                renderFetchSuccess(emptyList())
                viewModel.wipe()
                toast("Очищаемся...")
            }
            R.id.nav_logout -> {
                viewModel.logout()
                hideKeyboard()
            }
        }
        // type stays null for items handled inside the when, so no intent is sent for them.
        type?.let {
            viewModel.sendIntent(it) { intent, requestCode ->
                startActivityForResult(intent, requestCode)
            }
        }
        if (!keepDrawerOpen) {
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        }
        return true
    }

    /**
     * DatePicker months are zero-based, so month 11 becomes Joda month 12. Joda clamps the day
     * when the month changes, for example from the 31st to the 28th or 29th in February, and
     * withDayOfMonth then sets the chosen day.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        currentDate = currentDate.withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day)
        updateDatePickerDate()
    }

    /**
     * Each state variant maps to exactly one render handler.
     */
    private fun render(state: OrdersListState) {
        when (state) {
            is OrdersListState.Loading -> renderLoading()
            is OrdersListState.FetchSuccess -> renderFetchSuccess(state.list)
            is OrdersListState.FetchError -> renderFetchError(state.throwable)
            is OrdersListState.SendIntentSuccess -> renderSendIntentSuccess()
            is OrdersListState.OpenedShiftSuccess -> renderOpenedShiftSuccess()
            is OrdersListState.OpenedShiftFail -> renderOpenedShiftFail()
            is OrdersListState.CloseShiftSuccess -> renderCloseShiftSuccess()
            is OrdersListState.SendIntentError -> renderSendIntentError(state.message)
            is OrdersListState.PutSuccess -> renderPutSuccess()
            is OrdersListState.PutError -> renderPutError(state.throwable)
        }
    }

    private fun renderLoading() {
        // Clears the shown orders while loading, so old rows are not left on screen during a
        // fetch.
        adapter.clearList(true)
        requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility = View.GONE
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
    }

    private fun renderFetchSuccess(list: List<OrderWithProducts>) {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.refreshButton).endRotateAnimation()
        // The two filters are complements, so every order lands in exactly one tab. For example,
        // an order with fiscalized false and put true goes to the completed tab.
        val activeList = list.filter {
            !it.fiscalized && !it.put && it.fiscalizedData?.fiscalUID == null
        }
        val fiscalizedList = list.filter {
            it.fiscalized || it.put || it.fiscalizedData?.fiscalUID != null
        }
        val viewList = if (isActiveList) activeList else fiscalizedList
        // Shows the tab picked by isActiveList, and the empty block appears when that tab has no
        // orders.
        adapter.addOrders(viewList)
        requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility =
            if (viewList.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.ordersLayout).visibility = View.VISIBLE

        // Search and toggle listeners are re-set on every successful fetch, so they always filter
        // the latest lists; the search filters the list of the tab shown when the query changes.
        // A query matches a substring of the external id, so "12" matches both 1234 and 5120.
        requireView().findViewById<SearchView>(R.id.search).afterQueryChanged { query ->
            val viewList = if (isActiveList) activeList else fiscalizedList
            if (query.isNotEmpty()) {
                val filteredList = viewList.filter {
                    it.order.externalId.toString().contains(query)
                }
                requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility =
                    if (filteredList.isEmpty()) View.VISIBLE else View.GONE
                adapter.addOrders(filteredList)
            } else {
                adapter.addOrders(viewList)
                requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility =
                    if (viewList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // Switching tabs clears the search, stores the choice, swaps in that tab's list and
        // updates the label, the button styling and the empty block.
        requireView().findViewById<MaterialButton>(R.id.activeOrdersButton).setOnClickListener {
            requireView().findViewById<SearchView>(R.id.search).reset()
            isActiveList = true
            adapter.addOrders(activeList)
            requireView().findViewById<AppCompatTextView>(R.id.filter_type).text =
                getString(R.string.active)
            requireView().findViewById<MaterialButton>(R.id.activeOrdersButton).makeDarkChecked()
            requireView().findViewById<MaterialButton>(R.id.completedOrdersButton).makeDarkUnchecked()
            requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility =
                if (activeList.isEmpty()) View.VISIBLE else View.GONE
        }
        requireView().findViewById<MaterialButton>(R.id.completedOrdersButton)
            .setOnClickListener {
                requireView().findViewById<SearchView>(R.id.search).reset()
                isActiveList = false
                adapter.addOrders(fiscalizedList)
                requireView().findViewById<AppCompatTextView>(R.id.filter_type).text =
                    getString(R.string.completed)
                requireView().findViewById<MaterialButton>(R.id.activeOrdersButton).makeDarkUnchecked()
                requireView().findViewById<MaterialButton>(R.id.completedOrdersButton)
                    .makeDarkChecked()
                requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility =
                    if (fiscalizedList.isEmpty()) View.VISIBLE else View.GONE
            }
    }

    /**
     * The progress bar and refresh spinner stop. The call to renderFetchSuccess with an empty list
     * then clears both tabs and rebinds the listeners to empty lists, which leaves the empty block
     * visible.
     */
    private fun renderPutSuccess() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.refreshButton).endRotateAnimation()
        toast("Заказы успешно отправлены на сервер.")
        renderFetchSuccess(emptyList())
    }

    /**
     * Leaves the current list in place and shows the error message in a toast.
     */
    private fun renderPutError(error: Throwable) {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.refreshButton).endRotateAnimation()
        toast("Неудолось отправить заказы на сервер:\n${error.message}")
        error.printStackTrace()
    }

    /**
     * Hides the whole orders layout and shows the empty block. The toast falls back to ":(" when
     * the throwable has no message.
     */
    private fun renderFetchError(throwable: Throwable) {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        requireView().findViewById<LinearLayout>(R.id.ordersLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.no_orders_block).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.refreshButton).endRotateAnimation()
        toast(throwable.message ?: ":(")
    }

    /**
     * A successful intent reloads the orders from the view model.
     */
    private fun renderSendIntentSuccess() {
        viewModel.loadOrders()
    }

    /**
     * Opening a shift starts the refresh spinner and fetches orders. The spinner stops in a later
     * fetch success or fetch error render.
     */
    private fun renderOpenedShiftSuccess() {
        toast("Смена открыта")
        requireView().findViewById<ImageView>(R.id.refreshButton).startRotateAnimation()
        viewModel.fetchOrders()
    }

    private fun renderOpenedShiftFail() {
        toast("Смена не открыта")
    }

    /**
     * Closing a shift starts the spinner and sends the orders. The spinner stops in
     * renderPutSuccess or renderPutError.
     */
    private fun renderCloseShiftSuccess() {
        toast("Смена закрыта, отправляем заказы.")
        requireView().findViewById<ImageView>(R.id.refreshButton).startRotateAnimation()
        viewModel.putOrders()
    }

    private fun renderSendIntentError(message: String) {
        toast(message)
    }

    /**
     * Writes the same formatted day to the strip label and the filter label, then moves the dialog
     * to that day, turning the Joda month back into a zero-based picker month.
     */
    private fun updateDatePickerDate() {
        val date = formatter.format(currentDate.toDate())
        requireView().findViewById<AppCompatTextView>(R.id.calendarDate).text = date
        requireView().findViewById<AppCompatTextView>(R.id.filter_date).text = date
        datePickerDialog.updateDate(
            currentDate.year, currentDate.monthOfYear - 1, currentDate.dayOfMonth
        )
    }
}
