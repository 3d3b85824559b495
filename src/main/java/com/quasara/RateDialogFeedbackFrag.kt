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
import android.widget.EditText
import androidx.fragment.app.DialogFragment

/**
 * Feedback form shown after a low rating: Send mails the typed text to [email], with the app name
 * and the rating in the subject; Cancel just closes.
 */
class RateDialogFeedbackFrag() : DialogFragment() {

    // Kept in the arguments, so that a dialog the fragment manager recreates (after a rotation)
    // through the no-argument constructor mails the same address and subject.
    constructor(email: String, appName: String, rating: Float) : this() {
        arguments = Bundle().apply {
            putString("email", email)
            putString("appName", appName)
            putFloat("rating", rating)
        }
    }

    /**
     * Read from the arguments on every access instead of cached. requireArguments throws if the
     * fragment was built with the no-argument constructor and given no arguments.
     */
    private val email get() = requireArguments().getString("email")
    private val appName get() = requireArguments().getString("appName")
    private val rating get() = requireArguments().getFloat("rating")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must be requested before the dialog's content is set, or it has no effect and a title
        // bar shows above the form.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.rate_dialog_feedback, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val txtFeedback = view.findViewById<EditText>(R.id.edt_feedback)
        view.findViewById<Button>(R.id.bt_send).setOnClickListener {
            sendFeedback(txtFeedback.text.toString())
            // Closes right after the mail app is started, and also when none was found.
            dismiss()
        }
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener {
            dismiss()
        }
    }

    private fun sendFeedback(text: String) {
        // ACTION_SENDTO with a mailto URI offers only mail apps. Example subject: "App - Feedback
        // (4.0/5)", since a Float always prints with a decimal.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, "$appName - Feedback ($rating/5)")
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail app on the device: the feedback is dropped, as with Cancel.
        }
    }
}
