/*
 * Shows a star-rating dialog and routes the result by score. Each rating change stores the value
 * and updates the emoji, the texts and the send button. Send opens the store listing for four
 * stars or more, and passes lower non-zero ratings on to feedback. The later button only closes
 * the dialog.
 */
package com.quasara

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment

class RateDialogFrag(private val callback: RateCallback?) : DialogFragment(),
    RatingBar.OnRatingBarChangeListener {
    // The fragment manager recreates the dialog (after a rotation) through this constructor; a low
    // rating then asks for feedback through a manager built on the new activity.
    constructor() : this(null)

    private lateinit var imgRating: AppCompatImageView
    private lateinit var btnRateUs: Button
    private lateinit var lblTitle: AppCompatTextView
    private lateinit var lblContent: AppCompatTextView
    private lateinit var btnLater: LinearLayoutCompat

    /**
     * Holds the last value from the rating bar. It stays 0 until the user picks stars, and at 0
     * send does nothing and the dialog stays open.
     */
    private var rating = 0f

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before the dialog gets its content. With no title bar and a transparent window,
        // the inflated layout alone gives the dialog its look.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.dialog_rate, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RatingBar>(R.id.rb_stars).onRatingBarChangeListener = this
        imgRating = view.findViewById(R.id.icon_rating)
        btnRateUs = view.findViewById(R.id.bt_send)
        lblTitle = view.findViewById(R.id.dialog_title)
        lblContent = view.findViewById(R.id.give_five_star)
        // These lateinit views must be bound before any rating change or click reaches the
        // handlers below.
        btnLater = view.findViewById(R.id.bt_later)

        btnRateUs.setOnClickListener {
            handleRate()
        }
        btnLater.setOnClickListener {
            dismiss()
        }
    }

    private fun handleRate() {
        // A rating of 4.0 or 4.5 takes this branch, while 3.5 goes to feedback.
        if (rating >= 4) {
            RateSPManager.neverAskAgain(activity)
            val appPackageName = activity?.packageName
            try {
                // The market scheme opens the store app. If no app handles it, the call throws
                // ActivityNotFoundException and the web page opens instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
            dismiss()
        } else if (rating > 0) {
            // A callback passed in takes the rating. Otherwise a new RateDialogManager built on
            // the current activity shows its feedback dialog.
            if (callback != null) callback.onFeedback(rating)
            else RateDialogManager().build(requireActivity() as AppCompatActivity).showRateDialogFeedback(rating)
            dismiss()
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        this.rating = rating
        // fromUser is ignored, so a change made in code also enables send and changes the texts.
        btnRateUs.isEnabled = true
        // toInt truncates, so 3.5 shows the three-star emoji while the text check below still uses
        // the float.
        setImageByRating(imgRating, rating.toInt())
        if (rating >= 4) {
            btnRateUs.text = getString(R.string.rate_on_chplay)
            lblTitle.text = getString(R.string.good_star_title)
            lblContent.text = getString(R.string.good_star_content)
        } else {
            btnRateUs.text = getString(R.string.rate_new)
            lblTitle.text = getString(R.string.bad_star_title)
            lblContent.text = getString(R.string.bad_star_content)
        }
    }

}

/**
 * Values outside 1 to 5, such as 0 from a cleared bar, leave the current image unchanged.
 */
internal fun setImageByRating(imgRating: AppCompatImageView, rating: Int) {
    when(rating) {
        1 -> imgRating.setImageResource(R.drawable.ic_emoji_1star)
        2-> imgRating.setImageResource(R.drawable.ic_emoji_2star)
        3 -> imgRating.setImageResource(R.drawable.ic_emoji_3star)
        4 -> imgRating.setImageResource(R.drawable.ic_emoji_4star)
        5 -> imgRating.setImageResource(R.drawable.ic_emoji_5star)
        else -> {

        }
    }
}
