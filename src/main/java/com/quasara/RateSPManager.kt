/*
 * Keeps rating-prompt throttling state in private preferences named after the package: a never-ask
 * flag, a show count and the earliest time of the next prompt. updateTime records a showing, and
 * canShowDialog combines all three checks.
 */
package com.quasara

import android.content.Context
import android.content.SharedPreferences

class RateSPManager {
    companion object {
        private fun getSP(c: Context): SharedPreferences {
            return c.getSharedPreferences(c.packageName, Context.MODE_PRIVATE)
        }

        fun neverAskAgain(context: Context?) {
            context?.run {
                getSP(this).edit().putBoolean(NEVER_ASK_KEY, true).apply()
            }
        }

        private fun isNeverAskAgain(c: Context): Boolean {
            return getSP(c).getBoolean(NEVER_ASK_KEY, false)
        }


        fun updateTime(c: Context) {
            val sp = getSP(c)

            // cập nhật số lần hiển thị quảng cáo
            val count = sp.getInt(COUNT_SHOW_AD, 0)
            sp.edit().putInt(COUNT_SHOW_AD, count + 1).apply()

            // cập nhật thời gian trì hoãn
            sp.edit().putLong(TIME_KEY, System.currentTimeMillis() + DAYS_DELAY).apply()
        }

        private fun isTimeValid(c: Context): Boolean {
            return getSP(c).getLong(TIME_KEY, 0) < System.currentTimeMillis()
        }

        private fun exceedCount(context: Context): Boolean {
            return getSP(context).getInt(COUNT_SHOW_AD, 0) > 15
        }

        /**
         * True on a fresh install (time 0, count 0); after the sixteenth showing the count is 16,
         * which exceeds 15 and blocks further prompts.
         */
        fun canShowDialog(context: Context): Boolean {
            return !isNeverAskAgain(context) && isTimeValid(context) && !exceedCount(context)
        }
    }
}
