package com.renvovo.checkclock.helper

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.quality

/**
 * Compressor setup: quality 80, resolution bounded by maxWidthOrHeightNewCompress on both sides.
 */
object PhotoCompressionConfig : (Compression) -> Unit {
    override fun invoke(config: Compression) {
        config.quality(80)
        config.default(Configurations.maxWidthOrHeightNewCompress, Configurations.maxWidthOrHeightNewCompress)
    }

}
