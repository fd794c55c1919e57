/*
 * Validates a pasted login URL. It URL-decodes the input and requires the auth domain and the
 * token key. It splits the text after the key on the delimiter and Base64-decodes the first three
 * parts into person id, guest id and auth token. The auth token is saved to the store before
 * success is called; every other outcome calls showInvalidUrlError.
 */
package com.gallevo.onboarding.ui.login

import androidx.lifecycle.ViewModel
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.store.OnboardingStore
import com.gallevo.onboarding.utils.StringUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

private const val DELIMITER = ":"

/**
 * Everything after the first occurrence of this key is treated as the token, including any text
 * that follows it in the URL.
 */
private const val TOKEN_KEY = "token="

class ManualLoginViewModel(private val store: OnboardingStore) : ViewModel() {

    fun validateLoginUrl(
        urlInput: String,
        success: (personId: String, guestId: String, authToken: String) -> Unit,
        showInvalidUrlError: () -> Unit,
        hideInvalidUrlError: () -> Unit) {

        try {
            // Malformed percent escapes throw IllegalArgumentException, which is handled below.
            val decodedResult: String = URLDecoder.decode(urlInput, "UTF-8")
            if (decodedResult.isNotEmpty() && decodedResult.contains(Onboarding.authDomain)
                && decodedResult.contains(TOKEN_KEY)) {
                val tokenIndex: Int = decodedResult.indexOf(TOKEN_KEY)
                val token: CharSequence = decodedResult.subSequence(
                    tokenIndex + TOKEN_KEY.length,
                    decodedResult.length
                )
                // The token holds three Base64 values separated by DELIMITER
                val base64Strings = token.split(DELIMITER)
                // Parts beyond the third are ignored, so "a:b:c:d" uses a, b and c; with fewer
                // than three parts, control falls through to the error callback.
                if (base64Strings.size >= 3) {
                    // Hidden before decoding; if a part is not valid Base64 and decodeBase64
                    // throws IllegalArgumentException, the error is shown again below.
                    hideInvalidUrlError()
                    val personId = StringUtils.decodeBase64(base64Strings[0])
                    val guestId = StringUtils.decodeBase64(base64Strings[1])
                    val authToken = StringUtils.decodeBase64(base64Strings[2])
                    store.loginToken = authToken
                    success(personId, guestId, authToken)
                    // Returning skips the error callback that follows.
                    return
                }
            }
            showInvalidUrlError()
        } catch (ex: UnsupportedEncodingException) {
            showInvalidUrlError()
        } catch (e: IllegalArgumentException) {
            showInvalidUrlError()
        }
    }
}
