/*
 * Lists square-type labels and highlights one label by adapter position. Selection starts at
 * position 0, so the first label shows as highlighted before any tap, without the callback firing.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elvaza.photoeditor.cameraeffect.koreacam.R
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ItemSquareTypeBinding
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.SquareCallback

class SquareTypeAdapter(val context: Context, val types: List<String>, val callback: SquareCallback) : RecyclerView.Adapter<SquareTypeAdapter.SquareHolder>() {
    /**
     * Index into types; it stays 0 until a tap, and with an empty list no row matches it.
     */
    private var positionSelected = 0

    inner class SquareHolder(val binding: ItemSquareTypeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SquareHolder {
        val binding = DataBindingUtil.inflate<ItemSquareTypeBinding>(LayoutInflater.from(parent.context), R.layout.item_square_type, parent, false)
        return SquareHolder(binding)
    }

    override fun onBindViewHolder(holder: SquareHolder, position: Int) {
        holder.binding.lblSquareType.text = types[position]

        holder.binding.relSquareType.setOnClickListener {
            // The click stores the position captured when this row was bound. Every row is redrawn
            // before onTypeSelected receives the label.
            positionSelected = position
            notifyDataSetChanged()
            callback.onTypeSelected(types[position])
        }

        if (positionSelected == position) {
            holder.binding.lblSquareType.background = context.resources.getDrawable(R.drawable.bg_header_selected)
        } else {
            // Non-selected rows clear the background so a recycled holder does not keep an old
            // highlight.
            holder.binding.lblSquareType.background = null
        }
    }

    override fun getItemCount(): Int {
        return types.size
    }
}
