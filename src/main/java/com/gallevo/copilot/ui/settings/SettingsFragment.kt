package com.gallevo.copilot.ui.settings

const val CHANGE_UNIT_DIALOG_TAG = "change_unit"
/**
 * Request code paired with result 111 for a successful settings return.
 */
const val REQUEST_CODE_SETTING_FRAGMENT = 7876
const val SETTING_FRAGMENT_RESULT_OK = 111
