// Stand-in for what the Kotlin Android Extensions plugin (Kotlin 1.x only) generated for layout a7:
// the result screen's views, found by id, under the names ResultActivity uses.
package kotlinx.android.synthetic.main.a7

import android.app.Activity
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.google.android.exoplayer2.ui.PlayerView
import videostory.template.animatedstorymaker.R

val Activity.dh: AppCompatImageView get() = findViewById(R.id.dh)
val Activity.dt: TextView get() = findViewById(R.id.dt)
val Activity.es: AppCompatImageView get() = findViewById(R.id.es)
val Activity.et: AppCompatImageView get() = findViewById(R.id.et)
val Activity.eu: AppCompatImageView get() = findViewById(R.id.eu)
val Activity.ev: AppCompatImageView get() = findViewById(R.id.ev)
val Activity.ew: AppCompatImageView get() = findViewById(R.id.ew)
val Activity.pm: CardView? get() = findViewById(R.id.pm)
val Activity.w1: TextView get() = findViewById(R.id.w1)
val Activity.pro_name: TextView get() = findViewById(R.id.pn)
val Activity.tv_buy: TextView get() = findViewById(R.id.vj)
val Activity.space: Space get() = findViewById(R.id.sf)
val Activity.videoLayout: CardView get() = findViewById(R.id.wb)
val Activity.videoView: PlayerView get() = findViewById(R.id.wc)
