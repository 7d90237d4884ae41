package unnamed

import android.content.Context
import com.jalralin.collagemaker.activity.EditActivity

/** Where the save events are logged from: the editor, or the app when it is gone. */
class SaveEventReporter(activity: EditActivity?) {
    val context: Context = activity ?: AppUtils.appContext
}
