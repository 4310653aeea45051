// Stand-in for Jetpack AppSearch's built-in Alarm and AlarmInstance documents (see
// androidx/appsearch/app/AppSearchSession.kt): what an app exports about its alarms for system
// search and assistants. Fields in the order of the documents' constructors.
package androidx.appsearch.builtintypes

class Alarm(
    val namespace: String,
    val id: String,
    val documentScore: Int,
    val creationTimestampMillis: Long,
    val documentTtlMillis: Long,
    val name: String?,
    val alternateNames: List<String>,
    val description: String?,
    val image: String?,
    val url: String?,
    val potentialActions: List<Any>,
    val isEnabled: Boolean,
    val daysOfWeek: IntArray?,
    val hour: Int,
    val minute: Int,
    val blackoutPeriodStartDate: String?,
    val blackoutPeriodEndDate: String?,
    val ringtone: String?,
    val shouldVibrate: Boolean,
    val previousInstance: AlarmInstance?,
    val nextInstance: AlarmInstance?,
    val computingDeviceType: Int
) {
    companion object {
        const val SCHEMA_TYPE = "builtin:Alarm"
    }
}

class AlarmInstance(
    val namespace: String,
    val id: String,
    val documentScore: Int,
    val creationTimestampMillis: Long,
    val documentTtlMillis: Long,
    val name: String?,
    val alternateNames: List<String>,
    val description: String?,
    val image: String?,
    val url: String?,
    val potentialActions: List<Any>,
    val scheduledTime: String,
    val status: Int,
    val snoozeDurationMillis: Long
) {
    companion object {
        const val SCHEMA_TYPE = "builtin:AlarmInstance"
        const val STATUS_SCHEDULED = 1
        const val STATUS_FIRING = 2
        const val STATUS_DISMISSED = 3
        const val STATUS_SNOOZED = 4
    }
}
