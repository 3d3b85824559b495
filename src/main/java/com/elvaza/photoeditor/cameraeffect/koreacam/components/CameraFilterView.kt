/*
 * Builds a camera filter panel with a horizontal strip of filter groups, a horizontal strip of
 * filters and a strength seek bar, and keeps the two strips in step. The constructor inflates the
 * binding and onFinishInflate sets up the group adapter. The filter adapter is created only after
 * the first layout, because its item width comes from the panel width; updateFilters then loads
 * the list and starts background thumbnail rendering. Picks arrive through the FilterCallback
 * methods and go to the ToolCameraCallback as lookup-table configs on slot 0. The isScrolling flag
 * links group taps with the scroll listener, and filterAdapter must not be used before that first
 * layout.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvaza.photoeditor.cameraeffect.koreacam.R
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterGroupAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ViewCameraFilterBinding
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FilterCallback
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ToolCameraCallback
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar

import org.wysaid.common.SharedContext
import org.wysaid.nativePort.CGEImageHandler

class CameraFilterView : FrameLayout, FilterCallback {
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var binding: ViewCameraFilterBinding
    private var callback: ToolCameraCallback? = null
    private lateinit var filterGroupAdapter: FilterGroupAdapter
    private lateinit var managerFilter: LinearLayoutManager
    /**
     * Set to true when a group tap starts a smooth scroll of the filter strip and reset when that
     * strip goes idle; while it is true, onScrolledFilter leaves the group selection alone.
     */
    private var isScrolling = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        val mInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            mInflater,
            R.layout.view_camera_filter,
            this,
            true
        )
    }

    /**
     * Runs after XML inflation, when the binding made in the constructor already holds every child
     * view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        iniData()
        initAction()
    }

    private fun iniData() {
        initFilterGroup()
        binding.run {
            // The indicator shows whole numbers, matching the 0 to 100 scale used for lookupMix.
            sebFilter.setIndicatorTextDecimalFormat("0")
            val vto = lnlViewCameraFilter.viewTreeObserver
            // Before the first layout the width is 0, so the filter adapter waits for this
            // callback; the listener removes itself so the adapter is built once, not on every
            // layout pass.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    hideFilter()
                    val width = lnlViewCameraFilter.width
                    initFilter(width)
                    lnlViewCameraFilter.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    fun initAction() {
        binding.run {
            imgFilterHide.setOnClickListener {
                callback?.hideTool()
            }
            imgFilterClean.setOnClickListener { onFilterClean() }
            imgFilterManager.setOnClickListener {
                callback?.onFilterManager()
            }
            rcvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> isScrolling = false
                        RecyclerView.SCROLL_STATE_DRAGGING -> Log.i(
                            "CameraFilterView",
                            "Scrolling now"
                        )
                        RecyclerView.SCROLL_STATE_SETTLING -> Log.i(
                            "CameraFilterView",
                            "Scroll Settling"
                        )
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    onScrolledFilter()
                }
            })
            this.sebFilter.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Turns the seek bar value back into a mix for slot 0, e.g. 75 becomes 0.75,
                    // the reverse of the times 100 in filterCallback.
                    callback?.toolProcessing(leftValue / 100F, 0)
                }

                override fun onStartTrackingTouch(
                    view: RangeSeekBar,
                    isLeft: Boolean
                ) {
                }

                override fun onStopTrackingTouch(
                    view: RangeSeekBar,
                    isLeft: Boolean
                ) {
                }
            })
        }

    }

    private fun initFilterGroup() {
        filterGroupAdapter = FilterGroupAdapter(context, ArrayList(), this)
        val filterManager = LinearLayoutManager(context)
        filterManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rcvFilterGroup.layoutManager = filterManager
        binding.rcvFilterGroup.adapter = filterGroupAdapter
    }

    private fun initFilter(withScreen: Int) {
        // Integer width of each filter item; with a width of 1080 px and a count of 5 each item is
        // 216 px, and any remainder is dropped.
        val w = withScreen / Config.ROW_TOOL_CHILD_COUNT
        filterAdapter =
            FilterAdapter(context, w, ArrayList(), this)
        managerFilter = LinearLayoutManager(context)
        managerFilter.orientation = LinearLayoutManager.HORIZONTAL
        binding.rcvFilter.run {
            layoutManager = managerFilter
            adapter = filterAdapter
        }

        // The list can be filled only now, because filterAdapter did not exist before this point.
        updateFilters()
    }

    /**
     * Builds the adapter list as a blank Filter, the origin filter, then each type's filters, each
     * type preceded by its own blank Filter; types A, A, B give blank, origin, blank, A1, A2,
     * blank, B1 and the group list A, B.
     */
    fun updateFilters() {
        val filters: List<Filter> = FilterDBManager.getInstance().getFilter(true)
        val dataFilter: MutableList<Filter> = ArrayList()
        // LinkedHashMap keeps the group names in the order their types first appear.
        val dataHeader: MutableMap<String, Boolean> = LinkedHashMap()
        dataFilter.add(Filter())
        context?.run {
            val filterTop: Filter =
                FilterDBManager.getInstance().getFilterOrigin(this)
            dataFilter.add(filterTop)
        }

        for (filter in filters) {
            // an empty Filter is inserted before the first item of each type
            if (dataHeader[filter.type] != true) {
                dataHeader[filter.type] = true
                dataFilter.add(Filter())
            }
            dataFilter.add(filter)
        }

        filterGroupAdapter.updateData(ArrayList(dataHeader.keys))
        filterAdapter.updateData(dataFilter)
        // The task reads filterAdapter.filterList, so it has to start after updateData; each call
        // starts a new task.
        ProcessBitmapThumbnail().execute()
    }

    private fun onScrollToFilter(
        position: Int,
        distance: Int
    ) {
        // A negative position means nothing to scroll to and is ignored.
        if (position >= 0) {
            AniUtil.scrollToCenter(
                position,
                distance, binding.rcvFilter
            )
        }
    }

    fun onSwipeFilter(toLeft: Boolean) {
        filterAdapter.onSwipeFilter(toLeft)
    }

    fun showFilter() {
        // Fades the panel in over 300 ms.
        this.animate().alpha(1.0f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Alpha is forced to 0 when the fade starts so it always runs from fully
                    // transparent up to 1, on a shown view so that the fade is seen.
                    this@CameraFilterView.alpha = 0.0f
                    visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Sets the view visible again at the end of the fade.
                    visibility = VISIBLE
                }
            })
    }

    fun hideFilter() {
        // Fades the panel out over 300 ms and ends with it GONE.
        this.animate().alpha(0f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Starting at full opacity makes the fade-out visible even if the panel was
                    // transparent before.
                    alpha = 1.0f
                    visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // An inner layout left INVISIBLE is made visible again so the panel shows its
                    // content the next time it appears.
                    if (binding.lnlViewCameraFilter.visibility == INVISIBLE) {
                        binding.lnlViewCameraFilter.visibility = VISIBLE
                    }
                    visibility = GONE
                }
            })
    }

    /**
     * Gives both strips, the tool area and the clean button one background colour, and tints the
     * group text and the three icons with the icon colour.
     */
    fun setColorTool(colorBackground: Int, colorIcon: Int) {
        binding.rcvFilterGroup.setBackgroundColor(colorBackground)
        binding.rcvFilter.setBackgroundColor(colorBackground)
        binding.viewToolCamera.setBackgroundColor(colorBackground)
        binding.imgFilterClean.setBackgroundColor(colorBackground)
        filterGroupAdapter.updateColorText(colorIcon)
        setColorIcon(binding.imgFilterClean, colorIcon)
        setColorIcon(binding.imgFilterHide, colorIcon)
        setColorIcon(binding.imgFilterManager, colorIcon)
    }

    fun setCallback(callback: ToolCameraCallback) {
        this.callback = callback
    }

    /**
     * Clears the filter: hides the seek bar, removes the slot-0 config, moves the filter strip
     * back to its first item and clears the selection in both adapters.
     */
    private fun onFilterClean() {
        binding.sebFilter.visibility = GONE
        callback?.removeConfig(0)
        onScrollToFilter(0, 0)
        filterAdapter.resetFilter()
        filterGroupAdapter.resetGroup()
    }

    /**
     * Selects the group of the first visible filter and centres that group in the group strip,
     * unless a scroll started by a group tap is still running.
     */
    private fun onScrolledFilter() {
        if (isScrolling) {
            return
        }
        val currentPosition =
            managerFilter.findFirstVisibleItemPosition()
        val type = filterAdapter.typeName(currentPosition)
        filterGroupAdapter.updateGroupSelected(type)
        // A negative result means no group is selected, so the group strip is not moved.
        val position: Int = filterGroupAdapter.positionEnable()
        if (position >= 0) {
            AniUtil.scrollToCenter(
                position,
                0, binding.rcvFilterGroup
            )
        }
    }

    /**
     * Scrolls the filter strip to the header of the tapped type and centres the tapped group; a
     * type with no header gives a negative position and nothing happens.
     */
    override fun onGroupCallback(
        positionGroup: Int,
        type: String?
    ) {
        val position = filterAdapter.getPositionByHeader(type)
        if (position >= 0) {
            // Set before the smooth scroll so the scroll callbacks don't select a group from a
            // filter the animation is only passing through.
            isScrolling = true
            binding.rcvFilter.smoothScrollToPosition(position)
            AniUtil.scrollToCenter(
                positionGroup,
                0, binding.rcvFilterGroup
            )
        }
    }

    override fun filterCallback(
        toLeft: Boolean,
        position: Int,
        distance: Int,
        filter: Filter?
    ) {
        // A null filter is ignored with no change to the seek bar or the callback.
        if (filter == null) {
            return
        }
        val isOriginal = filter.type == "original"
        // The seek bar is shown only for a filter with a lookup table that is not of type
        // original; its progress is lookupMix times 100.
        if (isOriginal || filter.lookupPath == null) {
            binding.sebFilter.visibility = GONE
        } else {
            binding.sebFilter.visibility = VISIBLE
            binding.sebFilter.setProgress(filter.lookupMix * 100)
            binding.sebFilter.setValueMarks(filter.lookupMix)
        }
        // slideFilter is sent before the config is applied or removed.
        callback?.slideFilter(toLeft, filter)
        var config: String? = null
        if (filter.lookupPath != null) {
            config = " @adjust lut " + filter.lookupPath
        }
        val value = filter.lookupMix
        onScrollToFilter(position, distance)
        // A filter with a lookup table sets the slot-0 config with its mix; any other filter
        // clears slot 0.
        if (config != null) {
            callback?.toolSelected(
                0,
                config,
                value
            )
        } else {
            callback?.removeConfig(0)
        }
    }

    // Renders the lookup-table thumbnails of the filter list off the UI thread.
    private inner class ProcessBitmapThumbnail :
        AsyncTask<Void?, Void?, Void?>() {
        /**
         * Renders a thumbnail for each filter that has a lookup table, using the shared GL context
         * made below.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            // The image handler needs a current GL context on this background thread, and the
            // context is released, with the handler, once all items are done.
            val glContext = SharedContext.create()
            glContext.makeCurrent()
            val mImageHandler = CGEImageHandler()
            var currentThumbnail: String? = null
            var cacheBitmap: Bitmap? = null
            var i = 0
            for (item in filterAdapter.filterList) {
                if (item == null || item.lookupPath == null) {
                    continue
                }
                // Loads a new source bitmap only when the thumbnail changes from the previous
                // item, so filters that share a thumbnail reuse the bitmap already in the handler.
                if (currentThumbnail == null || currentThumbnail != item.thumbnail) {
                    currentThumbnail = item.thumbnail
                    cacheBitmap =
                        Utils.getBitmapAssets(context, item.thumbnail)
                    mImageHandler.initWithBitmap(cacheBitmap)
                }
                // If the asset bitmap could not be loaded, items are skipped until one with a
                // different thumbnail.
                if (cacheBitmap == null) {
                    continue
                }
                mImageHandler.setFilterWithConfig(" @adjust lut " + item.lookupPath)
                mImageHandler.processFilters()
                item.bitmapThumbnail = mImageHandler.resultBitmap
                // i counts only rendered items, so the list refreshes after the 1st, 6th, 11th and
                // every fifth rendered thumbnail after that.
                if (i % 5 == 0) {
                    publishProgress()
                }
                i++
            }
            // The handler is released before the GL context it depends on.
            mImageHandler.release()
            glContext.release()
            return null
        }

        override fun onProgressUpdate(vararg values: Void?) {
            // Runs on the UI thread and rebinds the whole list so the finished thumbnails appear.
            filterAdapter.notifyDataSetChanged()
        }

        override fun onPostExecute(result: Void?) {
            filterAdapter.notifyDataSetChanged()
        }
    }

    private fun setColorIcon(imageView: ImageView, color: Int) {
        val drawable = imageView.drawable
        // MULTIPLY combines the colour with the icon's own pixels instead of painting over them.
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}
