package com.samsung.android.sdk.aisuggestion.schema.routines

/** One action of a suggested routine, listed by the routine suggestion cards. */
class RoutineActionDataDocument
