/*
 * Supplies AppComponent instances: create() and builder().build() both return a new
 * AppComponentImpl, and the builder takes no settings before build.
 */
package com.sec.android.app.clockpackage.bixbyroutine.di;

public final class DaggerAppComponent {

    public static final class Builder {
        /**
         * The int argument is ignored; this constructor only forwards to the private no-argument
         * one.
         */
        public Builder(int i) {
            this();
        }

        private Builder() {
        }

        public AppComponent build() {
            return new AppComponentImpl();
        }
    }

    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder(0);
    }

    public static AppComponent create() {
        return new Builder(0).build();
    }

    public static final class AppComponentImpl extends AppComponent {
        private final AppComponentImpl appComponentImpl = this;
    }
}
