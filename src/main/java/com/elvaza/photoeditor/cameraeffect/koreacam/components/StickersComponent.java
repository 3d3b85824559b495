/*
 * Shows sticker packs from the assets in tabbed pages and adds the chosen sticker image to the
 * main StickerView. initData lists eight asset packs and gives them to a StickerPageAdapter along
 * with a quarter of the screen width. It then links the tabs and sets their icons, and hands the
 * panel to AniUtil.hintViewVerticalBottom with the screen height. initImageFilter must supply the
 * StickerView before a choice can take effect; it sets the sticker tools and a listener that
 * switches between text and sticker tools when a sticker is touched. chooseSticker loads the path
 * with Glide as a bitmap, adds it as a DrawableSticker, and hides the panel.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.StickerPageAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.StickerCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.StickerAcc;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nt.sticker.DrawableSticker;
import nt.sticker.Sticker;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

import org.wysaid.view.ImageGLSurfaceView;

public class StickersComponent extends BaseComponent implements StickerCallback {

    private static final String TAG = StickersComponent.class.getName();

    /**
     * Set in initData; Glide, the sticker tools and the drawable resources all use it, so initData
     * must run before a sticker is chosen or the tools are set up.
     */
    private Activity activity;
    private ImageView imgScroll;
    private ViewPager vpStickers;
    private TabLayout tabStickers;
    private View view;
    /**
     * Null until initImageFilter runs; processChooseSticker returns early without it.
     */
    private StickerView stvMain;

    private ComponentCallback callback;

    public StickersComponent(AppCompatActivity activity, ViewGroup viewRelative, int widthScreen, ComponentCallback callback) {
        super(activity, viewRelative, widthScreen, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_stickers;
    }

    @Override
    protected void initViews(View view) {
        imgScroll = view.findViewById(R.id.img_scroll);
        vpStickers = view.findViewById(R.id.vp_sticker);
        tabStickers = view.findViewById(R.id.tab_stickers);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, int widht, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Screen metrics are read here only for the height passed to the panel animation below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ArrayList<StickerAcc> listSticker = new ArrayList<>();

        // Each call adds one pack by title, asset folder and tab icon; the order of these calls
        // becomes the tab order.
        Utils.addStickerFile(activity.getAssets(), listSticker, "Neon", "neon", R.drawable.ic_neon);
        Utils.addStickerFile(activity.getAssets(), listSticker, "Stars", "stars", R.drawable.ic_star);
        Utils.addStickerFile(activity.getAssets(), listSticker, "Golden", "golden", R.drawable.ic_golden);
        Utils.addStickerFile(activity.getAssets(), listSticker, "Cute", "cute", R.drawable.ic_cute);

        Utils.addStickerFile(activity.getAssets(), listSticker, "Emoji", "emoji", R.drawable.ic_stickers_emoji);
        Utils.addStickerFile(activity.getAssets(), listSticker, "Foto", "foto", R.drawable.ic_stickers_foto);
        Utils.addStickerFile(activity.getAssets(), listSticker, "Activity", "activity", R.drawable.ic_stickers_activity);
        Utils.addStickerFile(activity.getAssets(), listSticker, "Summer", "summer", R.drawable.ic_stickers_summer);

        // Passes a quarter of the width, for example 270 for a width of 1080.
        StickerPageAdapter stickerPageAdapter = new StickerPageAdapter(activity, activity.getSupportFragmentManager(), listSticker, widht / 4, this);
        vpStickers.setAdapter(stickerPageAdapter);

        tabStickers.setupWithViewPager(vpStickers);
        vpStickers.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabStickers));

        // Must follow setupWithViewPager, which creates the tabs that getTabAt returns.
        setIconTabDefault(listSticker);

        AniUtil.hintViewVerticalBottom(view, displayMetrics.heightPixels, null);
    }

    private void initToolSticker() {
        stvMain.setToolSticker(activity);
        // Skips this step when the view already reports a listener, so calling initImageFilter
        // again keeps the first listener rather than adding another.
        if (!stvMain.hasStickerOperationListener()) {
            stvMain.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerClicked(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerDeleted(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerDragFinished(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerTouchedDown(@NonNull Sticker sticker) {
                    // Touching a text sticker switches the view to text tools; touching any other
                    // sticker switches back to sticker tools.
                    if (sticker instanceof TextSticker) {
                        stvMain.setToolText(activity);
                    } else {
                        stvMain.setToolSticker(activity);
                    }
                }

                @Override
                public void onStickerZoomFinished(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerFlipped(@NonNull Sticker sticker) {

                }

                @Override
                public void onStickerDoubleTapped(@NonNull Sticker sticker) {

                }
            });
        }
    }

    private void setIconTabDefault(List<StickerAcc> listSticker) {
        for (int i = 0; i < listSticker.size(); i++) {
            int id = listSticker.get(i).getIdIcon();
            // getTabAt returns null past the tab count, so the list must be the same size as the
            // adapter's page count.
            tabStickers.getTabAt(i).setIcon(id);
        }
    }

    @Override
    protected void initAction() {
        // The scroll button hides the panel through the same call chooseSticker uses.
        imgScroll.setOnClickListener(view -> hint());
    }

    private void hint() {
        AniUtil.hintViewVerticalBottom(view, null);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initSquare(RelativeLayout relTouch, PhotoSave imgBackgroundMain) {
    }

    @Override
    public void initImageFilter(ImageGLSurfaceView imgMain, StickerView stvMain) {
        this.stvMain = stvMain;
        initToolSticker();
    }

    @Override
    public void chooseSticker(String pathSticker) {
        // The panel is hidden even when nothing is added because stvMain or the path is null.
        processChooseSticker(pathSticker);
        hint();
    }

    private void processChooseSticker(String pathSticker) {
        if (stvMain == null || pathSticker == null) {
            return;
        }

        // Loading is asynchronous: the sticker is added in onResourceReady after chooseSticker has
        // returned and hint has started.
        Glide.with(activity)
                .asBitmap()
                .load(pathSticker)
                .skipMemoryCache(false)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Wraps the bitmap with the activity's resources so the drawable uses the
                        // screen density.
                        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), resource);
                        stvMain.addSticker(new DrawableSticker(drawable));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> configs) {
        // Only logs; stickers already on stvMain are kept.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }
}
