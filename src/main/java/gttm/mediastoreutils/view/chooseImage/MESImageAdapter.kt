/*
 * Binds a list of image items to a RecyclerView through data binding, giving every cell the same
 * corner radius and fixed height. Taps go to the shared click listener: the expand icon and the
 * rest of the item report separate events carrying the bound image.
 */
package gttm.mediastoreutils.view.chooseImage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import gttm.mediastoreutils.R
import gttm.mediastoreutils.databinding.MesItemImageBinding
import gttm.mediastoreutils.model.MESImage
import gttm.mediastoreutils.utils.RecyclerViewClickListener

class MESImageAdapter(
    private var images: List<MESImage>,
    private val radiusCorner: Int,
    private val heightImage: Int,
    private val callback: RecyclerViewClickListener,
) : RecyclerView.Adapter<MESImageAdapter.ImageHolder>() {

    inner class ImageHolder(var itemImageBinding: MesItemImageBinding) :
        RecyclerView.ViewHolder(itemImageBinding.root)

    /**
     * Replaces the whole list and redraws every row, since no per-item difference is computed.
     */
    fun updateData(images: List<MESImage>) {
        this.images = images
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val binding = DataBindingUtil.inflate<MesItemImageBinding>(
            LayoutInflater.from(parent.context),
            R.layout.mes_item_image,
            parent,
            false
        ) // creating view
        return ImageHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {

        //getting image's object from given position
        val item = images[position]

        holder.itemImageBinding.radiusCorner = radiusCorner
        // Only the height is forced; the width is left to the item layout.
        holder.itemImageBinding.relItem.layoutParams.height = heightImage

        //item data binding
        holder.itemImageBinding.image = item

        // Listeners are reset on every bind, so a recycled holder always reports the item it
        // currently shows.
        holder.itemImageBinding.imgExpand.setOnClickListener {
            callback.onRecyclerViewImageExpand(image = item)
        }

        holder.itemImageBinding.itemClick.setOnClickListener {
            callback.onRecyclerViewImageClick(image = item)
        }
    }

    override fun getItemCount(): Int {
        return images.size
    }
}
