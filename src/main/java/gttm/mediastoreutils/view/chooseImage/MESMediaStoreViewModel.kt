/*
 * Backs an image picker by querying the device's external image store on the IO dispatcher and
 * publishing the results through LiveData. Calling loadImages runs a query, then posts the image
 * list and, on the first load only, a gallery list with an "All image" entry followed by one entry
 * per bucket. The first load also registers one ContentObserver, which reloads the gallery being
 * shown whenever the store changes; onCleared unregisters it. Deletion posts an IntentSender when
 * the system requires user consent, and the UI must call deletePendingImage after consent to
 * retry.
 */
package gttm.mediastoreutils.view.chooseImage

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.IntentSender
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import gttm.mediastoreutils.model.MESGallery
import gttm.mediastoreutils.model.MESImage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MESMediaStoreViewModel(application: Application) : AndroidViewModel(application) {

    private val _images = MutableLiveData<List<MESImage>>()
    val images: LiveData<List<MESImage>> get() = _images

    private val _galleries = MutableLiveData<List<MESGallery>>()
    val galleries: LiveData<List<MESGallery>> = _galleries

    private val _permissionNeededForDelete = MutableLiveData<IntentSender>()
    val permissionNeededForDelete: LiveData<IntentSender> = _permissionNeededForDelete

    /**
     * Shared by loadImages and loadFirstImage: whichever runs first registers it, and the null
     * check in each keeps it to one registration until onCleared removes it.
     */
    private var contentObserver: ContentObserver? = null

    /**
     * Holds the image whose delete was refused with a recoverable exception, until
     * deletePendingImage retries it.
     */
    private var pendingDeleteImage: MESImage? = null

    /**
     * Once true, queryImages skips bucket counting and galleries are never posted again.
     */
    var galleriesLoaded = false

    /**
     * A null value means the all-images view, which matches the id of the "All image" gallery
     * entry.
     */
    var idGalleryCurrent: Long? = null

    @JvmOverloads
    fun loadImages(galleryId: Long?, reload: Boolean = false) {
        viewModelScope.launch {
            // The query is skipped when the same gallery is requested again after the galleries
            // have already been loaded, unless a media store change asks for a reload.
            if (reload || idGalleryCurrent != galleryId || !galleriesLoaded) {
                val mapResult = queryImages(galleryId)
                // The cast holds because queryImages always stores the image list under
                // "KEY_IMAGE".
                _images.postValue(mapResult["KEY_IMAGE"] as List<MESImage>?)
                if (!galleriesLoaded) {
                    // "KEY_BUCKET" is absent when the first load targets a bucket or finds no
                    // images, so an empty list is posted and, because the flag is then set,
                    // galleries are not queried again.
                    _galleries.postValue(mapResult["KEY_BUCKET"].orEmpty() as List<MESGallery>)
                    galleriesLoaded = true
                }
            }

            // The observer is registered only once. Its callback reloads the gallery shown at the
            // time of the change.
            if (contentObserver == null) {
                contentObserver = getApplication<Application>().contentResolver.registerObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ) {
                    loadImages(idGalleryCurrent, true)
                }
            }

            // Assigned only after the query, so the skip check above compares against the gallery
            // that was last loaded.
            idGalleryCurrent = galleryId
        }
    }

    fun loadFirstImage() {
        viewModelScope.launch {
            if (contentObserver == null) {
                contentObserver = getApplication<Application>().contentResolver.registerObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ) {
                    loadFirstImage()
                }
            }
        }
    }

    private suspend fun queryFirstImage(): Uri? = withContext(Dispatchers.IO) {
        var uri: Uri? = null
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val date = Date()
        val dateCurrent =
            date.day.dateToTimestamp(date.month, date.year)
        val selectionArguments = arrayOf(dateCurrent.toString())

        Log.e("TAG", "queryFirstImage: $selectionArguments")

        getApplication<Application>().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            MediaStore.Images.Media.DATE_ADDED + " >= ?",
            selectionArguments,
            "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
        )?.use { cursor ->
            val columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(columnIndexID)
                uri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            }
        }
        uri
    }

    private suspend fun queryImages(bucketIdCurrent: Long?): Map<String, List<Any>> =
        withContext(Dispatchers.IO) {
            val responseMap = mutableMapOf<String, List<Any>>()
            val mutableListImage = mutableListOf<MESImage>()
            val mutableMapBucket = mutableMapOf<Long, MESGallery>()

            val projection = arrayOf(
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME
            )
            // With no bucket, every image added on or after a fixed date is selected; otherwise
            // only the images of that bucket are selected.
            val selection =
                if (bucketIdCurrent == null) MediaStore.Images.Media.DATE_ADDED + " >= ?" else MediaStore.Images.Media.BUCKET_ID + " = ?"
            val selectionArgs =
                if (bucketIdCurrent == null) arrayOf(22.dateToTimestamp(10, 2008).toString()) else arrayOf(
                    bucketIdCurrent.toString()
                )

            getApplication<Application>().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val columnIndexBucketId =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                val columnIndexBucketName =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val columnIndexImageId =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val columnIndexImageName =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)

                // Rows arrive newest-modified first, so the first row seen for each bucket becomes
                // that bucket's cover image.
                while (cursor.moveToNext()) {
                    val bucketId = cursor.getLong(columnIndexBucketId)
                    val bucketName = cursor.getString(columnIndexBucketName)
                    val imageId = cursor.getLong(columnIndexImageId)
                    val imageName = cursor.getString(columnIndexImageName)
                    val uriImage = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageId
                    )

                    // Buckets are counted only for the unfiltered query and only until galleries
                    // are loaded. For example, rows A (bucket 5), B (bucket 7) and C (bucket 5)
                    // give bucket 5 a total of 2 with cover A, and bucket 7 a total of 1 with
                    // cover B.
                    if (bucketIdCurrent == null && !galleriesLoaded) {
                        val bucket = mutableMapBucket[bucketId]
                        if (bucket != null) {
                            bucket.total++
                        } else {
                            mutableMapBucket[bucketId] =
                                MESGallery(
                                    bucketId,
                                    bucketName,
                                    1,
                                    uriImage
                                )
                        }
                    }
                    mutableListImage.add(
                        MESImage(
                            bucketId = bucketId,
                            bucketDisplayName = bucketName,
                            id = imageId,
                            displayName = imageName,
                            contentUri = uriImage
                        )
                    )
                }
            }
            val galleries = mutableListOf<MESGallery>()
            if (!galleriesLoaded) {
                if (mutableListImage.size > 0 && bucketIdCurrent == null) {
                    // The total and cover of the synthetic entry come from the whole result. In
                    // the example above, it gets a total of 3 with cover A.
                    galleries.add(
                        MESGallery(
                            id = null,
                            total = mutableListImage.size.toLong(),
                            displayName = "All image",
                            contentUri = mutableListImage[0].contentUri
                        )
                    )
                    // mutableMapOf keeps insertion order, so buckets follow the order of their
                    // most recently modified image.
                    galleries.addAll(mutableMapBucket.values)
                    responseMap["KEY_BUCKET"] = galleries
                }
            }
            responseMap["KEY_IMAGE"] = mutableListImage
            responseMap
        }

    /**
     * Posts nothing on success. The content observer sees the store change and triggers the
     * reload.
     */
    fun deleteImage(image: MESImage) {
        viewModelScope.launch {
            performDeleteImage(image)
        }
    }

    private suspend fun performDeleteImage(image: MESImage) {
        withContext(Dispatchers.IO) {
            try {
                // Deletes by the item's own URI and additionally restricts the delete to its _ID.
                getApplication<Application>().contentResolver.delete(
                    image.contentUri,
                    "${MediaStore.Images.Media._ID} = ?",
                    arrayOf(image.id.toString())
                )
            } catch (securityException: SecurityException) {
                // From Android Q on, a RecoverableSecurityException carries an action the user can
                // approve. Any other SecurityException, or any SecurityException on older
                // versions, is rethrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val recoverableSecurityException =
                        securityException as? RecoverableSecurityException
                            ?: throw securityException

                    pendingDeleteImage = image

                    // The observer must launch this IntentSender and, once the user approves, call
                    // deletePendingImage.
                    _permissionNeededForDelete.postValue(
                        recoverableSecurityException.userAction.actionIntent.intentSender
                    )
                } else {
                    throw securityException
                }
            }
        }
    }


    /**
     * Clears the pending image before retrying, so the same image is retried at most once per
     * stored refusal; a second refusal stores it again.
     */
    fun deletePendingImage() {
        pendingDeleteImage?.let { image ->
            pendingDeleteImage = null
            deleteImage(image)
        }
    }

    /**
     * Builds "day.month.year", parses it with the pattern dd.MM.yyyy in the default time zone, and
     * converts milliseconds to seconds to match the DATE_ADDED column. For example,
     * 22.dateToTimestamp(10, 2008) parses "22.10.2008".
     */
    private fun Int.dateToTimestamp(month: Int, year: Int): Long =
        TimeUnit.MILLISECONDS.toSeconds(
            SimpleDateFormat("dd.MM.yyyy").parse("$this.$month.$year")?.time ?: 0
        )

    /**
     * Removes the observer registered by loadImages or loadFirstImage so that its callback stops
     * reloading after the ViewModel is gone.
     */
    override fun onCleared() {
        contentObserver?.let {
            getApplication<Application>().contentResolver.unregisterContentObserver(it)
        }
    }

    /**
     * Marks the selected gallery. Two null ids compare equal, so the "All image" entry is visible
     * while no bucket is selected.
     */
    fun setVisibleActive(gallery: MESGallery): Int {
        return if (gallery.id == idGalleryCurrent) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Skips the query if this gallery is already the one shown, because reload defaults to false.
     */
    fun onClickGallery(gallery: MESGallery) {
        this.loadImages(gallery.id)
    }

    fun onClickImage(image: MESImage) {
        Log.e("TAG", "onClickImage: ${image.contentUri}")
    }
}
