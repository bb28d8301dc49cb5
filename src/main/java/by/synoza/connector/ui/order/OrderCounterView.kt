/*
 * Shows a number with minus and plus buttons that step it between a floor of zero and a settable
 * maximum, hiding each button when its bound is reached. Clicks go through updateValues, which
 * changes the count, adjusts button visibility, writes the number and reports it to the listener.
 * updateCurrentValue sets a value from code without notifying.
 */
package by.synoza.connector.ui.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import by.synoza.connector.R
import com.google.android.material.button.MaterialButton

class OrderCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: ((Int) -> Unit)? = null

    private var currentValue: Int = 0
    private var maxValue: Int = 0
    /**
     * Captured from currentValue during construction, so it is always 0.
     */
    private val minValue: Int = currentValue

    sealed class Action {
        object Plus : Action()
        object Minus : Action()
    }

    private fun updateValues(action: Action) {
        if (action == Action.Plus) {
            // With maxValue 3, a Plus at 1 gives 2 and leaves plus shown; a Plus at 2 gives 3 and
            // hides plus.
            if (currentValue + 1 < maxValue) {
                currentValue++
            } else if (currentValue + 1 == maxValue) {
                currentValue++
                findViewById<MaterialButton>(R.id.plus).visibility = View.GONE
            }
            // Minus is re-shown after every Plus click, and plus after every Minus click.
            findViewById<MaterialButton>(R.id.minus).visibility = View.VISIBLE
        } else if (action == Action.Minus) {
            if (currentValue - 1 > minValue) {
                currentValue--
            } else if (currentValue - 1 == minValue) {
                currentValue--
                findViewById<MaterialButton>(R.id.minus).visibility = View.GONE
            }
            findViewById<MaterialButton>(R.id.plus).visibility = View.VISIBLE
        }
        findViewById<AppCompatTextView>(R.id.number).text = currentValue.toString()
        // The listener runs on every click, including one at a bound that leaves the value
        // unchanged.
        listener?.invoke(currentValue)
    }

    fun setOnChangeValueListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun updateMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    /**
     * Sets the number without calling the listener and compares against the current maxValue, so
     * call updateMaxValue first. A value above maxValue leaves plus visibility as it was.
     */
    fun updateCurrentValue(value: Int) {
        currentValue = value
        findViewById<AppCompatTextView>(R.id.number).text = currentValue.toString()
        if (currentValue > minValue) {
            findViewById<MaterialButton>(R.id.minus).visibility = View.VISIBLE
        }
        if (currentValue == minValue) {
            findViewById<MaterialButton>(R.id.minus).visibility = View.GONE
        }
        if (currentValue < maxValue) {
            findViewById<MaterialButton>(R.id.plus).visibility = View.VISIBLE
        }
        if (currentValue == maxValue) {
            findViewById<MaterialButton>(R.id.plus).visibility = View.GONE
        }
    }

    init {
        FrameLayout.inflate(context, R.layout.order_counter_layout, this)

        findViewById<MaterialButton>(R.id.minus).setOnClickListener { updateValues(Action.Minus) }

        findViewById<MaterialButton>(R.id.plus).setOnClickListener { updateValues(Action.Plus) }

        // Starts at the floor, so minus begins hidden.
        findViewById<AppCompatTextView>(R.id.number).text = minValue.toString()

        findViewById<MaterialButton>(R.id.minus).visibility = View.GONE
    }

}
