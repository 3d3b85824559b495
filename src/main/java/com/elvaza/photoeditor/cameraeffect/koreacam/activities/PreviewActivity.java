/*
 * Loads the image named by the launching intent's data uri with Glide and shows it both as a small
 * preview and in a zoomable overlay, under a horizontal row of share targets. onCreate looks up
 * the views, then loads data, then wires clicks. Data loading also requests a native ad and builds
 * the share row. Each share action sends the uri field that loading stored, to one app, a general
 * chooser or a wallpaper picker. Back and home may show a rate dialog instead of leaving the
 * screen.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.AppShareAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.AppShareManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.AppShare;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.ConfirmUtil;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.quasara.RateDialogManager;
import com.quasara.RateSPManager;

import uk.co.senab.photoview.PhotoView;

/**
 * Implements the adapter callback, so a tap on any share row comes back to onShareApp here.
 */
public class PreviewActivity extends AppCompatActivity implements AppShareAdapter.AppShareCallback {
    private TextView lblTitle;
    private ImageView imgBack;
    private ImageView imgHome;
    private RelativeLayout relPreview;
    private ImageView imgPreview;
    private ImageView imgClose;
    private PhotoView ptvPreview;
    private RecyclerView rcvShare;
    private ProgressDialog dialogLoading;
    /**
     * Set from the intent data in initData; when the intent has no data it stays null and
     * onShareApp ignores every tap.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initViews();
        initData();
        initAction();
    }

    private void initViews() {
        lblTitle = findViewById(R.id.lbl_title);
        imgBack = findViewById(R.id.img_back);
        imgHome = findViewById(R.id.img_home);
        relPreview = findViewById(R.id.rel_preview);
        imgPreview = findViewById(R.id.img_preview);
        imgClose = findViewById(R.id.img_close);
        ptvPreview = findViewById(R.id.ptv_preview);
        rcvShare = findViewById(R.id.rcv_share);
    }


    /**
     * The loading dialog is shown before the load starts and is dismissed when Glide delivers a
     * bitmap or fails, or at once with a null uri.
     */
    private void initData() {
        initAdsNative();
        lblTitle.setText("Preview");
        dialogLoading = new ProgressDialog(this);
        dialogLoading.setMessage("Loading...");
        dialogLoading.show();
        // A builder with no detections enabled replaces the process-wide VM policy with one that
        // checks nothing, including the file-uri exposure check that would otherwise apply to the
        // share intents below.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // With no uri the else branch dismisses the dialog and no image is loaded, but the share
        // list is still built.
        uri = getIntent().getData();
        if (uri != null) {
            // Loading as a Bitmap lets the single decoded image be set on both the small preview
            // and the zoomable view; memory caching stays enabled.
            Glide.with(this).asBitmap().load(uri).skipMemoryCache(false).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imgPreview.setImageBitmap(resource);
                    ptvPreview.setImageBitmap(resource);
                    dialogLoading.dismiss();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    dialogLoading.dismiss();
                }

                // Both views let go of the bitmap when Glide clears it and returns it to its pool.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    imgPreview.setImageDrawable(placeholder);
                    ptvPreview.setImageDrawable(placeholder);
                }
            });
        } else {
            dialogLoading.dismiss();
        }
        initRecyclerView();
    }

    /**
     * Asks for one native ad; the template view is made visible and filled only inside the success
     * callback, and no failure listener is set.
     */
    private void initAdsNative() {
        String admobId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AdLoader adLoader = new AdLoader.Builder(this, admobId)
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    NativeTemplateStyle styles =
                            new NativeTemplateStyle.Builder().build();
                    TemplateView templateViewBig = findViewById(R.id.my_template);
                    templateViewBig.setVisibility(View.VISIBLE);
                    templateViewBig.setStyles(styles);
                    templateViewBig.setNativeAd(unifiedNativeAd);
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void initRecyclerView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Items are sized from a quarter of the screen width less an eighth of that quarter, in
        // integer math: 1080 px gives 270, minus 33, so 237 px per item.
        int sizeItem = metrics.widthPixels / 4;
        AppShareAdapter adapter = new AppShareAdapter(this, sizeItem - (sizeItem / 8), AppShareManager.getAppsShare(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A horizontal layout turns the share targets into one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvShare.setLayoutManager(layoutManager);
        rcvShare.setNestedScrollingEnabled(true);
        // Declares that item changes do not resize the list itself, so the row is not re-measured
        // when the adapter's data changes.
        rcvShare.setHasFixedSize(true);
        rcvShare.setAdapter(adapter);
    }

    private void processImageMain(Bitmap resource) {
        float bitmapWidth = resource.getWidth();
        float bitmapHeight = resource.getHeight();
        float widthPTV = ptvPreview.getWidth();
        float heightPTV = ptvPreview.getHeight();
        int newWidth;
        int newHeight;
        if ((widthPTV / heightPTV) > (bitmapWidth / bitmapHeight)) {
            newHeight = (int) heightPTV;
            newWidth = (int) (heightPTV * bitmapWidth / bitmapHeight);
        } else {
            newWidth = (int) widthPTV;
            newHeight = (int) (widthPTV * bitmapHeight / bitmapWidth);
        }
        if (newHeight == 0 || newWidth == 0) {
            newWidth = (int) bitmapWidth;
            newHeight = (int) bitmapHeight;
        }
        ptvPreview.getLayoutParams().width = newWidth;
        ptvPreview.getLayoutParams().height = newHeight;
        ptvPreview.setImageBitmap(resource);
        imgPreview.setImageBitmap(resource);
        dialogLoading.dismiss();
    }

    private void initAction() {
        // The back icon goes through onBackPressed, so with the overlay open it only closes the
        // overlay; the close icon and a tap on the overlay hide it directly.
        imgBack.setOnClickListener(view -> onBackPressed());
        imgPreview.setOnClickListener(view -> showPhotoPreview(true));
        relPreview.setOnClickListener(view -> showPhotoPreview(false));
        imgClose.setOnClickListener(view -> showPhotoPreview(false));
        imgHome.setOnClickListener(view -> gotoHome());
    }

    private void gotoHome() {
        // Mirrors the back flow: if the rate dialog is due, it is shown and the screen stays;
        // otherwise MainActivity starts and this screen finishes.
        if (RateSPManager.Companion.canShowDialog(this)) {
            new RateDialogManager()
                    .build(this)
                    .setAppName(getString(R.string.app_name))
                    .setEmail(getString(R.string.email))
                    .showRateDialog();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showPhotoPreview(boolean isPreview) {
        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        relPreview.setVisibility(isPreview ? View.VISIBLE : View.INVISIBLE);
    }

    private void setWallpaperPhone() {
        // ACTION_ATTACH_DATA with a chooser lets the user pick an app that accepts the image, for
        // example a wallpaper setter.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    private void shareMore() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The chooser is started from this activity, and the flag asks for the chosen app to run
        // in a new task.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/jpeg");
        startActivity(Intent.createChooser(share, "Share image via"));
    }

    private void shareApp(String appName, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // setPackage targets one app; if it is not installed, startActivity throws and the
            // catch below shows a toast naming that app.
            intent.setType("image/*");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (Exception e) {
            // The app name is formatted into the not-installed message.
            ConfirmUtil.toastMessage(this, String.format(getString(R.string.not_install_app), appName));
        }
    }

    @Override
    public void onShareApp(AppShare appShare) {
        // Wallpaper entries take priority; otherwise an entry with a package name shares to that
        // app, and one without opens the general chooser.
        if (uri != null) {
            if (!appShare.isSetWallpaper()) {
                if (appShare.getPackageName() != null) {
                    shareApp(appShare.getAppName(), appShare.getPackageName());
                } else {
                    shareMore();
                }
            } else {
                setWallpaperPhone();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Checks run in order: an open overlay is closed first, then the rate dialog may take the
        // press, and only then does the activity go back.
        if (relPreview != null && relPreview.getVisibility() == View.VISIBLE) {
            showPhotoPreview(false);
            return;
        }
        if (RateSPManager.Companion.canShowDialog(this)) {
            new RateDialogManager()
                    .build(this)
                    .setAppName(getString(R.string.app_name))
                    .setEmail(getString(R.string.email))
                    .showRateDialog();
            return;
        }
        super.onBackPressed();
    }
}
