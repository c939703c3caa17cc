/*
 * Runs one simulated file transfer between this client and the host, showing each step as a
 * background progress task. For an upload it generates a test file, starts sending it through
 * ThinClientFileTransmission, calls the simulation API's launchTransfer with true, waits for the
 * send and then deletes the file. For a download it calls launchTransfer with false, receives the
 * file and deletes it when one arrives. Each progress title is a bundle message whose key comes
 * from decryptString, which reads a table of up to seven entries built once in the companion's
 * initializer and caches each entry after its first decryption.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission

/**
 * front2Back picks the direction; request tells the transmission service which file is meant,
 * fileName goes only to the simulation API, and fileSize to both the API and test file generation.
 */
internal class FrontendFileTransferSimulationLaunchTransfer(
    private val front2Back: Boolean,
    private val project: Project,
    private val fileTransmissionService: ThinClientFileTransmission,
    private val request: FileTransmissionRequest,
    private val fileName: String,
    private val fileSize: Long
){
    suspend fun invokeSuspend() {
        // Only the low 32 bits reach decryptString, through toInt, which gives -127243084; every
        // slot below is computed against that value.
        val stringKey = 12584126934196L
        if (front2Back) {
            // Generation runs before the try, so a failure here leaves no file to delete; the
            // false argument makes this progress non-cancellable.
            val file = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-127268970 - -6134, 127268970 - 9994, stringKey.toInt())), false) {
                FrontendFileTransferSimulationGenerateFile(fileSize)(this)
            }
            // The generated file is deleted both after a successful upload and when the upload fails.
            try {
                // The send is awaited below through the future it returns, not here.
                val future = fileTransmissionService.sendFileAsync(
                    file,
                    request,
                )
                FileTransferSimulationApi.getInstance().launchTransfer(true, fileName, fileSize)
                // This is the only cancellable step of the upload; a cancellation surfaces as a
                // CancellationException, which the catch below also handles.
                withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-127268970 - -6135, 127268970 + 1222, stringKey.toInt())), true) {
                    FrontendFileTransferSimulationAwaitUpload(future)(this)
                }
            } catch (e: Throwable) {
                // Any Throwable, cancellation included, deletes the file under non-cancellable
                // progress and is then rethrown unchanged, so the caller still sees the failure.
                withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-127268970 - -6137, -127268970 - -21944, stringKey.toInt())), false) {
                    FrontendFileTransferSimulationDeleteFile(file)(this)
                }
                throw e
            }
            // Reached only when the try finished normally, so on either path the file is deleted
            // exactly once.
            withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-127268970 - -6136, -127268970 - -12150, stringKey.toInt())), false) {
                FrontendFileTransferSimulationDeleteFile(file)(this)
            }
        } else {
            // The download branch first calls launchTransfer with false, under non-cancellable
            // progress, before anything is received.
            withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-127268970 - -6130, -127268970 - -28934, stringKey.toInt())), false) {
                FrontendFileTransferSimulationLaunchDownload(fileName, fileSize)(this)
            }
            // Receiving is cancellable; receiveFile may return null, and then there is nothing to
            // delete.
            val file = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-127268970 - -6131, -127268970 - -26797, stringKey.toInt())), true) {
                receiveFile(
                    fileTransmissionService,
                    request,
                )
            }
            if (file != null) {
                // Passes the same index and seed as the failure-path delete above, so both steps
                // show the same title.
                withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-127268970 - -6137, -127268970 - -21944, stringKey.toInt())), false) {
                    FrontendFileTransferSimulationDeleteFile(file)(this)
                }
            }
        }
    }

    /**
     * Everything here is shared by all instances and built once, when the class initializes.
     */
    private companion object {
        // Per-position xor keys used when unpacking the encrypted string table.
        private val POSITION_KEYS = intArrayOf(58, 111, 58, 76, 76, 95, 43)

        // Substitution table selected by the first character of an encrypted string.
        private val SHIFT_TABLE = intArrayOf(
            233, 226, 243, 167, 188, 185, 213, 19, 108, 50,
            72, 249, 232, 24, 53, 204, 114, 227, 244, 42,
            178, 39, 10, 142, 109, 186, 98, 33, 136, 253,
            143, 46, 54, 145, 124, 123, 30, 8, 212, 202,
            156, 20, 219, 36, 200, 57, 70, 138, 210, 181,
            199, 171, 222, 29, 106, 151, 9, 87, 11, 31,
            161, 130, 231, 59, 51, 88, 240, 1, 104, 177,
            48, 41, 126, 110, 238, 250, 246, 149, 37, 27,
            14, 201, 195, 251, 80, 127, 73, 35, 224, 182,
            96, 44, 155, 0, 125, 175, 131, 141, 187, 208,
            102, 247, 68, 211, 21, 100, 193, 168, 180, 172,
            214, 223, 66, 176, 192, 86, 239, 118, 129, 7,
            206, 122, 218, 58, 221, 121, 237, 64, 220, 128,
            45, 157, 170, 99, 152, 112, 81, 166, 245, 43,
            16, 67, 113, 144, 234, 13, 82, 194, 225, 26,
            119, 78, 228, 12, 148, 134, 52, 84, 89, 83,
            111, 241, 248, 184, 38, 101, 60, 163, 95, 49,
            93, 203, 62, 32, 61, 117, 18, 74, 191, 197,
            107, 4, 55, 229, 215, 189, 174, 165, 133, 15,
            236, 40, 158, 159, 150, 164, 3, 235, 139, 154,
            116, 196, 190, 91, 5, 198, 147, 79, 76, 28,
            216, 115, 146, 34, 2, 90, 85, 179, 120, 105,
            77, 103, 209, 207, 47, 17, 173, 23, 153, 242,
            22, 97, 69, 205, 94, 63, 92, 137, 252, 169,
            71, 255, 75, 25, 230, 6, 135, 254, 56, 183,
            217, 140, 160, 162, 65, 132
        )

        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        /**
         * Fills strings with one entry per segment, reading a first table with xorKey 18 and a
         * first segment length of 32, then a second with xorKey 36 and length 35, the codes of ' '
         * and '#'.
         */
        init {
            // Seven slots bound the total: an eighth segment across both tables would throw
            // ArrayIndexOutOfBoundsException.
            val strings = arrayOfNulls<String>(7)
            var count = 0
            var data = ""
            var dataLength = data.length
            var segmentLength = ' '.code
            // position starts at -1 because the loop increments it before each read, so the first
            // segment starts at index 0 and each later one just after its length character.
            var position = -1
            var xorKey = 18
            var lastTable = false
            // Each table is a sequence of segments; the character after a segment holds the next segment's length.
            while (true) {
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var index = 0
                do {
                    // Each char is xored with xorKey xor POSITION_KEYS[index % 7], so the mask
                    // repeats every seven characters; for example index 0 of the first table uses
                    // 18 xor 58 = 40.
                    chars[index] = (chars[index].code xor (xorKey xor POSITION_KEYS[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                // intern makes equal entries share one String instance.
                strings[count++] = String(chars).intern()
                position += segmentLength
                // If a length character follows the segment, its code becomes the next segment's
                // length; otherwise the current table is done.
                if (position < dataLength) {
                    segmentLength = data[position].code
                    continue
                }
                // Finishing the second table ends the loop; finishing the first resets data,
                // position, length and xorKey for the second.
                if (lastTable) {
                    break
                }
                data = ""
                dataLength = data.length
                segmentLength = '#'.code
                position = -1
                xorKey = 36
                lastTable = true
            }
            encryptedStrings = strings
            // decryptedStrings starts all null; decryptString fills a slot on its first use.
            decryptedStrings = arrayOfNulls(7)
        }

        // Decrypts an entry of the string table once and caches the result.
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // For example, the first upload title passes index -127268970 - -6134 = -127262836,
            // whose low 16 bits are 0x1F8C while the key's are 0x6CB4; 0x1F8C xor 0x6CB4 xor
            // 0x7338 = 0, so it reads slot 0. Offsets 6135, 6136, 6137, 6130 and 6131 give slots
            // 1, 2, 3, 4 and 5.
            val slot = (index xor key xor 0x7338) and 0xffff
            // Each slot is decrypted once; later calls return the cached string.
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first encrypted char picks the shift, which is subtracted
                // from both starting keys.
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // evenKey starts from the low byte of seed xor key and oddKey from the next byte,
                // each minus shift and wrapped into 0..255; a byte of 16 with shift 40 gives -24,
                // then 232.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate key streams.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each char its key is rotated right by three bits within a byte and
                        // xored with the decrypted char, so each output depends on every earlier
                        // one of the same parity; key 1 rotates to 32.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Caching the interned result means every call for a slot returns the same
                // instance.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
