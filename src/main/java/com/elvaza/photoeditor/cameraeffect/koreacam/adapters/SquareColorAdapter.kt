/*
 * Binds a list of color strings to circular swatches and marks the swatch the user last tapped.
 * The selection is kept as the color string itself. A tap stores it, reports it through
 * SquareCallback and rebinds every row. clearColorSelected lets the host reset it and redraw.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elvaza.photoeditor.cameraeffect.koreacam.R
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquareColorBinding
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.SquareCallback

class SquareColorAdapter(val context: Context, val colors: MutableList<String>, val callback: SquareCallback) : RecyclerView.Adapter<SquareColorAdapter.SquareHolder>() {
    private var colorSelected = ""

    fun clearColorSelected() {
        colorSelected = ""
        notifyDataSetChanged()
    }

    inner class SquareHolder(val binding: ItemSquareColorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SquareHolder {
        val binding = DataBindingUtil.inflate<ItemSquareColorBinding>(LayoutInflater.from(parent.context), R.layout.item_square_color, parent, false)
        return SquareHolder(binding)
    }

    override fun onBindViewHolder(holder: SquareHolder, position: Int) {
        val colorName = colors[position]

        holder.binding.relBackground.setOnClickListener {
            colorSelected = colorName
            callback.onColorSelected(colorName)
            notifyDataSetChanged()
        }

        // Matching is by value, so if the same color string appears twice, both rows are marked
        // together.
        if (colorSelected == colorName) {
            holder.binding.imgOpacity.visibility = View.VISIBLE
        } else {
            holder.binding.imgOpacity.visibility = View.GONE
        }

        // The swatch view's background must be a GradientDrawable or this cast throws.
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse, such as
        // an unknown color name.
        val gradientDrawable = holder.binding.imgBackground.background as GradientDrawable
        gradientDrawable.setColor(Color.parseColor(colorName))
    }

    override fun getItemCount(): Int {
        return colors.size
    }
}
