/*
 * Declares an abstract class with no members; it cannot be instantiated directly, only subclassed.
 */
package com.sec.android.app.clockpackage.bixbyroutine.di

abstract class AppComponent
