package com.samsung.android.sdk.aisuggestion.schema.reminder

/** One reminder, listed by the daily reminder review card. */
class ReminderDataDocument
