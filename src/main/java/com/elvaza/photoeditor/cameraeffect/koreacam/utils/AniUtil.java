package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's view animations. Panels slide down out of sight and end GONE, and slide back up to
 * their place when shown; the optional callback runs when the slide has ended, and not when a
 * newer slide of the same view takes over.
 */
public class AniUtil {
    private static final int DURATION = 300;

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    /**
     * Slides the view down by its own height.
     */
    public static void hintViewVerticalBottom(View view, AnimationCallback callback) {
        // A view that has not been laid out has height 0 and would not move; use the overload with
        // an explicit height then.
        hintViewVerticalBottom(view, view.getHeight(), callback);
    }

    /**
     * Slides the view down by height, for a view that has no height yet.
     */
    public static void hintViewVerticalBottom(View view, int height, AnimationCallback callback) {
        // GONE is set only when the slide ends. translationY stays at height afterwards, which
        // runViewVerticalTop undoes.
        view.animate().translationY(height).setDuration(DURATION).withEndAction(() -> {
            view.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAnimationEnd();
            }
        });
    }

    public static void runViewVerticalTop(View view, AnimationCallback callback) {
        // Made visible first, or the slide back would not be drawn. It ends at translation 0, the
        // laid-out place.
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0).setDuration(DURATION).withEndAction(() -> {
            if (callback != null) {
                callback.onAnimationEnd();
            }
        });
    }

    /**
     * Smooth-scrolls the list until the item at position is centred. distance is how many items
     * the selection moved; a longer jump scrolls that much faster.
     */
    public static void scrollToCenter(int position, int distance, RecyclerView recyclerView) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that puts the view's midpoint on the box's midpoint. For a box
                // of 0..1000 and a view at 700..900, this gives 500 - 800 = -300.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 100 ms per inch, divided by the jump length. At 480 dpi
                // and distance 4, that is 100 / 480 / 4, about 0.052. A distance of 0 or less
                // counts as 1.
                return 100f / displayMetrics.densityDpi / Math.max(1, distance);
            }
        };
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    /**
     * With zoomOut the camera buttons shrink and move down by transY, to make room for a panel
     * above them; otherwise they return to their place.
     */
    public static void animationZoomCamera(Context context, boolean zoomOut, float transY, ImageView... views) {
        for (ImageView view : views) {
            // Zooming out and returning set the same three properties, so either call can
            // interrupt the other. The return leaves translation 0 and scale 1.
            view.animate().translationY(zoomOut ? transY : 0).scaleX(zoomOut ? 0.7f : 1f)
                    .scaleY(zoomOut ? 0.7f : 1f).setDuration(DURATION);
        }
    }

    /**
     * Animates the height of both views from from to to, in pixels.
     */
    public static void slideView(View slide, View target, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            // Writes into the existing LayoutParams, so both views need params already, as when
            // they sit in a parent.
            slide.getLayoutParams().height = height;
            target.getLayoutParams().height = height;
            slide.requestLayout();
            target.requestLayout();
        });
        animator.setDuration(DURATION);
        animator.start();
    }

    /**
     * The shutter flash: the view shows at once, then fades out.
     */
    public static void animationTakeCamera(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        // Alpha stays 0 after GONE, which is why each call sets it back to 1 first.
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE));
    }

    /**
     * Shows the view, then fades it out within a second.
     */
    public static void invisibleByAlpha(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        // There is no end action. The view stays VISIBLE at alpha 0, still taking its layout space
        // and still receiving touches.
        view.animate().alpha(0f).setDuration(900);
    }

    /**
     * Slides the view in from the right (isLeft) or the left, by a quarter of width, then fades it
     * out.
     */
    public static void slideTextFilter(boolean isLeft, int width, View view) {
        // Cancelling stops a slide or fade still running from an earlier call. setStartDelay(0)
        // clears the 1000 ms delay the fade left on the view's animator.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        // With width 1080, the view starts 270 px to the right when isLeft, and 270 px to the left
        // otherwise.
        view.setTranslationX(isLeft ? width / 4f : -width / 4f);
        view.animate().translationX(0).setStartDelay(0).setDuration(DURATION)
                .withEndAction(() -> view.animate().alpha(0f).setStartDelay(1000).setDuration(DURATION));
    }
}
