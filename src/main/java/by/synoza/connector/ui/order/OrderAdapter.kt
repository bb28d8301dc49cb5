/*
 * Lists order products in a RecyclerView, one row per ProductEntity, and sends taps on a row's
 * edit button to an edit callback, a money-back callback, or both. addProducts replaces the whole
 * list and clearList empties it, each followed by a full refresh. The editable and returnable
 * flags and both listeners are copied into each holder when it is created. They must therefore be
 * set before rows are first laid out, because later changes reach only holders created afterwards.
 */
package by.synoza.connector.ui.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import by.synoza.connector.R
import by.synoza.connector.databinding.OrderProductItemBinding
import by.synoza.core.extensions.format
import by.synoza.core.extensions.isZero
import by.synoza.data.database.entity.ProductEntity

class OrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list; onBindViewHolder indexes straight into it by position.
     */
    private val data = mutableListOf<ProductEntity>()

    private var editable = false
    private var returnable = false
    private var productEditListener: ((Long, Int, Int) -> Unit)? = null
    private var productMoneyBackListener: ((Long, Int) -> Unit)? = null

    fun addProducts(products: List<ProductEntity>) {
        data.clear()
        data.addAll(products)
        // Replaces rather than appends, so callers pass the full product list each time.
        notifyDataSetChanged()
    }

    fun makeEditable(value: Boolean) {
        // Does not refresh rows; holders that already exist keep the flag they were created with.
        editable = value
    }

    fun makeReturnable(value: Boolean) {
        returnable = value
    }

    fun clearList() {
        data.clear()
        notifyDataSetChanged()
    }

    fun setOnProductEditListener(listener: (Long, Int, Int) -> Unit) {
        productEditListener = listener
    }

    fun setOnProductMoneyBackListener(listener: (Long, Int) -> Unit) {
        productMoneyBackListener = listener
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns an OrderViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrderViewHolder).bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return OrderViewHolder(
            editable = editable,
            returnable = returnable,
            productEditListener = productEditListener,
            productMoneyBackListener = productMoneyBackListener,
            binding = OrderProductItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = data.size

    class OrderViewHolder(
        private val editable: Boolean,
        private val returnable: Boolean,
        private val productEditListener: ((Long, Int, Int) -> Unit)?,
        private var productMoneyBackListener: ((Long, Int) -> Unit)?,
        private val binding: OrderProductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProductEntity) {
            binding.apply {
                val context = root.context
                // The edit button shows only when at least one mode is on and
                // item.discount.isZero() holds; for example, editable with a nonzero discount
                // hides it.
                editProduct.isVisible = (returnable || editable) && item.discount.isZero()

                name.text = item.name
                unitCost.text = context.getString(R.string.byn_unit, item.price.format())
                // Barcode is cleared on every bind, so a recycled row never keeps text from an
                // earlier product.
                barcode.text = ""
                quantity.text = context.getString(R.string.qty, item.quantityFront)
                totalCost.text = context.getString(R.string.byn, item.totalFront.format())

                // With both modes on, one tap fires the edit listener and then the money-back
                // listener. Edit receives the id, quantity and originalQuantity; money-back
                // receives the id and quantityFront, the count shown in the row.
                editProduct.setOnClickListener {
                    if (editable) {
                        productEditListener?.invoke(
                            item.id,
                            item.quantity,
                            item.originalQuantity
                        )
                    }
                    if (returnable) {
                        productMoneyBackListener?.invoke(
                            item.id,
                            item.quantityFront
                        )
                    }
                }
            }
        }

    }

}
