/*
 * Numbers the walkthrough screens; the fragment checks its position against JUST_KEEP's value 3.
 */
package com.gallevo.onboarding.ui.walkthrough

enum class WalkThroughEnum(val value: Int) {
    BE_SAFE(0), KNOW_HOW(1), BECOME_THE(2), JUST_KEEP(3)
}
