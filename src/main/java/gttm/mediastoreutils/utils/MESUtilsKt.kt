/*
 * Holds the grid column count shared by the image grid and its spacing, plus a private helper that
 * reads a content URI's file-path column.
 */
@file:JvmName("MESUtilsKt")

package gttm.mediastoreutils.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

const val PAN_COUNT = 3

private fun Uri.getRealPathFromURI(context: Context): String {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    // Throws if the query returns null; an empty cursor makes getString throw after moveToFirst.
    val cursor: Cursor = context.contentResolver.query(this, projection, null, null, null)!!
    return cursor.use {
        val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        cursor.getString(columnIndex)
    }
}
