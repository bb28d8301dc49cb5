/*
 * Login screen that sends typed credentials to LoginViewModel and reacts to the LoginState values
 * it publishes. onActivityCreated wires the inputs. When the saved remember flag is set, it also
 * tries to restore the last session by user id and refills the fields. Validation and login are
 * two rounds through the state: validateAndLogin asks for validation, and a DataValid state makes
 * render call login. The success states store the remember flag, credentials and user id in the
 * activity's private preferences, then navigate to the orders list.
 */
package by.synoza.connector.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.preference.PreferenceManager
import by.synoza.connector.App
import by.synoza.connector.R
import by.synoza.connector.ui.global.BaseFragment
import by.synoza.connector.ui.global.extentions.checkNetworkState
import by.synoza.connector.ui.global.extentions.hideKeyboard
import by.synoza.connector.ui.global.extentions.loadSvg
import by.synoza.connector.ui.global.extentions.toast
import by.synoza.connector.ui.global.extentions.updateBackgroundColor
import by.synoza.connector.ui.global.extentions.updateTextColor
import by.synoza.core.LOGIN_LOGO
import by.synoza.data.database.entity.UserEntity
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginFragment : BaseFragment(R.layout.login_fragment) {

    /**
     * Koin resolves the view model on first access; the unsynchronized lazy relies on every access
     * happening in fragment callbacks on the main thread.
     */
    private val viewModel: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LoginViewModel>()
    }

    private val args: LoginFragmentArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs before the restore attempt below. After a logout LAST_USER_ID is absent,
        // getLong returns 0, and tryRestoreSession skips the restore even when the remember flag
        // is set.
        if (args.logout) {
            removeLastUserId()
        }

        // Bound to the view lifecycle, so render stops when the view is destroyed and receives the
        // latest state again when a new view observes.
        viewModel.state.observe(viewLifecycleOwner, Observer { render(it) })

        requireView().findViewById<TextInputEditText>(R.id.password).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> validateAndLogin()
            }
            // Returning false leaves the event unconsumed, so the keyboard still performs its
            // default action after validation starts.
            false
        }

        // Bound once here, before renderLoading and the result handlers toggle this button's
        // progress.
        bindProgressButton(requireView().findViewById<MaterialButton>(R.id.loginButton))

        requireView().findViewById<MaterialButton>(R.id.loginButton).setOnClickListener {
            validateAndLogin()
        }

        // Back on this screen finishes every activity in the task instead of popping to an earlier
        // destination; the callback is dropped with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finishAffinity()
            }
        })

        // The saved flag defaults to false, so with nothing stored the checkbox starts unchecked
        // and both restore and refill are skipped.
        val pinCodeState = getPinCodeState()
        requireView().findViewById<CheckBox>(R.id.rememberPinCode).isChecked = pinCodeState

        if (pinCodeState) {
            tryRestoreSession()
            fillLastCredentials()
        }
    }

    /**
     * The logo comes from the default shared preferences, a separate file from the activity
     * preferences used for credentials. With no LOGIN_LOGO stored, the layout's own logo stays.
     */
    override fun applyCustomColors() {

        requireView().updateBackgroundColor(R.color.headerColor)
        requireView().findViewById<MaterialButton>(R.id.loginButton).updateTextColor(R.color.buttonColor)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.appContext)

        sharedPreferences.getString(LOGIN_LOGO, null)?.let {
            requireView().findViewById<AppCompatImageView>(R.id.logo).loadSvg(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not passed on; the view model decides from requestCode and the returned
        // intent alone.
        viewModel.checkActivityResult(requestCode, data)
    }

    /**
     * Used as an expression without else, so it compiles only while every LoginState subtype has a
     * branch. Suspense leaves the screen unchanged.
     */
    private fun render(state: LoginState) = when (state) {
        is LoginState.Suspense -> Unit
        is LoginState.DataValid -> renderDataValid()
        is LoginState.UsernameError -> renderUsernameError()
        is LoginState.PasswordError -> renderPasswordError()
        is LoginState.Loading -> renderLoading()
        is LoginState.LoginSuccess -> renderLoginSuccess(state.userEntity)
        is LoginState.LoginError -> renderLoginError()
        is LoginState.OpenShiftSuccess -> renderOpenShiftSuccess()
        is LoginState.OpenShiftError -> renderOpenShiftError(state.message)
        is LoginState.SessionRestoreError -> renderSessionRestoreError()
    }

    /**
     * Reaching DataValid is what sends the login request. The fields are read again here, so the
     * text present at this moment is what gets sent.
     */
    private fun renderDataValid() {
        viewModel.login(
            username = requireView().findViewById<TextInputEditText>(R.id.username).text.toString(),
            password = requireView().findViewById<TextInputEditText>(R.id.password).text.toString()
        )
    }

    private fun renderUsernameError() {
        toast(R.string.invalid_username)
    }

    private fun renderPasswordError() {
        toast(R.string.invalid_password)
    }

    private fun renderLoading() {
        requireView().findViewById<MaterialButton>(R.id.loginButton).showProgress {
            progressColor = R.color.buttonColor
        }
    }

    private fun renderLoginSuccess(userEntity: UserEntity) {

        val rememberCheckbox = requireView().findViewById<CheckBox>(R.id.rememberPinCode)

        // The remember flag is stored only on a successful login, so toggling the checkbox without
        // logging in changes nothing saved.
        savePinCodeState(rememberCheckbox.isChecked)

        // Unchecked clears any stored credentials, so the next start shows empty fields.
        if (rememberCheckbox.isChecked) saveLastCredentials() else removeLastCredentials()

        requireView().findViewById<MaterialButton>(R.id.loginButton).hideProgress(R.string.enter)
        toast("Welcome ${userEntity.name}!")
        // tryRestoreSession later reads this id. Only ids above 0 are ever restored.
        saveLastUserId(userEntity.id)

        val action = LoginFragmentDirections.actionLoginFragmentToOrdersListFragment()
        findNavController().navigate(action)
        hideKeyboard()
    }

    private fun renderLoginError() {
        toast(R.string.login_failed)
        requireView().findViewById<MaterialButton>(R.id.loginButton).hideProgress(R.string.enter)
    }

    private fun renderSessionRestoreError() {
        toast(R.string.session_restore_failed)
        requireView().findViewById<MaterialButton>(R.id.loginButton).hideProgress(R.string.enter)
    }

    private fun renderOpenShiftSuccess() {
        // The saved flag, not the checkbox, decides whether the typed credentials are kept.
        if (getPinCodeState()) saveLastCredentials() else removeLastCredentials()
        val action = LoginFragmentDirections.actionLoginFragmentToOrdersListFragment()
        findNavController().navigate(action)
        hideKeyboard()
    }

    private fun renderOpenShiftError(message: String) {
        toast(message, Toast.LENGTH_LONG)
    }

    private fun validateAndLogin() {
        // When offline, nothing reaches the view model and only a long toast is shown.
        if (requireContext().checkNetworkState()) {
            viewModel.validateCredentials(
                username = requireView().findViewById<TextInputEditText>(R.id.username).text.toString(),
                password = requireView().findViewById<TextInputEditText>(R.id.password).text.toString()
            )
        } else {
            toast(R.string.internet_is_disabled, Toast.LENGTH_LONG)
        }
    }

    private fun savePinCodeState(checked: Boolean) {
        // These are activity-scoped private preferences. commit writes synchronously, so the flag
        // is stored before renderLoginSuccess navigates away.
        requireActivity().getPreferences(Context.MODE_PRIVATE).edit().apply {
            putBoolean(PIN_CODE_CHECKED_STATE, checked)
            commit()
        }
    }

    private fun getPinCodeState(): Boolean {
        return requireActivity()
            .getPreferences(Context.MODE_PRIVATE)
            .getBoolean(PIN_CODE_CHECKED_STATE, false)
    }

    private fun saveLastUserId(userId: Long) {
        requireActivity().getPreferences(Context.MODE_PRIVATE).edit().apply {
            putLong(LAST_USER_ID, userId)
            commit()
        }
    }

    private fun saveLastCredentials() {
        requireActivity().getPreferences(Context.MODE_PRIVATE).edit().apply {
            putString(LAST_USERNAME, requireView().findViewById<TextInputEditText>(R.id.username).text.toString())
            putString(LAST_PASSWORD, requireView().findViewById<TextInputEditText>(R.id.password).text.toString())
            commit()
        }
    }

    private fun removeLastUserId() {
        requireActivity().getPreferences(Context.MODE_PRIVATE).edit().apply {
            remove(LAST_USER_ID)
            commit()
        }
    }

    private fun removeLastCredentials() {
        requireActivity().getPreferences(Context.MODE_PRIVATE).edit().apply {
            remove(LAST_USERNAME)
            remove(LAST_PASSWORD)
            commit()
        }
    }

    /**
     * Both fields are nullable because getString's return type allows null. getLastCredentials
     * reads missing keys as empty strings.
     */
    data class LastCredentials(val username: String?, val password: String?)

    fun getLastCredentials(): LastCredentials? {
        return requireActivity().getPreferences(Context.MODE_PRIVATE)?.let {
            val username = it.getString(LAST_USERNAME, "")
            val password = it.getString(LAST_PASSWORD, "")
            LastCredentials(username, password)
        }
    }

    private fun fillLastCredentials() {

        val lastCredentials = getLastCredentials()

        // All conditions must hold. An empty username, an empty password or a cleared remember
        // flag leaves the fields as they are.
        if (lastCredentials != null
            && !lastCredentials.username.isNullOrEmpty()
            && !lastCredentials.password.isNullOrEmpty()
            && getPinCodeState()
        ) {
            requireView().findViewById<TextInputEditText>(R.id.username).setText(
                lastCredentials.username
            )
            requireView().findViewById<TextInputEditText>(R.id.password).setText(
                lastCredentials.password
            )
        }
    }

    /**
     * Returns only whether a restore was requested; its outcome arrives later as a LoginState such
     * as SessionRestoreError. Example: stored id 42 calls restoreSession(42) and returns true,
     * while a missing key reads as 0 and returns false.
     */
    fun tryRestoreSession(): Boolean {

        val lastUserId = requireActivity()
            .getPreferences(Context.MODE_PRIVATE)
            ?.getLong(LAST_USER_ID, 0)

        return if (lastUserId != null && lastUserId > 0L) {
            viewModel.restoreSession(userId = lastUserId)
            true
        } else {
            false
        }
    }

    /**
     * These are keys into the activity's private preferences. LAST_USER_ID is removed on logout,
     * and the two credential keys are removed when remember is off.
     */
    companion object {
        private const val PIN_CODE_CHECKED_STATE = "PIN_CODE_CHECKED_STATE"

        private const val LAST_USERNAME = "LAST_USERNAME"
        private const val LAST_PASSWORD = "LAST_PASSWORD"
        private const val LAST_USER_ID = "LAST_USER_ID"
    }

}
