/*
 * Maps letter grades to numeric scores, from 5 for A down to 1 for F, with NA as -1, and converts
 * in both directions.
 */
package com.gallevo.copilot.data.entities

enum class EventGrade(val grade: Int) {
    A(5),
    B(4),
    C(3),
    D(2),
    F(1),
    NA(-1);

    companion object {
        /**
         * Null or any number outside 1..5, such as 0 or 6, yields NA.
         */
        fun getEventGrade(grade: Int?): EventGrade =
                when (grade) {
                    5 -> A
                    4 -> B
                    3 -> C
                    2 -> D
                    1 -> F
                    else -> NA
                }

        /**
         * A null grade gives -1f, the same as NA.
         */
        fun getEventGradeValue(eventGrade: EventGrade?): Float =
                when (eventGrade) {
                    A -> 5f
                    B -> 4f
                    C -> 3f
                    D -> 2f
                    F -> 1f
                    else -> -1f
                }
    }
}
