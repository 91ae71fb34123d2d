package com.solrebex.toolslibrary.library.picture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.solrebex.toolslibrary.base.BasicActivity
import java.io.File

/**
 * Picks pictures through the system's picker (which offers the camera itself) and hands their
 * local copies to activity.picturePickComplete with the identification they were asked for. The
 * system picker neither crops nor compresses: those settings are kept for the caller only.
 */
class PictureHelper(private val activity: BasicActivity) {

    companion object {
        const val REQUEST_PICK = 0x5E1
    }

    private var hasCrop = false
    private var hasCamera = false
    private var hasZip = false
    private var hasZipDialog = false
    private var maxSize = 1
    private var identification: String? = null

    fun setHasCrop(hasCrop: Boolean) = apply { this.hasCrop = hasCrop }

    fun setHasCamera(hasCamera: Boolean) = apply { this.hasCamera = hasCamera }

    fun setHasZip(hasZip: Boolean) = apply { this.hasZip = hasZip }

    fun setHasZipDialog(hasZipDialog: Boolean) = apply { this.hasZipDialog = hasZipDialog }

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
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            data.data?.let { uris.add(it) }
        }
        val paths = uris.take(maxSize).mapNotNullTo(mutableListOf()) { copyToCache(it) }
        activity.picturePickComplete(paths, identification)
    }

    private fun copyToCache(uri: Uri): String? {
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        val file = File(activity.cacheDir, "pick_${System.nanoTime()}.jpg")
        input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
        return file.absolutePath
    }
}
