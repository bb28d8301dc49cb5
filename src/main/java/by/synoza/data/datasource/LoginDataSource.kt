/*
 * Keeps the signed-in user's auth data both in memory and in the local user database. login sends
 * basic credentials to the login API, decodes the returned JWT into a user record, stores the auth
 * data and the user, and holds the auth data in memory. restoreSession reloads the auth data by
 * user id, and logout deletes both rows and sends a local broadcast. Branding claims found in the
 * token are saved to the default shared preferences.
 */
package by.synoza.data.datasource

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import by.synoza.core.BUTTON_COLOR
import by.synoza.core.ELEMENT_COLOR
import by.synoza.core.HEADER_COLOR
import by.synoza.core.LOGIN_LOGO
import by.synoza.data.database.dao.UserDao
import by.synoza.data.database.entity.AuthDataEntity
import by.synoza.data.database.entity.UserEntity
import by.synoza.data.database.entity.toEntity
import by.synoza.data.model.Result
import by.synoza.data.network.model.AuthDataDto
import by.synoza.data.network.model.Branding
import by.synoza.data.network.service.LoginApiService
import by.synoza.data.utils.requestNoToken
import com.auth0.android.jwt.Claim
import com.auth0.android.jwt.JWT
import java.io.IOException
import okhttp3.Credentials

/**
 * Manages the current authenticated user
 */
class LoginDataSource(
    private val context: Context,
    private val api: LoginApiService,
    private val dao: UserDao
) {

    /**
     * Null means there is no session; only login, restoreSession and logout change it, and
     * isLoggedIn reads it.
     */
    var authData: AuthDataEntity? = null
        private set

    val isLoggedIn: Boolean
        get() = authData != null

    suspend fun login(username: String, password: String): Result<AuthDataEntity> {
        // Builds an HTTP Basic authorization header value from the username and password.
        val token = Credentials.basic(username, password)

        return try {
            val entity = requestNoToken<AuthDataEntity, AuthDataDto>(
                {
                    // Decodes the token to get the user id for the entity; if a required claim is
                    // missing, this throws and login returns Result.Error.
                    val user = convertJwtTokenToUser(it.token)
                    it.toEntity(user.id)
                },
                { api.fetchAuthData(token) },
                {
                    // Stores the auth data before exposing it in memory, then decodes the token a
                    // second time to store the matching user row.
                    dao.insert(it)
                    authData = it

                    // TODO think how to avoid a double insert operation!
                    val user = convertJwtTokenToUser(it.token)
                    dao.insert(user)
                })

            Result.Success(entity)
        } catch (throwable: Throwable) {
            // Every failure, whether from the network, token decoding or the database, is wrapped
            // in the same IOException.
            Result.Error(IOException("Error logging in", throwable))
        }
    }

    /**
     * Reads only the local database and makes no network call.
     */
    suspend fun restoreSession(userId: Long): Result<AuthDataEntity> {
        val entity = dao.getAuthDataByUserId(userId)
        return if (entity != null) {
            authData = entity
            Result.Success(entity)
        } else {
            Result.Error(Exception("Error restoring session"))
        }
    }

     suspend fun logout() {
        // Without a session there is nothing to delete and no broadcast is sent.
        val entity = authData ?: return

        dao.deleteUserById(entity.userId)
        dao.deleteAuthDataById(entity.userId)
        authData = null

        // Sending intent to notify any interested party
        val intent = Intent(USER_LOGOUT_INTENT)
        LocalBroadcastManager
            .getInstance(context)
            .sendBroadcast(intent)
    }

    suspend fun getUserById(id: Long) = dao.getUserById(id)

    /**
     * Converts a JWT string token to a [UserEntity] and returns it.
     * TODO do this operation in a background thread (or using coroutines)
     */
    private fun convertJwtTokenToUser(token: String): UserEntity {
        val jwt = JWT(token)

        val branding: Claim? = jwt.claims["branding"]
        if (branding != null) {
            // Branding is optional; when present, it is written to preferences on every decode, so
            // one login writes it twice.
            saveBranding(branding.asObject(Branding::class.java)!!)
        }

        // The user id, company id and name claims are required; if any one is missing, the !!
        // throws a NullPointerException.
        val userId = jwt.claims["user_id"]?.asLong()!!
        val companyId = jwt.claims["company_id"]?.asInt()!!
        val userName = jwt.claims["name"]?.asString()!!
        return UserEntity(userId, companyId, userName)
    }

    private fun saveBranding(branding: Branding) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        with(editor) {
            putString(LOGIN_LOGO, branding.logo)
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            putInt(HEADER_COLOR, Color.parseColor(branding.colors.header))
            putInt(BUTTON_COLOR, Color.parseColor(branding.colors.button))
            putInt(ELEMENT_COLOR, Color.parseColor(branding.colors.element))
            // commit writes synchronously, so the branding is stored before decoding continues.
            commit()
        }
    }

    companion object {
        /**
         * Action string of the local broadcast that logout sends.
         */
        const val USER_LOGOUT_INTENT: String = "USER_LOGOUT_INTENT"
    }
}
