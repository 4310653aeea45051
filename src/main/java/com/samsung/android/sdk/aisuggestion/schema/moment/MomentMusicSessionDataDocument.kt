/*
 * Holds one music session moment with its title, optional album art URI, app package name, and
 * fixed namespace and schema version; the last three fields stay mutable after creation. The
 * nested Builder gathers these values through chained setters, and build passes them into a new
 * document.
 */
package com.samsung.android.sdk.aisuggestion.schema.moment

class MomentMusicSessionDataDocument(
    val namespace: String = "ContextualInsightData",
    val id: String,
    val schemaVersion: Long = 7L,
    var title: String,
    var albumArtUri: String?,
    var appPackageName: String
) {
    companion object {
        const val SCHEMA_TYPE: String = "ContextualInsightData:MomentMusicSession"
        const val SCHEMA_TYPE_VERSION: Long = 7L
    }
    data class Builder(
        var id: String? = "",
        var title: String = "",
        var albumArtUri: String? = null,
        var appPackageName: String = ""
    ) {
        fun id(id: String) = apply { this.id = id }
        fun title(title: String) = apply { this.title = title
        }
        fun albumArtUri(albumArtUri: String?) = apply { this.albumArtUri = albumArtUri
        }
        fun appPackageName(appPackageName: String) = apply { this.appPackageName = appPackageName }
        fun build(): MomentMusicSessionDataDocument {
            // A null id throws IllegalArgumentException, but defaults pass, so an untouched
            // Builder yields empty id, title and package name.
            return MomentMusicSessionDataDocument(
                id = this.id ?: throw IllegalArgumentException("id is required"),
                title = this.title!!,
                albumArtUri = this.albumArtUri,
                appPackageName = this.appPackageName
            )
        }
    }

}
