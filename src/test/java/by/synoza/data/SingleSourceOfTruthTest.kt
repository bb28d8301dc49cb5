/*
 * Tests request, which calls the network, maps and saves a successful body, and answers from the
 * database. An in-memory list serves as the database and a counter records auth-error callbacks,
 * and fetch drives each test's case through them.
 */
package by.synoza.data

import by.synoza.data.utils.request
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class SingleSourceOfTruthTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list and a zero
     * count.
     */
    private val database = mutableListOf<String>()
    private var authErrors = 0

    /** A null response stands for a server that can't be reached. */
    private fun fetch(response: Response<List<Int>>?): List<String> = runBlocking {
        // The arguments, in order, are the body mapper, the database read, the network call, the
        // auth-error handler and, last, the save.
        request<List<String>, List<Int>>(
            { list -> list.map { "item $it" } },
            { database.toList() },
            { response ?: throw IOException("Failed to connect") },
            { authErrors++ }
        ) { database.addAll(it) }
    }

    private fun failure(code: Int) = Response.error<List<Int>>(code, "".toResponseBody())

    @Test
    fun successSavesTheMappedBodyAndAnswersFromTheDatabase() {
        database.add("item 0")
        // The answer includes the row already present, so it is read from the database after the
        // mapped items are added.
        assertEquals(listOf("item 0", "item 1", "item 2"), fetch(Response.success(listOf(1, 2))))
    }

    @Test
    fun unauthorizedCallsAuthErrorAndFailsEvenWithACache() {
        database.add("item 0")
        // A 401 fails with its own message even though a cached row exists, and calls the auth
        // handler once.
        val error = runCatching { fetch(failure(401)) }.exceptionOrNull()
        assertEquals("Session is expired", error?.message)
        assertEquals(1, authErrors)
    }

    @Test
    fun anotherFailureAnswersTheCacheOrFailsWithoutOne() {
        // A 500 with an empty database fails, but once a row is cached the same failure answers
        // that row without calling the auth handler.
        assertTrue(runCatching { fetch(failure(500)) }.isFailure)
        database.add("item 0")
        assertEquals(listOf("item 0"), fetch(failure(500)))
        assertEquals(0, authErrors)
    }

    @Test
    fun anUnreachableServerAnswersTheCacheOrFailsWithoutOne() {
        // The connection error comes out unchanged when nothing is cached.
        assertTrue(runCatching { fetch(null) }.exceptionOrNull() is IOException)
        database.add("item 0")
        assertEquals(listOf("item 0"), fetch(null))
    }
}
