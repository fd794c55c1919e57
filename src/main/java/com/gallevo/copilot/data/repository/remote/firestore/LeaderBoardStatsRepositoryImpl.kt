package com.gallevo.copilot.data.repository.remote.firestore

/**
 * These names are private to this file.
 */
private const val LEADERBOARD = "Leaderboard"
private const val LEADERBOARD_DATA = "LeaderBoardData"
