/*
 * Base for an editing panel. The constructor inflates the layout without attaching it to the
 * container, then calls initViews, initData and initAction in that order. Subclasses must keep the
 * inflated view and return it from getView so the host can add it. The host then supplies the
 * image view, sticker view and reset status through the remaining abstract methods.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;

import java.util.Map;

import nt.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public abstract class BaseComponent {

    public BaseComponent(AppCompatActivity activity, ViewGroup container, int widthScreen, ComponentCallback componentCallback) {
        // These calls run before the subclass constructor body and its field initializers, so a
        // subclass field with an initializer would overwrite what these methods set.
        View view = activity.getLayoutInflater().inflate(getLayoutId(), container, false);
        initViews(view);
        initData(activity, widthScreen, componentCallback);
        initAction();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData(AppCompatActivity activity, int widthScreen, ComponentCallback callback);

    protected abstract void initAction();

    public abstract View getView();

    public abstract void initImageFilter(ImageGLSurfaceView imgFilter, StickerView stvMain);

    public abstract void resetConfigEffect(Map<String, Boolean> status);

    public abstract void initSquare(RelativeLayout layout, PhotoSave photoMain);

}
