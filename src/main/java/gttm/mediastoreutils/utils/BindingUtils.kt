package gttm.mediastoreutils.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ViewTarget

/**
 * Glide binds the request to the view's lifecycle, so a recycled ImageView drops its old load. The
 * crop runs before rounding, so the corners are cut on the final square.
 */
@BindingAdapter("imageUri","corner")
fun loadImage(image: ImageView,uri: Uri,corner:Int): ViewTarget<ImageView, Drawable> {
    return Glide.with(image)
        .load(uri)
        .transform(CenterCrop(), RoundedCorners(corner))
        .into(image)
}

@BindingAdapter("setAdapter")
fun RecyclerView.bindRecyclerViewAdapter(adapter: RecyclerView.Adapter<*>) {
    // Fixed size lets RecyclerView skip re-measuring itself when item contents change.
    this.setHasFixedSize(true)
    this.adapter = adapter
}

@BindingAdapter("android:shouldClose")
fun ViewGroup?.setShouldClose(shouldClose: Boolean) {
    if (shouldClose) {
        // Throws if the adapter is bound on a null view. The binding's lifecycle owner is finished
        // when it is an Activity; otherwise (a Fragment, or none set) the Activity showing the view.
        val binding: ViewDataBinding? = DataBindingUtil.getBinding(this!!)
        binding?.let { (it.lifecycleOwner as? Activity ?: it.root.context as? Activity)?.finish() }
    }
}
