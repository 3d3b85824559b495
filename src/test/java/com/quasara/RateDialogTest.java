/*
 * Exercises the rate dialog that the preview shows on its first Back, and the feedback form that
 * can replace it. rateDialog walks Home, My Creation and the preview, then presses Back, and keeps
 * that preview in a field that fragments() reads. Each dialog is looked up by the tag
 * FRAGMENT_RATE, which both dialogs share. Setting the RatingBar changes the emoji, title and
 * button. Five stars send the user to the store and stop later prompts. Fewer stars swap in the
 * feedback form, which mails the text.
 */
package com.quasara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.AppHost;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Reassigned after each recreation, so that fragments() reads the live activity.
     */
    private Activity preview;

    /** Home, My Creation, the saved photo, Back: the preview's rate dialog, the first time it is due. */
    private DialogFragment rateDialog() throws Exception {
        AppHost.grantPermissions();
        AppHost.addPhoto("GTTM_RetroCam", 100, 100, Color.RED);
        Activity home = AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        home.findViewById(R.id.btn_creation).performClick();
        Activity creation = AppHost.next(home);
        RecyclerView grid = creation.findViewById(R.id.rcv_my_creation);
        // Polls up to 100 times at 100 ms for the list to fill; if it never does, the holder
        // lookup below is null and the click fails.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) AppHost.settle(100);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_item_creation).performClick();
        preview = AppHost.next(creation);
        preview.onBackPressed();
        AppHost.settle(200);
        // Null when the dialog was not shown; the callers then fail on their first use of it.
        return (DialogFragment) fragments().findFragmentByTag("FRAGMENT_RATE");
    }

    private FragmentManager fragments() {
        return ((AppCompatActivity) preview).getSupportFragmentManager();
    }

    private void stars(DialogFragment dialog, int stars) {
        ((RatingBar) dialog.requireView().findViewById(R.id.rb_stars)).setRating(stars);
    }

    private static int emoji(DialogFragment dialog) {
        ImageView icon = dialog.requireView().findViewById(R.id.icon_rating);
        // The centre pixel at (32, 32) serves as a fingerprint of the shown emoji; this needs a
        // BitmapDrawable at least 33 pixels on each side.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(32, 32);
    }

    private static int emojiOf(Context context, int drawable) {
        // The resource is decoded at the context's density, so its pixel at (32, 32) matches the
        // shown bitmap's when the same emoji is set.
        return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(32, 32);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void fiveStarsOpenTheStoreAndNeverAskAgain() throws Exception {
        DialogFragment rate = rateDialog();
        // Two stars pick the bad-rating title and the rate_new button text; five stars switch to
        // the good title and the store button.
        stars(rate, 2);
        assertEquals(emojiOf(preview, R.drawable.ic_emoji_2star), emoji(rate));
        assertEquals(preview.getString(R.string.bad_star_title), text(rate, R.id.dialog_title));
        assertEquals(preview.getString(R.string.rate_new), text(rate, R.id.bt_send));
        stars(rate, 5);
        assertEquals(emojiOf(preview, R.drawable.ic_emoji_5star), emoji(rate));
        assertEquals(preview.getString(R.string.good_star_title), text(rate, R.id.dialog_title));
        assertEquals(preview.getString(R.string.rate_on_chplay), text(rate, R.id.bt_send));

        // Sending at five stars opens the market link and removes the dialog.
        rate.requireView().findViewById(R.id.bt_send).performClick();
        AppHost.settle(200);
        Intent store = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + preview.getPackageName(), store.getDataString());
        assertNull(fragments().findFragmentByTag("FRAGMENT_RATE"));

        // Setting TIME_KEY to 0 puts the waiting time in the past, so only the never-ask state
        // left by the five-star send keeps the dialog away, and Back finishes the preview.
        preview.getSharedPreferences(preview.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(RateSPManagerKt.TIME_KEY, 0).apply();
        preview.onBackPressed();
        AppHost.settle(200);
        assertNull(fragments().findFragmentByTag("FRAGMENT_RATE"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void fewStarsAskForFeedbackByMail() throws Exception {
        DialogFragment rate = rateDialog();
        // Three stars count as few: sending replaces the rate dialog with RateDialogFeedbackFrag
        // under the same tag, and the rate dialog is no longer added.
        stars(rate, 3);
        rate.requireView().findViewById(R.id.bt_send).performClick();
        AppHost.settle(200);
        DialogFragment feedback = (DialogFragment) fragments().findFragmentByTag("FRAGMENT_RATE");
        assertTrue(feedback instanceof RateDialogFeedbackFrag);
        assertFalse(rate.isAdded());

        ((EditText) feedback.requireView().findViewById(R.id.edt_feedback)).setText("Too dark");
        feedback.requireView().findViewById(R.id.bt_send).performClick();
        AppHost.settle(200);
        Intent mail = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + preview.getString(R.string.email), mail.getDataString());
        assertEquals("Too dark", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(fragments().findFragmentByTag("FRAGMENT_RATE"));
    }

    /** A rotation while the rate dialog, then the feedback form, shows: each comes back and goes on. */
    @Test
    public void dialogsOutliveARotation() throws Exception {
        rateDialog();
        // recreate() builds a new activity, so the dialogs are found again by tag instead of
        // reusing the old references.
        preview = AppHost.started().recreate().get();
        AppHost.settle(200);
        DialogFragment rate = (DialogFragment) fragments().findFragmentByTag("FRAGMENT_RATE");
        stars(rate, 2);
        rate.requireView().findViewById(R.id.bt_send).performClick();
        AppHost.settle(200);
        preview = AppHost.started().recreate().get();
        AppHost.settle(200);
        DialogFragment feedback = (DialogFragment) fragments().findFragmentByTag("FRAGMENT_RATE");
        assertTrue(feedback instanceof RateDialogFeedbackFrag);
        feedback.requireView().findViewById(R.id.bt_send).performClick();
        AppHost.settle(200);
        Intent mail = shadowOf(preview).getNextStartedActivity();
        assertEquals("mailto:" + preview.getString(R.string.email), mail.getDataString());
        // The two stars set before the second rotation still reach the subject, formatted as 2.0
        // out of 5.
        assertEquals(preview.getString(R.string.app_name) + " - Feedback (2.0/5)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
