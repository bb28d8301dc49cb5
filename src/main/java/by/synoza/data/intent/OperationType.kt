/*
 * Ten operation kinds with no explicit codes, so only name or ordinal identifies each.
 */
package by.synoza.data.intent

enum class OperationType {
    SALE, X_REPORT, LOGIN, DEPOSIT, WITHDRAW, OPEN_SHIFT, CLOSE_SHIFT, ROLLBACK, MONEY_BACK, OTHER_INFO
}
