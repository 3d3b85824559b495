/*
 * A GestureDetector that also reports every ACTION_UP to its listener through onUp, for any lift
 * and not only taps, before the standard detection handles the event.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ModifyGestureDetector extends GestureDetector {

    private MyGestureListener myGestureListener;

    public ModifyGestureDetector(Context context, MyGestureListener listener) {
        super(context, listener);
        init(listener);
    }

    void init(MyGestureListener listener) {
        myGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // onUp runs before super processes the event, so the listener sees the lift before any
        // onSingleTapUp or onFling raised by that same event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (myGestureListener != null) {
                myGestureListener.onUp(ev);
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface MyGestureListener extends OnGestureListener{
        void onUp(MotionEvent e);
    }
}
