/*
 * Loads from MediaStore the images whose bucket display name exactly matches a given string,
 * newest modification first, and exposes them as LiveData. loadImage starts a coroutine in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. The query runs on the IO
 * dispatcher, and the finished list is posted as one value. Each call replaces the previous list.
 */
package gttm.mediastoreutils.view.myCreation

import android.app.Application
import android.content.ContentUris
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import gttm.mediastoreutils.model.MESImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MESMyCreationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only this class writes the mutable backing field; observers get the read-only images view.
     */
    private val _images = MutableLiveData<List<MESImage>>()
    val images: LiveData<List<MESImage>>
        get() = _images

    fun loadImage(bucketNameQuery: String) {
        viewModelScope.launch {
            // postValue is safe to call from any thread. If two loads post before the main thread
            // handles the first, observers receive only the later list.
            _images.postValue(queryImages(bucketNameQuery))
        }
    }

    private suspend fun queryImages(bucketNameQuery: String): List<MESImage> {
        val result = mutableListOf<MESImage>()
        // The whole cursor walk stays on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME
            )
            // The "?" placeholder is filled from selectionArgs, so the bucket name is passed as a
            // bound argument and is not spliced into the SQL text.
            val selection =
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?"
            val selectionArgs = arrayOf(bucketNameQuery)

            // The query can return null; the safe call then skips reading, and the list stays
            // empty. use closes the cursor even if a read throws.
            getApplication<Application>().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            )?.use { cursor ->
                val bucketIdColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                // getColumnIndexOrThrow throws IllegalArgumentException if the projection is
                // missing that column.
                val bucketNameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val displayNameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)


                while (cursor.moveToNext()) {
                    val bucketId = cursor.getLong(bucketIdColumn)
                    val bucketName = cursor.getString(bucketNameColumn)
                    val id = cursor.getLong(idColumn)
                    val displayName = cursor.getString(displayNameColumn)
                    // Appends the row id to the collection URI; id 42 gives that collection URI
                    // followed by /42.
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    )
                    result.add(
                        MESImage(bucketId, bucketName, id, displayName, contentUri)
                    )
                }
            }
        }
        return result
    }
}
