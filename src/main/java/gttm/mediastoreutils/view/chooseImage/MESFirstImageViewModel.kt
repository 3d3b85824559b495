/*
 * Finds the most recently modified image in shared external media storage and publishes its
 * content Uri through LiveData, then keeps it current. The first load filters from a fixed lower
 * bound. After that, a content observer that is registered once re-runs the load in observer mode,
 * which looks only at newer images. The query runs on the IO dispatcher, and the observer is
 * removed when the view model is cleared.
 */
package gttm.mediastoreutils.view.chooseImage

import android.app.Application
import android.content.ContentUris
import android.database.ContentObserver
import android.net.Uri
import android.provider.MediaStore.Images
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MESFirstImageViewModel(application: Application) : AndroidViewModel(application) {

    val uriImage: LiveData<Uri>
        get() = _uriImage
    private var contentObserver: ContentObserver? = null
    private val _uriImage = MutableLiveData<Uri>()
    /**
     * Holds seconds, not milliseconds, taken at the start of the latest query. It stays 0 until
     * the first query, so an observer-mode query before then would match every image.
     */
    private var lastQuerySeconds = 0L

    /**
     * Posts only a found Uri, so an empty result keeps the previously published value.
     */
    fun loadFirstImage(isObserver: Boolean) {
        viewModelScope.launch {
            val uriImage = queryFirstImage(isObserver)
            uriImage?.let {
                _uriImage.postValue(it)
            }
            // Registers the observer at most once across calls; later calls, including the ones
            // the observer itself makes, reuse it.
            if (contentObserver == null) {
                contentObserver =
                    getApplication<Application>().contentResolver.registerObserver(
                        EXTERNAL_CONTENT_URI
                    ) {
                        loadFirstImage(true)
                    }
            }
        }
    }

    private suspend fun queryFirstImage(isObserver: Boolean): Uri? {
        val query: Uri = EXTERNAL_CONTENT_URI

        val projection = arrayOf(Images.Media._ID)

        // When observing, only images added since the previous query are considered (the change may come
        // a while after the insert); otherwise a fixed timestamp is used
        val date: String = if (isObserver)
            lastQuerySeconds.toString()
        else
            "1594700959"
        // Stamps the time before the query runs, so the next observer query starts from this
        // moment; e.g. 12345678 ms is stored as 12345.
        lastQuerySeconds = Date().time / 1000

        // DATE_ADDED is in seconds, which is why the query time divides milliseconds by 1000.
        val selection: String = Images.Media.DATE_ADDED + " >= ?"
        val selectionArgs: Array<String> = arrayOf(date)
        val sortOrder: String = Images.Media.DATE_MODIFIED + " DESC"
        var uriImage: Uri? = null
        withContext(Dispatchers.IO) {
            getApplication<Application>().contentResolver.query(
                query, projection, selection, selectionArgs, sortOrder
            )?.use { cursor ->
                val idColumn: Int = cursor.getColumnIndexOrThrow(Images.Media._ID)
                // Rows are sorted by DATE_MODIFIED descending, so the first row is the most
                // recently modified match; with no rows the result stays null.
                if (cursor.moveToFirst()) {
                    val id: Long = cursor.getLong(idColumn)
                    uriImage = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, id)
                }
            }
        }
        return uriImage
    }

    /**
     * Unregisters the observer so the resolver stops calling back into a cleared view model.
     */
    override fun onCleared() {
        contentObserver?.let {
            getApplication<Application>().contentResolver.unregisterContentObserver(it)
        }
    }
}
