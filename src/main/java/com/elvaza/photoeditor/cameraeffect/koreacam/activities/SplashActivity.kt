/*
 * Shows the splash layout, seeds the filter database on first run, then shows an interstitial
 * after a delay before opening MainActivity. initData chooses the path. With permission granted,
 * it starts DeleteTempAsync, whose onPreExecute runs checkDataFilters on the main thread before
 * the background step empties the temp directory. Without permission, it calls checkDataFilters
 * directly. Either way control runs checkDataFilters, then callAdsOpen, then gotoMain.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler

import com.elvaza.photoeditor.cameraeffect.koreacam.R
import com.elvaza.photoeditor.cameraeffect.koreacam.admob.InterstitialUtils
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.FileUtil
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.PermissionsUtil

class SplashActivity : BaseActivity() {
    /**
     * Set at the start of initData; the async task and the delayed callbacks all read it
     * afterwards.
     */
    private lateinit var activity: Activity

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        activity = this

        if (PermissionsUtil.checkSelfPermission(activity)) {
            DeleteTempAsync().execute()
        } else {
            checkDataFilters()
        }
    }

    override fun initAction() {
    }

    override fun setTitle(): String? {
        return null
    }

    /**
     * Waits 2000 ms on the main looper, then hands gotoMain to the interstitial helper as its
     * callback.
     */
    private fun callAdsOpen() {
        Handler().postDelayed({
            InterstitialUtils.getSharedInstance().showInterstitialAd {
                gotoMain()
            }
        }, 2000)
    }

    private fun gotoMain() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // The splash is finished 360 ms after MainActivity is started, not in the same call.
        Handler().postDelayed({
            activity.finish()
        }, 360)
    }

    private fun checkDataFilters() {
        // Filters are seeded only when the database holds zero of them, and the ad step then waits
        // for the save callback.
        if (FilterDBManager.getInstance().countAllFilter() == 0) {
            val listFilter = EffectManager.getListFilter(this)

            FilterDBManager.getInstance().saveAllFilter(listFilter) {
                callAdsOpen()
            }
        } else {
            callAdsOpen()
        }
    }

    inner class DeleteTempAsync : AsyncTask<Void, Void, Void>() {
        override fun onPreExecute() {
            checkDataFilters()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            val path = FileUtil.getDirectoryFileTemp(activity)

            val listFiles = path.listFiles()
            if (listFiles != null && listFiles.isNotEmpty()) {
                for (file in listFiles) {
                    FileUtil.deleteFile(activity, file)
                }
            }

            return null
        }
    }
}
