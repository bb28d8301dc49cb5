/*
 * Keeps its own list of orders and binds one row per entry. The click listener set on the adapter
 * is passed to each view holder when the holder is created. A row's click reports the bound
 * order's id and its external id as a string.
 */
package by.synoza.connector.ui.orderslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.synoza.connector.R
import by.synoza.connector.databinding.OrdersListItemBinding
import by.synoza.core.extensions.format
import by.synoza.data.database.entity.OrderWithProducts

/**
 * Lists orders with their number, address, quantity and total. A click on a row reports the
 * order's id and external id.
 */
class OrdersListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = mutableListOf<OrderWithProducts>()

    /**
     * Each holder captures this in onCreateViewHolder, so set it before rows are first shown.
     * Holders already created keep whatever they got, possibly null.
     */
    private var orderClickListener: ((Long, String) -> Unit)? = null

    /**
     * Replaces the whole list rather than appending to it.
     */
    fun addOrders(orders: List<OrderWithProducts>) {
        data.clear()
        data.addAll(orders)
        notifyDataSetChanged()
    }

    fun clearList(notify: Boolean) {
        data.clear()
        // With notify false the data is emptied but the view is not told, so rows already shown
        // stay until the next notify, such as the one addOrders sends.
        if (notify) notifyDataSetChanged()
    }

    fun setOnOrderClickListener(listener: (Long, String) -> Unit) {
        orderClickListener = listener
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrdersListViewHolder).bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrdersListViewHolder(
            orderClickListener = orderClickListener,
            binding = OrdersListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = data.size

    class OrdersListViewHolder(
        private val orderClickListener: ((Long, String) -> Unit)?,
        private val binding: OrdersListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OrderWithProducts) {
            binding.apply {
                val context = root.context
                number.text = item.order.externalId
                address.text = item.order.delivery.address
                // The qty string receives the product count, and byn receives the total at two
                // decimal places.
                quantity.text = context.getString(R.string.qty, item.productsNumberFront)
                totalCost.text = context.getString(R.string.byn, item.totalFront.format())
                // Set on every bind, so a recycled row reports the order it now shows.
                root.setOnClickListener {
                    orderClickListener?.invoke(item.order.id, item.order.externalId.toString())
                }
            }
        }
    }
}
