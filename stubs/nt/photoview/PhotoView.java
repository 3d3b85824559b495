/*
 * Stand-in for the renamed PhotoView (nt.photoview.PhotoView), written for this project: the
 * served PhotoView library's view (uk.co.senab.photoview.PhotoView, pinch and double-tap zoom)
 * under the name the app's layouts and activities use.
 */
package nt.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
