package com.sec.android.widgetapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.time.Duration;
import java.util.concurrent.Executors;

/** Plays the launcher for Glance widgets: binds a widget id to a provider and waits for its views. */
final class WidgetHost {
    private final Application app;
    private final AppWidgetManager manager;

    WidgetHost(Application app) {
        this.app = app;
        this.manager = AppWidgetManager.getInstance(app);
        // Glance draws through WorkManager sessions; each test gets a fresh WorkManager.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).build());
    }

    /** Adds a widget of the provider, as a launcher does, and sends it the host's first update. */
    int add(Class<?> provider, int id, int initialLayout) {
        ComponentName component = new ComponentName(app, provider);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = component;
        info.initialLayout = initialLayout;
        shadowOf(manager).bindAppWidgetId(id, component);
        shadowOf(manager).putWidgetInfo(id, info);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    /** The widget's view once a view with the given id shows in it (null after about ten seconds). */
    View waitFor(int id, int viewId) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View view = shadowOf(manager).getViewFor(id);
            if (view != null && view.findViewById(viewId) != null) {
                return view;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
