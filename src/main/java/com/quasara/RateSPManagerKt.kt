@file:JvmName("RateSPManagerKt")

package com.quasara

internal const val NEVER_ASK_KEY = "never_ask_key"
internal const val TIME_KEY = "time_key"
/**
 * Two days in milliseconds, 172,800,000, which still fits in an Int.
 */
internal const val DAYS_DELAY = 1000 * 60 * 60 * 24 * 2

// số lần hiển thị quảng cáo phải <= 15
internal const val COUNT_SHOW_AD = "count_show_ad"
