/*
 * Requests an invite for a user id off the main thread and reports the result through one of three
 * callbacks on the main thread. It also checks text as an email address or an international phone
 * number.
 */
package com.gallevo.onboarding.ui.invitation

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.exception.NetworkException
import com.gallevo.onboarding.network.repository.AuthRepository
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RequestAnInviteViewModel(
    private val authRepository: AuthRepository
) : ViewModel() {
    fun requestAnInvite(
        userId: String,
        onSuccess: (userId: String) -> Unit,
        onFailure: () -> Unit,
        onNoInternet: () -> Unit
    ) {
        // The repository call runs on the IO dispatcher, and each callback is posted back to Main
        // so it can touch the UI.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = authRepository.requestAnInvite(
                    userId,
                    Onboarding.appName,
                    Onboarding.appflavor
                )
                // A reply with success false calls onFailure; onNoInternet is only for a
                // NetworkException.
                if (response.success) {
                    CoroutineScope(Dispatchers.Main).launch {
                        onSuccess(userId)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        onFailure()
                    }
                }
            } catch (e: NetworkException) {
                CoroutineScope(Dispatchers.Main).launch {
                    onNoInternet()
                }
            }
        }
    }

    fun isValidEmail(target: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun isValidPhoneNumber(target: String): Boolean {
        // Needs a leading plus and 7 to 15 digits, each optionally followed by one space: "+1 555
        // 0100" matches, but "001 555 0100" does not.
        val pattern = Pattern.compile("^\\+(?:[0-9] ?){6,14}[0-9]\$")
        val matcher = pattern.matcher(target)
        return matcher.find()
    }
}
