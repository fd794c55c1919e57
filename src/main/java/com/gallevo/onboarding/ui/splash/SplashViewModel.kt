/*
 * Turns Branch referring parameters into a stored login token, or signals manual get-started when
 * no token key is present.
 */
package com.gallevo.onboarding.ui.splash

import androidx.lifecycle.ViewModel
import com.gallevo.onboarding.store.OnboardingStore
import com.gallevo.onboarding.utils.StringUtils
import org.json.JSONObject

class SplashViewModel(
  private val store: OnboardingStore
) : ViewModel() {
  fun validateLoginUrl(referringParams: JSONObject, successLogin: (String) -> Unit, successManualLogin: () -> Unit, showError: () -> Unit) {
    if (referringParams.has(TOKEN_KEY)) {
      try {
        val deepLinkTokenString = referringParams.get(TOKEN_KEY).toString()
        // For example, "x:y:z" splits into three parts, and the third, "z", is Base64-decoded.
        // Fewer than three parts throws and ends in showError.
        val deepLinkTokens = deepLinkTokenString.split(DELIMITER)

        val token = StringUtils.decodeBase64(deepLinkTokens[2])
        store.loginToken = token
        successLogin(token)
      } catch (e: Exception) {
        showError()
      }
    } else {
      successManualLogin()
    }
  }
}
