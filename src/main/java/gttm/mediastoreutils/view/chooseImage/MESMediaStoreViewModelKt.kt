@file:JvmName("MESMediaStoreViewModelKt")

package gttm.mediastoreutils.view.chooseImage

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

/**
 * These keys are private and not read by any code in this file.
 */
private const val KEY_IMAGE = "KEY_IMAGE"
private const val KEY_BUCKET = "KEY_BUCKET"

/**
 * Convenience method to get called on [ContentObserver.onChange].
 *
 * @param uri - The [Uri] that you want to observe.
 * @param observer - The closure that will get called when the media database changes.
 */
private fun ContentResolver.registerObserver(
    uri: Uri,
    observer: (selfChange: Boolean) -> Unit
): ContentObserver {
    // Handler() needs a looper on the calling thread, so this must be called from such a thread.
    val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            observer(selfChange)
        }
    }
    // Passing true means changes under descendant URIs also trigger the observer.
    registerContentObserver(uri, true, contentObserver)
    return contentObserver
}
