/*
 * Places the edited photo inside a frame of a chosen aspect ratio and fills the space around it
 * with a background: a blurred copy of the photo, a solid color, a pattern, a gradient, or a
 * blurred image picked from the device gallery. The base-class overrides bind views (initViews),
 * build the adapters and gallery observers (initData), and wire listeners (initAction). initSquare
 * supplies the host container and background layer, and initImageFilter supplies the photo view,
 * which triggers loading, blurring and measuring the photo. A ratio chosen through chooseCropMode
 * sizes the frame with calculateWidthAndHeight, and calculatorImageMain fits the photo inside it,
 * inset by the slider-driven padding. The methods share widthMain/heightMain,
 * widthImageOrigin/heightImageOrigin, padding and point, so initSquare and initData must have run
 * before any ratio is chosen.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvaza.photoeditor.cameraeffect.koreacam.R
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.CropAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.GalleriesAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.ImageAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.SquareAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.SquareColorAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.SquareGradientAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.SquarePatternAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.SquareTypeAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.GalleryCallback
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.SquareCallback
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.RatioManager
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.SquareData
import com.elvaza.photoeditor.cameraeffect.koreacam.models.CropRatio
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar

import gttm.mediastoreutils.model.MESGallery
import gttm.mediastoreutils.model.MESImage
import gttm.mediastoreutils.view.chooseImage.MESMediaStoreViewModel

import nt.sticker.StickerView

import org.wysaid.common.SharedContext
import org.wysaid.nativePort.CGEImageHandler
import org.wysaid.view.ImageGLSurfaceView

import kotlin.math.abs
import kotlin.math.min

/**
 * Implements the crop, square and gallery callback interfaces so that every adapter built in
 * initData reports its selections back to this one object.
 */
class SquareComponent(
    val activity: AppCompatActivity,
    parent: ViewGroup,
    width: Int,
    callback: ComponentCallback
) : BaseComponent(activity, parent, width, callback), CropAdapter.CropModeCallback,
    SquareCallback, GalleryCallback, SquareAdapter.CropModeCallback {
    private var rcvSquareType: RecyclerView? = null
    private var rcvRatio: RecyclerView? = null
    private var sekSquare: RangeSeekBar? = null
    private var imgDone: ImageView? = null
    private var rcvSquareColor: RecyclerView? = null
    private var rcvSquareGradient: RecyclerView? = null
    private var rcvSquarePattern: RecyclerView? = null
    private var imgBluer: ImageView? = null
    private var imgGallery: ImageView? = null
    private var lnlSquareBlur: LinearLayout? = null
    private var lnlChangeGallery: LinearLayout? = null
    private var relGallery: RelativeLayout? = null
    private var rcvGalleries: RecyclerView? = null
    private var rcvPhotosSelected: RecyclerView? = null
    private var lblBucket: TextView? = null
    private var mediaStoreViewModel: MESMediaStoreViewModel? = null
    /**
     * Whether the gallery panel is shown; only onActionGallery flips it, and isGalleryExpand
     * exposes it read-only.
     */
    private var isOpen = false

    /**
     * Blurred copy of the current photo, set in initDataFromUri; it stays null until that load
     * completes, so the blur button does nothing before then.
     */
    private var bitmapSelfBlur: Bitmap? = null
    private var callback: ComponentCallback? = null

    private var imgArrow: ImageView? = null
    private var imgCollapseGallery: ImageView? = null

    //square
    private var point: Point? = null
    /**
     * Pixel size of the loaded photo, used only as its aspect ratio and as a fallback size; both
     * stay 0 until a photo loads.
     */
    private var widthImageOrigin = 0f
    private var heightImageOrigin = 0f
    /**
     * Frame size produced by calculateWidthAndHeight for the selected ratio, or for the photo's
     * own ratio after a reset.
     */
    private var widthMain = 0f
    private var heightMain = 0f
    /**
     * Inset in pixels from the slider; set to 0 on each new photo and to -1 on reset, and
     * calculatorImageMain reads it through abs, so it never enlarges the photo.
     */
    private var padding = 0f
    private var squareAdapter: SquareAdapter? = null
    private var patternAdapter: SquarePatternAdapter? = null
    private var gradientAdapter: SquareGradientAdapter? = null
    private var colorAdapter: SquareColorAdapter? = null
    /**
     * Background layer behind the photo; its visibility also serves as the hasConfig flag.
     */
    private var imgBackground: PhotoSave? = null
    private var rootView: View? = null
    private var imgFilter: ImageGLSurfaceView? = null
    /**
     * Photo most recently loaded, so repeated initImageFilter calls with the same uri do not
     * reload and re-blur it.
     */
    private var uriCurrent: Uri? = null
    private var stvMain: StickerView? = null
    private var relMainEdit: RelativeLayout? = null
    override fun initViews(view: View) {
        sekSquare = view.findViewById(R.id.sek_square)
        imgDone = view.findViewById(R.id.img_done)
        rcvRatio = view.findViewById(R.id.rcv_ratio)
        rcvSquareColor = view.findViewById(R.id.rcv_square_color)
        rcvSquareType = view.findViewById(R.id.rcv_square_type)
        rcvSquarePattern = view.findViewById(R.id.rcv_square_pattern)
        rcvSquareGradient = view.findViewById(R.id.rcv_square_gradient)
        imgBluer = view.findViewById(R.id.img_blur)
        imgGallery = view.findViewById(R.id.img_gallery)
        lnlSquareBlur = view.findViewById(R.id.lnl_square_blur)
        imgArrow = view.findViewById(R.id.img_arrow)
        relGallery = view.findViewById(R.id.rel_gallery)
        rcvGalleries = view.findViewById(R.id.rcv_galleries)
        rcvPhotosSelected = view.findViewById(R.id.rcv_photos_selected)
        lblBucket = view.findViewById(R.id.lbl_bucket)
        lnlChangeGallery = view.findViewById(R.id.lnl_change_gallery)
        imgCollapseGallery = view.findViewById(R.id.img_collapse_gallery)
        // Kept for getView, which throws if it is called before this binding.
        this.rootView = view
    }

    override fun initData(activity: AppCompatActivity, width: Int, callback: ComponentCallback) {
        // The slider indicator shows whole numbers only.
        sekSquare!!.setIndicatorTextDecimalFormat("0")
        this.callback = callback
        val display = activity.windowManager.defaultDisplay
        point = Point()
        // Fills point with the display size in pixels; point.x is the width limit in
        // calculateWidthAndHeight, so a ratio can only be applied after this line.
        display.getSize(point)
        val squareTypeAdapter = SquareTypeAdapter(
            activity, SquareData.getInstance(
                activity
            ).types, this
        )
        rcvSquareType!!.adapter = squareTypeAdapter
        rcvSquareType!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Item size is width * ROW_RATIO_CHILD_HEIGHT / ROW_TOOL_CHILD_COUNT, truncated to Int.
        squareAdapter =
            SquareAdapter(activity, (width * Config.ROW_RATIO_CHILD_HEIGHT / Config.ROW_TOOL_CHILD_COUNT).toInt(), RatioManager.getSquares(activity), this)
        rcvRatio!!.adapter = squareAdapter
        rcvRatio!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val array = activity.resources.getStringArray(R.array.template_color)
        val lstColor: MutableList<String> = ArrayList()
        // Each entry is later passed to Color.parseColor, which throws IllegalArgumentException on
        // a string it cannot parse.
        lstColor.addAll(array.toList())
        colorAdapter = SquareColorAdapter(activity, lstColor, this)
        rcvSquareColor!!.adapter = colorAdapter
        rcvSquareColor!!.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        patternAdapter = SquarePatternAdapter(
            activity, SquareData.getInstance(
                activity
            ).listPattern, this
        )
        rcvSquarePattern!!.adapter = patternAdapter
        rcvSquarePattern!!.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        gradientAdapter = SquareGradientAdapter(
            activity,
            SquareData.getInstance(activity).listGradient,
            this
        )
        rcvSquareGradient!!.adapter = gradientAdapter
        rcvSquareGradient!!.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        initDataGallery(activity, width)
    }

    /**
     * The bucket list and the image grid both start empty and are filled only by the LiveData
     * observers registered below, which are tied to the activity's lifecycle.
     */
    private fun initDataGallery(activity: AppCompatActivity, width: Int) {
        //GALLERY
        val galleryAdapter = GalleriesAdapter(activity, ArrayList())
        galleryAdapter.setCallback(this)
        val layoutManager = LinearLayoutManager(activity)
        rcvGalleries!!.layoutManager = layoutManager
        rcvGalleries!!.setNestedScrollingEnabled(true)
        rcvGalleries!!.setHasFixedSize(true)
        rcvGalleries!!.adapter = galleryAdapter
        val spanCount = 5
        // Integer division into five columns, e.g. width 1080 gives 216-pixel cells.
        val imageWidth = width / spanCount
        val imageAdapter = ImageAdapter(activity, imageWidth, java.util.ArrayList())
        imageAdapter.setCallback(this)
        val gridLayoutManager = GridLayoutManager(activity, spanCount)
        rcvPhotosSelected!!.layoutManager = gridLayoutManager
        rcvPhotosSelected!!.setNestedScrollingEnabled(true)
        rcvPhotosSelected!!.setHasFixedSize(true)
        rcvPhotosSelected!!.adapter = imageAdapter
        mediaStoreViewModel = MESMediaStoreViewModel(activity.application)
        // Every new image list, including one triggered by chooseBucket, also collapses the bucket
        // list and resets the arrow to down, the same closed state that changeGallery sets.
        mediaStoreViewModel!!.images.observe(
            activity
        ) { lstImage: List<MESImage?> ->
            AniUtil.hintViewVerticalBottom(
                rcvGalleries!!,
                null
            )
            imgArrow!!.setImageResource(R.drawable.ic_arrow_down_white_24dp)
            imageAdapter.updateData(
                lstImage
            )
        }
        mediaStoreViewModel!!.galleries.observe(
            activity
        ) { lstBucket: List<MESGallery> ->
            galleryAdapter.updateData(
                lstBucket
            )
        }

        // load all images
        mediaStoreViewModel!!.loadImages(null)
    }

    override fun initAction() {
        imgDone!!.setOnClickListener { onCloseSquare() }
        // imgGallery and imgCollapseGallery share the toggle, so either one opens or closes the
        // panel depending on isOpen.
        imgGallery!!.setOnClickListener { onActionGallery() }
        lnlChangeGallery!!.setOnClickListener { changeGallery() }
        imgCollapseGallery!!.setOnClickListener { onActionGallery() }
        imgBluer!!.setOnClickListener {
            onSelectSelfBlur()
        }
        // Only leftValue is used, and isFromUser is not checked, so any change the bar reports is
        // applied as padding.
        sekSquare!!.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                onPaddingBackground(leftValue)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }
        })
    }

    fun onCloseSquare() {
        // Does nothing if initData has not yet stored the callback.
        callback?.onEditFull(false, true)
    }

    fun onActionGallery() {
        // isOpen starts false, so the first call opens the panel.
        isOpen = !isOpen
        if (isOpen) {
            AniUtil.runViewVerticalTop(relGallery!!, null)
        } else {
            AniUtil.hintViewVerticalBottom(relGallery!!, null)
        }
    }

    val isGalleryExpand: Boolean
        get() = isOpen

    override fun getView(): View = rootView!!

    /**
     * True only while a ratio is applied: processSquareImage shows the layer, and onRemoveSquare
     * and initDataFromUri hide it.
     */
    fun hasConfig(): Boolean = imgBackground?.visibility == View.VISIBLE

    private fun onSelectSelfBlur() {
        if (bitmapSelfBlur != null) {
            updateUIBlur(true)
            // Reapplies the blurred photo, replacing any pattern, gradient or gallery image shown
            // earlier.
            imgBackground?.setImageBitmap(bitmapSelfBlur)
        }
    }

    /**
     * true marks the blur thumbnail with the selected ring; every other background choice passes
     * false to clear it.
     */
    private fun updateUIBlur(value: Boolean) {
        if (value) {
            val drawable = ContextCompat.getDrawable(
                activity,
                R.drawable.bg_circle_selected
            )
            if (drawable != null) {
                imgBluer!!.background = drawable
            }
        } else {
            imgBluer!!.background = null
        }
    }

    private fun onPaddingBackground(value: Float) {
        imgBackground?.let {
            // The shorter side is divided by 3 in integer math before scaling, e.g. a 900x1200
            // layer at value 50 gives 900/3 * 50 / 100 = 150 px, and value 100 gives the full
            // third, 300 px.
            padding = min(it.width, it.height) / 3 * value / 100f
            // Refits the photo at once, so dragging the slider resizes it live.
            calculatorImageMain()
        }
    }

    private fun changeGallery() {
        // The bucket list's current visibility decides the direction; the arrow points up while
        // the list is open.
        if (rcvGalleries!!.visibility != VISIBLE) {
            imgArrow!!.setImageResource(R.drawable.ic_arrow_up_white_24dp)
            AniUtil.runViewVerticalTop(rcvGalleries!!, null)
        } else {
            imgArrow!!.setImageResource(R.drawable.ic_arrow_down_white_24dp)
            AniUtil.hintViewVerticalBottom(rcvGalleries!!, null)
        }
    }

    override fun getLayoutId(): Int = R.layout.component_square

    ///SQUARE
    override fun initImageFilter(imgFilter: ImageGLSurfaceView?, stvMain: StickerView?) {
        this.imgFilter = imgFilter
        this.stvMain = stvMain
        // Reloads only when no photo has been loaded or the uri changed; uriCurrent is updated
        // before the load runs, and the load itself is posted 300 ms later on the view's queue.
        if (imgFilter != null && (uriCurrent == null || imgFilter.uriOrigin != uriCurrent)) {
            uriCurrent = imgFilter.uriOrigin
            imgFilter.postDelayed({ initDataFromUri(imgFilter.uriOrigin) }, 300)
        }
    }

    override fun initSquare(relMain: RelativeLayout, imgBackgroundMain: PhotoSave?) {
        this.relMainEdit = relMain
        // Must run before any ratio is chosen, because calculateWidthAndHeight dereferences
        // relMainEdit with !!.
        this.imgBackground = imgBackgroundMain
    }

    /**
     * Ignores mapRemove; this component's state is left unchanged.
     */
    override fun resetConfigEffect(mapRemove: Map<String, Boolean>?) {

    }

    /**
     * Loads the full bitmap, makes its blur, records its pixel size, and seeds the ratio list with
     * the photo's own proportions, while a second load puts a circular copy into the blur button.
     */
    private fun initDataFromUri(uri: Uri?) {
        // A new photo starts without an inset.
        padding = 0f
        Glide.with(activity).asBitmap().load(uri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // CGEImageHandler needs a current GL context, so one is created just for this
                    // filter pass and released, with the handler, once the result bitmap has been taken.
                    val sharedContext = SharedContext.create()
                    sharedContext.makeCurrent()
                    val imageHandler = CGEImageHandler()
                    imageHandler.initWithBitmap(resource)
                    // The same filter config is used in chooseImage, so both blurred backgrounds
                    // look alike.
                    imageHandler.setFilterWithConfig("@blur lerp 0.5")
                    imageHandler.processFilters()
                    bitmapSelfBlur = imageHandler.resultBitmap
                    imageHandler.release()
                    sharedContext.release()
                    widthImageOrigin = resource.width.toFloat()
                    heightImageOrigin = resource.height.toFloat()
                    // The blur is loaded into the hidden layer so that it is already the
                    // background when a ratio is first applied.
                    imgBackground?.visibility = GONE
                    imgBackground?.setImageBitmap(bitmapSelfBlur)
                    //init square
                    val cropRatio =
                        CropRatio(
                            "Equilateral",
                            widthImageOrigin, heightImageOrigin, 0
                        )
                    // Passes the photo's own width and height as the ratio values, with reset flag
                    // 0.
                    squareAdapter?.initSquare(cropRatio)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        Glide.with(activity)
            .load(uri).circleCrop().into(imgBluer!!)
    }

    /**
     * The reset entry restores the photo's own proportions; any other entry applies that ratio.
     */
    override fun chooseCropMode(cropRatio: CropRatio) {
        if (!cropRatio.isReset) {
            processSquareImage(cropRatio)
        } else {
            onRemoveSquare()
        }
    }

    private fun onRemoveSquare() {
        // Marks the reset; the slider is hidden and returned to 0.
        padding = -1f
        sekSquare!!.visibility = GONE
        sekSquare!!.setProgress(0f)
        // The frame is computed from the photo's own ratio, and the photo view and sticker layer
        // fill it directly without calculatorImageMain, so no inset applies.
        val square = calculateWidthAndHeight(widthImageOrigin, heightImageOrigin, point!!)
        widthMain = square[0]
        heightMain = square[1]
        imgBackground?.visibility = GONE
        imgFilter?.let {
            it.layoutParams.width = widthMain.toInt()
            it.layoutParams.height = heightMain.toInt()
            it.refreshImage()
        }
        stvMain?.let {
            it.layoutParams.width = widthMain.toInt()
            it.layoutParams.height = heightMain.toInt()
            it.requestLayout()
        }
    }

    private fun processSquareImage(cropRatio: CropRatio) {
        // Requires initData (point) and initSquare (relMainEdit) to have run, since both are
        // dereferenced with !!.
        imgBackground?.visibility = VISIBLE
        sekSquare!!.visibility = VISIBLE
        val ratioX = cropRatio.ratioX
        val ratioY = cropRatio.ratioY
        val square = calculateWidthAndHeight(ratioX, ratioY, point!!)
        widthMain = square[0]
        heightMain = square[1]
        imgBackground?.let {
            it.visibility = VISIBLE
            it.layoutParams.width = widthMain.toInt()
            it.layoutParams.height = heightMain.toInt()
            // Fits the photo using the current padding, so a ratio switch keeps the slider inset.
            calculatorImageMain()
        }
        stvMain?.let {
            it.layoutParams.width = widthMain.toInt()
            // The sticker layer takes the whole frame rather than the inset photo size.
            it.layoutParams.height = heightMain.toInt()
            it.requestLayout()
        }
    }

    private fun calculatorImageMain() {
        // For example, a 1080x1080 frame with padding 150 gives a 930x930 box; a 4000x3000 photo
        // has ratio 1.33 > 1, so the else branch yields 930 wide and 930*3000/4000 = 697 high.
        val maxWidth = widthMain - abs(padding)
        val maxHeight = heightMain - abs(padding)
        var widthImageMain: Int
        var heightImageMain: Int
        // When the frame is relatively wider than the photo, height is the limit; otherwise width is.
        if (maxWidth / maxHeight >= widthImageOrigin / heightImageOrigin) {
            heightImageMain = maxHeight.toInt()
            widthImageMain = (maxHeight * widthImageOrigin / heightImageOrigin).toInt()
        } else {
            widthImageMain = maxWidth.toInt()
            heightImageMain = (maxWidth * heightImageOrigin / widthImageOrigin).toInt()
        }
        // Falls back to the photo's pixel size if either side truncates to zero.
        if (heightImageMain == 0 || widthImageMain == 0) {
            widthImageMain = widthImageOrigin.toInt()
            heightImageMain = heightImageOrigin.toInt()
        }
        imgBackground?.let {
            // Centers the photo inside the layer by padding half the leftover on each side, e.g.
            // (1080 - 930) / 2 = 75 and (1080 - 697) / 2 = 191.5; width and height here are the
            // layer's size from its last layout pass.
            it.setPaddingHorizontal((it.width - widthImageMain) / 2f)
            it.setPaddingVertical((it.height - heightImageMain) / 2f)
        }
        Log.e(
            "TAG",
            "calculatorImageMain: " + widthImageMain + " - " + heightImageMain + " .  " + padding + " . " + imgBackground?.width + " - " + imgBackground?.height
        )
        imgFilter?.let {
            it.layoutParams.width = widthImageMain
            it.layoutParams.height = heightImageMain
        }
        // Redraws the filtered photo at the new size.
        imgFilter?.refreshImage()
    }

    /**
     * Fits ratioX:ratioY inside a box that is the screen width by relMainEdit's height, and
     * returns [width, height].
     */
    private fun calculateWidthAndHeight(ratioX: Float, ratioY: Float, point: Point): FloatArray {
        val height: Int = relMainEdit!!.height
        var widthSquare: Float
        var heightSquare: Float
        var ratio = ratioX / ratioY
        // Portrait case, e.g. 3:4 with height 1500 and screen 1080: 0.75*1500 = 1125 is not below
        // 1080, so width is capped at 1080 and height becomes 1440.
        if (ratio < 1f) {
            widthSquare = ratio * height
            if (widthSquare < point.x) {
                heightSquare = height.toFloat()
            } else {
                widthSquare = point.x.toFloat()
                heightSquare = point.x / ratio
            }
        } else {
            // A ratio of 1 or wider starts at full screen width, e.g. 16:9 gives 1080x607.5, and
            // is limited by height only if that exceeds the container; a container not yet laid
            // out (height 0) yields 0x0 in both branches.
            widthSquare = point.x.toFloat()
            heightSquare = point.x / ratio
            if (heightSquare > height) {
                widthSquare = ratio * height
                heightSquare = height.toFloat()
            }
        }
        return floatArrayOf(widthSquare, heightSquare)
    }

    /**
     * Shows exactly one of the four option panels; an unmatched type changes nothing.
     */
    override fun onTypeSelected(type: String) {
        when (type) {
            SquareData.BLUR -> {
                lnlSquareBlur!!.visibility = VISIBLE
                rcvSquareGradient!!.visibility = GONE
                rcvSquarePattern!!.visibility = GONE
                rcvSquareColor!!.visibility = GONE
            }
            SquareData.COLOR -> {
                rcvSquareColor!!.visibility = VISIBLE
                rcvSquareGradient!!.visibility = GONE
                rcvSquarePattern!!.visibility = GONE
                lnlSquareBlur!!.visibility = GONE
            }
            SquareData.GRADIANT -> {
                rcvSquareGradient!!.visibility = VISIBLE
                rcvSquarePattern!!.visibility = GONE
                rcvSquareColor!!.visibility = GONE
                lnlSquareBlur!!.visibility = GONE
            }
            SquareData.PATTERN -> {
                rcvSquarePattern!!.visibility = VISIBLE
                rcvSquareGradient!!.visibility = GONE
                rcvSquareColor!!.visibility = GONE
                lnlSquareBlur!!.visibility = GONE
            }
        }
    }

    override fun onColorSelected(color: String) {
        // Clears the bitmap so that the background color set below is the only thing visible.
        imgBackground?.setImageBitmap(null)
        patternAdapter?.clearPatternSelect()
        gradientAdapter?.clearGradientSelect()
        imgBackground?.setBackgroundColor(Color.parseColor(color))
        updateUIBlur(false)
    }

    /**
     * Glide draws the pattern over whatever background color is still set on the layer.
     */
    override fun onPatternSelected(path: String) {
        colorAdapter?.clearColorSelected()
        gradientAdapter?.clearGradientSelect()
        imgBackground?.let {
            Glide.with(activity).load(path)
                .into(it)
        }
        updateUIBlur(false)
    }

    override fun onGradientSelected(path: String) {
        colorAdapter?.clearColorSelected()
        patternAdapter?.clearPatternSelect()
        imgBackground?.let {
            Glide.with(activity).load(path)
                .into(it)
        }
        updateUIBlur(false)
    }

    override fun chooseImage(image: MESImage?) {
        colorAdapter?.clearColorSelected()
        patternAdapter?.clearPatternSelect()
        gradientAdapter?.clearGradientSelect()
        updateUIBlur(false)
        Glide.with(activity).asBitmap().load(image?.contentUri)
            .into(object : CustomTarget<Bitmap>(1080, 1080) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val sharedContext = SharedContext.create()
                    sharedContext.makeCurrent()
                    val imageHandler = CGEImageHandler()
                    imageHandler.initWithBitmap(resource)
                    imageHandler.setFilterWithConfig("@blur lerp 0.5")
                    imageHandler.processFilters()
                    val bitmapSquareBlur: Bitmap = imageHandler.resultBitmap
                    imageHandler.release()
                    sharedContext.release()
                    // bitmapSelfBlur is left untouched, so the blur button still restores the
                    // photo's own blur afterwards.
                    imgBackground?.setImageBitmap(bitmapSquareBlur)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    override fun chooseBucket(bucket: MESGallery?) {
        // A null bucket is ignored; otherwise the image grid reloads for that bucket and its name
        // replaces the label.
        if (bucket != null) {
            mediaStoreViewModel!!.loadImages(bucket.id)
            lblBucket!!.text = bucket.displayName
        }
    }
}
