/*
 * Opens an email app with a support recipient, subject and body, optionally attaching a screenshot
 * URI. getEmailIntent builds the mailto intent both paths share; the attachment version turns it
 * into a send intent and grants each matching app read access to the URI before launching.
 */
package com.gallevo.copilot.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.gallevo.copilot.BuildConfig
import timber.log.Timber

fun startEmail(ctx: Context, subject: String, body: String) {
    // Unlike the send helpers below there is no try/catch, so an ActivityNotFoundException reaches
    // the caller.
    ctx.startActivity(getEmailIntent(subject , body))
}

private fun getEmailToAddress(): String {
    // The recipient depends on the build type: release builds use one address, all other builds
    // another.
    return if (BuildConfig.BUILD_TYPE == "release")
        "support@mail.example"
        else "appsupport@mail.example"
}

private fun getEmailIntent(emailSubjectLine: String, emailBody: String) =
    Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(getEmailToAddress()))
        putExtra(Intent.EXTRA_SUBJECT, emailSubjectLine)
        putExtra(Intent.EXTRA_TEXT, emailBody)
    }

private fun getEmailWithAttachmentIntent(emailSubjectLine: String, emailBody: String, attachmentUri: Uri?) =
    getEmailIntent(emailSubjectLine , emailBody).apply {
        // EXTRA_STREAM needs ACTION_SEND, which drops the mailto data, so the SENDTO selector
        // keeps the choice limited to email apps.
        action = Intent.ACTION_SEND
        data = null
        selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        putExtra(Intent.EXTRA_STREAM, attachmentUri)
    }

fun sendEmailWithScreenshot(it: Uri, subject: String, body: String, context: Context) {
    val emailIntent = getEmailWithAttachmentIntent(subject, body, it)
    // NEW_TASK lets the intent start from a non-activity context.
    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val resInfoList = context.packageManager.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY)
    for (resolveInfo in resInfoList) {
        val packageName = resolveInfo.activityInfo.packageName
        // Each resolved app gets read access to the URI so it can open the attachment.
        context.grantUriPermission(packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    try {
        context.startActivity(emailIntent)
    } catch (e: java.lang.Exception) {
        Timber.e("Exception in generating email intent with screenshot " + e.toString() )
    }
}

fun sendEmailWithoutScreenshot(subject: String, body: String, context: Context) {
    val emailIntent = getEmailIntent(subject, body)
    try {
        context.startActivity(emailIntent)
    } catch (e: java.lang.Exception) {
        Timber.e("Exception in generating email intent without screenshot " + e.toString() )
    }
}
