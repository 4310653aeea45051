/*
 * Declares an empty abstract component type marked with CustomScope.
 */
package com.sec.android.app.clockpackage.timer.di

@CustomScope
abstract class AppComponent
