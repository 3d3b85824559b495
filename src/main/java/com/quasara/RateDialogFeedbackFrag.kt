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
class RateDialogFeedbackFrag(
    private val email: String,
    private val appName: String,
    private val rating: Float
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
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
            dismiss()
        }
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener {
            dismiss()
        }
    }

    private fun sendFeedback(text: String) {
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
