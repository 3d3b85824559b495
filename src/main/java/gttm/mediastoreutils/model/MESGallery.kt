/*
 * Immutable gallery record except for total, which callers may update.
 */
package gttm.mediastoreutils.model

import android.net.Uri

data class MESGallery(val id: Long?,
                      val displayName: String?,
                      var total: Long,
                      val contentUri: Uri)
