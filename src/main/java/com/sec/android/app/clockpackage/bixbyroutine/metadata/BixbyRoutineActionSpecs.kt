/*
 * Holds the constant strings that several annotation specs in this package reference, so a single
 * edit here reaches every spec using them.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

/**
 * Building blocks shared by the Bixby Routine metadata spec classes in this package.
 */

/** Config template used by the runtime action specs. */
const val CONFIG_TEMPLATE = "@template/DYNAMIC_V2"

/** Shared values for specs that act on the alarms the user picked. */
const val ALARM_UUIDS_DISPLAY_NAME = "routine.alarm.uuids"
/**
 * Both alarm conditions use this as their alarm_uuids description, so it fixes the brace-and-comma
 * text form for both.
 */
const val ALARM_UUIDS_DESCRIPTION =
    "The alarms to act on, given as their UUIDs inside braces and separated by a comma " +
        "and a space, for example {uuid-1, uuid-2}. The user picks these from the Clock " +
        "alarm list."
/**
 * Both alarm conditions point at this settings activity, written as package name, slash, then
 * relative class name.
 */
const val ALARM_CONFIG_ACTIVITY =
    "com.sec.android.app.clockpackage/.bixbyroutine.activity.BixbyRoutineAlarmActivity"
