/*
 * Declares an empty class with no members or supertype.
 */
package com.gallevo.copilot.ui.profile

class DrivingEventAdapter
