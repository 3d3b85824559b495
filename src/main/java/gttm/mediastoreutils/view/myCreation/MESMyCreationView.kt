/*
 * A FrameLayout that inflates a layout into itself, picked by the mes_creation_type attribute with
 * mes_my_creation_view as the default, and shows a two-column image grid with a fallback label.
 * Calls must come in order: XML inflation runs onFinishInflate, which resolves the label and
 * RecyclerView; build then creates the adapter; only after that may updateRecyclerMyCreation be
 * called, because the lateinit fields throw until they are set.
 */
package gttm.mediastoreutils.view.myCreation

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gttm.mediastoreutils.R
import gttm.mediastoreutils.model.MESImage
import gttm.mediastoreutils.utils.GridItemDecoration
import gttm.mediastoreutils.utils.MESUtils
import gttm.mediastoreutils.utils.RecyclerViewClickListener

class MESMyCreationView(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {
    private lateinit var rcvMyCreation: RecyclerView
    private lateinit var lblResult: TextView
    private lateinit var mesMyCreationAdapter: MESMyCreationAdapter

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        // The TypedArray is recycled in the finally block, so it is released even if inflation
        // throws.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.MESMyCreationView, 0, 0)
        try {
            val layoutID = typedArray.getResourceId(
                R.styleable.MESMyCreationView_mes_creation_type,
                R.layout.mes_my_creation_view
            )
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(layoutID, this)
        } finally {
            typedArray.recycle()
        }
    }


    /**
     * Cell height is sizeGallery minus the 16 dp spacing in pixels, for example 540 - 48 = 492
     * when the spacing comes to 48 px. Each call adds one more spacing decoration and creates a
     * new adapter.
     */
    fun build(activity: Activity, callback: RecyclerViewClickListener): MESMyCreationView {
        val columnCount = 2
        val sizeGallery = MESUtils.getSizeGallery(
            activity,
            columnCount
        )
        //CORNER 16 DP
        val radiusCorner = MESUtils.convertDpToPixel(activity, 16f)
        val space = MESUtils.convertDpToPixel(activity, 16f)
        val spaceDecoration = GridItemDecoration(space, columnCount)
        // The adapter starts with an empty list; images come later through
        // updateRecyclerMyCreation.
        mesMyCreationAdapter = MESMyCreationAdapter(emptyList(), radiusCorner, sizeGallery-space,callback)
        rcvMyCreation.addItemDecoration(spaceDecoration)
        rcvMyCreation.layoutManager = GridLayoutManager(context, columnCount)
        rcvMyCreation.adapter = mesMyCreationAdapter
        return this
    }

    fun updateRecyclerMyCreation(images: List<MESImage>) {
        // An empty list shows the no-photo text; any other list hides the label. Both cases still
        // pass the list to the adapter.
        if (images.isNotEmpty()) {
            lblResult.visibility = View.GONE
        } else {
            lblResult.visibility = View.VISIBLE
            lblResult.text = context.getText(R.string.text_no_photo)
        }
        mesMyCreationAdapter.updateData(images)
    }

    /**
     * Runs only when this view is inflated from XML. Whatever layout the attribute picks must
     * contain lbl_result and rcv_my_creation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        lblResult = findViewById(R.id.lbl_result)
        rcvMyCreation = findViewById(R.id.rcv_my_creation)
    }
}
