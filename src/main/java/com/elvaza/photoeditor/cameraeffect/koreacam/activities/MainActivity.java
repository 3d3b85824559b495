/*
 * Home screen that shows a native ad, sends four buttons to the camera, editor, saved-creations
 * and settings screens, and registers the image loader used by the CGE native filter library.
 * Camera and editor launches go through a permission check. When the check fails, the wanted
 * screen is stored in flagGotoScreen, and onRequestPermissionsResult calls the same goto method
 * again once permissions are granted. The loadImageCallback field supplies bitmaps that the native
 * library asks for by name, read either from app assets or through Glide.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.PermissionsUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.concurrent.ExecutionException;

import org.wysaid.nativePort.CGENativeLibrary;

public class MainActivity extends BaseActivity {

    private static final short GOTO_CAMERA = 1;
    private static final short GOTO_EDITOR = 2;

    private RelativeLayout btnCamera;
    private RelativeLayout btnEditor;
    private RelativeLayout btnCreation;
    private RelativeLayout btnSetting;

    /**
     * This stays zero until a permission check fails, so a permission result that arrives before
     * any such attempt matches neither case in the switch and opens nothing.
     */
    private short flagGotoScreen;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        btnCamera = findViewById(R.id.btn_camera);
        btnEditor = findViewById(R.id.btn_photo_editor);
        btnCreation = findViewById(R.id.btn_creation);
        btnSetting = findViewById(R.id.btn_setting);

    }

    @Override
    protected void initData() {

        initAdsNative();

        // Registers the callback globally with the native library, so later filter rendering that
        // needs an image by name goes through loadImageCallback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
    }

    private void initAdsNative() {

        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The template view stays hidden until an ad loads; this listener then makes it visible
        // and binds the ad to it.
        builder.forUnifiedNativeAd(unifiedNativeAd -> {

            // Show the ad.
            NativeTemplateStyle styles = new
                    NativeTemplateStyle.Builder().build();

            TemplateView template = findViewById(R.id.my_template);
            template.setVisibility(View.VISIBLE);
            template.setStyles(styles);
            template.setNativeAd(unifiedNativeAd);
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void initAction() {

        btnCamera.setOnClickListener(v -> {
            gotoCamera();
        });

        btnEditor.setOnClickListener(v -> {
            gotoPhotoEditor();
        });

        btnCreation.setOnClickListener(v -> {
            gotoCreation();
        });

        btnSetting.setOnClickListener(v -> {
            onSetting();
        });
    }

    private void gotoCreation() {

        // Opens the creations screen only when permissions are already held, and records nothing
        // for after the permission result.
        if(PermissionsUtil.checkAllPermissions(this)) {

            startActivity(new Intent(MainActivity.this, MyCreationActivity.class));

        }
    }

    private void onSetting() {

        startActivity(new Intent(MainActivity.this, SettingActivity.class));

    }

    private void gotoPhotoEditor() {

        if(PermissionsUtil.checkAllPermissions(this)) {

            startActivity(new Intent(MainActivity.this, ChooseImageActivity.class));

        } else {

            // Remembered so onRequestPermissionsResult can call gotoPhotoEditor again after the
            // user grants access.
            flagGotoScreen = GOTO_EDITOR;
        }
    }

    private void gotoCamera() {

        if(PermissionsUtil.checkAllPermissions(this)) {

            startActivity(new Intent(MainActivity.this, CameraFilterActivity.class));

        } else {

            flagGotoScreen = GOTO_CAMERA;
        }
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == PermissionsUtil.PERMISSION_ALL) {

            // Calling the goto method again repeats the permission check, so the screen opens only
            // if checkAllPermissions now passes.
            if(PermissionsUtil.grantPermission(this)) {

                // Resume the screen that was requested before the permission prompt
                switch (flagGotoScreen) {

                    case GOTO_CAMERA:

                        gotoCamera();
                        break;

                    case GOTO_EDITOR:

                        gotoPhotoEditor();
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {

            // A null name yields a null bitmap.
            if(name != null) {

                try {

                    // A name containing the USE_GLIDE marker is passed whole to Glide as the load
                    // source; any other name is read from the app's assets.
                    if(!name.contains("USE_GLIDE")) { //normal parse

                        return Utils.getBitmapAssets(MainActivity.this, name);
                    } else {

                        Log.e("TAG", "loadImage: "+name );
                        // submit().get() blocks the calling thread until Glide has the bitmap.
                        Bitmap bmp = Glide.with(MainActivity.this)
                                .asBitmap()
                                .load(name)
                                .submit()
                                .get();
                        // The copy is mutable and separate from the bitmap Glide returned, so
                        // recycling it in loadImageOK leaves Glide's own bitmap untouched.
                        return bmp.copy(bmp.getConfig(), true);
                    }
                } catch (ExecutionException | InterruptedException e) {
                    return null;
                }
            }

            return null;

        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i( "libCGE_java", "Loading bitmap over, you can choose to recycle or cache" );
            // The bitmap is recycled as soon as the library reports it loaded, so nothing else may
            // keep using a bitmap returned by loadImage.
            bmp.recycle();
        }
    };

}
