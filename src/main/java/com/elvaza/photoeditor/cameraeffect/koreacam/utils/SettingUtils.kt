/*
 * Persists the camera settings for touch, grid, timer, flash and resolution through SpUtil. Each
 * put method writes the value that its matching getter reads back under one shared key.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.utils

import android.content.Context

class SettingUtils(val context: Context) {

    fun putTouchConfig(isActive: Boolean) {
        SpUtil.getInstance(context).putBoolean(CONFIG_TOUCH, isActive)
    }

    fun putGridConfig(isActive: Boolean) {
        SpUtil.getInstance(context).putBoolean(CONFIG_GRID, isActive)
    }

    fun putTimerConfig(count: Int) {
        SpUtil.getInstance(context).putInt(CONFIG_TIMER, count)
    }

    fun putFlashConfig(isActive: Boolean) {
        SpUtil.getInstance(context).putBoolean(CONFIG_FLASH, isActive)
    }

    fun putConfigResolution(isHigh: Boolean) {
        SpUtil.getInstance(context).putBoolean(CONFIG_RESOLUTION, isHigh)
    }

    /**
     * The getters read on every access and pass false as the default value, or 0 for the timer.
     */
    val isActiveTouch: Boolean
        get() = SpUtil.getInstance(context).getBoolean(CONFIG_TOUCH, false)
    val isActiveGrid: Boolean
        get() = SpUtil.getInstance(context).getBoolean(CONFIG_GRID, false)
    val timerConfig: Int
        get() = SpUtil.getInstance(context).getInt(CONFIG_TIMER, 0)
    val isActiveFlash: Boolean
        get() = SpUtil.getInstance(context).getBoolean(CONFIG_FLASH, false)

    val isActiveTakeHigh: Boolean
        get() = SpUtil.getInstance(context).getBoolean(CONFIG_RESOLUTION, false)



    /**
     * These keys are shared by the put methods and the getters. Changing a key's string leaves
     * values saved under the old string unread.
     */
    companion object {
        const val CONFIG_TOUCH = "CONFIG_TOUCH"
        const val CONFIG_GRID = "CONFIG_GRID"
        const val CONFIG_TIMER = "CONFIG_TIMER"
        const val CONFIG_FLASH = "CONFIG_FLASH"
        const val CONFIG_RESOLUTION = "CONFIG_RESOLUTION"

        // Builds a new instance on each call.
        fun getInstances(context: Context): SettingUtils {
            return SettingUtils(context)
        }
    }
}
