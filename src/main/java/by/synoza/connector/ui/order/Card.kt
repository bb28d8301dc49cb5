/*
 * Pairs a card id and name with a mutable checked flag; toString yields only the name.
 */
package by.synoza.connector.ui.order

data class Card(
    val id: Int,
    val name: String,
    var checked: Boolean = false
) {
    override fun toString(): String {
        return name
    }
}
