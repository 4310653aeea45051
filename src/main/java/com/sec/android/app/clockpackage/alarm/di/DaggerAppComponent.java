/*
 * Builds AppComponent instances through a Builder whose only output is an AppComponentImpl;
 * create() and builder().build() each return a new component object on every call.
 */
package com.sec.android.app.clockpackage.alarm.di;

public final class DaggerAppComponent {
    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder(0);
    }

    public static AppComponent create() {
        return new Builder(0).build();
    }

    public static final class Builder {
        /**
         * The int argument is ignored; this constructor only delegates to the private no-arg
         * constructor.
         */
        public Builder(int i) {
            this();
        }

        @Deprecated
        public Builder activityModule(ActivityModule activitymodule) {
            // getClass() throws NullPointerException on a null module; the module is not stored,
            // so build() does not depend on it.
            activitymodule.getClass();
            return this;
        }

        public AppComponent build() {
            return new AppComponentImpl();
        }

        @Deprecated
        public Builder fragmentModule(FragmentModule fragmentmodule) {
            fragmentmodule.getClass();
            return this;
        }

        @Deprecated
        public Builder singletonModule(SingletonModule singletonmodule) {
            singletonmodule.getClass();
            return this;
        }

        private Builder() {
        }
    }

    public static final class AppComponentImpl extends AppComponent {
        private final AppComponentImpl appComponentImpl;

        private AppComponentImpl() {
            this.appComponentImpl = this;
        }
    }
}
