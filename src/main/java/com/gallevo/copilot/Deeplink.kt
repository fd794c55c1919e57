/*
 * Holds the deep link URI that opens the explore screen.
 */
package com.gallevo.copilot

object Deeplink {
    const val EXPLORE_PAGE = "copilot://lets_explore"
}
