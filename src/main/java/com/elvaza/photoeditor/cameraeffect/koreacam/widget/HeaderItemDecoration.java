package com.elvaza.photoeditor.cameraeffect.koreacam.widget;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of the list drawn over the list, until the next
 * section's header pushes it up. A tap on the last widthButton pixels of that sticky header goes
 * to onClickButtonHeader with its position.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int widthButton;
    private final StickyHeaderInterface listener;
    private View header;
    private int headerPosition = RecyclerView.NO_POSITION;
    /**
     * Top of the sticky header as last drawn; negative while it is being pushed up.
     */
    private int headerTop;

    /**
     * The touch listener is attached here, once per decoration. recyclerView must be the list this
     * decoration draws over.
     */
    public HeaderItemDecoration(int widthButton, RecyclerView recyclerView, StickyHeaderInterface listener) {
        this.widthButton = widthButton;
        this.listener = listener;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Intercepts only ACTION_UP, so the list and its child have already seen the down
                // and moves; the child then receives a cancel. headerTop + height is the sticky
                // header's bottom, so a header being pushed up has a smaller hit area.
                if (e.getAction() == MotionEvent.ACTION_UP && header != null
                        && headerPosition != RecyclerView.NO_POSITION
                        && e.getY() < headerTop + header.getHeight()
                        && e.getX() > rv.getWidth() - HeaderItemDecoration.this.widthButton) {
                    HeaderItemDecoration.this.listener.onClickButtonHeader(headerPosition);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The first attached child, which may be partly scrolled off the top.
        View topChild = parent.getChildAt(0);
        int topPosition = topChild == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(topChild);
        // An empty list, or a child being removed, has no position. Nothing is drawn and taps are
        // ignored until a later draw.
        if (topPosition == RecyclerView.NO_POSITION) {
            headerPosition = RecyclerView.NO_POSITION;
            return;
        }
        int position = listener.getHeaderPositionForItem(topPosition);
        // The header view is built again only when the section at the top changes.
        if (header == null || position != headerPosition) {
            headerPosition = position;
            // Inflated with the parent's layout params but never attached. It is only measured,
            // laid out and drawn by hand, so it gets no touches of its own.
            header = LayoutInflater.from(parent.getContext())
                    .inflate(listener.getHeaderLayout(headerPosition), parent, false);
            listener.bindHeaderData(header, headerPosition);
            // The header is measured at the full list width and at its own natural height.
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }

        // The first header below the sticky one that reaches into it pushes it up.
        headerTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            // A header with top at 0 or above the list is skipped. For a 120 px header with the
            // next header's top at 80, headerTop = 80 - 120 = -40, so 40 px are pushed off.
            if (childPosition != headerPosition && listener.isHeader(childPosition)
                    && child.getTop() > 0 && child.getTop() < header.getHeight()) {
                headerTop = child.getTop() - header.getHeight();
                break;
            }
        }
        // save and restore keep the translation from reaching anything drawn later.
        c.save();
        c.translate(0, headerTop);
        header.draw(c);
        c.restore();
    }

    public interface StickyHeaderInterface {

        /**
         * Position of the header of the section that holds the item.
         */
        int getHeaderPositionForItem(int itemPosition);

        /**
         * Layout resource id; it is inflated again each time the top section changes.
         */
        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        /**
         * Called for every visible child, including NO_POSITION for a child being removed.
         */
        boolean isHeader(int itemPosition);

        /**
         * Receives the sticky header's adapter position, from the touch listener.
         */
        void onClickButtonHeader(int position);
    }
}
