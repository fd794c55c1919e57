/*
 * Constants for the invite-request screen: argument key, dialog codes, phone pattern.
 */
@file:JvmName("RequestAnInviteFragmentKt")

package com.gallevo.onboarding.ui.invitation

const val EMAIL_OR_MOBILE_NUMBER = "email_or_mobile_number"

const val DIALOG_TYPE_NO_INTERNET = 1

const val DIALOG_TYPE_SIGN_IN_ERROR = 2

const val DIALOG_TYPE_CANT_FIND_INVITATION = 3

/**
 * Accepts '+' and then 7 to 15 digits, with single spaces allowed between digits.
 */
const val REG = "^\\+(?:[0-9] ?){6,14}[0-9]$"
