// Stand-in for Branch's BranchError, which can't be had here: a message and an error code.
package io.branch.referral

class BranchError(val message: String, val errorCode: Int) {
    override fun toString() = "BranchError($errorCode): $message"

    companion object {
        /** The opened link could not be read for parameters. */
        const val LINK_UNREADABLE = -1
    }
}
