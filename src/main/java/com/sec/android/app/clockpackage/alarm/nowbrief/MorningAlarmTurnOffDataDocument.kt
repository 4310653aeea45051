/*
 * Holds the data for a morning-alarm card. It has a section title, a timestamp and three alarm
 * time and label slots, each paired with an optional potential action. The first four constructor
 * parameters go to AppDomainDataDocument together with a fixed constant, and the rest are
 * read-only properties.
 */
package com.sec.android.app.clockpackage.alarm.nowbrief

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ContextualInsightDataDocument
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
) : AppDomainDataDocument(namespace, 7, reasonDescription, insightMessageTitle, insightMessageDescription) {
    /** How many alarms the card stands for (up to three are listed). */
    var alarmCount: Int = 0

    /**
     * The card as the publisher fills it: the tap action, the turn-all-off action and, with more
     * than three alarms, the view-more action go in the three action slots.
     */
    class Builder {
        private var reasonDescription = ""
        private var insightMessageTitle = ""
        private var insightMessageDescription = ""
        private var sectionTitle = ""
        private var alarmCount = 0
        private val times = arrayOf("", "", "")
        private val labels = arrayOf("", "", "")
        private var tapAction: PotentialActionDataDocument? = null
        private var turnAllOffAction: PotentialActionDataDocument? = null
        private var viewAllAlarmsAction: PotentialActionDataDocument? = null

        fun reasonDescription(value: String) = apply { reasonDescription = value }
        fun insightMessageTitle(value: String) = apply { insightMessageTitle = value }
        fun insightMessageDescription(value: String) = apply { insightMessageDescription = value }
        fun sectionTitle(value: String) = apply { sectionTitle = value }
        fun alarmCount(value: Int) = apply { alarmCount = value }
        fun alarmTime1(value: String) = apply { times[0] = value }
        fun alarmTime2(value: String) = apply { times[1] = value }
        fun alarmTime3(value: String) = apply { times[2] = value }
        fun alarmLabel1(value: String) = apply { labels[0] = value }
        fun alarmLabel2(value: String) = apply { labels[1] = value }
        fun alarmLabel3(value: String) = apply { labels[2] = value }
        fun tapAction(value: PotentialActionDataDocument) = apply { tapAction = value }
        fun turnAllOffAction(value: PotentialActionDataDocument) = apply { turnAllOffAction = value }
        fun viewAllAlarmsAction(value: PotentialActionDataDocument) = apply { viewAllAlarmsAction = value }

        fun build() = MorningAlarmTurnOffDataDocument(
            ContextualInsightDataDocument.NAMESPACE, reasonDescription, insightMessageTitle, insightMessageDescription,
            sectionTitle, System.currentTimeMillis(), times[0], labels[0], times[1], labels[1], times[2], labels[2],
            tapAction, turnAllOffAction, viewAllAlarmsAction
        ).also { it.alarmCount = alarmCount }
    }
}
