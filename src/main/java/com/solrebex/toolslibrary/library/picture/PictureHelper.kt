/*
 * Lets a BasicActivity pick images with the system content picker and get them back as file paths.
 * Configure it with the chained setters, call takePhoto, and forward the activity's
 * onActivityResult here. The chosen URIs are copied into the cache directory and passed to
 * picturePickComplete together with the stored identification.
 */
package com.solrebex.toolslibrary.library.picture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.solrebex.toolslibrary.base.BasicActivity
import java.io.File

/**
 * Picks pictures through the system's picker (which offers the camera itself) and hands their
 * local copies to activity.picturePickComplete with the identification they were asked for. The
 * system picker neither crops nor compresses, so those settings change nothing.
 */
class PictureHelper(private val activity: BasicActivity) {

    companion object {
        /**
         * onActivityResult matches this request code and ignores results that carry any other
         * code.
         */
        const val REQUEST_PICK = 0x5E1
    }

    /**
     * Upper bound on the images kept from one pick; above 1, the picker allows multiple selection.
     */
    private var maxSize = 1
    private var identification: String? = null

    fun setHasCrop(@Suppress("UNUSED_PARAMETER") hasCrop: Boolean) = this

    fun setHasCamera(@Suppress("UNUSED_PARAMETER") hasCamera: Boolean) = this

    fun setHasZip(@Suppress("UNUSED_PARAMETER") hasZip: Boolean) = this

    fun setHasZipDialog(@Suppress("UNUSED_PARAMETER") hasZipDialog: Boolean) = this

    fun setMaxSize(maxSize: Int) = apply { this.maxSize = maxSize }

    fun setIdentification(identification: String?) = apply { this.identification = identification }

    fun takePhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1)
        activity.startActivityForResult(intent, REQUEST_PICK)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) return
        val uris = mutableListOf<Uri>()
        val clip = data.clipData
        // Multiple selections arrive as clipData; a single selection arrives only in data.
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            data.data?.let { uris.add(it) }
        }
        // At most maxSize URIs are copied, and any whose stream cannot be opened is dropped, so
        // the list may be shorter or empty. Example: 5 picked with maxSize 3 gives at most 3
        // paths.
        val paths = uris.take(maxSize).mapNotNullTo(mutableListOf()) { copyToCache(it) }
        activity.picturePickComplete(paths, identification)
    }

    private fun copyToCache(uri: Uri): String? {
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        // The .jpg name is used whatever the picked image's type.
        val file = File(activity.cacheDir, "pick_${System.nanoTime()}.jpg")
        input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
        return file.absolutePath
    }
}
