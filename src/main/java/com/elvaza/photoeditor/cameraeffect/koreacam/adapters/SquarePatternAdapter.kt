/*
 * Presents pattern images as round Glide thumbnails and outlines whichever pattern was tapped
 * last. The string of the tapped pattern is the selection state. A click records it, passes it to
 * onPatternSelected, then redraws every row. clearPatternSelect lets the host wipe it out.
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
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquarePatternBinding
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.SquareCallback

class SquarePatternAdapter(val context: Context, val patterns: List<String>, val callback: SquareCallback) : RecyclerView.Adapter<SquarePatternAdapter.SquareHolder>() {
    private var patternSelected = ""

    fun clearPatternSelect() {
        patternSelected = ""
        notifyDataSetChanged()
    }

    inner class SquareHolder(val binding: ItemSquarePatternBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SquareHolder {
        val binding = DataBindingUtil.inflate<ItemSquarePatternBinding>(LayoutInflater.from(parent.context), R.layout.item_square_pattern, parent, false)
        return SquareHolder(binding)
    }

    override fun onBindViewHolder(holder: SquareHolder, position: Int) {
        val pattern = patterns[position]

        holder.binding.relBackground.setOnClickListener {
            patternSelected = pattern
            callback.onPatternSelected(pattern)
            notifyDataSetChanged()
        }

        // Comparison is by string, so duplicate entries are outlined together. The outline is the
        // view background, drawn beneath the loaded image. Other rows have it set to null because
        // recycled holders may still show it.
        if (patternSelected == pattern) {
            holder.binding.imgBackground.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_selected)
        } else {
            holder.binding.imgBackground.background = null
        }

        // The 0.5f thumbnail request loads a half-size preview before the full image, and
        // circleCrop keeps both round.
        Glide.with(context).load(pattern)
                .thumbnail(0.5f)
                .circleCrop()
                .into(holder.binding.imgBackground)
    }

    override fun getItemCount(): Int {
        return patterns.size
    }
}
