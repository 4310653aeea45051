/*
 * Holds a template's caching class, revision and dependency snapshot. effectiveCacheClass
 * downgrades the declared class to DYNAMIC whenever it cannot be honoured. The static and
 * contextual factories build lifecycles with those classes already set.
 */
package com.samsung.android.sdk.routines.v3.template

/**
 * Cache class, revision, and dependency snapshot for a config
 * template instance.
 */
data class ConfigTemplateLifecycle(
    val cacheClass: ConfigTemplateCacheClass = ConfigTemplateCacheClass.DYNAMIC,
    val revision: String? = null,
    val dependencySnapshot: ConfigTemplateDependencySnapshot = ConfigTemplateDependencySnapshot()
) {
    /**
     * Examples: STATIC with revision "r1" stays STATIC, STATIC with revision "  " becomes DYNAMIC,
     * and CONTEXTUAL with revision "r1" but no dependencies becomes DYNAMIC.
     */
    internal val effectiveCacheClass: ConfigTemplateCacheClass
        get() = when {
            cacheClass == ConfigTemplateCacheClass.DYNAMIC -> ConfigTemplateCacheClass.DYNAMIC
            revision.isNullOrBlank() -> ConfigTemplateCacheClass.DYNAMIC
            cacheClass == ConfigTemplateCacheClass.CONTEXTUAL &&
                dependencySnapshot.dependencies.isEmpty() -> ConfigTemplateCacheClass.DYNAMIC
            else -> cacheClass
        }

    companion object {
        @JvmStatic
        fun static(
            revision: String,
            dependencies: Set<ConfigTemplateDependency> = emptySet()
        ) = ConfigTemplateLifecycle(
            cacheClass = ConfigTemplateCacheClass.STATIC,
            revision = revision,
            dependencySnapshot = ConfigTemplateDependencySnapshot(dependencies)
        )

        @JvmStatic
        fun contextual(
            revision: String,
            dependencies: Set<ConfigTemplateDependency>
        ): ConfigTemplateLifecycle {
            // Rejecting an empty set here means that contextual output is never downgraded for
            // lacking dependencies. A blank revision still downgrades it.
            require(dependencies.isNotEmpty()) {
                "Contextual templates must declare at least one dependency"
            }
            return ConfigTemplateLifecycle(
                cacheClass = ConfigTemplateCacheClass.CONTEXTUAL,
                revision = revision,
                dependencySnapshot = ConfigTemplateDependencySnapshot(dependencies)
            )
        }
    }
}
