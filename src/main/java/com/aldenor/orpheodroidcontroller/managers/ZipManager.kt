/*
 * Extracts a zip archive into a folder. unzipSync walks the entries in stream order and routes
 * each through extractEntry to createDirectory or extractFile. Entries must be handled strictly in
 * sequence, because a file's bytes can only be read while it is the current entry. The per-entry
 * results combine into one Boolean, and an IOException on the archive itself also yields false.
 */
package com.aldenor.orpheodroidcontroller.managers

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Class managing the extraction of downloaded(s) zip file(s).
 * Performs the extraction in the calling thread (synchronous) using [unzipSync].
 */
class ZipManager(private val zipFile: File, private val destinationFolder: File) {

    companion object {
        private const val TAG = "ZipManager"
    }

    /**
     * Extracts the zipped file to [destinationFolder].
     */
    fun unzipSync():Boolean {


        // Create destination folder in case of
        destinationFolder.mkdir()

        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(zipFile)
            val zipInputStream = ZipInputStream(fileInputStream)
            var allExtracted = true
            var zipEntry: ZipEntry? = zipInputStream.nextEntry
            while (zipEntry != null) {
                // A failed entry returns false but does not stop extraction of the remaining
                // entries; the extraction then reports the failure.
                allExtracted = extractEntry(zipInputStream, zipEntry) && allExtracted
                zipEntry = zipInputStream.nextEntry
            }
            return allExtracted
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closed on the failure paths too
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
            }
        }
        // Reached only when the archive could not be opened or read.
        return false
    }

    private fun extractEntry(zipInputStream: ZipInputStream, zipEntry: ZipEntry): Boolean {
        return if (zipEntry.isDirectory)
            createDirectory(zipEntry.name)
        else
            extractFile(zipInputStream, zipEntry.name)
    }

    /**
     * Returns true even when mkdir fails or the folder already exists; only a SecurityException
     * gives false.
     */
    private fun createDirectory(directoryName: String): Boolean {
        var result = true
        try {
            val newFile = File(destinationFolder, directoryName)
            newFile.mkdir()
        } catch (e: SecurityException) {
            result = false
            Log.d(TAG, "Error unzipping directory: $directoryName")
        }

        return result
    }

    private fun extractFile(zipInputStream: ZipInputStream, filePath: String): Boolean {
        var fileOutputStream: FileOutputStream? = null
        val relPath = File(destinationFolder, filePath)
        // Canonicalising resolves '..' segments, so the entry ../x under /d becomes /x and fails
        // the prefix test below. The added separator also rejects a sibling such as /dx.
        val absPath = relPath.canonicalPath
        Log.d(TAG, "Unzipping $absPath")
        // Refuse entries that would be written outside the destination folder
        if (!absPath.startsWith(destinationFolder.canonicalPath + File.separator)) {
            Log.d(TAG, "Error unzipping file: $absPath")
            return false
        }
        try {

            // Splits on '/', so /d/a/b.txt gives filename b.txt and folders /d/a.
            val filename = absPath.substring(absPath.lastIndexOf("/") + 1)
            val folders = absPath.substring(0, absPath.lastIndexOf("/"))

            // Create folder, we ignore if it already exists!
            File(folders).mkdirs()
            val file = File(folders, filename)
            // An existing file is kept here and then truncated by the output stream, so a later
            // entry overwrites earlier content.
            file.createNewFile()
            fileOutputStream = FileOutputStream(file)
            val bytesIn = ByteArray(4096 * 4)
            var read: Int = zipInputStream.read(bytesIn)
            // read returns -1 at the end of the current entry, not of the whole archive.
            while (read > 0) {
                fileOutputStream.write(bytesIn, 0, read)
                read = zipInputStream.read(bytesIn)
            }
            Log.d(TAG, "Unzipping succeed: " + file.canonicalPath)

            try {
                fileOutputStream.close()
            } catch (e: IOException) {
            }

            return true
        } catch (e: IOException) {
            Log.d(TAG, "Error unzipping file: " + relPath.canonicalPath)
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close()
                }
            } catch (e1: IOException) {
            }

        } catch (e: Throwable) {
            // Other throwables close the stream and propagate; unzipSync catches only IOException,
            // so they leave the call.
            try {
                fileOutputStream?.close()
            } catch (e1: IOException) {
            }
            throw e
        }

        return false
    }

}
