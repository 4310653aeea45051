// Stand-in for Jetpack AppSearch's built-in Timer document (see androidx/appsearch/app/AppSearchSession.kt):
// the timer that other apps read from this app's AppSearch database, found by namespace and id.
// Fields in the order of the document's constructor, as in Alarm.kt.
package androidx.appsearch.builtintypes

class Timer(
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
    val durationMillis: Long,
    val originalDurationMillis: Long,
    val expireTimeMillis: Long,
    val startTimeMillis: Long,
    val startTimeMillisInElapsedRealtime: Long,
    val bootCount: Int,
    val remainingDurationMillis: Long,
    val ringtone: String?,
    val status: Int,
    val shouldVibrate: Boolean
)
