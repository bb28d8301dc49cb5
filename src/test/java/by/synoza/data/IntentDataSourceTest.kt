/*
 * Tests how IntentDataSource reads a cash-register result Intent and how it builds the transaction
 * Intent, using the instance Koin gives through AppTest. result wraps a JSON text in the extra
 * that responseToResult reads, and answer collects the whole flow inside runCatching, so a test
 * can check either the emitted results or the failure's message.
 */
package by.synoza.data

import android.content.Intent
import by.synoza.connector.AppTest
import by.synoza.data.datasource.IntentDataSource
import by.synoza.data.intent.OperationType
import java.math.BigDecimal
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentDataSourceTest : AppTest() {

    /**
     * With null, the Intent still carries the extra key but with no text, which the failure test
     * relies on.
     */
    private fun result(json: String?) = Intent().putExtra("INTENT_OPERATION_RESULT_INFO", json)

    /**
     * runBlocking waits for the flow to finish, and toList gathers every value it emits, so an
     * empty list means the flow emitted nothing.
     */
    private fun answer(requestCode: Int, data: Intent?) =
        runCatching { runBlocking { koin<IntentDataSource>().responseToResult(requestCode, data).toList() } }

    @Test
    fun resultsOfOtherRequestsOrWithoutDataAreIgnored() {
        val success = result("""{"type":"X_REPORT","resultCode":200,"messageDetail":"","messageTitle":"","date":"",
            "time":"","numberCheck":"","registerNumberSKO":"","uid":""}""")
        // Request code 1000 yields nothing even with a success body, and code 2000 with no Intent
        // yields nothing, while code 3000 with the same body yields exactly one X_REPORT result.
        assertEquals(emptyList<Any>(), answer(1000, success).getOrThrow())
        assertEquals(emptyList<Any>(), answer(2000, null).getOrThrow())
        assertEquals(OperationType.X_REPORT, answer(3000, success).getOrThrow().single().type)
    }

    @Test
    fun aResultWithoutInfoOrWithAFailureCodeFails() {
        // With code 2000 and the result extra empty, the flow fails with the generic message
        // rather than emitting.
        assertEquals("Something went wrong", answer(2000, result(null)).exceptionOrNull()?.message)
        val refused = result("""{"type":"OPEN_SHIFT","resultCode":406,"messageDetail":"Смена уже открыта","messageTitle":"",
            "date":"","time":"","numberCheck":"","registerNumberSKO":"","uid":"","shift_status":true}""")
        // A resultCode of 406 makes the flow fail, and the failure's message is the body's
        // messageDetail.
        assertEquals("Смена уже открыта", answer(2000, refused).exceptionOrNull()?.message)
    }

    @Test
    fun anOperationIsSentAsTheTransactionIntent() {
        var sent: Pair<Intent, Int>? = null
        // The callback receives the Intent and request code that would be started for a result,
        // and captures them here.
        koin<IntentDataSource>().sendOperationIntent(OperationType.WITHDRAW, BigDecimal("12.5")) { intent, code -> sent = intent to code }

        val (intent, code) = sent!!
        assertEquals("by.synoza.pks.client.TRANSACTION", intent.action)
        assertEquals(2000, code)
        assertEquals("WITHDRAW", intent.getStringExtra("INTENT_OPERATION_TYPE"))
        // The sum 12.5 comes out as 12.50, so the data JSON writes it with two decimals next to
        // the app's name and version.
        assertEquals("""{"nameApp":"Connector","versionName":"1.0","sum":12.50}""", intent.getStringExtra("INTENT_OPERATION_DATA"))
    }
}
