/*
 * Result codes, each wrapping a fixed numeric value: 200 and 406.
 */
package by.synoza.data.intent

enum class OperationCode(val code: Int) {
    SUCCESS(200),
    SHIFT_ALREADY_OPEN(406)
}
