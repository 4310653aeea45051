/*
 * Defines a scope annotation that reflection can read at runtime.
 */
package com.sec.android.app.clockpackage.timer.di

@Retention(AnnotationRetention.RUNTIME)
annotation class CustomScope
