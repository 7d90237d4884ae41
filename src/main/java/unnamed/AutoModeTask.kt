package unnamed

import android.view.View
import com.jalralin.collagemaker.activity.EditActivity
import kotlinx.coroutines.delay

/** The auto-filter tip closes by itself after a few seconds. */
class AutoModeTask(val view: View, val activity: EditActivity) {
    suspend fun run() {
        delay(5000)
        if (view.parent != null) {
            AutoModeClickListener(view, activity).onClick(view)
        }
    }
}
