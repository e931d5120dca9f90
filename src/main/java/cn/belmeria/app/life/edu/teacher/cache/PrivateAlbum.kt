/*
 * Pairs a media file with a random UUID id, a checked flag and ckNo.
 */
package cn.belmeria.app.life.edu.teacher.cache

import java.io.File
import java.util.UUID

class PrivateAlbum(
    var file: File,
) {

    var id = UUID.randomUUID().toString()

    var isChecked = false

    var ckNo = 1
}
