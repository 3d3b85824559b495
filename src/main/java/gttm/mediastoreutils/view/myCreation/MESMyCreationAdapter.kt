/*
 * Shows a list of MESImage items as RecyclerView cells, each inflated from mes_item_my_creation
 * through data binding. On every bind the cell gets its image and corner radius as binding
 * variables, its height is forced to sizeGallery, and a click sends that image to the callback.
 * updateData swaps in a new list and redraws.
 */
package gttm.mediastoreutils.view.myCreation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import gttm.mediastoreutils.R
import gttm.mediastoreutils.databinding.MesItemMyCreationBinding
import gttm.mediastoreutils.model.MESImage
import gttm.mediastoreutils.utils.RecyclerViewClickListener

class MESMyCreationAdapter(
    private var images: List<MESImage>,
    private val radiusCorner: Int,
    private val sizeGallery: Int,
    private val callback: RecyclerViewClickListener
) : RecyclerView.Adapter<MESMyCreationAdapter.MyCreationHolder>() {


    /**
     * Replaces the list reference and signals a full data change, so every visible cell rebinds
     * and there is no per-item animation.
     */
    fun updateData(images: List<MESImage>) {
        this.images = images
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCreationHolder {
        val context = parent.context

        val itemCreationMediaBinding: MesItemMyCreationBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.mes_item_my_creation, parent, false
        )

        return MyCreationHolder(context, itemCreationMediaBinding)
    }


    override fun getItemCount(): Int {
        return images.size
    }


    override fun onBindViewHolder(holder: MyCreationHolder, position: Int) {
        holder.itemCreationMediaBinding.image = images[position]
        holder.itemCreationMediaBinding.radiusCorner = radiusCorner
        // Changes the height on the root's existing layout params instead of assigning new ones;
        // the width stays whatever the layout defines.
        holder.itemCreationMediaBinding.relItemCreation.layoutParams.height = sizeGallery
        holder.itemCreationMediaBinding.relItemCreation.setOnClickListener {
            // The listener is set again on each bind, replacing the one left by an earlier item in
            // this recycled holder.
            callback.onRecyclerViewImageClick(images[position])
        }
    }

    /**
     * Holds the binding so onBindViewHolder can set variables and reach relItemCreation without
     * looking views up again.
     */
    inner class MyCreationHolder(
        var context: Context, var itemCreationMediaBinding: MesItemMyCreationBinding
    ) : RecyclerView.ViewHolder(itemCreationMediaBinding.root)
}
