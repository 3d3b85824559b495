/*
 * Declares two private string keys, visible only inside this file.
 */
@file:JvmName("MESMediaStoreViewModelKt")

package gttm.mediastoreutils.view.chooseImage

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

private const val KEY_IMAGE = "KEY_IMAGE"
private const val KEY_BUCKET = "KEY_BUCKET"
