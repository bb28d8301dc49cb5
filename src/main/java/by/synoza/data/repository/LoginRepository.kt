/*
 * Turns LoginDataSource results into cold Flows of the signed-in UserEntity, so nothing runs until
 * a collector subscribes.
 */
package by.synoza.data.repository

import by.synoza.data.database.entity.UserEntity
import by.synoza.data.datasource.LoginDataSource
import by.synoza.data.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginRepository(
    private val dataSource: LoginDataSource
) {

    fun login(username: String, password: String): Flow<UserEntity> = flow {
        val result = dataSource.login(username, password)
        // An Error is rethrown as IllegalStateException holding only the exception's text, which
        // drops its original type and stack trace.
        if (result is Result.Error) {
            throw IllegalStateException(result.exception.toString())
        }
        // A result that is neither Error nor Success completes the flow without emitting a user.
        if (result !is Result.Success) return@flow
        val userId = result.data.userId
        val user = dataSource.getUserById(userId)
        emit(user)
    }

    fun restoreSession(userId: Long): Flow<UserEntity> = flow {
        val result = dataSource.restoreSession(userId)
        if (result is Result.Error) {
            throw IllegalStateException(result.exception.toString())
        }
        if (result !is Result.Success) return@flow
        // The user is looked up by the id the data source returns, which shadows the userId
        // argument.
        val userId = result.data.userId
        val user = dataSource.getUserById(userId)
        emit(user)
    }

    suspend fun logout() {
        dataSource.logout()
    }

}
