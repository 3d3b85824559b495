/*
 * Callbacks the chooser view hands to its adapters for gallery taps and image expand or tap.
 */
package gttm.mediastoreutils.utils

import gttm.mediastoreutils.model.MESGallery
import gttm.mediastoreutils.model.MESImage

interface RecyclerViewClickListener {
    fun onRecyclerViewGalleryClick(gallery: MESGallery)
    fun onRecyclerViewImageExpand(image: MESImage)
    fun onRecyclerViewImageClick(image: MESImage)
}
