package com.gallevo.sdk

/** The kinds of event detected during a drive; value is the event's number in analysed drives. */
enum class GallevoEventType(val value: Int) {
    HARD_BRAKE(0),
    AGGRESSIVE_ACCELERATION(1),
    PHONE_HANDLING(2),
    SPEEDING(3),
    COLLISION(4),
    HARD_TURN(5),
    PHONE_SCREEN_INTERACTION(6),
    STOP_SIGN_VIOLATION(7)
}
