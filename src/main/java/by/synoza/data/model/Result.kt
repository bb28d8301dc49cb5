package by.synoza.data.model

/**
 * The outcome of a data source call: its data, or the exception that stopped it.
 */
sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
