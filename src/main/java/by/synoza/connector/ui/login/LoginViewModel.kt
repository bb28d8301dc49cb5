/*
 * Drives a login screen's state: each public method sets a LoginState on the state held by
 * BaseViewModel, either directly or when a repository flow emits or fails inside viewModelScope.
 * Login and session restore publish Loading first and then a success or error state. openShift
 * hands an operation request to IntentRepository, and checkActivityResult later turns the returned
 * result into OpenShiftSuccess or OpenShiftError.
 */
package by.synoza.connector.ui.login

import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import by.synoza.connector.ui.global.BaseViewModel
import by.synoza.core.extensions.set
import by.synoza.data.intent.OperationType
import by.synoza.data.repository.IntentRepository
import by.synoza.data.repository.LoginRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LoginViewModel(private val loginRepository: LoginRepository,
                     private val intentRepository: IntentRepository) :
    BaseViewModel<LoginState>(LoginState.Suspense) {

    fun login(username: String, password: String) {
        state set LoginState.Loading
        // Loading is set before the coroutine starts, so it shows until the flow emits or throws;
        // each emitted value becomes a LoginSuccess.
        viewModelScope.launch {
            loginRepository
                    .login(username, password)
                    .catch { state set LoginState.LoginError(it) }
                    .collect { state set LoginState.LoginSuccess(it) }
        }
    }

    fun restoreSession(userId: Long) {
        state set LoginState.Loading
        viewModelScope.launch {
            // Failure maps to SessionRestoreError, which, unlike LoginError, carries no cause.
            loginRepository
                    .restoreSession(userId)
                    .catch { state set LoginState.SessionRestoreError }
                    .collect { state set LoginState.LoginSuccess(it) }
        }
    }

    fun openShift(listener: (Intent, Int) -> Unit) {
        intentRepository.sendIntent(
            OperationType.OPEN_SHIFT,
            listener
        )
    }

    fun validateCredentials(username: String, password: String) {
        val isUserNameValid = isUserNameValid(username)
        val isPasswordValid = isPasswordValid(password)
        // The username is checked first, so a blank name with an empty password reports only
        // UsernameError.
        when {
            !isUserNameValid -> state set LoginState.UsernameError
            !isPasswordValid -> state set LoginState.PasswordError
            else -> {
                state set LoginState.DataValid
            }
        }
    }

    // A name containing "@" must be a valid e-mail address, otherwise it only has to be non-blank
    private fun isUserNameValid(username: String): Boolean {
        return if (username.contains("@")) {
            Patterns.EMAIL_ADDRESS.matcher(username).matches()
        } else {
            username.isNotBlank()
        }
    }

    private fun isPasswordValid(password: String): Boolean {
        // Only an empty password is rejected; one made of spaces passes, unlike the blank check
        // for usernames.
        return password.isNotEmpty()
    }

    fun checkActivityResult(requestCode: Int, data: Intent?) {
        viewModelScope.launch {
            intentRepository
                .responseToResult(requestCode, data)
                .catch {
                    // A fixed text is used when the exception has no localized message.
                    state set LoginState.OpenShiftError(it.localizedMessage ?: ":(")
                }
                .collect {
                    state set LoginState.OpenShiftSuccess
                }
        }
    }
}
