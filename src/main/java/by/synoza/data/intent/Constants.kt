/*
 * Shared string constants for intent exchange; every one except IKASSA_APP_PACKAGE holds its own
 * name.
 */
package by.synoza.data.intent

const val RESULT_CODE = "RESULT_CODE"

const val IKASSA_APP_PACKAGE = "by.synoza.pks.client.TRANSACTION"

const val INTENT_OPERATION_TYPE = "INTENT_OPERATION_TYPE"

const val INTENT_OPERATION_DATA = "INTENT_OPERATION_DATA"

const val INTENT_OPERATION_RESULT_INFO = "INTENT_OPERATION_RESULT_INFO"
