/*
 * Carries an order's numeric id and external id between navigation destinations as a Bundle.
 * toBundle writes them under the keys "id" and "externalId", and fromBundle reads the same keys
 * back, so the two must stay in step.
 */
package by.synoza.connector.ui.order

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderFragmentArgs(
    val id: Long,
    val externalId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("id", this.id)
        result.putString("externalId", this.externalId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = OrderFragmentArgs::class.java.classLoader
            val __id : Long
            if (bundle.containsKey("id")) {
                __id = bundle.getLong("id")
            } else {
                // A missing key fails at once instead of letting getLong default the id to 0.
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __externalId : String?
            if (bundle.containsKey("externalId")) {
                __externalId = bundle.getString("externalId")
                // A present key that holds null is rejected too, which keeps externalId non-null.
                if (__externalId == null) {
                    throw IllegalArgumentException("Argument \"externalId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"externalId\" is missing and does not have an android:defaultValue")
            }
            return OrderFragmentArgs(__id, __externalId)
        }
    }
}
