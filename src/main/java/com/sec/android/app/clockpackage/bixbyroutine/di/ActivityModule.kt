/*
 * Declares a concrete class with no members, so it holds no state or behavior.
 */
package com.sec.android.app.clockpackage.bixbyroutine.di

class ActivityModule
