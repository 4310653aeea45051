/*
 * Resolves alarm background media URIs to file paths, sorts them into image, GIF or video by MIME
 * type, and copies, checks, decrypts and deletes the files behind them. getFilePath picks a
 * strategy by URI scheme. Content URIs of the app's own FileProvider authority are mapped back to
 * files under the external DCIM directory, and other content URIs are resolved by querying path
 * columns. deleteFileById and isSelectedItemFileExists take items from AlarmBgRepo and
 * SelectedAlarmBgPreferenceManager and run them through that same path resolution. Errors are
 * mostly logged and turned into null, false, an empty string or the unchanged input, apart from
 * some non-null assertions.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.system.ErrnoException
import android.system.Os
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.nio.channels.FileChannel
import java.nio.channels.NonReadableChannelException
import java.nio.channels.NonWritableChannelException
import java.nio.file.Files
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object FileUtils {
    private const val TAG = "FileUtils"
    private const val MIME_TYPE_IMAGE = "image/"
    private const val MIME_TYPE_VIDEO = "video/"
    private const val MIME_TYPE_GIF = "image/gif"

    /**
     * Tries three sources in turn: the content resolver's type, then a guess from the URI path,
     * then a guess from the text after the last dot of the whole URI string. A null URI, or no
     * match from any source, yields an empty string. Callers can therefore use contains and
     * startsWith without null checks.
     */
    private fun getMimeType(context: Context, uri: Uri?): String {
        val contentResolver = context.contentResolver
        var mimeType = uri?.let {
            contentResolver.getType(it)
                ?: URLConnection.guessContentTypeFromName(uri.path)
                ?: if (uri.toString().contains(".")) {
                    URLConnection.guessContentTypeFromName(
                        uri.toString().split(".").last()
                    )
                } else {
                    null
                }
        }
        if (mimeType == null) {
            mimeType = ""
        }
        return mimeType
    }

    /**
     * Probes the type of the file at the path through java.nio; a null result or any exception
     * gives an empty string. The path must not be null, because the assertion runs outside the
     * try.
     */
    fun getMimeType(path: String?): String {
        val file = File(path!!)
        return try {
            Files.probeContentType(file.toPath()) ?: ""
        } catch (e: Exception) {
            Log.d(TAG, e.message)
            ""
        }
    }

    /**
     * Copies the whole source channel, from position 0 to its current size, into dest. Each listed
     * exception is logged and turned into false instead of reaching copyFile.
     */
    private fun copyFileThroughFileChannel(source: FileChannel, dest: FileChannel): Boolean {
        try {
            source.transferTo(0, source.size(), dest)
            return true
        } catch (e: IllegalArgumentException) {
            AlarmLogger.logError("Cannot copy File, transferTo method throws exception : ", e.message, TAG)
        } catch (e: NonReadableChannelException) {
            AlarmLogger.logError("Cannot copy File, transferTo method throws exception : ", e.message, TAG)
        } catch (e: NonWritableChannelException) {
            AlarmLogger.logError("Cannot copy File, transferTo method throws exception : ", e.message, TAG)
        } catch (e: IOException) {
            AlarmLogger.logError("Cannot copy File, transferTo method throws exception : ", e.message, TAG)
        }
        return false
    }

    /**
     * Resolves the stored URI of the item with this id to a path through getFilePath and deletes
     * that file if present. The repository entry itself is not touched. When no item has the id,
     * an empty URI string is used instead.
     */
    @JvmStatic
    fun deleteFileById(context: Context, id: Int) {
        val uriString: String =
            AlarmBgRepo.getAlertBgItemById(id, context)?.uri ?: ""
        val path = getFilePath(context, Uri.parse(uriString))
        val file = File(path ?: "")
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Derives a 256-bit AES key from the password and salt with PBKDF2 over HMAC-SHA1 and 1000
     * iterations. It returns null when the algorithm or key spec is rejected, which makes
     * decryptStream hand back its input.
     */
    private fun generatePBKDF2SecretKey(salt: ByteArray, securityPassword: String): SecretKeySpec? {
        val password = securityPassword.toCharArray()
        try {
            val skf: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val spec: PBEKeySpec = PBEKeySpec(password, salt, 1000, 256)
            val secretKey: Key = skf.generateSecret(spec)
            return SecretKeySpec(secretKey.encoded, "AES")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Chooses a path by scheme. File URIs give their path only if the file exists, and
     * android.resource URIs give their path unchecked. Scheme-less strings such as
     * "/storage/x.jpg" are returned whole, and any other scheme goes to getPathFromUri. A null URI
     * gives null.
     */
    @JvmStatic
    fun getFilePath(context: Context?, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        return when {
            "file" == uri.scheme -> {
                if (!File(uri.path!!).exists()) {
                    null
                } else uri.path
            }
            "android.resource" == uri.scheme -> {
                uri.path
            }
            TextUtils.isEmpty(uri.scheme) -> {
                uri.toString()
            }
            else -> getPathFromUri(context, uri)
        }
    }

    private fun getPathFromUri(context: Context?, uri: Uri): String? {
        // URIs of the app's own FileProvider authority are resolved through their display name
        // instead of path columns; context must then be non-null.
        if (uri.toString().contains("com.sec.android.app.clockpackage.alertbgprovider")) {
            return getFilePathFromFileProviderUri(context!!, uri)
        }
        return try {
            // With a null context the cursor is null, so the URI's own path is returned;
            // exceptions from the query or the reads end in the catch below and give null.
            val cursor = context?.contentResolver?.query(uri, null, null, null, null)
            cursor.use {
                if (cursor != null) {
                    cursor.moveToFirst()
                    // A missing column (-1) gives null for that value.
                    var columnIndex = cursor.getColumnIndex("_data")
                    val _data = if (columnIndex >= 0) cursor.getString(columnIndex) else null

                    columnIndex = cursor.getColumnIndex("cloud_cached_path")
                    val cloudCachedPath = if (columnIndex >= 0) cursor.getString(columnIndex) else null

                    columnIndex = cursor.getColumnIndex("cloud_thumb_path")
                    val cloudThumbPath = if (columnIndex >= 0) cursor.getString(columnIndex) else null

                    // Prefers the local data path, then the cloud cached copy, then the cloud
                    // thumbnail; the result is null when none of these columns is present or
                    // filled.
                    _data ?: cloudCachedPath ?: cloudThumbPath
                } else {
                    uri.path
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getPathFromUri, ($uri) e: $e")
            null
        }
    }

    /**
     * A path counts as existing in two cases: it lies under the cloud directory, which is accepted
     * without touching the disk, or it exists and can be opened for reading. A null path or a
     * failed open, such as one denied by permissions, gives false.
     */
    @JvmStatic
    fun isFileExists(path: String?): Boolean {
        try {
            if (path != null) {
                if (path.contains("/data/sec/cloud/0/")) {
                    Log.secD(TAG, " File path is cloud based")
                    return true
                }
                val file = File(path)
                if (file.exists()) {
                    // Opening and closing the stream checks read access, which exists() alone does
                    // not.
                    val inputStream = FileInputStream(file)
                    inputStream.close()
                    return true
                }
            }
        } catch (e: Exception) {
            Log.secD(TAG, " File path $path is not have permission !")
        }
        return false
    }

    @JvmStatic
    fun isSelectedItemFileExists(context: Context): Boolean {
        // Category 1 is accepted without any file check. For other categories the selected id is
        // looked up: a missing item gives false, and a found one is checked through getFilePath
        // and isFileExists.
        if (SelectedAlarmBgPreferenceManager.getAlarmBgCategory(context) == 1) {
            return true
        }
        val alarmBgItem = AlarmBgRepo.getAlertBgItemById(
            SelectedAlarmBgPreferenceManager.getAlarmBgId(context),
            context
        )
        return if (alarmBgItem == null) {
            false
        } else isFileExists(getFilePath(context, Uri.parse(alarmBgItem.uri)))
    }

    /**
     * Copies originPath to newPath through file channels, which use closes even when the copy
     * fails; a missing source surfaces as an IOException and gives false. After a successful copy
     * the new file gets mode 775 and read access. The result is true only if the file then exists
     * and setReadable succeeds.
     */
    fun copyFile(originPath: String?, newPath: String?): Boolean {
        try {
            val copied = FileInputStream(originPath).channel.use { source ->
                FileOutputStream(newPath).channel.use { dest ->
                    copyFileThroughFileChannel(source, dest)
                }
            }
            if (!copied) {
                return false
            }
        } catch (e: IOException) {
            Log.e(TAG, e.message)
            return false
        }
        var result = false
        val file = File(newPath!!)
        setPermissions(file)
        if (file.exists() && file.setReadable(true)) {
            result = true
        }
        Log.d(
            TAG, "copyFile() result=" + result + ", origin=" + Log.getBlindedFilePath(originPath) + ", new=" + Log.getBlindedFilePath(
                newPath
            )
        )
        return result
    }

    /**
     * Creates the directory and any missing parents, and an existing directory counts as success.
     * Permissions are set in both cases, and a failed chmod is only logged.
     */
    fun createDirectory(path: String?): Boolean {
        var result = true
        val directory = File(path!!)
        if (!directory.exists()) {
            result = directory.mkdirs()
            Log.i(TAG, " Make root directory, result:$result")
        }
        setPermissions(directory)
        return result
    }

    /**
     * Expects the stream to begin with an IV one cipher block long, then a 16-byte salt, then
     * AES/CBC ciphertext with PKCS5 padding. The key is derived from sessionKey and the salt, and
     * the returned stream decrypts the rest as it is read. If key derivation returns null or
     * anything throws, the same stream comes back, already advanced past the bytes read so far.
     */
    fun decryptStream(inputStream: InputStream, sessionKey: String): InputStream {
        try {
            val mEncryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = ByteArray(mEncryptCipher.blockSize)
            inputStream.read(iv)
            val iv_spec = IvParameterSpec(iv)
            val seed = ByteArray(16)
            inputStream.read(seed)
            val secretKeySpec = generatePBKDF2SecretKey(seed, sessionKey)
            if (secretKeySpec != null) {
                mEncryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv_spec)
                return CipherInputStream(inputStream, mEncryptCipher)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return inputStream
    }

    /**
     * Deletes one file if it exists and logs the outcome with the path blinded. A null path or any
     * exception is logged at debug level and otherwise ignored.
     */
    fun deleteFile(path: String?) {
        try {
            val file = File(path!!)
            if (file.exists()) {
                val result = file.delete()
                Log.i(TAG, "deleteTempFile(): " + Log.getBlindedFilePath(path) + ", result:" + result)
            }
        } catch (e: Exception) {
            Log.d(TAG, "Can not delete file : $e")
        }
    }

    /**
     * Deletes only the direct children of a directory with File.delete, which fails on non-empty
     * subdirectories, so nested content stays and such a child makes the result false. The result
     * is also false for an empty path. A path that does not exist, or is not a listable directory,
     * returns true with nothing deleted. With deleteRoot the directory itself is deleted
     * afterwards.
     */
    fun deleteFiles(path: String?, deleteRoot: Boolean): Boolean {
        var ret = true
        var result: Boolean
        val pathisEmpty = TextUtils.isEmpty(path)
        if (pathisEmpty) {
            Log.i(TAG, "deleteFiles(): path is empty.")
            return false
        }
        path?.let {
            val file = File(path)
            if (file.exists()) {
                Log.i(TAG, "deleteFiles: " + Log.getBlindedFilePath(file.absolutePath))
                // listFiles is null when the path is not a directory or cannot be read, which
                // skips both branches below.
                val childs = file.listFiles()
                val debugString = StringBuilder()
                if (childs != null && childs.size != 0) {
                    for (child in childs) {
                        try {
                            result = child.delete()

                            if (!result) {
                                ret = false
                            }
                        } catch (e: SecurityException) {
                            ret = false
                            Log.w(TAG, e.message)
                            result = false
                        }
                        debugString.append(" delete child : " + Log.getBlindedFilePath(child.absolutePath) + " delete : " + result + "\n")
                    }
                    Log.i(TAG, debugString.toString())

                    if (deleteRoot) {
                        // The root's own deletion is only logged; the result reflects the children.
                        var rootResult = false
                        try {
                            rootResult = file.delete()
                        } catch (e: SecurityException) {
                            Log.w(TAG, e.message)
                        } finally {
                            Log.i(TAG, "deleteFiles: $rootResult")
                        }
                    } else {
                        Log.i(TAG, "deleteFiles: $ret")
                    }
                } else if (childs != null) {
                    var rootResult = false
                    if (deleteRoot) {
                        try {
                            rootResult = file.delete()
                        } catch (e: SecurityException) {
                            Log.w(TAG, e.message)
                            return ret
                        } finally {
                            Log.i(TAG, "deleteFiles: $rootResult")
                        }
                    } else {
                        rootResult = true
                        Log.i(TAG, "deleteFiles: $rootResult")
                    }
                }
            }
        }
        return ret
    }

    /**
     * Builds a content URI for the file under the app's FileProvider authority. The provider
     * rejects files outside its configured roots, and that or any other exception gives null.
     */
    @SuppressLint("Range")
    fun getContentUriFromPath(context: Context, filePath: String): Uri? {
        return try {
            FileProvider.getUriForFile(
                context,
                "com.sec.android.app.clockpackage.alertbgprovider",
                File(filePath)
            )

        } catch (e: Exception) {
            null
        }
    }

    /**
     * Cuts at the first dot anywhere in the path and keeps any directories, so "bg/sky.v2.jpg"
     * gives "bg/sky" and "a.b/c.jpg" gives "a". With no dot the whole path is returned, and null
     * or empty gives an empty string.
     */
    fun getFileNameWithoutExt(filePath: String?): String {
        return if (filePath == null || filePath.length == 0) "" else filePath.substring(
            0,
            filePath.indexOf(".", 0).let { if (it < 0) filePath.length else it }
        )
    }

    /**
     * For content URIs, reads the display name and resolves it inside the app's external DCIM
     * directory, returning that path only if it stays inside, so a name like "../x" gives null.
     * File URIs give their path. Other schemes, a missing row or column, an absent external
     * directory or an exception give null. Existence is not checked.
     */
    fun getFilePathFromFileProviderUri(context: Context?, uri: Uri): String? {
        if (uri.scheme == "content") {
            val cursor = context!!.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                try {
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (columnIndex != -1) {
                            val displayName = cursor.getString(columnIndex)
                            val filePath = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.let { base ->
                                File(base, displayName).takeIf { isInsideDirectory(base, it) }?.absolutePath
                            }
                            return filePath
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (uri.scheme == "file") {
            return uri.path
        }
        return null
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first.
     * Path.startsWith matches whole name elements, so "/a/bc" is not inside "/a/b". canonicalFile
     * can throw IOException, which the caller's try catches.
     */
    private fun isInsideDirectory(base: File, file: File): Boolean {
        val basePath = base.canonicalFile.toPath()
        val filePath = file.canonicalFile.toPath()
        return filePath.startsWith(basePath)
    }

    fun getNameWithoutExt(filePath: String): String {
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        // Takes the text between the last "/" and the first "." after it, so "bg/sky.v2.jpg" gives "sky".
        // With no "/", it starts at index 0.
        val start = filePath.lastIndexOf("/") + 1
        val ret: String =
            filePath.substring(start, filePath.indexOf(".", start).let { if (it < 0) filePath.length else it })
        Log.d(TAG, "getFileNameWithoutExt() / ret = $ret")
        return ret
    }

    /**
     * A null string gives an empty string, while a parsed URI without a path gives null.
     */
    fun getPath(strUri: String?): String? {
        val uri = uriParse(strUri)
        return if (uri != null) uri.path else ""
    }

    /**
     * Looks for "image/gif" anywhere in the type, so the empty type returned on failure gives
     * false.
     */
    fun isGif(context: Context, uri: Uri?): Boolean {
        return getMimeType(context, uri).contains(MIME_TYPE_GIF)
    }

    fun isGifFromMIME(mimeType: String): Boolean {
        return mimeType.isNotEmpty() && mimeType.startsWith(MIME_TYPE_GIF)
    }

    /**
     * Checks for "image/" anywhere in the type, while isImageUri requires the type to start with
     * "image".
     */
    fun isImage(context: Context, uri: Uri?): Boolean {
        return getMimeType(context, uri).contains(MIME_TYPE_IMAGE)
    }

    fun isImageUri(context: Context, uri: Uri?): Boolean {
        return uri != null && getMimeType(context, uri).let {
            it.isNotEmpty() && it.startsWith(
                "image"
            )
        }
    }

    /**
     * Decodes only the image header via inJustDecodeBounds, so no pixel memory is allocated.
     * BitmapFactory reports -1 for width and height when the file is missing or cannot be decoded,
     * which gives false.
     */
    fun isImageValid(imagePath: String?): Boolean {
        return try {
            val opt = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, opt)
            opt.outWidth != -1 && opt.outHeight != -1
        } catch (e: Exception) {
            AlarmLogger.logError("Corrupted Image", e.message, TAG)
            false
        }
    }

    /**
     * Checks video first, and each check queries the MIME type again.
     */
    fun isValidType(context: Context, uri: Uri?): Boolean {
        return isVideoUri(context, uri) || isImageUri(context, uri)
    }

    fun isVideo(context: Context, uri: Uri?): Boolean {
        return getMimeType(context, uri).contains(MIME_TYPE_VIDEO)
    }

    fun isVideoFromMIME(mimeType: String): Boolean {
        return mimeType.isNotEmpty() && mimeType.startsWith(MIME_TYPE_VIDEO)
    }

    fun isVideoUri(context: Context, uri: Uri?): Boolean {
        return uri != null && getMimeType(context, uri).let {
            it.isNotEmpty() && it.startsWith(
                "video"
            )
        }
    }

    /**
     * Applies mode 775 with chmod; parsed as octal, this gives read, write and execute to owner
     * and group, and read and execute to others. An ErrnoException is logged, and the outcome
     * appears only in the debug log, never in a return value.
     */
    fun setPermissions(path: File?) {
        var result = false
        try {
            val absolutePath = path?.absolutePath
            val permissions = "775".toInt(8)
            Os.chmod(absolutePath, permissions)
            result = true
        } catch (e: ErrnoException) {
            android.util.Log.e("FileUtils", "setPermissions()", e)
        }
        Log.d(
            TAG,
            "setPermissions() file : $path, result : $result"
        )
    }

    /**
     * Null-safe wrapper around Uri.parse.
     */
    fun uriParse(uriString: String?): Uri? {
        return if (uriString != null) Uri.parse(uriString) else null
    }
}
