package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.HistoryAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.ToolAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.AddTextComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.BlendComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.FilterComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.SquareComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.StickersComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CIntent;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ConfigCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ToolCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.ToolManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.ToolEdit;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.FileUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * The photo editor: the picked image (intent data) in the edit area, the tool bar of
 * ToolManager's tools, the panel of the chosen tool below the image, the Add Text and Sticker
 * sheets over the whole screen, the history list, and Save, which opens the saved photo in
 * PreviewActivity. The image reaches the image view when its surface is created.
 */
public class PhotoEditorActivity extends BaseActivity implements ComponentCallback, ToolCallback,
        ConfigCallback, ImageGLSurfaceView.ConfigCallback {

    /**
     * Request code for the crop screen. onActivityResult tells the two results apart by this code,
     * so it must differ from CIntent.REQUEST_MANAGER_FILTER.
     */
    private static final int REQUEST_CROP = 11;

    private RelativeLayout relMainEdit;
    private PhotoSave imgBackground;
    private ImageGLSurfaceView imgFilter;
    private StickerView stvMain;
    private ViewGroup frmComponent;
    private ViewGroup lnlSheet;
    private RecyclerView rcvHistory;
    private RecyclerView rcvTool;

    private ToolManager toolManager;
    private HistoryAdapter historyAdapter;
    private FilterComponent filterComponent;
    private BlendComponent blendComponent;
    private SquareComponent squareComponent;
    private AddTextComponent addTextComponent;
    private StickersComponent stickersComponent;

    /**
     * The image being edited. The crop tool starts from it, and a crop result replaces it.
     */
    private Uri uri;
    private Bitmap bitmap;
    /**
     * The panel now shown under the image, or null when none is. Back hides it before leaving the
     * screen.
     */
    private View panel;

    @Override
    public String setTitle() {
        return "Photo Editor";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_editor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        relMainEdit = findViewById(R.id.rel_main_edit);
        imgBackground = findViewById(R.id.img_background);
        imgFilter = findViewById(R.id.img_filter);
        stvMain = findViewById(R.id.stv_main);
        frmComponent = findViewById(R.id.frm_component);
        lnlSheet = findViewById(R.id.lnl_sheet);
        rcvHistory = findViewById(R.id.rcv_history);
        rcvTool = findViewById(R.id.rcv_tool);
    }

    @Override
    protected void initData() {
        // The origin uri must be set before the components get the image view: the square tool
        // loads its blur from it.
        openImage(getIntent().getData());
        imgFilter.setConfigCallback(this);
        // The handler exists only once the surface is created, so the image is handed over then.
        imgFilter.setSurfaceCreatedCallback(() -> imgFilter.setImageBitmap(bitmap));

        toolManager = new ToolManager(this, frmComponent, getResources().getDisplayMetrics().widthPixels, this);
        for (ToolEdit toolEdit : toolManager.getToolsMain()) {
            BaseComponent component = toolEdit.getComponent();
            if (component == null) {
                continue;
            }
            // Text and sticker (flag tools) are sheets over the whole screen; the others are
            // panels under the image, one shown at a time.
            (toolEdit.isFlag() ? lnlSheet : frmComponent).addView(component.getView());
            // Every panel and sheet starts hidden. showPanel and the tool bar then show them one
            // at a time.
            component.getView().setVisibility(View.GONE);
            component.initImageFilter(imgFilter, stvMain);
            component.initSquare(relMainEdit, imgBackground);
            // These fields are later used without a null check (default panel, back, save, crop
            // result), so ToolManager's main tools must include each of these five components.
            if (component instanceof FilterComponent) filterComponent = (FilterComponent) component;
            if (component instanceof BlendComponent) blendComponent = (BlendComponent) component;
            if (component instanceof SquareComponent) squareComponent = (SquareComponent) component;
            if (component instanceof AddTextComponent) addTextComponent = (AddTextComponent) component;
            if (component instanceof StickersComponent) stickersComponent = (StickersComponent) component;
        }
        // The filter panel is the default tool.
        showPanel(filterComponent.getView());

        rcvTool.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvTool.setAdapter(new ToolAdapter(toolManager.getToolsMain(), this));

        historyAdapter = new HistoryAdapter(this, this);
        rcvHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvHistory.setAdapter(historyAdapter);
    }

    @Override
    protected void initAction() {
        findViewById(R.id.lnl_history).setOnClickListener(v -> onHistory());
        findViewById(R.id.lnl_done).setOnClickListener(v -> onSave());
        // A fling across the image moves to the next (right to left) or previous filter, with the
        // camera screen's thresholds.
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // All three must hold: little vertical drift, enough horizontal travel and enough
                // horizontal speed. A slower or slanted move changes nothing.
                if (Math.abs(e1.getY() - e2.getY()) <= Config.SWIPE_MAX_OFF_PATH
                        && Math.abs(e1.getX() - e2.getX()) > Config.SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > Config.SWIPE_THRESHOLD_VELOCITY) {
                    filterComponent.onSwipeFilter(e1.getX() > e2.getX());
                }
                return false;
            }
        });
        imgFilter.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            // Every event is taken, the down event included, so the rest of the gesture keeps
            // coming to this view and its detector.
            return true;
        });
    }

    /**
     * Makes uri the image being edited. The image view and the sticker view get the size that fits
     * the image into the edit area once that area is laid out.
     */
    private void openImage(Uri uri) {
        this.uri = uri;
        bitmap = loadBitmap(uri);
        // After a crop the surface already exists, so this call is what carries the new image to
        // it.
        imgFilter.setImageBitmap(bitmap);
        imgFilter.setUriOrigin(uri);
        // Posted so it runs after layout, once the edit area has its size. For example, an area of
        // 1080x1500 and a 2000x3000 image give scale min(0.54, 0.5) = 0.5. Both views then become
        // 1000x1500 and the image keeps its aspect.
        relMainEdit.post(() -> {
            float scale = Math.min((float) relMainEdit.getWidth() / bitmap.getWidth(),
                    (float) relMainEdit.getHeight() / bitmap.getHeight());
            int width = Math.round(bitmap.getWidth() * scale);
            int height = Math.round(bitmap.getHeight() * scale);
            imgFilter.getLayoutParams().width = width;
            imgFilter.getLayoutParams().height = height;
            stvMain.getLayoutParams().width = width;
            stvMain.getLayoutParams().height = height;
            imgFilter.requestLayout();
            stvMain.requestLayout();
        });
    }

    /**
     * Decoded at a power-of-two reduction that keeps both sides at least the screen's longer side.
     */
    private Bitmap loadBitmap(Uri uri) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: no pixels are decoded, only outWidth and outHeight are filled. The stream
        // is opened again for the real decode.
        decode(uri, options);
        options.inSampleSize = 1;
        // Halving goes on while the next step still leaves both sides at or above max. With max
        // 2340 and an 8000x12000 image, 8000/2 = 4000 passes and 8000/4 = 2000 fails. The sample
        // is then 2 and the bitmap 4000x6000. If the bounds could not be read, the loop never runs
        // and the sample stays 1.
        while (options.outWidth / (options.inSampleSize * 2) >= max
                && options.outHeight / (options.inSampleSize * 2) >= max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(uri, options);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) {
        // The stream is closed on every path. A uri that cannot be opened, or a read failure,
        // gives null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shows this panel under the image and hides the others; null hides them all.
     */
    private void showPanel(View view) {
        // Only the panels under the image are touched; the sheets in lnlSheet keep their state.
        for (int i = 0; i < frmComponent.getChildCount(); i++) {
            View child = frmComponent.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
        panel = view;
    }

    @Override
    public void chooseTool(int groupPosition, int position, ToolEdit toolEdit) {
        switch (toolEdit.getKey()) {
            // The crop result comes back to onActivityResult under REQUEST_CROP.
            case ToolManager.KEY_CROP:
                startActivityForResult(new Intent(this, CropImageActivity.class)
                        .putExtra(CIntent.EXTRA_URI_IMAGE_EDIT, uri), REQUEST_CROP);
                break;
            case ToolManager.KEY_TEXT:
                // Text and sticker open a sheet instead of a panel, so the panel under the image
                // stays as it was.
                AniUtil.runViewVerticalTop(addTextComponent.getView(), () -> addTextComponent.initShowTool(true));
                break;
            case ToolManager.KEY_STICKER:
                AniUtil.runViewVerticalTop(stickersComponent.getView(), null);
                break;
            default:
                // Any other tool must have a component, since its view is used here without a
                // check.
                showPanel(toolEdit.getComponent().getView());
                // A full tool hides the tool bar. Back calls onEditFull(false, true), which brings
                // the bar back with the filter panel.
                if (toolEdit.isFull()) {
                    onEditFull(true, false);
                }
        }
    }

    /**
     * In full mode the panel has the bottom to itself: the tool bar goes. Leaving it with isFirst
     * goes back to the default tool.
     */
    @Override
    public void onEditFull(boolean isFull, boolean isFirst) {
        rcvTool.setVisibility(isFull ? View.GONE : View.VISIBLE);
        if (isFirst) {
            showPanel(filterComponent.getView());
        }
    }

    @Override
    public void onFilterManager() {
        startActivityForResult(new Intent(this, FilterManagerActivity.class), CIntent.REQUEST_MANAGER_FILTER);
    }

    @Override
    public void lockSize3X4(boolean isLock) {
    }

    @Override
    public void handleHideComponent(String type) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or filter manager leaves the editor as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CIntent.REQUEST_MANAGER_FILTER) {
            filterComponent.updateFilter();
        } else if (requestCode == REQUEST_CROP) {
            // The cropped image becomes the new origin, so a later crop starts from it.
            openImage(data.getData());
            // The square tool reloads its background from the new origin uri.
            squareComponent.initImageFilter(imgFilter, stvMain);
        }
    }

    /**
     * Opening lists the applied layers; closing keeps only the ticked ones.
     */
    private void onHistory() {
        if (rcvHistory.getVisibility() == View.VISIBLE) {
            rcvHistory.setVisibility(View.GONE);
            imgFilter.removeConfigs();
        } else {
            // The list is refreshed from the image view's current configs each time it opens.
            historyAdapter.updateData(imgFilter.getMapConfig());
            rcvHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChooseMapConfig(ConfigFilter configFilter) {
        imgFilter.configByHistory(configFilter);
    }

    @Override
    public void onRemoveConfigs(Map<String, Boolean> mapConfigRemove) {
        toolManager.resetConfigsEffect(mapConfigRemove);
    }

    /**
     * The result comes on the GL thread. The saved picture is the square background (when the
     * square tool shows one) or the image alone, with the stickers over it, at the size of the
     * filtered bitmap.
     */
    private void onSave() {
        // Views are measured and drawn and an activity is started, so the work goes back to the UI
        // thread.
        imgFilter.getResultBitmap(bmp -> runOnUiThread(() -> {
            View frame = squareComponent.hasConfig() ? imgBackground : imgFilter;
            // Converts screen pixels to output pixels. A result 2000 wide from a view 1000 wide
            // gives 2, so a 1080x1080 background frame saves as 2160x2160.
            float scale = (float) bmp.getWidth() / imgFilter.getWidth();
            Bitmap result = Bitmap.createBitmap(Math.round(frame.getWidth() * scale),
                    Math.round(frame.getHeight() * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Drawn in the edit area's coordinates, scaled to the output size.
            canvas.scale(scale, scale);
            // Moves the frame's top-left to the origin. Left and top are relative to each view's
            // parent, so the background, image and sticker view must share one parent for these
            // positions to line up.
            canvas.translate(-frame.getLeft(), -frame.getTop());
            if (frame == imgBackground) {
                drawView(canvas, imgBackground);
            }
            // The filtered bitmap is stretched over the image view's bounds, whatever its own
            // size.
            canvas.drawBitmap(bmp, null, new RectF(imgFilter.getLeft(), imgFilter.getTop(),
                    imgFilter.getRight(), imgFilter.getBottom()), null);
            // Stickers draw in the sticker view's own coordinates. No restore is needed, since
            // nothing is drawn after them.
            canvas.translate(stvMain.getLeft(), stvMain.getTop());
            stvMain.drawStickers(canvas);
            Uri saved = FileUtil.saveBitmapToUri(this, result);
            startActivity(new Intent(this, PreviewActivity.class).setData(saved));
        }));
    }

    private void drawView(Canvas canvas, View view) {
        // Save and restore keep this translate from shifting the image and the stickers drawn
        // after the background.
        canvas.save();
        canvas.translate(view.getLeft(), view.getTop());
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first: the sheets, then the galleries, history, full mode
        // and the panel, and only then the screen. The sheets close through their own buttons, so
        // the same clean-up as a tap runs.
        if (addTextComponent.getView().getVisibility() == View.VISIBLE) {
            addTextComponent.getView().findViewById(R.id.img_text_cancel).performClick();
        } else if (stickersComponent.getView().getVisibility() == View.VISIBLE) {
            stickersComponent.getView().findViewById(R.id.img_scroll).performClick();
        } else if (blendComponent.isGalleryExpand()) {
            blendComponent.onCollapseGallery();
        } else if (squareComponent.isGalleryExpand()) {
            squareComponent.onActionGallery();
        } else if (rcvHistory.getVisibility() == View.VISIBLE) {
            // Closing the history this way also drops the unticked configs.
            onHistory();
        } else if (rcvTool.getVisibility() != View.VISIBLE) {
            onEditFull(false, true);
        } else if (panel != null) {
            // The next back then leaves the screen.
            showPanel(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The GL resources are released before the activity is torn down.
        imgFilter.release();
        super.onDestroy();
    }
}
