/*
 * Declares the onboarding module's stored state: keys, profile fields, branding colours and flags.
 * Some flags are read-only properties paired with setter methods, e.g.
 * isWalkThroughScreenSeenByUser with setWalkThroughScreenSeen, so writes to them go through a
 * method call.
 */
package com.gallevo.onboarding.store

/**
 * What the onboarding module keeps about the signed-in user and the company's branding.
 */
interface OnboardingStore {
    var apiKey: String
    var sdkKey: String
    var companyName: String
    /**
     * userId is the only nullable property, so an absent user reads as null rather than as an
     * empty string.
     */
    var userId: String?
    val isUserAuthenticated: Boolean
    var firstName: String
    var lastName: String
    var email: String
    var phone: String
    var loginToken: String
    var firebaseToken: String
    /**
     * DefaultAppTheme treats an empty value as no branding and falls back to its default primary
     * colour.
     */
    var primaryColor: String
    var secondaryColor: String
    var tertiaryColor: String
    var brandLogoUrl: String
    val isWalkThroughScreenSeenByUser: Boolean
    val isLeaderBoardEnabled: Boolean
    var isMotorcycleModeEnabled: Boolean

    fun areSDKErrorsNotificationsSent(): Boolean

    fun setSDKErrorsNotificationsSend(send: Boolean)

    fun setCompleteOnBoardingFlowSeenByUserTrue()

    fun isCompleteOnBoardingFlowSeenByUser(): Boolean

    fun clear()

    fun setWalkThroughScreenSeen(value: Boolean)

    fun setLeaderBoard(value: Boolean)
}
