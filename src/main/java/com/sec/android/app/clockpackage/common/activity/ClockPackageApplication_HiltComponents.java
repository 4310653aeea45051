/*
 * The app's Hilt component graph, written out as Hilt's annotation processor would generate it
 * for ClockPackageApplication (no processor runs in this build). The singleton component hands
 * out a retained component per activity and a component per service; the retained component
 * hands out activity components, and those hand out fragment and view components. Each
 * component implements the *_GeneratedInjector interfaces of the classes it injects, which their
 * Hilt_* bases cast it to; a class that comes into the build adds its injector here.
 */
package com.sec.android.app.clockpackage.common.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.sec.android.app.clockpackage.stopwatch.di.DatabaseModule;
import com.sec.android.app.clockpackage.stopwatch.di.DatabaseModule_ProvidesStopwatchDaoFactory;
import com.sec.android.app.clockpackage.stopwatch.di.DatabaseModule_ProvidesStopwatchDatabaseFactory;
import com.sec.android.app.clockpackage.stopwatch.di.DatabaseModule_ProvidesStopwatchManagerFactory;
import com.sec.android.app.clockpackage.stopwatch.di.DatabaseModule_ProvidesStopwatchRepoFactory;
import com.sec.android.app.clockpackage.stopwatch.ui.activity.StopwatchDigitalCoverActivity;
import com.sec.android.app.clockpackage.stopwatch.ui.activity.StopwatchDigitalCoverActivity_GeneratedInjector;
import com.sec.android.app.clockpackage.stopwatch.ui.fragment.StopwatchComposeFragment;
import com.sec.android.app.clockpackage.stopwatch.ui.fragment.StopwatchComposeFragmentBase;
import com.sec.android.app.clockpackage.stopwatch.ui.fragment.StopwatchComposeFragmentBase_GeneratedInjector;
import com.sec.android.app.clockpackage.stopwatch.ui.fragment.StopwatchComposeFragmentBase_MembersInjector;
import com.sec.android.app.clockpackage.stopwatch.ui.fragment.StopwatchComposeFragment_GeneratedInjector;
import com.sec.android.app.clockpackage.stopwatch.ui.service.StopwatchNotificationService;
import com.sec.android.app.clockpackage.stopwatch.ui.service.StopwatchNotificationService_GeneratedInjector;
import com.sec.android.app.clockpackage.stopwatch.ui.service.StopwatchNotificationService_MembersInjector;
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel;
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel_Factory;
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Groups the component classes as nested static classes. Each child keeps a reference to its
 * parent, so a fragment reaches the application context through
 * activityC.retainedC.singletonC.context.
 */
public final class ClockPackageApplication_HiltComponents {
    /**
     * The class only groups the component types and is never instantiated.
     */
    private ClockPackageApplication_HiltComponents() {
    }

    /**
     * The application-wide component, which ClockPackageApplication's ApplicationComponentManager
     * creates. It owns the application context and builds the retained activity components and the
     * service components.
     */
    public static final class SingletonC implements SingletonComponent, GeneratedComponent,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        /**
         * The Application that built this component. Every database, manager and repository below
         * that needs a context is given this one, not an activity.
         */
        final Context context;

        SingletonC(Context context) {
            this.context = context;
        }

        /** No module disables the fix, so Hilt fragments keep returning their context wrapper. */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder, and each build makes a new ActivityRetainedC that
            // Hilt keeps for one activity across its configuration changes.
            return new ActivityRetainedComponentBuilder() {
                @Override
                public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                    // The saved-state holder is dropped, because no binding in these components
                    // reads a SavedStateHandle.
                    return this;
                }

                @Override
                public ActivityRetainedComponent build() {
                    // The retained component keeps only the link to this singleton component and
                    // its own lifecycle.
                    return new ActivityRetainedC(SingletonC.this);
                }
            };
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Hilt calls service() and then build() for each service it injects, so every service
            // instance gets its own ServiceC.
            return new ServiceComponentBuilder() {
                private Service service;

                @Override
                public ServiceComponentBuilder service(Service service) {
                    this.service = service;
                    return this;
                }

                @Override
                public ServiceComponent build() {
                    // The ServiceC keeps this component for the application context and the
                    // service it was built for.
                    return new ServiceC(SingletonC.this, service);
                }
            };
        }
    }

    /**
     * Lives across recreations of one activity. It builds a fresh ActivityC for each activity
     * instance and builds the view-model components.
     */
    public static final class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        final SingletonC singletonC;
        /**
         * Made together with the component, so each retained component has exactly one lifecycle.
         * Hilt's retained manager reads it through getActivityRetainedLifecycle.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        ActivityRetainedC(SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // The builder keeps the activity passed to activity() until build binds it into a new
            // ActivityC.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    // A recreated activity gets a fresh ActivityC but shares this retained parent.
                    return new ActivityC(ActivityRetainedC.this, activity);
                }
            };
        }

        /**
         * Package-private and part of no interface. ActivityC.getHiltInternalFactoryFactory calls
         * it, so view models are built through the activity's factory.
         */
        ViewModelComponentBuilder viewModelComponentBuilder() {
            return new ViewModelComponentBuilder() {
                @Override
                public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                    // The handle is dropped, because the view models bound in ViewModelC take no
                    // SavedStateHandle.
                    return this;
                }

                @Override
                public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                    // The view-model lifecycle is dropped as well, since no binding here listens
                    // to it.
                    return this;
                }

                @Override
                public ViewModelComponent build() {
                    // Each ViewModelC hangs off the singleton component, because its bindings need
                    // only the application context.
                    return new ViewModelC(singletonC);
                }
            };
        }
    }

    /** The view models the app asks Hilt for, with the values the modules provide. */
    public static final class ViewModelC implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * The link through which the stopwatch bindings reach the application context.
         */
        final SingletonC singletonC;

        ViewModelC(SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // A new DatabaseModule is made on each call, and its methods are called directly
            // instead of through cached providers.
            DatabaseModule module = new DatabaseModule();
            Map<Class<?>, Provider<ViewModel>> map = new java.util.HashMap<>();
            // TimerAlarmViewModel takes no arguments, so its factory's newInstance serves as the
            // provider.
            map.put(com.sec.android.app.clockpackage.timer.viewmodel.TimerAlarmViewModel.class, com.sec.android.app.clockpackage.timer.viewmodel.TimerAlarmViewModel_Factory::newInstance);
            // Each time this provider is invoked, it asks the module again for a database, a DAO
            // over it, a repository over that, and a manager. All of them come from the
            // application context.
            map.put(StopwatchViewModel.class, () -> StopwatchViewModel_Factory.newInstance(
                    DatabaseModule_ProvidesStopwatchRepoFactory.providesStopwatchRepo(module, DatabaseModule_ProvidesStopwatchDaoFactory.providesStopwatchDao(module,
                            DatabaseModule_ProvidesStopwatchDatabaseFactory.providesStopwatchDatabase(module, singletonC.context))),
                    DatabaseModule_ProvidesStopwatchManagerFactory.providesStopwatchManager(module, singletonC.context)));
            // Hilt looks a requested view model class up in this map. Its keys have to match the
            // classes ActivityC passes to DefaultViewModelFactories.
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // No view model here takes assisted arguments, so the assisted map is empty.
            return Collections.emptyMap();
        }
    }

    /**
     * One per activity instance. Implementing an activity's _GeneratedInjector interface lets that
     * activity's Hilt base cast this component and call its inject method.
     */
    public static final class ActivityC implements ActivityComponent, GeneratedComponent,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            DefaultViewModelFactories.ActivityEntryPoint,
            StopwatchDigitalCoverActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.ui.activity.TimerCoverAlertBaseActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.AlarmSoundMainActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.SpotifyActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.SpotifySearchActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity_GeneratedInjector,
            com.sec.android.app.clockpackage.bixbyroutine.activity.BixbyRoutineAlarmActivity_GeneratedInjector {
        final ActivityRetainedC retainedC;
        /**
         * The activity this component was built for. The timer list decoration and preset popup
         * are made on it.
         */
        final Activity activity;

        ActivityC(ActivityRetainedC retainedC, Activity activity) {
            this.retainedC = retainedC;
            this.activity = activity;
        }

        /** The cover screen takes its stopwatch from StopwatchManagerProvider itself. */
        @Override
        public void injectStopwatchDigitalCoverActivity(StopwatchDigitalCoverActivity instance) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Map.of makes an immutable map and throws on a duplicate key, so each view model
            // class can be listed only once. Adding a view model means adding its key here and its
            // provider in ViewModelC.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    Map.of(StopwatchViewModel.class, StopwatchViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                            com.sec.android.app.clockpackage.timer.viewmodel.TimerAlarmViewModel.class, com.sec.android.app.clockpackage.timer.viewmodel.TimerAlarmViewModel_HiltModules_KeyModule_ProvideFactory.provide()),
                    retainedC.viewModelComponentBuilder());
        }

        @Override
        public void injectTimerCoverAlertBaseActivity(com.sec.android.app.clockpackage.timer.ui.activity.TimerCoverAlertBaseActivity activity) {
            // Both timer alert screens take their manager from TimerManager.getInstance(), the
            // same call PipTimerService's injection uses.
            com.sec.android.app.clockpackage.timer.ui.activity.TimerCoverAlertBaseActivity_MembersInjector.injectMTimerManager(
                    activity, com.sec.android.app.clockpackage.timer.util.TimerManager.getInstance());
        }

        @Override
        public void injectTimerAlarmActivity(com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity timerAlarmActivity) {
            com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity_MembersInjector.injectMTimerManager(
                    timerAlarmActivity, com.sec.android.app.clockpackage.timer.util.TimerManager.getInstance());
        }

        @Override
        public void injectAlarmEditActivity(com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity alarmEditActivity) {
            // Each edit screen gets its own AlarmMainDbRepo, built on the application context
            // instead of on the activity.
            com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity_MembersInjector.injectMAlarmMainDbRepo(
                    alarmEditActivity, new com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo(activity.getApplicationContext()));
        }

        @Override
        public void injectB5CoverAlarmEditActivity(com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity b5CoverAlarmEditActivity) {
            // A new ClockFoldStateManager is made per injection; this code shares none between
            // screens.
            com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity_MembersInjector.injectMClockFoldStateManager(
                    b5CoverAlarmEditActivity, new com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager());
        }

        @Override
        public void injectAlarmSoundMainActivity(com.sec.android.app.clockpackage.alarm.ui.activity.AlarmSoundMainActivity alarmSoundMainActivity) {
            // Each call builds a new ActivityModule and asks it for a music player. The same
            // provider feeds the Spotify and YouTube Music screens below, each under its own
            // member name.
            com.sec.android.app.clockpackage.alarm.ui.activity.AlarmSoundMainActivity_MembersInjector.injectMMusicPlayer(alarmSoundMainActivity,
                    com.sec.android.app.clockpackage.alarm.di.ActivityModule_ProvideMusicPlayerFactory.provideMusicPlayer(new com.sec.android.app.clockpackage.alarm.di.ActivityModule()));
        }

        /**
         * Nothing is injected here. The method exists because ActivityC implements this screen's
         * injector interface.
         */
        @Override
        public void injectBixbyRoutineAlarmActivity(com.sec.android.app.clockpackage.bixbyroutine.activity.BixbyRoutineAlarmActivity bixbyRoutineAlarmActivity) {
        }

        /**
         * Also empty, for the same reason: the widget list screen's injector interface is
         * implemented but nothing is bound.
         */
        @Override
        public void injectAlarmWidgetListActivity(com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity alarmWidgetListActivity) {
        }

        @Override
        public void injectSpotifyActivity(com.sec.android.app.clockpackage.alarm.ui.activity.SpotifyActivity spotifyActivity) {
            // A new player from a new ActivityModule, as for the alarm sound screen.
            com.sec.android.app.clockpackage.alarm.ui.activity.SpotifyActivity_MembersInjector.injectMSpotifyPlayer(spotifyActivity,
                    com.sec.android.app.clockpackage.alarm.di.ActivityModule_ProvideMusicPlayerFactory.provideMusicPlayer(new com.sec.android.app.clockpackage.alarm.di.ActivityModule()));
        }

        @Override
        public void injectSpotifySearchActivity(com.sec.android.app.clockpackage.alarm.ui.activity.SpotifySearchActivity spotifySearchActivity) {
            // The search screens get their player through a member named mPlayer instead of a
            // service-specific name.
            com.sec.android.app.clockpackage.alarm.ui.activity.SpotifySearchActivity_MembersInjector.injectMPlayer(spotifySearchActivity,
                    com.sec.android.app.clockpackage.alarm.di.ActivityModule_ProvideMusicPlayerFactory.provideMusicPlayer(new com.sec.android.app.clockpackage.alarm.di.ActivityModule()));
        }

        @Override
        public void injectYTMusicActivity(com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity yTMusicActivity) {
            // The YouTube Music screen gets the same player provider as the Spotify screen.
            com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity_MembersInjector.injectMYouTubePlayer(yTMusicActivity,
                    com.sec.android.app.clockpackage.alarm.di.ActivityModule_ProvideMusicPlayerFactory.provideMusicPlayer(new com.sec.android.app.clockpackage.alarm.di.ActivityModule()));
        }

        @Override
        public void injectYTMusicSearchActivity(com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity yTMusicSearchActivity) {
            com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity_MembersInjector.injectMPlayer(yTMusicSearchActivity,
                    com.sec.android.app.clockpackage.alarm.di.ActivityModule_ProvideMusicPlayerFactory.provideMusicPlayer(new com.sec.android.app.clockpackage.alarm.di.ActivityModule()));
        }

        /**
         * Each fragment of this activity gets its own FragmentC. It keeps this ActivityC to reach
         * the activity and the application context.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder() {
                private Fragment fragment;

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    // Stores the fragment until build binds it.
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentC(ActivityC.this, fragment);
                }
            };
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder() {
                @Override
                public ViewComponentBuilder view(View view) {
                    // The view component binds nothing, so the view passed in is dropped.
                    return this;
                }

                @Override
                public ViewComponent build() {
                    // An empty component, because no view here has members to inject.
                    return new ViewComponent() {
                    };
                }
            };
        }
    }

    /**
     * One per fragment instance. TimerExtendedFragment, TimerFragment and StopwatchComposeFragment
     * reuse their base's inject method, passing the subclass.
     */
    public static final class FragmentC implements FragmentComponent, GeneratedComponent,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            DefaultViewModelFactories.FragmentEntryPoint,
            StopwatchComposeFragmentBase_GeneratedInjector, StopwatchComposeFragment_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerExtendedFragment_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerFragment_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.ui.fragment.AddTimerFragment_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.ui.fragment.AlarmMainFragment_GeneratedInjector {
        /**
         * The parent component, used for the host activity and, through retainedC.singletonC, the
         * application context.
         */
        final ActivityC activityC;
        final Fragment fragment;

        FragmentC(ActivityC activityC, Fragment fragment) {
            this.activityC = activityC;
            this.fragment = fragment;
        }

        @Override
        public void injectStopwatchComposeFragmentBase(StopwatchComposeFragmentBase instance) {
            // The stopwatch fragment's manager comes from a new DatabaseModule with the
            // application context, reached through the activity, retained and singleton
            // components.
            StopwatchComposeFragmentBase_MembersInjector.injectMStopwatchManager(instance, DatabaseModule_ProvidesStopwatchManagerFactory.providesStopwatchManager(
                    new DatabaseModule(), activityC.retainedC.singletonC.context));
        }

        @Override
        public void injectStopwatchComposeFragment(StopwatchComposeFragment instance) {
            // StopwatchComposeFragment is injected only through its base's method. A member
            // declared on the subclass itself would need its own call here.
            injectStopwatchComposeFragmentBase(instance);
        }

        @Override
        public void injectTimerCoreFragment(com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment instance) {
            // Two module objects are made per injection and used only for the members set below.
            com.sec.android.app.clockpackage.timer.di.FragmentModule fragmentModule = new com.sec.android.app.clockpackage.timer.di.FragmentModule();
            com.sec.android.app.clockpackage.timer.di.ActivityModule activityModule = new com.sec.android.app.clockpackage.timer.di.ActivityModule();
            // The manager and the repository both come from the same FragmentModule object.
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment_MembersInjector.injectMTimerManager(instance, com.sec.android.app.clockpackage.timer.di.FragmentModule_GetTimerManagerFactory.getTimerManager(fragmentModule));
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment_MembersInjector.injectMTimerRepo(instance, com.sec.android.app.clockpackage.timer.di.FragmentModule_GetTimerDbRepoFactory.getTimerDbRepo(fragmentModule));
            // A new ClockFoldStateManager, as the alarm service and cover edit screen get.
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment_MembersInjector.injectMClockFoldStateManager(instance, new com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager());
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment_MembersInjector.injectMDefaultItemAnimator(instance, com.sec.android.app.clockpackage.timer.di.FragmentModule_ProvideDefaultItemAnimatorFactory.provideDefaultItemAnimator(fragmentModule));
            // The list decoration and the add-preset popup are built on the host activity, not on
            // the fragment's context.
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment_MembersInjector.injectMListItemDecoration(instance, com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideListItemDecorationFactory.provideListItemDecoration(activityModule, activityC.activity));
            com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment_MembersInjector.injectMAddPresetPopup(instance, com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideTimerAddPresetPopupFactory.provideTimerAddPresetPopup(activityModule, activityC.activity));
        }

        @Override
        public void injectTimerExtendedFragment(com.sec.android.app.clockpackage.timer.ui.fragment.TimerExtendedFragment instance) {
            // TimerExtendedFragment gets every member TimerCoreFragment's injection sets, and
            // nothing more.
            injectTimerCoreFragment(instance);
        }

        @Override
        public void injectAddTimerFragment(com.sec.android.app.clockpackage.timer.ui.fragment.AddTimerFragment instance) {
            // The add-timer screen gets only a manager, from a new FragmentModule.
            com.sec.android.app.clockpackage.timer.ui.fragment.AddTimerFragment_MembersInjector.injectMTimerManager(instance, com.sec.android.app.clockpackage.timer.di.FragmentModule_GetTimerManagerFactory.getTimerManager(new com.sec.android.app.clockpackage.timer.di.FragmentModule()));
        }

        @Override
        public void injectTimerFragment(com.sec.android.app.clockpackage.timer.ui.fragment.TimerFragment instance) {
            // TimerFragment also reuses TimerCoreFragment's injection, so a member added there
            // reaches both subclasses.
            injectTimerCoreFragment(instance);
        }

        @Override
        public void injectAlarmMainFragment(com.sec.android.app.clockpackage.alarm.ui.fragment.AlarmMainFragment instance) {
            // The sort popup is made on the host activity, while the repository below is made on
            // the activity's application context.
            com.sec.android.app.clockpackage.alarm.ui.fragment.AlarmMainFragment_MembersInjector.injectMAlarmSortPopup(instance,
                    com.sec.android.app.clockpackage.alarm.di.FragmentModule_ProvideAlarmSortPopupFactory.provideAlarmSortPopup(new com.sec.android.app.clockpackage.alarm.di.FragmentModule(), activityC.activity));
            com.sec.android.app.clockpackage.alarm.ui.fragment.AlarmMainFragment_MembersInjector.injectMAlarmMainDbRepo(instance,
                    new com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo(activityC.activity.getApplicationContext()));
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments use their activity's view-model factory, so they see the same view-model
            // keys and ViewModelC providers.
            return activityC.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder() {
                @Override
                public ViewWithFragmentComponentBuilder view(View view) {
                    // As in ActivityC, the view is dropped because no view-with-fragment binding
                    // exists.
                    return this;
                }

                @Override
                public ViewWithFragmentComponent build() {
                    // An empty component, because nothing here injects views inside fragments.
                    return new ViewWithFragmentComponent() {
                    };
                }
            };
        }
    }

    /**
     * One per service instance, made by SingletonC's service builder.
     */
    public static final class ServiceC implements ServiceComponent, GeneratedComponent,
            StopwatchNotificationService_GeneratedInjector,
            com.sec.android.app.clockpackage.alarm.service.AlarmServiceExtended_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.service.TimerAlarmPopupService_GeneratedInjector,
            com.sec.android.app.clockpackage.timer.service.PipTimerService_GeneratedInjector {
        final SingletonC singletonC;
        /**
         * The service this component was built for. No injection below reads it; the context comes
         * from singletonC.
         */
        final Service service;

        ServiceC(SingletonC singletonC, Service service) {
            this.singletonC = singletonC;
            this.service = service;
        }

        @Override
        public void injectStopwatchNotificationService(StopwatchNotificationService instance) {
            // One module object feeds both members: a repository over a DAO over a database, and a
            // manager, all from the application context.
            DatabaseModule module = new DatabaseModule();
            StopwatchNotificationService_MembersInjector.injectMStopwatchDbRepo(instance, DatabaseModule_ProvidesStopwatchRepoFactory.providesStopwatchRepo(module,
                    DatabaseModule_ProvidesStopwatchDaoFactory.providesStopwatchDao(module, DatabaseModule_ProvidesStopwatchDatabaseFactory.providesStopwatchDatabase(module, singletonC.context))));
            StopwatchNotificationService_MembersInjector.injectMStopwatchManager(instance, DatabaseModule_ProvidesStopwatchManagerFactory.providesStopwatchManager(module, singletonC.context));
        }

        @Override
        public void injectAlarmServiceExtended(com.sec.android.app.clockpackage.alarm.service.AlarmServiceExtended alarmServiceExtended) {
            // The alarm service gets a new ClockFoldStateManager, as the fold-aware screens and
            // the timer fragment do.
            com.sec.android.app.clockpackage.alarm.service.AlarmServiceExtended_MembersInjector.injectMClockFoldStateManager(
                    alarmServiceExtended, new com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager());
        }

        /**
         * Nothing is injected into the timer popup service, though ServiceC implements its
         * injector interface.
         */
        @Override
        public void injectTimerAlarmPopupService(com.sec.android.app.clockpackage.timer.service.TimerAlarmPopupService instance) {
        }

        @Override
        public void injectPipTimerService(com.sec.android.app.clockpackage.timer.service.PipTimerService instance) {
            // PipTimerService takes TimerManager.getInstance(), like the timer alert screens.
            com.sec.android.app.clockpackage.timer.service.PipTimerService_MembersInjector.injectMTimerManager(
                    instance, com.sec.android.app.clockpackage.timer.util.TimerManager.getInstance());
        }
    }
}
