@file:JvmName("MESFirstImageViewModelKt")

package gttm.mediastoreutils.view.chooseImage

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

/**
 * Convenience method to get called on [ContentObserver.onChange].
 *
 * @param uri - The [Uri] that you want to observe.
 * @param observer - The closure that will get called when the media database changes.
 */
internal fun ContentResolver.registerObserver(
    uri: Uri,
    observer: (selfChange: Boolean) -> Unit
): ContentObserver {
    // Handler() binds to the calling thread's looper, so onChange runs on that thread.
    val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            observer(selfChange)
        }
    }
    // Passing true also reports changes to descendant URIs of the given one.
    registerContentObserver(uri, true, contentObserver)
    return contentObserver
}
