/*
 * Shows a rating dialog and, once it reports a rating through the callback, a feedback dialog,
 * both under one fragment tag. build must run first because it sets every lateinit field. Call
 * setAppName and setEmail after build, or build overwrites them from string resources.
 */
package com.quasara

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

class RateDialogManager {

    private val FRAGMENT_RATE = "FRAGMENT_RATE"

    private lateinit var context: Context
    private lateinit var fragmentManager: FragmentManager

    private lateinit var callback: RateCallback
    private lateinit var appName: String
    private lateinit var email: String

    fun build(activity: AppCompatActivity): RateDialogManager {
        context = activity
        fragmentManager = activity.supportFragmentManager
        appName = activity.getString(R.string.app_name)
        email = activity.getString(R.string.email)

        callback = object : RateCallback {
            override fun onFeedback(rating: Float) {
                showRateDialogFeedback(rating)
            }
        }
        return this
    }

    fun setAppName(appName: String): RateDialogManager {
        this.appName = appName
        return this
    }

    fun setEmail(email: String): RateDialogManager {
        this.email = email
        return this
    }


    fun showRateDialog() {
        val check = fragmentManager.findFragmentByTag(FRAGMENT_RATE)
        // The tag check keeps a second rating dialog from stacking on an open one, and only an
        // actual showing updates the stored count and delay.
        if (check == null) {
            RateSPManager.updateTime(context)
            val dialog = RateDialogFrag(callback)
            dialog.setCancelable(false)
            dialog.show(fragmentManager, FRAGMENT_RATE)
        }
    }


    fun showRateDialogFeedback(rating: Float) {
        val check = fragmentManager.findFragmentByTag(FRAGMENT_RATE)
        // Feedback appears only while a fragment with the shared tag is still attached, and the
        // new dialog reuses that tag.
        if (check != null) {
            val dialog = RateDialogFeedbackFrag(email, appName, rating)
            dialog.setCancelable(false)
            dialog.show(fragmentManager, FRAGMENT_RATE)
        }
    }
}
