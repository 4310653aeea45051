/*
 * Reports whether voice recognition can be offered. Outside China it defers to
 * SpeechRecognizer.isRecognitionAvailable. When the country ISO is CN, an activity for the custom
 * recognize action is enough; otherwise both a recognizer service and an activity handling
 * ACTION_RECOGNIZE_SPEECH are required.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.content.Context
import android.content.Intent
import android.os.SemSystemProperties
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

object SpeechRecognizerAvailableWrapper {
    private val S_VOICE_RECOGNIZER_ACTION = "samsung.honeyboard.honeyvoice.action.RECOGNIZE_SPEECH"

    private fun isChina(): Boolean {
        return "CN".equals(SemSystemProperties.getCountryIso(), ignoreCase = true)
    }

    private fun isRecognizeSpeechActivityExist(context: Context, action: String): Boolean {
        val intent = Intent(action)
        val apps = context.packageManager.queryIntentActivities(intent, 0)
        // Any activity that resolves the intent counts.
        return apps.size > 0
    }

    fun isRecognitionAvailable(context: Context): Boolean {
        return if (isChina()) {
            (isRecognizeSpeechActivityExist(context, S_VOICE_RECOGNIZER_ACTION)
                    || (SpeechRecognizer.isRecognitionAvailable(context)
                    && isRecognizeSpeechActivityExist(context, RecognizerIntent.ACTION_RECOGNIZE_SPEECH)))
        } else SpeechRecognizer.isRecognitionAvailable(context)
    }
}
