/*
 * Drives the platform class Notification$OngoingActivityStyle through Kotlin reflection.
 * Construction loads the class and creates one instance. Each setter looks up a member by name and
 * calls it on that instance. styleInstance then hands the configured object to callers. If a named
 * member is absent, the setter does nothing, and nothing is logged.
 */
package com.sec.android.app.clockpackage.common.util

import android.annotation.SuppressLint
import android.app.Notification
import android.graphics.drawable.Icon
import android.util.Log
import android.widget.RemoteViews

import kotlin.reflect.KClass

class OngoingActivityStyleRef {
    @SuppressLint("PrivateApi")
    private val mClass: KClass<*> = Class.forName(CLASS_NAME).kotlin
    private var mInstance: Any? = null

    init {
        try {
            // The class must expose exactly one constructor callable without arguments
            val constructor = mClass.constructors.singleOrNull { constructor ->
                constructor.parameters.all { it.isOptional }
            } ?: throw IllegalArgumentException(
                "Class should have a single no-arg constructor: $mClass"
            )

            // callBy with an empty map lets every optional parameter take its default value.
            mInstance = constructor.callBy(emptyMap())
        } catch (t: Throwable) {
            throw t
        }
    }

    fun addAction(action: Notification.Action) {
        // Matching is by name only, so with overloads find takes the first member in reflection
        // order, and the argument types must suit that member or call throws.
        mClass.members.find { it.name == "addAction" }?.also {
            Log.i(TAG, "addAction : ${it.name}")
            // The instance is passed first as the receiver, followed by the method's arguments in
            // order.
            it.call(mInstance, action)
        }
    }

    /**
     * Non-null after successful construction, since init either assigns the created instance or
     * throws.
     */
    val styleInstance: Any?
        get() = mInstance

    fun printClassName() {
        Log.i(TAG, "Class name is ${mClass.simpleName}")
    }

    fun setBadge(badge: Icon) {
        mClass.members.find { it.name == "setBadge" }?.also {
            Log.i(TAG, "setBadge : ${it.name}")
            it.call(mInstance, badge)
        }
    }

    fun setCardBackground(background: Int) {
        mClass.members.find { it.name == "setCardBackground" }?.also {
            Log.i(TAG, "setCardBackground : ${it.name}")
            it.call(mInstance, background)
        }
    }

    fun setCardIcon(icon: Icon) {
        mClass.members.find { it.name == "setCardIcon" }?.also {
            Log.i(TAG, "setCardIcon : ${it.name}")
            it.call(mInstance, icon)
        }
    }

    fun setChipBackground(background: Int) {
        mClass.members.find { it.name == "setChipBackground" }?.also {
            Log.i(TAG, "setChipBackground : ${it.name}")
            it.call(mInstance, background)
        }
    }

    fun setChipIcon(icon: Icon) {
        mClass.members.find { it.name == "setChipIcon" }?.also {
            Log.i(TAG, "setChipIcon : ${it.name}")
            it.call(mInstance, icon)
        }
    }

    fun setCustomCardViewCenterUI(customCardViewCenterUI: RemoteViews) {
        mClass.members.find { it.name == "setCustomCardViewCenterUI" }?.also {
            Log.i(TAG, "setCustomCardViewCenterUI : ${it.name}")
            it.call(mInstance, customCardViewCenterUI)
        }
    }

    fun setCustomExpandedCardView(expandedCardView: RemoteViews) {
        mClass.members.find { it.name == "setCustomExpandedCardView" }?.also {
            Log.i(TAG, "setCustomExpandedCardView : ${it.name}")
            it.call(mInstance, expandedCardView)
        }
    }

    fun setExpandedChipView(remoteViews: RemoteViews) {
        mClass.members.find { it.name == "setExpandedChipView" }?.also {
            Log.i(TAG, "setExpandedChipView : ${it.name}")
            it.call(mInstance, remoteViews)
        }
    }

    /**
     * Both values are forwarded in this order, so the target method must take the RemoteViews
     * first and the Int second.
     */
    fun setExpandedNowBarView(expandedNowBarView: RemoteViews, expandableType: Int) {
        mClass.members.find { it.name == "setExpandedNowBarView" }?.also {
            Log.i(TAG, "setExpandedNowBarView : ${it.name}")
            it.call(mInstance, expandedNowBarView, expandableType)
        }
    }

    fun setMoreInfo(text: CharSequence) {
        mClass.members.find { it.name == "setMoreInfo" }?.also {
            Log.i(TAG, "setMoreInfo : ${it.name}")
            it.call(mInstance, text)
        }
    }

    fun setPrimaryActionNumber(actionNum: Int) {
        mClass.members.find { it.name == "setPrimaryActionNumber" }?.also {
            Log.i(TAG, "setPrimaryActionNumber : ${it.name}")
            it.call(mInstance, actionNum)
        }
    }

    fun setPrimaryInfo(text: CharSequence) {
        mClass.members.find { it.name == "setPrimaryInfo" }?.also {
            Log.i(TAG, "setPrimaryInfo : ${it.name}")
            it.call(mInstance, text)
        }
    }

    fun setSecondaryInfo(text: CharSequence) {
        mClass.members.find { it.name == "setSecondaryInfo" }?.also {
            Log.i(TAG, "setSecondaryInfo : ${it.name}")
            it.call(mInstance, text)
        }
    }

    companion object {
        const val TAG = "OngoingActivityStyleRef"
        /**
         * The $ is escaped so the string holds the binary name of the nested class, which is the
         * form Class.forName expects.
         */
        private const val CLASS_NAME = "android.app.Notification\$OngoingActivityStyle"
    }
}
