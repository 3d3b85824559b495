/*
 * Runs a live camera screen that shows a filtered preview, lets the user change aspect ratio,
 * flash, grid, timer and resolution, and saves captured bitmaps through PhotoAsyncUtil. initViews
 * must run before initData and initAction, because both only use the view fields it fills. The
 * filter and effect panels report choices back through ToolCameraCallback, and the activity
 * forwards them to the GL camera view as filter configs and intensities. A tap sets the focus
 * point and the exposure. The tap position is held in beforeX and beforeY until the requested
 * snapshot comes back and its pixel is read. The isTaking flag joins the button, volume-key, timer
 * and touch-capture paths, so only one capture runs at a time.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.asynces.PhotoAsyncUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.CameraFilterView;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.EffectCameraView;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CIntent;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ToolCameraCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.CameraTools;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.FocusView;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.VerticalRangeSeekBar;

import gttm.mediastoreutils.utils.MESUtils;
import gttm.mediastoreutils.view.chooseImage.MESFirstImageViewModel;

import org.wysaid.view.CameraGLSurfaceViewWithTexture;

public class CameraFilterActivity extends BaseActivity implements GestureDetector.OnGestureListener, ToolCameraCallback {
    private static final String TAG = CameraFilterActivity.class.getName();
    private static final int FLAG_3X4 = 0;
    private static final int FLAG_1X1 = 1;
    private static final int FLAG_FULL_SCREEN = 2;
    /**
     * Picture size value passed to the camera view. At 3:4 the recording size is set to 1152 by 4
     * * 1152 / 3 = 1536.
     */
    private static final int QUALITY = 1152;
    private View vspTransYTake;
    /**
     * Screen size in pixels, read once in initData. All layout math takes the shorter side as the
     * preview width and the longer side as the screen height, so it works in either orientation.
     */
    private int width;
    private int height;
    /**
     * Index into idsImageSize that also matches the FLAG_ constants, so the icon order must stay
     * 3:4, 1:1, full screen.
     */
    private int flagScreen = FLAG_3X4;

    private View viewBottom;
    private View viewBottomSlide;
    private View viewTop;
    private View viewTopSlide;
    private LinearLayout lnlToolCameraMore;

    private ImageView imgSizeChange;
    private CameraGLSurfaceViewWithTexture cameraSky;
    private RelativeLayout relCamera;
    private ImageView imgTakePicture;
    private ImageView imgGallery;
    private ImageView imgEffect;
    private ImageView imgFilter;
    private LinearLayout lnlFilterDescription;
    private ImageView imgSwitch;
    private ImageView imgTimer;
    private TextView lblTimer;
    private ImageView imgFlash;
    private TextView lblFlash;
    private ImageView imgTouch;
    private TextView lblTouch;
    private ImageView imgGrid;
    private TextView lblGrid;
    private TextView lblHigh;
    private TextView lblStandard;
    private TextView lblWarning;
    private VerticalRangeSeekBar sebBrightness;

    private View gridHorizontalTop;
    private View gridHorizontalBottom;
    private View gridVerticalLeft;
    private View gridVerticalRight;

    private View viewSelectTypeCamera;
    private TextView lblCountdown;
    private View viewFlashTake;
    private TextView lblFilter;
    private TextView lblContent;

    private View viewHeader;
    private ImageView imgMore;

    private FocusView focusView;

    /**
     * Tint for tool icons that sit on the white bars outside the preview. colorInactive marks
     * switched-off tools.
     */
    private int colorRatio = Color.parseColor("#4E4E4E");
    private int colorInactive = Color.parseColor("#ADADAD");

    private EffectCameraView efvTool;
    private CameraFilterView cvfTool;

    private int[] idsImageSize = {R.drawable.ic_rectangle, R.drawable.ic_square, R.drawable.ic_rectangle_scr};
    /**
     * Semi-transparent black used as the tool panel background in full-screen mode.
     */
    private int colorOpacityBG = Color.parseColor("#99000000");

    /**
     * Self-timer length in seconds. onTimerCapture only ever sets it to 0, 3, 7 or 10, and 0 means
     * capture at once.
     */
    private int timer = 0;
    /**
     * Index of the flash mode applied by the next press, either 0 or 1.
     */
    private int flashIndex = 0;

    private CountDownTimer countDownBrightness;
    private CountDownTimer countDownCapture;

    private GestureDetector gestureDetector;
    /**
     * Last tap position in preview view pixels. onSingleTapUp writes it and the snapshot callback
     * reads it later to sample brightness.
     */
    private float beforeX;
    private float beforeY;
    /**
     * True from the start of a capture until its picture callback runs. It also covers the whole
     * countdown, so repeated presses during a timer are ignored.
     */
    private boolean isTaking;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewHeader = findViewById(R.id.view_header);
        imgSizeChange = findViewById(R.id.img_size_change);
        imgMore = findViewById(R.id.img_more);
        imgSwitch = findViewById(R.id.img_switch_camera);
        lnlToolCameraMore = findViewById(R.id.lnl_tool_camera_more);
        imgTimer = findViewById(R.id.img_timer);
        imgFlash = findViewById(R.id.img_flash);
        imgTouch = findViewById(R.id.img_touch);
        imgGrid = findViewById(R.id.img_grid);
        lblTimer = findViewById(R.id.lbl_timer);
        lblFlash = findViewById(R.id.lbl_flash);
        lblTouch = findViewById(R.id.lbl_touch);
        lblGrid = findViewById(R.id.lbl_grid);
        lblHigh = findViewById(R.id.lbl_high);
        lblStandard = findViewById(R.id.lbl_standard);
        lblWarning = findViewById(R.id.lbl_warning);
        relCamera = findViewById(R.id.rel_camera);
        viewSelectTypeCamera = findViewById(R.id.view_select_type_camera);
        imgTakePicture = findViewById(R.id.img_take_picture);
        imgGallery = findViewById(R.id.img_gallery);
        imgEffect = findViewById(R.id.img_effect);
        imgFilter = findViewById(R.id.img_filter);
        cameraSky = findViewById(R.id.myGLSurfaceView);
        lblCountdown = findViewById(R.id.lbl_countdown);
        viewTop = findViewById(R.id.view_top);
        viewBottom = findViewById(R.id.view_bottom);
        viewTopSlide = findViewById(R.id.view_top_slide);
        viewBottomSlide = findViewById(R.id.view_bottom_slide);
        viewFlashTake = findViewById(R.id.view_flash_take);
        focusView = findViewById(R.id.fcs_camera);
        gridVerticalLeft = findViewById(R.id.grid_vertical_left);
        gridVerticalRight = findViewById(R.id.grid_vertical_right);
        gridHorizontalTop = findViewById(R.id.grid_horizontal_top);
        gridHorizontalBottom = findViewById(R.id.grid_horizontal_bottom);
        sebBrightness = findViewById(R.id.seb_brightness);
        lnlFilterDescription = findViewById(R.id.lnl_filter_description);
        lblFilter = findViewById(R.id.lbl_filter);
        lblContent = findViewById(R.id.lbl_content);
        cvfTool = findViewById(R.id.cvf_tool);
        efvTool = findViewById(R.id.efv_tool);
        vspTransYTake = findViewById(R.id.vsp_trans_y_take);
    }

    @Override
    protected void initData() {
        // Screen metrics are read here, before initSizeCamera, which sizes the bars and grid lines
        // from width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        cameraSky.presetCameraForward(true);
        cameraSky.setFitFullView(true);
        initSizeCamera();
        cameraSky.setZOrderOnTop(false);
        cameraSky.setZOrderMediaOverlay(true);
        // initConfig is deferred until the GL view reports that it has been created.
        cameraSky.setOnCreateCallback(() -> cameraSky.initConfig());
        gestureDetector = new GestureDetector(this, this);
        // The brightness bar starts at 1.0 and shows one decimal place. Each change goes to
        // progressExposure in initAction.
        sebBrightness.setSubtract(true);
        sebBrightness.setProgress(1.0f);
        sebBrightness.setIndicatorTextDecimalFormat("0.0");
        // Hides the brightness bar 2 seconds after it was last shown. Ticks do nothing.
        // resetCountDownBrightness restarts this same timer on each tap or slider move.
        countDownBrightness = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (sebBrightness != null && sebBrightness.getVisibility() == View.VISIBLE) {
                    sebBrightness.setVisibility(View.GONE);
                }
            }
        };
        // Started at once, so the bar also hides itself 2 seconds after the screen opens.
        countDownBrightness.start();
        int largePaddingDp = MESUtils.Companion.convertDpToPixel(this, 8);
        MESFirstImageViewModel viewModel = new MESFirstImageViewModel(getApplication());
        // The gallery button shows the image that the view model reports, center-cropped with
        // corners rounded by 8 dp converted to pixels.
        viewModel.getUriImage().observe(this, uri ->
                Glide.with(this)
                        .load(uri)
                        .thumbnail(0.5F)
                        .transform(new CenterCrop(), new RoundedCorners(largePaddingDp))
                        .into(imgGallery)
        );
        viewModel.loadFirstImage(false);
        // Both tool panels call back into this activity through ToolCameraCallback.
        cvfTool.setCallback(this);
        efvTool.setCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_filter;
    }

    @Override
    protected void initAction() {
        imgMore.setOnClickListener(v -> {
            // True when the panel is showing now. handleMoreTool treats true as "fade it out".
            boolean isInvisible = lnlToolCameraMore.getVisibility() == View.VISIBLE;
            handleMoreTool(isInvisible);
        });

        imgSwitch.setOnClickListener(v -> {
            cameraSky.switchCamera();
        });

        imgSizeChange.setOnClickListener(v -> {
            onHandleChangeSize();
        });

        // Every touch on the preview goes to the gesture detector, and the listener returns true
        // so the preview receives the whole gesture stream for taps and flings.
        cameraSky.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });

        imgGrid.setOnClickListener(v -> updateUIToolMore(imgGrid, lblGrid));

        imgTakePicture.setOnClickListener(v -> onTakePicture());

        imgFilter.setOnClickListener(v -> {
            handleFilter(true);
        });

        imgEffect.setOnClickListener(v -> {
            handleEffect(true);
        });

        // Each slider move shows the bar again, restarts its hide timer and sends the left thumb
        // value to the camera as exposure.
        sebBrightness.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (cameraSky != null) {
                    resetCountDownBrightness();
                    cameraSky.progressExposure(leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        imgTouch.setOnClickListener(v -> updateUIToolMore(imgTouch, lblTouch));
        imgTimer.setOnClickListener(v -> onTimerCapture());
        imgFlash.setOnClickListener(v -> setCameraFlash());
        lblHigh.setOnClickListener(v -> handleResolution(false, true));
        lblStandard.setOnClickListener(v -> handleResolution(false, false));
        imgGallery.setOnClickListener(v -> handleSelectImage());
    }

    /**
     * Applies the mode at flashIndex first, then advances the index. The first press turns flash
     * "on" and leaves index 1, which shows the flash-on icon and a white label. The second press
     * turns it "off" and returns to index 0.
     */
    private void setCameraFlash() {
        String[] mode = new String[]{"on", "off"};
        cameraSky.setFlashLightMode(mode[flashIndex]);
        flashIndex = ++flashIndex % 2;
        int[] idsFlash = new int[]{R.drawable.ic_flash_off, R.drawable.ic_flash_on};
        imgFlash.setImageResource(idsFlash[flashIndex]);
        lblFlash.setTextColor(flashIndex == 0 ? colorInactive : Color.WHITE);
    }

    /**
     * The preview is paused before the image picker opens. onResume restarts it on return.
     */
    private void handleSelectImage() {
        cameraSky.onPause();
        startActivity(new Intent(this, ChooseImageActivity.class));
    }

    /**
     * The view tag is the only record of the toggle: "active" when on, null when off.
     * setFocusVisible reads imgTouch's tag to decide on touch capture. The grid lines are shown or
     * hidden only when the toggled view is imgGrid.
     */
    private void updateUIToolMore(ImageView img, TextView lbl) {
        boolean isActive = img.getTag() != null && img.getTag().equals("active");
        img.setTag(isActive ? null : "active");
        lbl.setTextColor(isActive ? colorInactive : Color.WHITE);
        img.getDrawable().setColorFilter(isActive ? colorInactive : Color.WHITE, PorterDuff.Mode.MULTIPLY);
        if (img.getId() == imgGrid.getId()) {
            int visibility = isActive ? View.GONE : View.VISIBLE;
            gridHorizontalBottom.setVisibility(visibility);
            gridHorizontalTop.setVisibility(visibility);
            gridVerticalLeft.setVisibility(visibility);
            gridVerticalRight.setVisibility(visibility);
        }
    }

    private void handleResolution(boolean isInit, boolean isHigh) {
        // Highlights the chosen option in the accent color and greys the other one.
        lblStandard.setTextColor(isHigh ? colorInactive : getResources().getColor(R.color.colorAccent));
        lblHigh.setTextColor(isHigh ? getResources().getColor(R.color.colorAccent) : colorInactive);

        // Only a user choice of high quality shows the warning. It fades to half alpha over 1.5 s,
        // then its alpha is reset to 1 and it is hidden, so the next showing starts fully opaque.
        if (!isInit && isHigh) {
            lblWarning.animate().alpha(0.5F).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    lblWarning.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lblWarning.setAlpha(1);
                    lblWarning.setVisibility(View.GONE);
                }
            });
        }
        cameraSky.setQualityBigger(QUALITY, isHigh);
    }

    private void handleMoreTool(boolean isInvisible) {
        lnlToolCameraMore.animate().alpha(isInvisible ? 0 : 1).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On show, the panel must be made visible before its fade-in starts. On hide, it
                // becomes GONE only after the fade-out ends.
                if (!isInvisible) {
                    lnlToolCameraMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lnlToolCameraMore.setVisibility(isInvisible ? View.GONE : View.VISIBLE);
                // Closing or opening the panel also clears any resolution warning still on screen.
                if (lblWarning.getVisibility() == View.VISIBLE) {
                    lblWarning.setVisibility(View.GONE);
                }
            }
        });
    }

    private void handleFilter(boolean isVisible) {
        // Distance the capture buttons move while a panel is open. It is 0 if vspTransYTake has
        // not been laid out yet.
        float transY = vspTransYTake.getHeight();
        if (isVisible) {
            cvfTool.showFilter();
            AniUtil.animationZoomCamera(this, true, transY, imgTakePicture, imgGallery, imgEffect, imgFilter);
        } else {
            cvfTool.hideFilter();
            AniUtil.animationZoomCamera(this, false, transY, imgTakePicture, imgGallery, imgEffect, imgFilter);
        }
    }

    private void handleEffect(boolean isVisible) {
        float transY = vspTransYTake.getHeight();
        if (isVisible) {
            efvTool.showEffect();
            AniUtil.animationZoomCamera(this, true, transY, imgTakePicture, imgGallery, imgEffect, imgFilter);
        } else {
            efvTool.hideEffect();
            AniUtil.animationZoomCamera(this, false, transY, imgTakePicture, imgGallery, imgEffect, imgFilter);
        }
    }

    private void onHandleChangeSize() {
        // Cycles 0 → 1 → 2 → 0, so the ratio goes 3:4, 1:1, full screen, then back to 3:4.
        flagScreen = ++flagScreen % idsImageSize.length;
        imgSizeChange.setImageResource(idsImageSize[flagScreen]);
        switch (flagScreen) {
            case FLAG_3X4:
                resizeCamera(false, 3, 4);
                break;
            case FLAG_1X1:
                resizeCamera(false, 1, 1);
                break;
            case FLAG_FULL_SCREEN:
                resizeCamera(true, 9, 16);
                break;
        }
    }

    /**
     * The cast requires the view's parent to be a RelativeLayout. Any other layout params throw
     * ClassCastException.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) view.getLayoutParams();
        rel.setMargins(left, top, right, bottom);
        view.setLayoutParams(rel);
    }

    /**
     * The two horizontal grid lines are placed by their top and bottom margins, measured from the
     * top and bottom of the screen.
     */
    private void setMarginsGridHorizontal(int marinTop, int marginBottom) {
        setMargins(gridHorizontalTop, 0, marinTop, 0, 0);
        setMargins(gridHorizontalBottom, 0, 0, 0, marginBottom);
    }

    private void calculatorHeightTool(int heightViewBottom) {
        // viewSelectTypeCamera has no height until it is laid out, so the math waits for the first
        // global layout. The listener then removes itself so it runs only once. relCamera fills
        // the bottom bar minus the selector's height.
        viewSelectTypeCamera.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                relCamera.getLayoutParams().height = heightViewBottom - viewSelectTypeCamera.getHeight();
                relCamera.requestLayout();
                viewSelectTypeCamera.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initSizeCamera() {
        updateUIToolCamera(false, imgTakePicture, imgFilter, imgEffect);
        // On a 1080 x 2340 screen the 3:4 preview is 1080 * 4 / 3 = 1440 px tall, which leaves a
        // 2340 - 1440 = 900 px bottom bar.
        int heightView = (int) (Math.min(height, width) * 4F / 3F);
        int heightViewBottom = Math.max(height, width) - heightView;
        viewBottom.getLayoutParams().height = heightViewBottom;
        calculatorHeightTool(heightViewBottom);

        // With those numbers the horizontal grid lines sit at 480 px from the top and 480 + 900 =
        // 1380 px from the bottom, splitting the preview into thirds. The vertical lines sit 1080
        // / 3 = 360 px in from each side.
        int padding = heightView / 3;
        setMarginsGridHorizontal(padding, padding + heightViewBottom);
        padding = width / 3;
        setMargins(gridVerticalLeft, padding, 0, 0, 0);
        setMargins(gridVerticalRight, 0, 0, padding, 0);
        // 0.75 is the width-to-height ratio of 3:4, matching the preview laid out above.
        cameraSky.setPictureSize(0.75F, QUALITY, false);
        cameraSky.presetRecordingSize(QUALITY, 4 * QUALITY / 3);
        cameraSky.requestLayout();
    }

    private void resizeCamera(boolean isFullScreen, float x, float y) {
        if (!isFullScreen) {
            // x == y only for 1:1. There the preview is a square as wide as the shorter screen
            // side, placed below the header. On a 1080 x 2340 screen with a 150 px header, the
            // bottom bar becomes 2340 - 1080 - 150 = 1110 px. The grid lines then sit at 360 + 150
            // px from the top and 360 + 1110 px from the bottom.
            if (x == y) {
                updateUIToolCamera(false, imgSwitch, imgMore);
                int heightCamera = Math.min(height, width);
                int heightViewTopTemp = viewHeader.getHeight();
                int heightViewBottomTemp = Math.max(height, width) - heightCamera - viewHeader.getHeight();
                int padding = heightCamera / 3;
                setMarginsGridHorizontal(padding + heightViewTopTemp, padding + heightViewBottomTemp);
                AniUtil.slideView(viewTopSlide, viewTop, 0, heightViewTopTemp);
                AniUtil.slideView(viewBottomSlide, viewBottom, viewBottom.getHeight(), heightViewBottomTemp);
            } else {
                updateUIToolCamera(false, imgTakePicture, imgEffect, imgFilter);
                // For 3:4 this gives the same height as initSizeCamera: 1080 * 4 / 3 = 1440.
                int heightViewTemp = (int) (Math.min(height, width) * y / x);
                int heightViewBottomTemp = Math.max(height, width) - heightViewTemp;
                int padding = heightViewTemp / 3;
                setMarginsGridHorizontal(padding, padding + heightViewBottomTemp);
                AniUtil.slideView(viewBottomSlide, viewBottom, 0, heightViewBottomTemp);
            }
        } else {
            // In full screen the icons sit over the live preview, so they and the tool panels
            // switch to the white-on-dark scheme. Both bars shrink to zero height.
            updateUIToolCamera(true, imgSwitch, imgMore);
            updateUIToolCamera(true, imgTakePicture, imgEffect, imgFilter);
            setMarginsGridHorizontal(height / 3, height / 3);
            AniUtil.slideView(viewTopSlide, viewTop, viewTop.getHeight(), 0);
            AniUtil.slideView(viewBottomSlide, viewBottom, viewBottom.getHeight(), 0);
        }

        // The picture ratio follows the chosen mode: 3/4 = 0.75, 1/1 = 1, or 9/16 = 0.5625 for
        // full screen.
        cameraSky.setPictureSize(x / y, QUALITY, false);
        cameraSky.requestLayout();
    }

    /**
     * isWhite selects white icons on the semi-transparent dark background. Otherwise the panels
     * get a white background with dark content, and the icons are tinted colorRatio. MULTIPLY
     * tints each drawable in place.
     */
    private void updateUIToolCamera(boolean isWhite, ImageView... imgs) {
        if (isWhite) {
            cvfTool.setColorTool(colorOpacityBG, Color.WHITE);
            efvTool.setColorTool(colorOpacityBG, Color.WHITE);
            for (ImageView img : imgs) {
                img.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
        } else {
            cvfTool.setColorTool(Color.WHITE, colorOpacityBG);
            efvTool.setColorTool(Color.WHITE, colorOpacityBG);
            for (ImageView img : imgs) {
                img.getDrawable().setColorFilter(colorRatio, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    private void onTakePicture() {
        // Ignored while a capture or countdown is already in progress.
        if (!isTaking) {
            isTaking = true;
            if (timer == 0) {
                AniUtil.animationTakeCamera(viewFlashTake);
                // isTaking is cleared inside the capture callback, so a new capture can start only
                // after the previous one returns. A null bitmap resets the flag but saves nothing.
                cameraSky.takePicture((bitmap, config) -> {
                    isTaking = false;
                    if (bitmap != null) {
                        new PhotoAsyncUtil(getApplicationContext(), config).execute(bitmap);
                    }
                }, null, true);
            } else {
                onCountDownTimerCapture();
            }
        }
    }

    /**
     * Any timer value other than 3, 7 or 10 shows the "off" icon.
     */
    private void setUpTimerView() {
        switch (timer) {
            case 3:
                imgTimer.setImageResource(R.drawable.ic_timer_3s);
                break;
            case 7:
                imgTimer.setImageResource(R.drawable.ic_timer_7s);
                break;
            case 10:
                imgTimer.setImageResource(R.drawable.ic_timer_10s);
                break;
            default:
                imgTimer.setImageResource(R.drawable.ic_timer_off);
                break;
        }
    }

    private void onTimerCapture() {
        // A value outside the four known steps is left unchanged. The icon and labels are still
        // refreshed below.
        switch (timer) {
            case 0:
                timer = 3;
                break;
            case 3:
                timer = 7;
                break;
            case 7:
                timer = 10;
                break;
            case 10:
                timer = 0;
                break;
        }
        setUpTimerView();
        if (timer != 0) {
            lblTimer.setTextColor(Color.WHITE);
            lblCountdown.setText(String.format("%s s", timer));
        } else {
            lblTimer.setTextColor(colorInactive);
            lblCountdown.setText("Off");
        }
        AniUtil.invisibleByAlpha(lblCountdown);
    }

    private void onCountDownTimerCapture() {
        // Fires every second for timer seconds. It takes the picture in onFinish, and isTaking
        // stays true until that capture's callback runs.
        countDownCapture = new CountDownTimer(timer * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, so a 3 s timer shows 3, 2, 1
                // instead of 2, 1, 0. For example, 3000 ms gives (2999 / 1000) + 1 = 3, and 2000
                // ms gives 1999 / 1000 + 1 = 2.
                lblCountdown.setText(String.valueOf(((millisUntilFinished - 1) / 1000) + 1));
                AniUtil.invisibleByAlpha(lblCountdown);
            }

            @Override
            public void onFinish() {
                AniUtil.animationTakeCamera(viewFlashTake);
                lblCountdown.setVisibility(View.GONE);
                cameraSky.takePicture((bitmap, config) -> {
                    isTaking = false;
                    if (bitmap != null) {
                        new PhotoAsyncUtil(getApplicationContext(), config).execute(bitmap);
                    }
                }, null, true);
            }
        }.start();
    }

    private void onProgressIntensity(int progress, int indexFilterTemp) {
        if (cameraSky != null) {
            cameraSky.setFilterIntensityAtIndex(progress / 100f, indexFilterTemp);
        }
    }

    /**
     * Shows the brightness bar and restarts its 2 second hide timer, so the bar stays visible
     * while the user keeps tapping or sliding.
     */
    private void resetCountDownBrightness() {
        if (sebBrightness.getVisibility() == View.GONE) {
            sebBrightness.setVisibility(View.VISIBLE);
        }
        if (countDownBrightness != null) {
            countDownBrightness.cancel();
            countDownBrightness.start();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    private void updateUISingTabUp() {
        handleMoreTool(true);
        resetCountDownBrightness();
    }

    /**
     * The tap is handled in order: hide the tool panel and show the brightness bar, store the tap
     * for the brightness sample, draw the focus ring, request a snapshot, then focus. px and py
     * are the tap as fractions of the preview size, for example a tap at 540 in a 1080 px wide
     * view gives 0.5.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        updateUISingTabUp();
        beforeX = event.getX();
        beforeY = event.getY();
        float px = event.getX() / cameraSky.getWidth();
        float py = event.getY() / cameraSky.getHeight();
        setFocusVisible(beforeX, beforeY);
        setBrightness(cameraSky);
        // After the focus attempt ends, the camera goes back to continuous-picture focus. If
        // focusing failed, it falls back to "auto".
        cameraSky.focusAtPoint(px, py, (success, camera) -> {
            cameraSky.cameraInstance().setFocusMode("continuous-picture");
            if (!success) {
                cameraSky.cameraInstance().setFocusMode("auto");
            }
        });
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final int SWIPE_MIN_DISTANCE = 180;
        final int SWIPE_THRESHOLD_VELOCITY = 100;
        try {
            // A fling that moves more than 250 px vertically is not treated as a filter swipe.
            if (Math.abs(e1.getY() - e2.getY()) > 250) {
                return false;
            }
            // right to left swipe
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                cvfTool.onSwipeFilter(true);
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                cvfTool.onSwipeFilter(false);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "onFling: " + e.getMessage());
        }
        return false;
    }

    private void setSlideText(boolean isLeft, Filter filter) {
        // A null filter leaves the description unchanged. The second line keeps its old text if
        // the filter has no name.
        if (filter != null) {
            lblFilter.setText(filter.getNickname());
            if (filter.getName() != null) {
                lblContent.setText(filter.getName());
            }
            AniUtil.slideTextFilter(isLeft, width, lnlFilterDescription);
        }
    }

    private void setFocusVisible(float x, float y) {
        focusView.setHaveTouch(true, x, y);

        // The ring shrinks over 300 ms while it fades out over 1800 ms. Both animations start
        // together.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator outerCircleRadiusProgress =
                ObjectAnimator.ofFloat(focusView, FocusView.OUTER_CIRCLE_RADIUS_PROGRESS, 1f, focusView.getCircleSize() / 3);
        outerCircleRadiusProgress.setDuration(300);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(focusView, View.ALPHA, 1f, 0f);
        alphaAnimator.setDuration(1800);

        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When touch capture is on (imgTouch tagged "active"), a picture is taken as soon
                // as the focus ring finishes fading.
                if (imgTouch.getTag() != null) {
                    onTakePicture();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSet.playTogether(outerCircleRadiusProgress, alphaAnimator);
        animatorSet.start();
    }

    /**
     * The listener is set before the snapshot is requested, so the next frame captured comes back
     * to the bitmap overload.
     */
    private void setBrightness(CameraGLSurfaceViewWithTexture cameraGLSurfaceViewWithTexture) {
        cameraGLSurfaceViewWithTexture.setOnBitmapCaptureListener(data -> setBrightness(cameraGLSurfaceViewWithTexture, data));
        cameraGLSurfaceViewWithTexture.setSnapShot(true);
    }

    /**
     * Runs when the snapshot arrives and samples the pixel at the stored tap position. A position
     * past the right or bottom edge is clamped to the last pixel, so getPixel is not asked for a
     * column or row beyond the bitmap.
     */
    public void setBrightness(CameraGLSurfaceViewWithTexture cameraGLSurfaceViewWithTexture, Bitmap bitmap) {
        if (beforeX >= bitmap.getWidth()) {
            beforeX = bitmap.getWidth() - 1;
        }
        if (beforeY >= bitmap.getHeight()) {
            beforeY = bitmap.getHeight() - 1;
        }

        // We set the brightness based on the illumination of the image.
        int pixel = bitmap.getPixel((int) beforeX, (int) beforeY);
        int redValue = Color.red(pixel);
        int blueValue = Color.blue(pixel);
        int greenValue = Color.green(pixel);
        // Calculate Y = 0.2126R + 0.7152G + 0.0722B according to the brightness value
        int bright = (int) (redValue * 0.2126 + greenValue * 0.7152 + blueValue * 0.0722);
        float brightness = bright / 255f;
        CameraTools.setEV(brightness, cameraGLSurfaceViewWithTexture);
        // Snapshot mode is switched off once one frame has been used.
        cameraGLSurfaceViewWithTexture.setSnapShot(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Both volume keys trigger a capture on key down. True is returned for down and up
            // alike, so the key press never reaches the default volume handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    onTakePicture();
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void toolSelected(int index, String config, float intensity) {
        cameraSky.setFilterWithConfig(index, config, intensity);
    }

    @Override
    public void slideFilter(boolean isLeft, Filter filter) {
        setSlideText(isLeft, filter);
    }

    @Override
    public void toolProcessing(float progress, int index) {
        cameraSky.setFilterIntensityAtIndex(progress, index);
    }

    /**
     * Closes both panels, which also moves the capture buttons back.
     */
    @Override
    public void hideTool() {
        handleFilter(false);
        handleEffect(false);
    }

    @Override
    public void removeConfig(int index) {
        cameraSky.removeFilter(index);
    }

    enum ToolSate {
        ACTIVE, INACTIVE
    }

    @Override
    public void onFilterManager() {
        // Pauses the preview before the filter manager opens. onResume restarts it on return.
        cameraSky.onPause();
        startActivityForResult(new Intent(this, FilterManagerActivity.class), CIntent.REQUEST_MANAGER_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter list is reloaded only when the filter manager returns RESULT_OK.
        if (requestCode == CIntent.REQUEST_MANAGER_FILTER && resultCode == Activity.RESULT_OK) {
            cvfTool.updateFilters();
        }
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraSky != null) {
            cameraSky.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The camera view is paused before super.onPause.
        if (cameraSky != null) {
            cameraSky.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A pending timed capture and the camera resources are freed before the activity is destroyed.
        if (countDownCapture != null) {
            countDownCapture.cancel();
        }
        if (cameraSky != null) {
            cameraSky.release(null);
        }
        super.onDestroy();
    }
}
