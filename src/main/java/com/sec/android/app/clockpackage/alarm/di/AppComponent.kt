/*
 * Dagger component built from SingletonModule alone, declaring no injection or accessor methods.
 */
package com.sec.android.app.clockpackage.alarm.di

import dagger.Component

@Component(modules = [SingletonModule::class])
abstract class AppComponent {
}
