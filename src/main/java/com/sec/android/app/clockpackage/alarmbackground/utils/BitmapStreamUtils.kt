/*
 * Opens image data named by a Uri as an InputStream, picking the source from the Uri's scheme.
 * getBitmapInputStream takes exactly one route (app resource, direct file path, or
 * ContentResolver), logs any failure and returns null. regenerateInputStream tries theme-store
 * routes (package assets, named resources, a read-only file descriptor) only when asked to. It
 * then falls back to the ContentResolver and wraps whatever it opened in a BufferedInputStream.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.TypedValue
import com.sec.android.app.clockpackage.common.util.Log
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

object BitmapStreamUtils {
    private const val TAG = "BitmapStreamUtils"

    /**
     * Returns an unbuffered stream or null, and the caller must close a returned stream. Every
     * branch catches its own exception, so null is the only sign of failure.
     */
    fun getBitmapInputStream(context: Context, uri: Uri): InputStream? {
        val scheme = uri.scheme
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            try {
                val authority = uri.authority
                // A null Resources is turned into FileNotFoundException so that it takes the same
                // log-and-return-null path as a bad resource id.
                val resources = ResourceUtils.getResources(context, authority)
                if (resources == null) {
                    throw FileNotFoundException("File not found: $uri")
                }
                val id: Int = ResourceUtils.getResourceId(authority, uri, resources)
                return resources.openRawResource(id, TypedValue())
            } catch (e: Exception) {
                Log.w(TAG, "Unable to open resource: $uri$e")
            }
            return null
        } else if (scheme != ContentResolver.SCHEME_CONTENT &&
            scheme != ContentResolver.SCHEME_FILE
        ) {
            // Reached for any scheme other than content or file, including a null scheme. The
            // whole uri string, not just its path, is used as the file name, so a scheme-less Uri
            // such as /sdcard/a.png opens directly.
            try {
                return FileInputStream(uri.toString())
            } catch (e: Exception) {
                Log.w(TAG, "Unable to open file $uri Exception:$e")
                return null
            }
        }
        // Both content and file schemes go through the ContentResolver, which opens file Uris as
        // well as provider content.
        try {
            return context.getContentResolver().openInputStream(uri)
        } catch (e: Exception) {
            Log.w(TAG, "Unable to open content: $uri Exception:$e")
            return null
        }
    }

    /**
     * Opens a new stream for the image; theme store images may come from assets,
     * resources or content descriptors.
     */
    fun regenerateInputStream(
        context: Context, imageUri: Uri, isFromThemeStore: Boolean
    ): InputStream? {
        val scheme: String? = imageUri.getScheme()
        var inputStream: InputStream? = null
        // Theme-store routes run only when the scheme is known. Otherwise inputStream stays null,
        // and the ContentResolver fallback below is the only attempt.
        if (isFromThemeStore && scheme != null) {
            // Asset route: the scheme must start with android.resource or res, and the path must
            // start with /assets. The authority names the package whose assets are read.
            if ((scheme.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE) ||
                        scheme.startsWith("res")) &&
                imageUri.getPath() != null && imageUri.getPath()!!.startsWith("/assets")
            ) {
                try {
                    val userPackageManager: PackageManager = context.getPackageManager()
                    val managerRes: Resources = userPackageManager.getResourcesForApplication(
                        imageUri.getAuthority()!!
                    )
                    val packageAssets: AssetManager = managerRes.getAssets()
                    // Skips past "assets/" (7 characters): path "/assets/bg/a.png" gives index 1 +
                    // 7, opening "bg/a.png" in the package's assets.
                    inputStream = packageAssets.open(
                        imageUri.getPath()!!.substring(
                            imageUri.getPath()!!
                                .indexOf("assets/") + 7
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (scheme.startsWith("android.res")) {
                try {
                    val resources: Resources
                    // The authority android selects the framework's own resources instead of an
                    // installed package's.
                    if (imageUri.getAuthority() == "android") {
                        resources = Resources.getSystem()
                    } else {
                        val userPackageManager: PackageManager =
                            context.getPackageManager()
                        resources = userPackageManager.getResourcesForApplication(
                            imageUri.getAuthority()!!
                        )
                    }
                    // Looks the resource up by name. For path /drawable/bg, the name is bg and the
                    // type is drawable (the path with its last segment and every slash removed),
                    // searched in the authority's package. An unknown name yields id 0, which
                    // openRawResource rejects with an exception caught below.
                    inputStream = resources.openRawResource(
                        resources.getIdentifier(
                            imageUri.getLastPathSegment(),
                            imageUri.getPath()!!.replace(imageUri.getLastPathSegment()!!, "")
                                .replace("/", ""),
                            imageUri.getAuthority()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (scheme.startsWith(ContentResolver.SCHEME_CONTENT)) {
                try {
                    // Opened read-only; a null descriptor leaves inputStream null so that the
                    // fallback runs.
                    val parcelFileDescriptor: ParcelFileDescriptor? =
                        context.getContentResolver().openFileDescriptor(
                            imageUri, "r"
                        )
                    if (parcelFileDescriptor != null) {
                        // the descriptor is closed together with the stream
                        inputStream =
                            ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Fallback for every case where nothing is open yet, covering failed theme-store attempts
        // and all non-theme-store calls. Only SecurityException and FileNotFoundException are
        // caught here, so other exceptions reach the caller.
        if (inputStream == null) {
            try {
                inputStream = context.getContentResolver().openInputStream(imageUri)
            } catch (e: SecurityException) {
                Log.e(TAG, e.toString())
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        // Any opened stream is buffered, unlike in getBitmapInputStream, which returns the raw
        // stream.
        return if (inputStream != null) BufferedInputStream(inputStream) else null
    }
}
