/*
 * Shows gradient images in a RecyclerView as circle-cropped Glide loads and rings the one last
 * tapped. The selected item is stored as its string. A tap saves it, forwards it to
 * onGradientSelected and rebinds all rows. clearGradientSelect lets the host drop the selection.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elvaza.photoeditor.cameraeffect.koreacam.R
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquareGradientBinding
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.SquareCallback

class SquareGradientAdapter(val context: Context, val patterns: List<String>, val callback: SquareCallback) : RecyclerView.Adapter<SquareGradientAdapter.SquareHolder>() {
    private var patternSelected = ""

    fun clearGradientSelect() {
        patternSelected = ""
        notifyDataSetChanged()
    }

    inner class SquareHolder(val binding: ItemSquareGradientBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SquareHolder {
        val binding = DataBindingUtil.inflate<ItemSquareGradientBinding>(LayoutInflater.from(parent.context), R.layout.item_square_gradient, parent, false)
        return SquareHolder(binding)
    }

    override fun onBindViewHolder(holder: SquareHolder, position: Int) {
        val pattern = patterns[position]

        holder.binding.relBackground.setOnClickListener {
            patternSelected = pattern
            callback.onGradientSelected(pattern)
            notifyDataSetChanged()
        }

        // The ring is set as the view's background, so it sits behind the image Glide loads as
        // content. Non-matching rows get a null background, which removes any ring a recycled
        // holder still carries.
        if (patternSelected == pattern) {
            holder.binding.imgBackground.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_selected)
        } else {
            holder.binding.imgBackground.background = null
        }

        // thumbnail(0.5f) shows a half-resolution copy first while the full image loads;
        // circleCrop clips both to a circle.
        Glide.with(context).load(pattern)
                .thumbnail(0.5f)
                .circleCrop()
                .into(holder.binding.imgBackground)
    }

    override fun getItemCount(): Int {
        return patterns.size
    }
}
