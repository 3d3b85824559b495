/*
 * Settings screen that shows the installed version name and the save folder path, with rows to
 * check for updates, rate the app and share it. The check-update and rate rows both open the app's
 * store listing, and the share row sends a text link to that listing through a chooser.
 * BaseActivity supplies the layout through getLayoutId and the title through setTitle.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.FileUtil;

public class SettingActivity extends BaseActivity {
    private RelativeLayout relCheckUpdate;
    private RelativeLayout relRateApp;
    private RelativeLayout relShareApp;
    private TextView lblCurrent;
    private TextView lblPath;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        relCheckUpdate = findViewById(R.id.rel_check_upate);
        relRateApp = findViewById(R.id.rel_rate_app);
        relShareApp = findViewById(R.id.rel_share_app);
        lblCurrent = findViewById(R.id.lbl_current);
        lblPath = findViewById(R.id.lbl_path);
    }

    @Override
    protected void initData() {

        try {
            // Reads this app's own package info; if the lookup throws NameNotFoundException, the
            // label falls back to a fixed "1.0.0".
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            lblCurrent.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            lblCurrent.setText("1.0.0");
        }
        // A trailing slash is added to whatever FileUtil.getAbsolutePath returns, so the label
        // reads as a folder.
        lblPath.setText(String.format("%s/", FileUtil.getAbsolutePath()));
    }

    @Override
    protected void initAction() {
        // Both rows lead to the same store page, since rating and updating happen there.
        relCheckUpdate.setOnClickListener(view -> gotoStore());
        relRateApp.setOnClickListener(view -> gotoStore());
        relShareApp.setOnClickListener(view -> shareApp());
    }

    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The link is built from the running package name, so it points to the listing of
        // whichever app id is installed.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        // The chooser title puts the app name from resources into "Share %s".
        startActivity(Intent.createChooser(intent, String.format("Share %s", getString(R.string.app_name))));
    }

    private void gotoStore() {
        // A market: uri needs a store app to handle it. Without one, the store's web page opens.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String setTitle() {
        return "Setting";
    }
}
