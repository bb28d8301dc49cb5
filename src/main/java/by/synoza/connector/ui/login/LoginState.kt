/*
 * Closed set of login-flow states; because the class is sealed, a when over it can cover every
 * case without an else branch.
 */
package by.synoza.connector.ui.login

import by.synoza.data.database.entity.UserEntity

sealed class LoginState {
    object Suspense : LoginState()
    /**
     * Carries the signed-in user and is the only state that holds one.
     */
    data class LoginSuccess(val userEntity: UserEntity) : LoginState()
    data class LoginError(val throwable: Throwable) : LoginState()
    object SessionRestoreError : LoginState()
    object Loading : LoginState()
    object UsernameError : LoginState()
    object PasswordError : LoginState()
    object DataValid : LoginState()
    object OpenShiftSuccess : LoginState()
    data class OpenShiftError(val message: String) : LoginState()
}
