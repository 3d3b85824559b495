package gttm.mediastoreutils.view.chooseImage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import gttm.mediastoreutils.R
import gttm.mediastoreutils.databinding.MesItemGalleryBinding
import gttm.mediastoreutils.model.MESGallery
import gttm.mediastoreutils.utils.RecyclerViewClickListener

class MESGalleryAdapter(
    private var galleries: List<MESGallery>,
    private val radiusCorner: Int,
    private val sizeImage: Int,
    private val callback: RecyclerViewClickListener,
) : RecyclerView.Adapter<MESGalleryAdapter.BucketHolder>() {

    // Data binding
    inner class BucketHolder(var itemBucketBinding: MesItemGalleryBinding) :
        RecyclerView.ViewHolder(itemBucketBinding.root)

    // Keep position item of selected
    private var positionOld = 0
    /**
     * Both start at 0, so the first gallery shows as selected before any click.
     */
    private var positionSelected = 0

    /**
     * Update "opacity" label when user make click.
     */
    private fun updatePosition(position: Int) {
        // Refreshes the new row and, if different, the old one, so exactly one row shows the
        // selection.
        this.positionSelected = position
        notifyItemChanged(positionSelected)
        if (positionOld != positionSelected)
            notifyItemChanged(positionOld)
        positionOld = positionSelected
    }

    /**
     * Update [galleries] when it changes.
     */
    fun updateData(galleries: List<MESGallery>) {
        this.galleries = galleries
        // Selection positions are kept across data updates even if the list shrinks or is
        // reordered.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketHolder {
        val binding = DataBindingUtil.inflate<MesItemGalleryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.mes_item_gallery,
            parent,
            false
        ) // creating view
        // returning binding and view holder
        return BucketHolder(binding)
    }

    override fun onBindViewHolder(holder: BucketHolder, position: Int) {

        //getting bucket's object from given position
        val item = galleries[position]

        //item data binding
        holder.itemBucketBinding.gallery = item

        // set the radius corner for image
        holder.itemBucketBinding.radiusCorner = radiusCorner

        // dims the image and labels unless this gallery is selected
        holder.itemBucketBinding.imgGallery.alpha(position)
        // Labels dim along with the image, so a whole unselected row reads as 0.4 alpha.
        holder.itemBucketBinding.lblDisplayName.alpha(position)
        holder.itemBucketBinding.lblTotal.alpha(position)

        // set the "height" and "width" for RelativeLayout using just one value.
        holder.itemBucketBinding.relThumbnail.setSize(sizeImage)

        // INVISIBLE keeps the tick's space, so rows do not shift when the selection moves.
        holder.itemBucketBinding.imgSelect.visibility =
            if(positionSelected == position) View.VISIBLE else View.INVISIBLE

        // The position is captured at bind time; the callback fires before the selection highlight
        // moves.
        holder.itemBucketBinding.relThumbnail.setOnClickListener {
            callback.onRecyclerViewGalleryClick(gallery = item)
            updatePosition(position)
        }
    }

    /**
     * Sets the view half transparent if [positionSelected] != [position] and fully opaque otherwise
     */
    private fun View.alpha(position: Int): View {
        // Only the selected row is fully opaque; every other row gets 0.4.
        this.alpha = if (positionSelected == position) 1.0f else 0.4f
        return this
    }

    /**
     * Sets the same width and height for a [View].
     */
    private fun View.setSize(size: Int): View {
        // Changes the existing layout params in place without requestLayout, which relies on the
        // view not yet being laid out during binding.
        this.layoutParams.height = size
        this.layoutParams.width = size
        return this
    }

    override fun getItemCount(): Int {
        return galleries.size
    }
}
