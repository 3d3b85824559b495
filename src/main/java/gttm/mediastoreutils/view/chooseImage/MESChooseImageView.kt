/*
 * A FrameLayout that inflates a layout holding a gallery list and an image grid, then wires both
 * lists when build is called. The layout comes from the mes_choose_type attribute and defaults to
 * mes_choose_image_view; onFinishInflate finds the two RecyclerViews. build must run before either
 * update method, since the adapters are lateinit and set only there.
 */
package gttm.mediastoreutils.view.chooseImage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gttm.mediastoreutils.R
import gttm.mediastoreutils.model.MESGallery
import gttm.mediastoreutils.model.MESImage
import gttm.mediastoreutils.utils.GridItemDecoration
import gttm.mediastoreutils.utils.MESUtils
import gttm.mediastoreutils.utils.PAN_COUNT
import gttm.mediastoreutils.utils.RecyclerViewClickListener

class MESChooseImageView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private lateinit var rcvGallery: RecyclerView
    private lateinit var rcvImage: RecyclerView
    private lateinit var galleryAdapter: MESGalleryAdapter
    private lateinit var imageAdapter: MESImageAdapter

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        // The typed array is recycled in finally, so it is released even if inflation throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MESChooseImageView, 0, 0)
        try {
            val resource = typedArray.getResourceId(
                R.styleable.MESChooseImageView_mes_choose_type,
                R.layout.mes_choose_image_view
            )
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with this as root attaches the layout's views as children of this
            // FrameLayout.
            inflater.inflate(
                resource,
                this
            )
        } finally {
            typedArray.recycle()
        }
    }

    fun build(activity: Activity, callback: RecyclerViewClickListener){
        // The gallery column is a quarter of the screen width, e.g. 270 px on a 1080 px screen;
        // the image adapter gets that width minus the 16 dp spacing.
        val widthTotal = MESUtils.getSizeGallery(activity,4)
        val border = MESUtils.convertDpToPixel(activity,16f)
        val stroke = MESUtils.convertDpToPixel(activity,16f)
        rcvGallery.layoutParams.width = widthTotal
        galleryAdapter = MESGalleryAdapter(listOf(), border, widthTotal,callback)
        rcvGallery.layoutManager = LinearLayoutManager(activity)
        rcvGallery.adapter = galleryAdapter

        // The decoration and the GridLayoutManager share PAN_COUNT, so the spacing columns match
        // the grid columns.
        val gridItemDecoration = GridItemDecoration(stroke, PAN_COUNT)
        imageAdapter = MESImageAdapter(
            listOf(),
            border,
            widthTotal - stroke,
            callback
        )
        rcvImage.addItemDecoration(gridItemDecoration)
        rcvImage.layoutManager = GridLayoutManager(activity, PAN_COUNT)
        rcvImage.adapter = imageAdapter
    }

    fun updateRecyclerViewGallery(mesGalleries : List<MESGallery>){
        galleryAdapter.updateData(mesGalleries)
    }

    fun updateRecyclerViewImage(mesImages : List<MESImage>){
        imageAdapter.updateData(mesImages)
    }

    /**
     * Whichever layout the attribute chose must contain rcv_gallery and rcv_images, or these
     * assignments throw.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        rcvGallery = findViewById(R.id.rcv_gallery)
        rcvImage = findViewById(R.id.rcv_images)
    }
}
