package com.gallevo.onboarding.ui.splash

/**
 * Extra flag marking a walkthrough opened from a Branch login link.
 */
const val CAME_VIA_BRANCH_URL = "came_via_branch_url"
