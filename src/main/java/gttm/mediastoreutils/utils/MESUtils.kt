/*
 * Saves a bitmap as a JPEG into a folder under the public Pictures directory, and gives
 * screen-size helpers for sizing list items. From Android Q on, saving goes through MediaStore
 * with a relative path; below Q it writes a File under the external Pictures directory. getPath
 * builds the same two path shapes. The size helpers divide the display width, and the dp helper
 * scales by screen density.
 */
package gttm.mediastoreutils.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment.DIRECTORY_PICTURES
import android.os.Environment.getExternalStoragePublicDirectory
import android.provider.MediaStore
import android.util.DisplayMetrics
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Date

class MESUtils {
    companion object {
        /**
         * On Q and later it returns a relative path such as Pictures/root, the form RELATIVE_PATH
         * takes; earlier it returns an absolute path under external storage.
         */
        fun getPath(root: String): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                "${DIRECTORY_PICTURES}/${root}"
            } else {
                "${getExternalStoragePublicDirectory(DIRECTORY_PICTURES)}/${root}"
            }
        }

        //Lưu ảnh vào bộ nhớ
        fun saveMediaToStorage(
            context: Context,
            fileName: String,
            folderName: String,
            bitmap: Bitmap
        ): Uri? {
            val fileOutputStream: OutputStream?
            val imageUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                // With no resolver, both values stay null and the method returns null before
                // writing anything.
                if (resolver == null) {
                    imageUri = null
                    fileOutputStream = null
                } else {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        // DATE_ADDED is given in seconds, as MediaStore reads it.
                        put(MediaStore.MediaColumns.DATE_ADDED, Date().time / 1000)
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            "${DIRECTORY_PICTURES}/${folderName}"
                        )
                    }
                    // insert may return null; then no stream is opened and the method returns
                    // null.
                    imageUri =
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    fileOutputStream = imageUri?.let { resolver.openOutputStream(it) }
                }
            } else {
                val imageDir = "${getExternalStoragePublicDirectory(DIRECTORY_PICTURES)}/${folderName}"
                val fileDir = File(imageDir)
                // Creates the folder if needed; FileOutputStream overwrites any existing file with
                // the same name.
                if (!fileDir.exists()) fileDir.mkdirs()
                val image = File(imageDir,fileName)
                fileOutputStream = FileOutputStream(image)
                imageUri = Uri.fromFile(image)
            }
            // A null URI ends the method here, before any compression.
            if(imageUri == null) return imageUri
            // use closes the stream after compressing at quality 100, then the broadcast asks the
            // media scanner to index the saved URI.
            fileOutputStream?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri))
            }
            return imageUri
        }

        //Chuyển từ Dp to Pixel
        fun convertDpToPixel(context: Context, dp: Float): Int {
            val metrics = context.resources.displayMetrics
            // Scales by densityDpi over the 160 baseline, e.g. 16 dp at 480 dpi gives 48 px; the
            // result is truncated, not rounded.
            val fpixels = metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * dp
            return fpixels.toInt()
        }

        fun getSizeGallery(activity: Activity,numberDivider : Int):Int{
            val displayMetrics = DisplayMetrics()
            // On R and later the real metrics include system decorations; if display is null the
            // metrics keep their zero defaults and the method returns 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            // Integer division, e.g. a 1080 px wide screen with numberDivider 4 gives 270; a
            // divider of 0 throws.
            return displayMetrics.widthPixels/numberDivider
        }

        /**
         * Same computation as getSizeGallery.
         */
        fun getSizeItem(activity: Activity,numberDivider: Int):Int{
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            return displayMetrics.widthPixels/numberDivider
        }
    }
}
