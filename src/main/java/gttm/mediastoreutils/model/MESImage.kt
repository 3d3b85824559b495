/*
 * Holds an image's id, name and URI with its bucket's id and name.
 */
package gttm.mediastoreutils.model

import android.net.Uri

data class MESImage(val bucketId: Long,
                    val bucketDisplayName: String?,
                    val id: Long,
                    val displayName: String?,
                    val contentUri: Uri)
