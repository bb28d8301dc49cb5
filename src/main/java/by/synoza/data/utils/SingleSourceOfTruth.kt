package by.synoza.data.utils

import java.io.IOException
import retrofit2.Response

suspend inline fun <T, A> requestNoToken(
    crossinline mapper: (A) -> T,
    crossinline network: suspend () -> Response<A>,
    saveResult: suspend (T) -> Unit
): T {
    val response = network()
    return when {
        response.isSuccessful -> {
            val data = response.body() ?: error("Не удалось войти!")
            saveResult(mapper(data))
            return mapper(data)
        }
        else -> error("Не удалось войти!")
    }
}

suspend inline fun <A> request(
    crossinline network: suspend () -> Response<A>,
    crossinline authError: suspend () -> Unit
): Boolean {
    val response = network()
    return when {
        response.isSuccessful -> {
            // A successful response with an empty body still throws, though no data is returned.
            response.body() ?: error("Something went wrong")
            return true
        }
        response.code() == 401 -> {
            authError()
            // authError runs first, and the call still ends with an exception.
            error("Session is expired")
        }
        else -> error(response.message())
    }
}

/**
 * Потоки данных в приложении распределяются следующим образом:
 * Параметры:
 * mapper - функция преобразования из типа A в тип T
 * database - функция получения списка данных в определенном виде из БД
 * network - функция получения данных в определенном виде с сервера
 * authError - функция, вызываемая в случае 401 ошибки
 * saveResult - функция сохранения данных в БД
 * */
suspend inline fun <reified T, A> request(
    crossinline mapper: (A) -> T,
    crossinline database: suspend () -> T,
    crossinline network: suspend () -> Response<A>,
    crossinline authError: suspend () -> Unit,
    saveResult: suspend (T) -> Unit
): T {
    val cached = database()
    // An empty collection counts as no cache, just like null.
    val isNotEmpty = when (cached) {
        is Collection<*> -> cached.size > 0
        else -> cached != null
    }

    // An unreachable server, like a failed non-401 response, answers the non-empty cache.
    val response = try {
        network()
    } catch (e: IOException) {
        if (isNotEmpty) return cached else throw e
    }
    return when {
        //Проверяем, удачный ли ответ был получен, если да, то сохраняем T из body и возвращаем данные из БД
        response.isSuccessful -> {
            val data = response.body() ?: error("Something went wrong")
            saveResult(mapper(data))
            // After saving, the result is read back from the database rather than taken from the
            // mapped response.
            return database()
        }
        response.code() == 401 -> {
            authError()
            error("Session is expired")
        }
        // Cached data is returned for a failed non-401 response, as for an unreachable server above,
        // and only when the cache was non-empty; a 401 throws even when a cache exists.
        isNotEmpty -> cached
        else -> error(response.message())
    }
}
