/*
 * Holds login state for LoginActivity, which sets token and the invitation flag, calls login() and
 * observes loginSuccess. login() calls AuthRepository on the IO dispatcher and copies the company
 * and user fields into OnboardingStore. It then hands the remote config to the Onboarding callback
 * and posts true. It posts false when companyInfo is null or any exception is thrown. The getters
 * read their values back from the store.
 */
package com.gallevo.onboarding.ui.login

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.data.LoginResponse
import com.gallevo.onboarding.data.RemoteConfig
import com.gallevo.onboarding.network.repository.AuthRepository
import com.gallevo.onboarding.store.OnboardingStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginViewModel(val store: OnboardingStore, private val authRepository: AuthRepository) : ViewModel() {
    /**
     * Posted from a background thread; true is posted only after handleLoginResponse has written
     * the store.
     */
    var loginSuccess = MutableLiveData<Boolean>()
    /**
     * When null, the visibility change in login() does nothing.
     */
    var progressBar: ProgressBar? = null
    var token: String? = null
    var fromEnterInvitationLinkFragment = false

    // Shows the progress bar on the main thread, then logs in with the token on the IO thread
    fun login() {
        viewModelScope.launch(Dispatchers.IO) {
                try {
                   CoroutineScope(Dispatchers.Main).launch {
                        progressBar?.visibility = View.VISIBLE
                    }
                    // Sends the user id held before this login; handleLoginResponse then
                    // overwrites it with the returned one.
                    val loginResponse = authRepository.login(token!!, store.userId)
                    loginResponse.companyInfo?.let {
                        // The store is written only for responses that carry companyInfo.
                        handleLoginResponse(loginResponse)
                        loginSuccess.postValue(true)
                    } ?:
                        // CompanyInfo is null
                        loginSuccess.postValue(false)

                } catch (ne: Exception) {
                    // Any exception thrown here, including one raised for a null token, is
                    // reported as a failed login.
                    loginSuccess.postValue(false)
                }
        }
    }

    fun handleLoginResponse(loginResponse: LoginResponse) {
        loginResponse.companyInfo?.let {
            // apiKey is replaced only when present, while companyName and sdkKey are written even
            // when null.
            it.apiKey?.let { apiKey -> store.apiKey = apiKey }
            store.companyName = it.companyName
            store.sdkKey = it.sdkKey
        } ?: Timber.e("CompanyInfo is received as null in loginResponse")

        // Optional names, email and phone keep their previous stored values when null; userId and
        // firebaseToken are always overwritten.
        loginResponse.userInfo.firstName?.let { store.firstName = it }
        loginResponse.userInfo.lastName?.let { store.lastName = it }
        store.userId = loginResponse.userInfo.userId

        loginResponse.userInfo.email?.let { store.email = it }
        loginResponse.userInfo.phone?.let { store.phone = it }
        store.firebaseToken = loginResponse.userInfo.firebaseToken

        // The remote config is passed on only if a handler was registered, and it may itself be
        // null.
        val onHandleRemoteConfig: ((RemoteConfig?) -> Unit)? = Onboarding.handleRemoteConfig
        onHandleRemoteConfig?.invoke(loginResponse.remoteConfig)
    }

    fun getDisplayName(): String? {
        // String concatenation, so the result is never null.
        return store.firstName+ " "+ store.lastName
    }

    fun getCompanyName(): String? {
        return store.companyName
    }
    fun getUserId(): String? {
        return store.userId
    }
}
