/*
 * Holds the settings of a request to open a configuration screen for an activity, built by create
 * and chained setters. Every getter and setter goes through one shared RequestParams object, whose
 * public fields can also be written directly. setMode alone is gated: it stores the mode only for
 * callers running in one of three listed packages.
 */
package com.samsung.android.sdk.stkit.api;

import android.app.Activity;
import android.content.ContextWrapper;

import java.util.Objects;
import java.util.Optional;

public class ConfigurationUIRequest {
    public final RequestParams params = new RequestParams();

    /**
     * Defaults before any setter runs: enabled false, mode NotDefined, requestCode and position 0,
     * and the strings and activity null.
     */
    public static class RequestParams {
        public Activity activity;
        public String packageName;
        public boolean enabled = false;
        public Mode mode = Mode.NotDefined;
        public int requestCode;
        public int position;
        public String label;

        public RequestParams() {
        }
    }

    public static boolean isSupportedPackage(String packageName) {
        // Calls equals on the argument, so packageName must not be null; matching is exact and
        // case-sensitive.
        return packageName.equals("com.sec.android.app.clockpackage")
                || packageName.equals("com.sec.android.app.shealth")
                || packageName.equals("com.samsung.android.app.routines");
    }

    private void applyMode(Mode mode, String packageName) {
        this.params.mode = mode;

    }

    public ConfigurationUIRequest(Activity activity, int requestCode) {
        this.params.activity = activity;
        this.params.requestCode = requestCode;
    }

    public static ConfigurationUIRequest create(Activity activity, int requestCode) {
        Objects.requireNonNull(activity);
        return new ConfigurationUIRequest(activity, requestCode);
    }

    public Activity getActivity() {
        return this.params.activity;
    }

    public String getPackageName() {
        return this.params.packageName;
    }

    public boolean isEnabled() {
        return this.params.enabled;
    }

    public String getLabel() {
        return this.params.label;
    }

    public Mode getMode() {
        return this.params.mode;
    }

    public int getRequestCode() {
        return this.params.requestCode;
    }

    public int getPosition() {
        return this.params.position;
    }

    public ConfigurationUIRequest setPackageName(String packageName) {
        this.params.packageName = packageName;
        return this;
    }

    public ConfigurationUIRequest setEnabled(boolean enabled) {
        this.params.enabled = enabled;
        return this;
    }

    // The mode is only taken over when the calling activity belongs to a supported package.
    public ConfigurationUIRequest setMode(Mode mode) {
        // The package comes from the activity via ContextWrapper.getPackageName, not from
        // params.packageName, so setPackageName has no effect on this check. Optional.of also
        // needs a non-null activity, which create enforces. An unlisted package leaves the mode as
        // it was, for example NotDefined.
        Optional.of(getActivity())
                .map(ContextWrapper::getPackageName)
                .filter(ConfigurationUIRequest::isSupportedPackage)
                .ifPresent(pkg -> applyMode(mode, pkg));
        return this;
    }

    public ConfigurationUIRequest setPosition(int position) {
        this.params.position = position;
        return this;
    }

    public enum Mode {
        NotDefined,
        WakeUpTime,
        BedTime,
        SleepTime,
        RoutineStart,
        RoutineEnd
    }
}
