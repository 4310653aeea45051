/*
 * Package-private set of robot cleaner modes: homing, cleaning or paused.
 */
package com.samsung.android.sdk.stkit.api.controls;

enum RobotCleanerControl$Mode {
    Homing,
    Cleaning,
    Pause
}
