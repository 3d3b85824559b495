/*
 * A panel built on FrameLayout that lets the user pick a camera blend effect from a horizontal
 * strip of groups and a horizontal strip of effects, then set its strength with a range seek bar.
 * Group data comes from EffectManager at inflation. The effect strip is built only after the first
 * layout pass, because its item width depends on the panel width. Tapping a group scrolls the
 * effect strip to that group's header, and scrolling the effect strip by hand moves the group
 * highlight. Choosing an effect builds a " @krblend" command and sends it, with a strength, to the
 * ToolCameraCallback in slot 1.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvaza.photoeditor.cameraeffect.koreacam.R
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.EffectChildAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.EffectGroupAdapter
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config
import com.elvaza.photoeditor.cameraeffect.koreacam.databinding.ViewEffectCameraBinding
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.EffectCallback
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ToolCameraCallback
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar

class EffectCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    EffectCallback {

    /**
     * Records which blend side, subtract or normal, was last sent, so processConfig resends the
     * blend command only when the slider crosses 50.
     */
    private var isSubtractCurrent = false
    private lateinit var binding: ViewEffectCameraBinding
    /**
     * True while a group tap drives a smooth scroll of the effect strip, so onScrolledFilter
     * leaves the group highlight alone during that scroll; only the idle scroll state clears it.
     */
    private var isScrolling = false
    /**
     * Effect whose command was last sent; its process value (0 to 100) mirrors the slider.
     */
    private var effectCurrent: Effect? = null
    private var callback: ToolCameraCallback? = null
    /**
     * Assigned in initEffect after the first layout, so scroll handlers, group taps and cleaning
     * must not run before that.
     */
    private lateinit var managerEffectChild: LinearLayoutManager
    private lateinit var effectChildAdapter: EffectChildAdapter
    private lateinit var effectGroupAdapter: EffectGroupAdapter

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_effect_camera, this, true)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        iniData()
        initAction()
    }

    private fun iniData() {

        // The same list feeds both adapters, so group names match between the two strips.
        val listGroupLight = EffectManager.getEffectGroups()
        effectGroupAdapter = EffectGroupAdapter(context, listGroupLight, this)

        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        binding.rcvEffectType.layoutManager = manager
        binding.rcvEffectType.adapter = effectGroupAdapter
        // The indicator shows whole numbers.
        binding.sekProcessLight.indicatorTextDecimalFormat = "0"

        val viewTreeObserver: ViewTreeObserver = binding.lnlEffect.viewTreeObserver

        // Before the first layout lnlEffect has width 0, so building starts here; the listener
        // removes itself to run once, and hideEffect makes the panel start hidden.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                hideEffect()
                val width = binding.lnlEffect.width
                initEffect(width, listGroupLight)
                binding.lnlEffect.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }

    private fun initEffect(width: Int, listGroupLight: List<EffectGroup>) {
        // Integer division; with a count of 5, a 1080 px row gives 216 px items and drops any
        // remainder.
        val itemWidth = width / Config.ROW_TOOL_CHILD_COUNT
        val listEffect = EffectManager.getListEffect(context, listGroupLight)

        // Needs at least one group, since the first group's name is read.
        effectChildAdapter =
            EffectChildAdapter(context, itemWidth, listGroupLight[0].groupName, listEffect, this)

        managerEffectChild = LinearLayoutManager(context)
        managerEffectChild.orientation = RecyclerView.HORIZONTAL
        binding.rcvLight.layoutManager = managerEffectChild
        binding.rcvLight.adapter = effectChildAdapter

    }

    private fun initAction() {
        binding.imgCollapseLight.setOnClickListener { callback?.hideTool() }
        binding.rcvLight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Dragging and settling only log, so isScrolling stays set until a
                    // programmatic scroll fully stops.
                    RecyclerView.SCROLL_STATE_IDLE -> isScrolling = false
                    RecyclerView.SCROLL_STATE_DRAGGING -> Log.i("EffectCameraView", "Scrolling now")
                    RecyclerView.SCROLL_STATE_SETTLING -> Log.i(
                        "EffectCameraView",
                        "Scroll Settling"
                    )
                }
            }

            // Fires for both user and programmatic scrolls; onScrolledFilter filters out the
            // programmatic ones.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScrolledFilter()
            }
        })

        binding.sekProcessLight.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Only the left value is used, so the bar acts as a single-value slider.
                processConfig(leftValue)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }
        })

        binding.imgEffectClean.setOnClickListener { onCleanEffect(true) }

    }

    /**
     * The clean button passes true to scroll back to the start; effectCallback passes false so the
     * list stays where the user tapped.
     */
    private fun onCleanEffect(isScroll: Boolean) {
        if (binding.sekProcessLight.visibility == View.VISIBLE) {
            binding.sekProcessLight.visibility = View.GONE
        }

        // Slot 1 is the same slot that toolSelected and toolProcessing use in this class.
        callback?.removeConfig(1)
        effectGroupAdapter.resetSelect()
        effectChildAdapter.removeEffectCurrent()
        if (isScroll) {
            onScrollToFilter(0, 0)
        }
    }

    private fun onScrollToFilter(position: Int, distance: Int) {
        // Negative positions are ignored.
        if (position >= 0) {
            AniUtil.scrollToCenter(position, distance, binding.rcvLight)
        }
    }

    private fun onScrolledFilter() {
        if (!isScrolling) {
            // The group of the first visible effect becomes the highlighted group.
            val firstItem = managerEffectChild.findFirstVisibleItemPosition()
            val groupName = effectChildAdapter.groupName(firstItem)
            effectGroupAdapter.updateGroupSelected(groupName)
        }
    }

    /**
     * A negative header position leaves both strips untouched. isScrolling is set before the
     * smooth scroll so the scroll events it fires do not override the tapped group, which is also
     * centred in its own strip.
     */
    override fun onGroupCallback(positionGroup: Int, group: String) {
        val positionByHeader = effectChildAdapter.getPositionByHeader(group)
        if (positionByHeader >= 0) {
            isScrolling = true
            binding.rcvLight.smoothScrollToPosition(positionByHeader)
            AniUtil.scrollToCenter(positionGroup, 0, binding.rcvEffectType)
        }
    }

    /**
     * Required by EffectCallback; nothing happens here.
     */
    override fun onTypeCallback(
        positionGroup: Int,
        distance: Int,
        type: String
    ) {
    }

    override fun effectCallback(effect: Effect?) {
        // A null effect or an empty path counts as "no effect": everything is cleared but the list
        // is not scrolled.
        if (effect?.path.isNullOrEmpty()) {
            onCleanEffect(false)
            return
        }

        if (binding.sekProcessLight.visibility != View.VISIBLE) {
            binding.sekProcessLight.visibility = View.VISIBLE
        }

        // When a previous effect exists, its strength carries over, so switching effects keeps the
        // slider level; otherwise strength starts at 100 and the slider is moved there.
        if (effectCurrent?.type != null) {
            effect?.process = effectCurrent?.process!!;
        } else {
            effect?.process = 100f;
            binding.sekProcessLight.progress = 100f;
        }

        onHandleEffect(effect)
    }

    // Below 50 the slider drives the subtract blend, above it the normal blend
    private fun processConfig(value: Float) {
        // Does nothing until an effect has been chosen.
        effectCurrent?.let {
            it.process = value;
            if (it.typeSubtract != null) {
                // Example: moving from 60 to 45 sets isSubtractCurrent to true and resends the
                // command with typeSubtract at alpha 1.0; the strength then follows below.
                if (value < 50 != isSubtractCurrent) {
                    isSubtractCurrent = value < 50
                    val textAdd = " @krblend ".plus(if (isSubtractCurrent) it.typeSubtract else it.type).plus(" ")
                        .plus(it.path).plus(" 100")
                    callback?.toolSelected(1, textAdd, 1.0f)
                }
                // Strength grows from 0 at the midpoint toward either end: 20 gives 100 − 40 = 60,
                // so 0.6; 75 gives (75 − 50) × 2 = 50, so 0.5. Only the normal side is cut to a
                // whole number, so 75.3 gives 50.
                val strength = if (isSubtractCurrent) (100 - it.process * 2) else ((it.process - 50) * 2).toInt().toFloat()
                callback?.toolProcessing(strength / 100.0f, 1);
            } else {
                // Plain mapping, so 80 gives 0.8.
                callback?.toolProcessing(it.process / 100.0f, 1);
            }
        }
    }

    private fun onHandleEffect(effect: Effect?) {
        effectCurrent = effect;
        if (effect != null) {
            var path = ""
            var alpha = 0f

            if (effect.typeSubtract != null) {
                // Sets up the slider for the two-sided range with a mark at 0.5; the plain branch
                // resets the mark to 0.
                binding.sekProcessLight.setSubtract(true);
                binding.sekProcessLight.setValueMarks(0.5f)
                isSubtractCurrent = effect.process < 50;
                path = " @krblend ".plus(if (isSubtractCurrent) effect.typeSubtract else effect.type).plus(" ")
                    .plus(effect.path).plus(" 100")
                // Same mapping as processConfig; with the default process of 100, the normal side
                // gives (100 − 50) × 2 / 100 = 1.0.
                alpha = (if (isSubtractCurrent) (100 - effect.process * 2) else (effect.process - 50) * 2) / 100f;
            } else {
                binding.sekProcessLight.setSubtract(false);
                binding.sekProcessLight.setValueMarks(0f)

                // effectCurrent was just set to effect, so this reads the same object.
                effectCurrent?.let {
                    path = " @krblend ".plus(it.type).plus(" ").plus(it.path).plus(" 100")
                    alpha = it.process / 100f
                }
            }

            Log.e("TAG", "onHandleEffect: $path")
            // Redraws the slider after its mode and mark change.
            binding.sekProcessLight.postInvalidate()
            // Command form: " @krblend <type> <path> 100", with alpha as the starting strength.
            callback?.toolSelected(1, path, alpha)
        }
    }

    /**
     * Only acts when the panel is visible: it fades out over 300 ms, then sets it to GONE. It also
     * makes lnlEffect visible again if it was INVISIBLE, so the next show displays the content.
     */
    fun hideEffect() {
        if (visibility == View.VISIBLE) {
            animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Alpha is reset to 1 so the fade always starts fully opaque.
                        alpha = 1f
                        visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (binding.lnlEffect.visibility == View.INVISIBLE) {
                            binding.lnlEffect.visibility = View.VISIBLE
                        }

                        super.onAnimationEnd(animation)
                        visibility = View.GONE
                    }
                })
        }
    }


    /**
     * No visibility check, so it runs even when the panel is already shown.
     */
    fun showEffect() {
        animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Starts from transparent so the fade-in always runs from 0 to 1, and shown
                    // so that the fade is seen.
                    alpha = 0f
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = View.VISIBLE
                }
            })
    }

    /**
     * Uses effectGroupAdapter, so it needs onFinishInflate to have run.
     */
    fun setColorTool(colorBackground: Int, colorIcon: Int) {

        binding.rcvEffectType.setBackgroundColor(colorBackground);
        binding.rcvLight.setBackgroundColor(colorBackground);
        binding.viewToolCamera.setBackgroundColor(colorBackground);
        binding.imgEffectClean.setBackgroundColor(colorBackground);

        effectGroupAdapter.updateColorText(colorIcon);
        setColorIcon(binding.imgCollapseLight, colorIcon)
        setColorIcon(binding.imgEffectClean, colorIcon)
    }

    private fun setColorIcon(imageView: ImageView, color: Int) {
        // MULTIPLY tints the icon's existing colours by the given colour.
        imageView.drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Until this is set, every callback call in this class does nothing.
     */
    fun setCallback(callback: ToolCameraCallback) {
        this.callback = callback;
    }
}
