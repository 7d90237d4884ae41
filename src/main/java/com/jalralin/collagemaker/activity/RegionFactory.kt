/*
 * Supplies new empty Region objects through two shared instances, where kinds 0 and 1 build the
 * same result.
 */
package com.jalralin.collagemaker.activity

import android.graphics.Region

class RegionFactory(private val kind: Int) : Function0<Region> {

	companion object {
		val first: Function0<Region> = RegionFactory(0)
		val second: Function0<Region> = RegionFactory(1)
	}

	override fun invoke(): Region = when (kind) {
		0, 1 -> Region()
		else -> throw NullPointerException()
	}
}
