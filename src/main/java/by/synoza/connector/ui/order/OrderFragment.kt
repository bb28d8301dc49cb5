/*
 * Displays one order, whose id and external id come from navigation arguments, and runs its
 * payment. The view model loads the order and publishes states that render() turns into UI
 * updates. A sale moves on to fiscalization, which then returns to the orders list. Payment-method
 * buttons set a payment type on the view model with zero amounts. The real amounts are read from
 * the cost fields only when the total button is pressed. Payments and refunds start activities
 * whose results are passed back to the view model through onActivityResult.
 */
package by.synoza.connector.ui.order

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import by.synoza.connector.R
import by.synoza.connector.databinding.OrderFragmentBinding
import by.synoza.connector.ui.global.BaseFragment
import by.synoza.connector.ui.global.extentions.afterTextChanged
import by.synoza.connector.ui.global.extentions.dialogEdit
import by.synoza.connector.ui.global.extentions.dialogMoneyBack
import by.synoza.connector.ui.global.extentions.makeChecked
import by.synoza.connector.ui.global.extentions.makeUnchecked
import by.synoza.connector.ui.global.extentions.toast
import by.synoza.connector.ui.global.extentions.updateBackgroundColor
import by.synoza.connector.ui.global.extentions.updateColor
import by.synoza.connector.ui.order.OrderState.*
import by.synoza.data.database.entity.OrderWithProducts
import by.synoza.data.intent.PaymentType
import by.synoza.data.intent.PaymentType.CASH
import by.synoza.data.intent.PaymentType.CASHLESS
import by.synoza.data.intent.PaymentType.CERTIFICATE

import java.math.BigDecimal

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers itself as the click listener for the four payment-method buttons. onClick tells them
 * apart by view id.
 */
class OrderFragment : BaseFragment(R.layout.order_fragment), View.OnClickListener {

    internal val viewModel by viewModel<OrderViewModel>()
    /**
     * Supplies id, which picks the order to fetch, and externalId, which is shown only in the
     * toolbar title.
     */
    private val args by navArgs<OrderFragmentArgs>()
    /**
     * Lazy, so the same product list adapter is kept across renders; updateOrderDetails clears and
     * refills it rather than replacing it.
     */
    private val adapter by lazy { OrderAdapter() }

    // The views, by the names the code reads them under, bound once for each view the fragment makes.
    private lateinit var binding: OrderFragmentBinding
    /**
     * Each getter reads binding on every access, so none may be touched before onViewCreated
     * assigns it; the lateinit property throws if read earlier.
     */
    private val products get() = binding.products
    private val toolbar get() = binding.appbar.toolbar
    private val toolbar_title get() = binding.appbar.toolbarTitle
    private val infoButton get() = binding.appbar.infoButton
    private val appbar get() = binding.appbar.root
    private val order_fragment get() = binding.orderFragment
    private val appbar_below_background get() = binding.appbarBelowBackground
    private val pay_button_block get() = binding.payButtonBlock
    private val pay_order_info get() = binding.payOrderInfo
    private val payButton get() = binding.payButton
    private val progressBar get() = binding.progressBar
    private val total_number get() = binding.totalNumber
    private val total_cost get() = binding.totalCost
    private val payCashButton get() = binding.orderPaymentBlock.payCashButton
    private val payCashlessButton get() = binding.orderPaymentBlock.payCashlessButton
    private val payCertificateButton get() = binding.orderPaymentBlock.payCertificateButton
    private val payMixedButton get() = binding.orderPaymentBlock.payMixedButton
    private val totalButton get() = binding.orderPaymentBlock.totalButton
    private val cashMethodBlock get() = binding.orderPaymentBlock.cashMethodBlock
    private val cashlessMethodBlock get() = binding.orderPaymentBlock.cashlessMethodBlock
    private val certificateMethodBlock get() = binding.orderPaymentBlock.certificateMethodBlock
    private val cost get() = binding.orderPaymentBlock.cost
    private val cashlessCost get() = binding.orderPaymentBlock.cashlessCost
    private val certificateCost get() = binding.orderPaymentBlock.certificateCost
    private val cashlessCards get() = binding.orderPaymentBlock.cashlessCards

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before BaseFragment applies the colours, which reads these views.
        binding = OrderFragmentBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        products.adapter = adapter
        // The fetch is requested before observing, and the observer is tied to viewLifecycleOwner,
        // so render stops receiving states once the view is destroyed.
        viewModel.fetchOrderById(args.id)
        viewModel.state.observe(viewLifecycleOwner, Observer(::render))

        toolbar_title.text = getString(R.string.order_external_id, args.externalId)

        // The visibility of infoButton doubles as the panel state. When it is visible the payment
        // panel is closed and navigation leaves the screen. Otherwise the panel is open, so this
        // closes it and restores the button instead.
        toolbar.setNavigationOnClickListener {
            if (infoButton.visibility == View.VISIBLE) {
                findNavController().popBackStack()
            } else {
                infoButton.visibility = View.VISIBLE
                order_fragment.transitionToStart()
            }
        }

        payCashButton.setOnClickListener(this)
        payCashlessButton.setOnClickListener(this)
        payCertificateButton.setOnClickListener(this)
        payMixedButton.setOnClickListener(this)

        // Opens the payment panel; hiding infoButton is what later lets the toolbar navigation
        // close the panel rather than pop the screen.
        payButton.setOnClickListener {
            infoButton.visibility = View.GONE
            order_fragment.transitionToEnd()
        }

        // All three watchers only affect mixed payment; checkTotalVisibility returns at once for
        // the other types.
        cost.afterTextChanged {
            checkTotalVisibility()
        }
        cashlessCost.afterTextChanged {
            checkTotalVisibility()
        }
        certificateCost.afterTextChanged {
            checkTotalVisibility()
        }
    }

    /**
     * Resets the payment buttons to their initial look, with only the total button checked. The
     * recolouring of pay_order_info is skipped when its background is not a LayerDrawable or its
     * first layer is not a GradientDrawable.
     */
    override fun applyCustomColors() {
        appbar_below_background.updateBackgroundColor(R.color.headerColor)
        pay_button_block.updateBackgroundColor(R.color.elementColor)
        appbar.updateBackgroundColor(R.color.headerColor)

        totalButton.makeChecked()
        payCashButton.makeUnchecked()
        payCashlessButton.makeUnchecked()
        payCertificateButton.makeUnchecked()
        payMixedButton.makeUnchecked()

        (pay_order_info.background as? LayerDrawable)?.run {
            (findDrawableByLayerId(getId(0)) as? GradientDrawable)?.run {
                updateColor(requireContext(), R.color.elementColor)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request code and the returned intent are forwarded; resultCode is not passed
        // on.
        viewModel.checkActivityResult(requestCode, data)
    }

    override fun onClick(v: View?) {
        // Clears every selection and hides every amount block first, so each branch only has to
        // switch on its own button and block. A null view or an unknown id leaves everything
        // cleared.
        makePaymentButtonsUnchecked()

        when (v?.id) {
            R.id.payCashButton -> {
                payCashButton.makeChecked()
                cashMethodBlock.visibility = View.VISIBLE

                // The zero amount only marks the chosen type; payOrder later receives the typed
                // amounts from the cost fields.
                viewModel.changePaymentType(CASH(BigDecimal.ZERO))
            }
            R.id.payCashlessButton -> {
                payCashlessButton.makeChecked()
                cashlessMethodBlock.visibility = View.VISIBLE

                viewModel.changePaymentType(CASHLESS(BigDecimal.ZERO))
            }
            R.id.payCertificateButton -> {
                payCertificateButton.makeChecked()
                certificateMethodBlock.visibility = View.VISIBLE

                viewModel.changePaymentType(CERTIFICATE(BigDecimal.ZERO))
            }
            R.id.payMixedButton -> {
                payMixedButton.makeChecked()
                cashMethodBlock.visibility = View.VISIBLE
                cashlessMethodBlock.visibility = View.VISIBLE
                certificateMethodBlock.visibility = View.VISIBLE

                viewModel.changePaymentType(
                    PaymentType.MIXED(
                        CASH(BigDecimal.ZERO),
                        CASHLESS(BigDecimal.ZERO),
                        CERTIFICATE(BigDecimal.ZERO)
                    )
                )

                // makePaymentButtonsUnchecked has just made the total button visible; this may
                // hide it again. For example, with only the cash field filled, the counter reaches
                // 1 and the button is hidden.
                checkTotalVisibility()
            }
        }
    }

    private fun render(state: OrderState) {
        when (state) {
            is Loading -> renderLoading()
            is FetchSuccess -> renderFetchSuccess(state.order)
            is FetchError -> renderFetchError(state.message)
            is SaleSuccess -> renderSaleSuccess(state.fiscalNum, state.fiscalUID)
            is TransactionError -> renderTransactionError(state.message)
            is FiscalizeSuccess -> renderFiscalizeSuccess()
            is FiscalizeError -> renderFiscalizeError(state.message)
            is MoneyBackSuccess -> renderMoneyBackSuccess()
        }
    }

    private fun renderLoading() {
        // Shown on loading, and hidden again only by the fetch and transaction error and fetch
        // success renderers.
        progressBar.show()
    }

    private fun renderFetchSuccess(orderWithProducts: OrderWithProducts) {
        // An order that is already fiscalized cannot be paid again, so the pay button is hidden.
        payButton.visibility = when (orderWithProducts.fiscalized) {
            false -> View.VISIBLE
            true -> View.GONE
        }

        progressBar.hide()
        // The listeners are reinstalled on each fetch success so they capture the latest
        // orderWithProducts. An id that is not in that list updates nothing, but the list is still
        // redrawn.
        adapter.setOnProductEditListener { productId, quantity, originalQuantity ->
            dialogEdit(quantity, originalQuantity) {
                orderWithProducts.products.find { product -> product.id == productId }?.copy(
                    quantity = it
                )?.let { product -> viewModel.updateProduct(product) }
                updateOrderDetails(orderWithProducts)
            }
        }
        adapter.setOnProductMoneyBackListener { productId, quantity ->
            dialogMoneyBack(quantity) {
                // The view model builds the refund intent and hands it back here to be started;
                // its result returns through onActivityResult.
                viewModel.moneyBack(productId, it) { intent, requestCode ->
                    startActivityForResult(intent, requestCode)
                }
            }
        }
        updateOrderDetails(orderWithProducts)
        products.visibility = View.VISIBLE
        infoButton.visibility = View.VISIBLE

        // Requires a non-null delivery address because of the !! operator; trim removes
        // surrounding whitespace before the address is passed to the details screen.
        infoButton.setOnClickListener {
            orderWithProducts.order.run {
                findNavController().navigate(
                    OrderFragmentDirections.actionOrderFragmentToOrderDetails(
                        customer.name,
                        customer.phone,
                        delivery.address!!.trim(),
                        delivery.comment
                    )
                )
            }
        }
        totalButton.setOnClickListener {
            // Each field's text is parsed with toBigDecimalOrNull, so "12.50" becomes 12.50 while
            // an empty or non-numeric field becomes null. How those nulls are handled is left to
            // payOrder.
            viewModel.payOrder(
                orderWithProducts.discount,
                orderWithProducts.products,

                cost.text.toString().toBigDecimalOrNull(),
                cashlessCost.text.toString().toBigDecimalOrNull(),
                certificateCost.text.toString().toBigDecimalOrNull()
            ) { intent, requestCode ->
                startActivityForResult(intent, requestCode)
            }
        }

        // List order fixes each card's spinner position, and onItemSelected relies on this when it
        // indexes cardsList by position.
        val cardsList = listOf(
            Card(
                0,
                "Банковская карта"
            ),
            Card(
                1,
                "Карта покупок"
            ),
            Card(
                2,
                "Магнит"
            ),
            Card(
                3,
                "Халва"
            )
        )

        // This local adapter is a different object from the product-list field of the same name,
        // which it hides only inside this method.
        val adapter = ArrayAdapter(requireContext(), R.layout.order_card_item, cardsList)
        cashlessCards.adapter = adapter
        cashlessCards.onItemSelectedListener = object : OnItemSelectedListenerAdapter {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Stores only the name of the chosen card on the view model.
                viewModel.selectedCardName = cardsList[position].name
                super.onItemSelected(parentView, selectedItemView, position, id)
            }
        }
    }

    private fun renderFetchError(message: String) {
        progressBar.hide()
        toast(message)
    }

    private fun renderSaleSuccess(fiscalNum: String, fiscalUID: String) {
        toast(R.string.sale_is_success_now_is_fiscalize, Toast.LENGTH_LONG)
        // A successful sale immediately triggers fiscalization with the fiscal number and UID it
        // returned. The progress bar is left showing until a later state hides it or the screen
        // navigates away.
        viewModel.fiscalizeOrder(fiscalNum, fiscalUID)
    }

    private fun renderMoneyBackSuccess() {
        toast(R.string.money_returned_successfully)
    }

    private fun renderTransactionError(message: String) {
        progressBar.hide()
        toast(message)
    }

    private fun renderFiscalizeSuccess() {
        findNavController().navigate(
            OrderFragmentDirections.actionOrderFragmentToOrdersListFragment()
        )
    }

    private fun renderFiscalizeError(message: String) {
        // The screen returns to the orders list on fiscalization failure too, and the message is
        // shown after navigating.
        findNavController().navigate(
            OrderFragmentDirections.actionOrderFragmentToOrdersListFragment()
        )
        toast(message)
    }

    private fun makePaymentButtonsUnchecked() {
        // Resets the total button to visible, since mixed mode may have hidden it through
        // checkTotalVisibility.
        totalButton.visibility = View.VISIBLE
        payCashButton.makeUnchecked()
        payCashlessButton.makeUnchecked()
        payCertificateButton.makeUnchecked()
        payMixedButton.makeUnchecked()
        cashMethodBlock.visibility = View.GONE
        cashlessMethodBlock.visibility = View.GONE
        certificateMethodBlock.visibility = View.GONE
    }

    internal fun updateOrderDetails(orderWithProducts: OrderWithProducts) {
        // Refunds are offered only for orders paid fully in cash or cashless; certificate, mixed
        // and missing payment types all give false.
        val isReturnable: Boolean = when (orderWithProducts.order.getPaymentType()) {
            is PaymentType.CASH -> true
            is PaymentType.CASHLESS -> true
            is PaymentType.CERTIFICATE -> false
            is PaymentType.MIXED -> false
            null -> false
        }

        // Clearing before adding keeps products from being listed twice when this runs again after
        // an edit.
        adapter.clearList()
        adapter.addProducts(orderWithProducts.products)
        // Quantities stay editable only until the order is fiscalized.
        adapter.makeEditable(orderWithProducts.fiscalized.not())
        adapter.makeReturnable(isReturnable)
        total_number.text = getString(R.string.qty, orderWithProducts.productsNumberFront)
        total_cost.text = getString(R.string.byn, orderWithProducts.totalFront)
    }

    // In mixed payment the total button is shown only once at least two amounts are entered
    private fun checkTotalVisibility() {
        if (viewModel.paymentType !is PaymentType.MIXED) return

        // Counts only non-empty fields and does not parse them, so "0" counts. For example, cash
        // "5", cashless "3" and an empty certificate field give 2, which shows the button.
        var counter = 0

        if (cost.text.toString().isNotEmpty()) counter++
        if (cashlessCost.text.toString().isNotEmpty()) counter++
        if (certificateCost.text.toString().isNotEmpty()) counter++

        totalButton.visibility = if (counter < 2) View.GONE else View.VISIBLE
    }
}
