/*
 * Hands out AppComponent instances. builder() and create() both go through Builder(0), and build()
 * returns a new AppComponentImpl on every call.
 */
package com.sec.android.app.clockpackage.timer.di;

import java.util.Objects;

public final class DaggerAppComponent {
    // 인스턴스 생성 방지
    private DaggerAppComponent() {}
    
    public static Builder builder() {
        // The int argument is ignored; Builder(int) only chains to the private no-argument
        // constructor.
        return new Builder(0);
    }

    public static AppComponent create() {
        return new Builder(0).build();
    }

    public static final class AppComponentImpl extends AppComponent {

        /**
         * Holds a reference to the instance itself.
         */
        private final AppComponentImpl appComponentImpl = this;
    }

    public static final class Builder {
        public Builder(int i) {
            this();
        }

        private Builder() {
        }

        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            Builder builder = this;
            // A null module throws NullPointerException; otherwise the module is not stored and
            // build() never sees it.
            Objects.requireNonNull(activityModule);
            return builder;
        }

        public AppComponent build() {
            AppComponent appComponent = new AppComponentImpl();
            return appComponent;
        }

        @Deprecated
        public Builder fragmentModule(FragmentModule fragmentModule) {
            Builder builder = this;
            // Same as activityModule: only the null check has an effect.
            Objects.requireNonNull(fragmentModule);
            return builder;
        }
    }
}
