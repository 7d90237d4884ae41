/*
 * Returns a new, empty Path on every invoke.
 */
package com.jalralin.collagemaker.activity

import android.graphics.Path

object PathFactory : (() -> Path){
    override fun invoke(): Path {
        return Path()
    }
}
