/*
 * Holds the data for a morning-alarm card. It has a section title, a timestamp and three alarm
 * time and label slots, each paired with an optional potential action. The first four constructor
 * parameters go to AppDomainDataDocument together with a fixed constant, and the rest are
 * read-only properties.
 */
package com.sec.android.app.clockpackage.alarm.nowbrief

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

class MorningAlarmTurnOffDataDocument(
    namespace: String,
    reasonDescription: String,
    insightMessageTitle: String,
    insightMessageDescription: String,
    val sectionTitle: String,
    val timestamp: Long,
    val alarmTime1: String,
    val alarmLabel1: String,
    val alarmTime2: String,
    val alarmLabel2: String,
    val alarmTime3: String,
    val alarmLabel3: String,
    val potentialAction1: PotentialActionDataDocument?,
    val potentialAction2: PotentialActionDataDocument?,
    val potentialAction3: PotentialActionDataDocument?
) : AppDomainDataDocument(namespace, 7, reasonDescription, insightMessageTitle, insightMessageDescription)
