package com.samsung.android.weather.api.entity

// one of CorpApp has only one key and weather permission, command permission
data class CorpApp(val name: String, val packageName: String, val key: Int, val dataPermission: Int, val commandPermission: Int)
