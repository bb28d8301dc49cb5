/*
 * Stand-in for iKassa, the cash-register app on the device, which isn't here. It answers each
 * operation Intent (INTENT_OPERATION_TYPE and INTENT_OPERATION_DATA) with the result Intent the app
 * reads (INTENT_OPERATION_RESULT_INFO, a ResultTransaction JSON), computed from the request. It keeps
 * the shift's state and the cash in the drawer. Under Robolectric, answer(activity) hands it the
 * Intent that a screen started for a result and gives its answer back through onActivityResult.
 */
package by.synoza.stubs

import android.app.Activity
import android.content.Intent
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import org.robolectric.Shadows.shadowOf

class IKassa {

    private val mapper = ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
        .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true))

    var shiftOpen = false
        private set

    var cash: BigDecimal = BigDecimal.ZERO
        private set

    private var chequeNumber = 0

    /** Answers the Intent the activity last started for a result, and returns that Intent. */
    fun answer(activity: Activity): Intent {
        val shadow = shadowOf(activity)
        val started = shadow.nextStartedActivityForResult ?: throw AssertionError("No Intent was started for a result")
        shadow.receiveResult(started.intent, Activity.RESULT_OK, answer(started.intent))
        return started.intent
    }

    fun answer(request: Intent): Intent {
        val type = request.getStringExtra("INTENT_OPERATION_TYPE")!!
        val data = mapper.readTree(request.getStringExtra("INTENT_OPERATION_DATA"))
        val error = operate(type, data)
        val cheque = error == null && (type == "SALE" || type == "MONEY_BACK")
        if (cheque) chequeNumber++
        val now = Date()
        val result = mapper.createObjectNode()
            .put("type", type)
            .put("resultCode", error?.first ?: 200)
            .put("messageDetail", error?.second ?: "Операция выполнена")
            .put("messageTitle", if (error == null) "Успешно" else "Ошибка")
            .put("date", SimpleDateFormat("dd.MM.yyyy").format(now))
            .put("time", SimpleDateFormat("HH:mm:ss").format(now))
            .put("numberCheck", if (cheque) chequeNumber.toString() else "")
            .put("registerNumberSKO", "SKO-000451")
            .put("uid", if (cheque) UUID.randomUUID().toString() else "")
            .put("shift_status", shiftOpen)
        return Intent().putExtra("INTENT_OPERATION_RESULT_INFO", mapper.writeValueAsString(result))
    }

    /** Carries the operation out; gives its error code and message when it is refused. */
    private fun operate(type: String, data: JsonNode): Pair<Int, String>? {
        when (type) {
            "OPEN_SHIFT" -> if (shiftOpen) return 406 to "Смена уже открыта" else shiftOpen = true
            "CLOSE_SHIFT" -> if (!shiftOpen) return 400 to "Смена не открыта" else shiftOpen = false
            "DEPOSIT" -> cash += data.decimal("sum")
            "WITHDRAW" -> {
                val sum = data.decimal("sum")
                if (sum > cash) return 400 to "В кассе недостаточно наличных: $cash"
                cash -= sum
            }
            "SALE" -> {
                val total = data.decimal("totalSum")
                val other = data.decimal("cashless") + data.decimal("certificate")
                val paid = data.decimal("cash") + other
                if (paid < total) return 400 to "Недостаточно средств: внесено $paid, к оплате $total"
                cash += (total - other).max(BigDecimal.ZERO).min(data.decimal("cash"))
            }
            "MONEY_BACK" -> cash -= data.decimal("cash")
        }
        return null
    }

    private fun JsonNode.decimal(name: String) = this[name]?.let { BigDecimal(it.asText()) } ?: BigDecimal.ZERO
}
