/*
 * Answers which permissions a routine action tag or condition tag needs by comparing the tag
 * against a fixed list of string literals in an if/else chain. Every recognized tag yields a new
 * RequiredPermissions built from two empty string sets, so no listed action or condition asks for
 * any permission here. A tag that is not in the list, including null, yields null instead. The two
 * lookup methods share nothing, hold no state and do not depend on each other, so they can be
 * called in any order and any number of times with the same result for the same tag.
 */
package com.sec.android.app.clockpackage.routines.generated;

import com.samsung.android.sdk.routines.v3.interfaces.RequiredPermissions;
import com.samsung.android.sdk.routines.v3.interfaces.RoutinePermissionRegistry;

import java.util.Collections;

/**
 * The class has no fields, and each lookup builds its result object at the time of the call, so a
 * RequiredPermissions returned to one caller is never the object returned to another.
 */
public final class GeneratedRoutinePermissionRegistry implements RoutinePermissionRegistry {

    /**
     * Looks up the permissions for an action tag. Matching is written as literal.equals(tag), so
     * the comparison is exact and case-sensitive. A null tag matches no branch and reaches the
     * final return instead of throwing. Tags mix plain names such as turn_on with dotted
     * clock.perform names, and both forms must be passed exactly as listed. The branches are tried
     * top to bottom, and the first match returns, so the order only matters for speed.
     */
    @Override
    public RequiredPermissions findRequiredPermissionsByActionTag(String tag) {
        // Example: tag "turn_on" matches here and returns a RequiredPermissions holding two empty
        // sets. "Turn_On" matches no branch and falls through to return null.
        if ("turn_on".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("turn_off".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("start_timer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("start_stopwatch".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("ShowStopwatch".equals(tag)) {
            // This tag is written in mixed case, unlike its underscore-separated neighbours, so a
            // form such as "show_stopwatch" or "showstopwatch" finds no branch and gets null.
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.showAlarm".equals(tag)) {
            // The tags from here on share the clock.perform prefix, but no prefix matching is
            // done. Any new tag of this kind needs its own branch, or lookups for it return null.
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.getAlarms".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.deleteAlarm".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.stopStopwatch".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.resetStopwatch".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.stopTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.resetTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.findTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.updateTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.showTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.createAlarm".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.updateAlarm".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.findAlarms".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.radio.alarmVolumeMode".equals(tag)) {
            // From here on, tags come in get and set pairs for the same setting, for example get
            // and set of radio.alarmVolumeMode. Each half of a pair has a separate branch, so the
            // get and set tags of a setting are looked up independently.
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.radio.alarmVolumeMode".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.toggle.provideNewsToBixbyAlarm".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.toggle.provideNewsToBixbyAlarm".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.radio.upcomingAlarmNotification".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.radio.upcomingAlarmNotification".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.toggle.timerSound".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.toggle.timerSound".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.toggle.timerVibration".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.toggle.timerVibration".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.toggle.showMiniTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.toggle.showMiniTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.toggle.silenceAlarmWhenSystemSoundOff".equals(tag)) {
            // This pair and the showWorldClockWeather pair below have matching
            // clock.trigger.notify tags in the condition lookup. A new setting added here needs a
            // separate entry there to be found as a condition.
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.toggle.silenceAlarmWhenSystemSoundOff".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.get.toggle.showWorldClockWeather".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.perform.set.toggle.showWorldClockWeather".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        }
        // Reached for any tag that is not listed above, null included. No default
        // RequiredPermissions object is returned, so the caller receives null and must handle it.
        return null;
    }

    /**
     * Performs the same exact, case-sensitive lookup as the action method, but over a separate
     * list of condition tags. The lists do not overlap: an action tag such as turn_on passed here
     * returns null, and a condition tag such as alarms_ringing passed to the action lookup also
     * returns null.
     */
    @Override
    public RequiredPermissions findRequiredPermissionsByConditionTag(String tag) {
        // alarms_ringing and alarms_dismissed are plain names. The tags after them use the
        // clock.trigger.notify prefix.
        if ("alarms_ringing".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("alarms_dismissed".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.radio.alarmVolumeMode".equals(tag)) {
            // Each clock.trigger.notify tag names the same setting as a get/set action pair. For
            // example, clock.trigger.notify.toggle.timerSound here corresponds to
            // clock.perform.get.toggle.timerSound and clock.perform.set.toggle.timerSound in the
            // action lookup. Only the full literal is matched, so the shared suffix has no effect
            // on lookup.
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.toggle.provideNewsToBixbyAlarm".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.radio.upcomingAlarmNotification".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.toggle.timerSound".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.toggle.timerVibration".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.toggle.showMiniTimer".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.toggle.silenceAlarmWhenSystemSoundOff".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        } else if ("clock.trigger.notify.toggle.showWorldClockWeather".equals(tag)) {
            return new RequiredPermissions(
                        Collections.<String>emptySet(),
                        Collections.<String>emptySet()
                    );
        }
        // Unknown and null condition tags end here with null, the same result as an unrecognized
        // tag in the action lookup.
        return null;
    }

}
