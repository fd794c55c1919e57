/*
 * Pairs a start Calendar with an end Calendar, without checking their order.
 */
package com.gallevo.copilot.data.entities

import java.util.Calendar

class DateRange (val startDate: Calendar, val endDate: Calendar) {

}
