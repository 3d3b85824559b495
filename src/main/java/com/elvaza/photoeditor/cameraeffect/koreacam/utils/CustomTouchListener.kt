/*
 * Lets a view be dragged with one finger while keeping it inside the given screen size.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.utils

import android.view.MotionEvent
import android.view.View

class CustomTouchListener(val screenWidth: Int, val screenHeight: Int) : View.OnTouchListener {
    private var dX = 0f
    private var dY = 0f
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the offset between the finger and the view's corner, so the grab point
                // stays under the finger while it moves.
                dX = view.x - event.rawX
                dY = view.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val x: Float = event.rawX + dX
                val y: Float = event.rawY + dY
                /*Avoid gonna gone outside screen*/if (x > 0 && x < screenWidth - view.width) {
                    // Both bounds are exclusive. With a width of 1080 and a view width of 200, x
                    // must lie strictly between 0 and 880, or the move is skipped.
                    if (y > 0 && y < (screenHeight - view.height)) view.animate().x(x).y(y).setDuration(0).start()
                }
            }
        }
        return true
    }
}
