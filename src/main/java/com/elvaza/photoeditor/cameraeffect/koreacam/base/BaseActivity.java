/*
 * Base screen that fixes the setup order: it sets the layout from getLayoutId, then runs
 * initViews, then the toolbar setup with setTitle's value, then initData and initAction.
 * Subclasses can rely on their views existing before data and listeners are wired.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initToolBar(setTitle());
        initData();
        initAction();
    }

    protected void initToolBar(String title) {
        // A null title skips the toolbar setup, so a layout without lbl_title and img_back must
        // return null from setTitle.
        if (title != null) {
            ((TextView) findViewById(R.id.lbl_title)).setText(title);
            findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());
        }
    }

    public abstract String setTitle();

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initAction();
}
