/*
 * Shows a feedback dialog where the user edits a message and sends it by mail along with device
 * diagnostics. The dialog window is set up so the keyboard opens, and the text field is prefilled
 * from the fragment arguments. FeedbackTextWatcher enables the submit button only while the field
 * holds text. On submit, the dialog is dismissed, the message and a block of version, device,
 * storage, memory and time zone details are built into one body, and a send-multiple intent is
 * started through a chooser with any existing log files attached as content URIs.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jalralin.collagemaker.appdata.FileProvider
import java.io.File
import java.util.TimeZone
import videostory.template.animatedstorymaker.R

class EditableFeedBackFragment : BaseDialogFragment2() {

    override fun getFragmentTag(): String = "EditableFeedBackFragment"

    override fun onDialogDismissed() = Unit

    /**
     * Reuses the base dialog and only changes its window, so the text field can take focus and the
     * keyboard is asked to show as soon as the window appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Let the dialog take focus so the soft keyboard can be shown
        bottomSheetDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        bottomSheetDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return bottomSheetDialog
    }

    override fun getLayoutId() = R.layout.bk

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cancelView = view.findViewById<TextView>(R.id.or)
        val submitButton = view.findViewById<TextView>(R.id.t_)
        val feedBackTv = view.findViewById<EditText>(R.id.ta)

        // Both button labels are uppercased with the current configuration locale; if hostContext
        // is null the label is left as it is.
        cancelView?.run {
            val mContext = hostContext ?: return@run
            text = this.text.toString().run {
                this.uppercase(mContext.resources.configuration.locale)
            }
        }

        submitButton?.run {
            val mContext = hostContext ?: return@run
            text = this.text.toString().run {
                this.uppercase(mContext.resources.configuration.locale)
            }
        }

        // If the fragment has no arguments the field starts empty; otherwise it takes the "error
        // report description" string from them.
        val errorDes = if (arguments != null) arguments!!.getString("error report description") else ""
        feedBackTv.setText(errorDes)

        // The submit button starts disabled and dimmed only when the prefilled text is empty;
        // FeedbackTextWatcher turns it back on once text is typed.
        if (submitButton != null && feedBackTv.text.isEmpty()) {
            submitButton.isClickable = false
            submitButton.isEnabled = false
            submitButton.setTextColor(Color.argb(76, 29, 233, 182))
        }

        // Posting defers the focus and keyboard request until the view has been attached and laid
        // out, when showSoftInput can act on the field.
        submitButton.post {
            feedBackTv.requestFocus()
            (hostContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(feedBackTv, 0)
        }

        feedBackTv.addTextChangedListener(FeedbackTextWatcher(submitButton))

        cancelView.setOnClickListener {
            dismissDialog()
        }

        submitButton.setOnClickListener {
            // The dialog is dismissed before the report is built, so everything after this reads
            // from the captured views, activity and hostContext.
            dismissDialog()

            val messageBodyTv = feedBackTv.text.toString()
            val appUtils = AppUtils
            val activity = activity
            val subject = hostContext!!.resources.getString(R.string.cf)
            if (activity == null) return@setOnClickListener
            var versionName = "unknown"
            var versionCode = 0

            // Both version fields keep their defaults ("unknown" and 0) if the package lookup
            // fails, so the subject and body are still built.
            try {
                versionName = "v" + activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                versionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            val stringBuffer = StringBuilder()

            // A non-empty message comes first and is followed by five line breaks before the
            // diagnostic block.
            if (messageBodyTv != "") {
                stringBuffer.append(messageBodyTv).append("\n\n\n\n\n")
            }

            stringBuffer.append("VidStory ").append(versionName).append("_$versionCode").append("\n\n")
            stringBuffer.append("Model:").append(Build.MODEL)
            stringBuffer.append("GPUModel:").append(activity.getSharedPreferences("story", 0).getString("gpuModel", ""))
            stringBuffer.append(",OS:v").append(Build.VERSION.RELEASE)
            stringBuffer.append(",CPU:").append(Build.CPU_ABI)
            stringBuffer.append(",ScreenSize:").append(activity.resources.displayMetrics.widthPixels).append("x").append(activity.resources.displayMetrics.heightPixels)
            stringBuffer.append(",Screen density:").append(activity.resources.displayMetrics.densityDpi)
            // Total internal space in MB: block count times block size, integer-divided by 1024,
            // then divided by 1024 as a float. For example, 1,000,000 blocks of 4096 bytes give
            // 4,000,000 and then 3906.25, appended as "3906.25M". The newer blockCountLong is
            // tried first, with blockCount as the fallback. A non-positive result or any thrown
            // error reports 100.0.
            stringBuffer.append(",Total Internal Space:").append(run {
                return@run try {
                    val stat = StatFs(Environment.getDataDirectory().path)
                    val value = Assertions.getBlockSizeCompat(stat)
                    val totalSpace = try {
                        stat.blockCountLong
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        stat.blockCount.toLong()
                    }
                    val result = totalSpace * value / 1024L / 1024.0f
                    if (result > 0.0f) result else 100.0f
                } catch (e: VerifyError) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Exception) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Error) {
                    e.printStackTrace()
                    100.0f
                }
            }.toString() + "M")

            // Same calculation and same 100.0 fallback as above, taken on the external storage
            // directory.
            stringBuffer.append(",Total External Space:").append(run {
                return@run try {
                    val stat = StatFs(Environment.getExternalStorageDirectory().path)
                    val value = Assertions.getBlockSizeCompat(stat)
                    val totalSpace = try {
                        stat.blockCountLong
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        stat.blockCount.toLong()
                    }
                    val result = totalSpace * value / 1024L / 1024.0f
                    if (result > 0.0f) result else 100.0f
                } catch (e: VerifyError) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Exception) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Error) {
                    e.printStackTrace()
                    100.0f
                }
            }.toString() + "M")

            // Free space uses the available-block count in place of the total block count, with
            // the same MB conversion and the same 100.0 fallback.
            stringBuffer.append(",Free Internal Space:").append(run {
                return@run try {
                    val stat = StatFs(Environment.getDataDirectory().path)
                    val value = Assertions.getBlockSizeCompat(stat)
                    val freeSpace = Assertions.getAvailableBlocksCompat(stat)
                    val result = freeSpace * value / 1024L / 1024.0f
                    if (result > 0.0f) result else 100.0f
                } catch (e: VerifyError) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Exception) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Error) {
                    e.printStackTrace()
                    100.0f
                }
            }.toString() + "M")

            stringBuffer.append(",Free External Space:").append(run {
                return@run try {
                    val stat = StatFs(Environment.getExternalStorageDirectory().path)
                    val value = Assertions.getBlockSizeCompat(stat)
                    val freeSpace = Assertions.getAvailableBlocksCompat(stat)
                    val result = freeSpace * value / 1024L / 1024.0f
                    if (result > 0.0f) result else 100.0f
                } catch (e: VerifyError) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Exception) {
                    e.printStackTrace()
                    100.0f
                } catch (e: Error) {
                    e.printStackTrace()
                    100.0f
                }
            }.toString() + "M")

            // Measures the free bytes where saved files go and converts them to MB. Under scoped
            // storage that is the app's files directory. Otherwise it is a VidStory folder on
            // external storage, which is created here if missing.
            stringBuffer.append(",Free Space For Saving:").append((Assertions.getAvailableBytes(
                    if (AppUtils.isScopedStorage) {
                        AppUtils.appContext.filesDir.absolutePath
                    } else {
                        val savePath = Environment.getExternalStorageDirectory().absolutePath + "/VidStory"
                        val saveDir = File(savePath)
                        // A plain file in the way of the save folder is removed
                        if (saveDir.exists() && !saveDir.isDirectory) {
                            saveDir.delete()
                        }
                        if (!saveDir.exists() && !saveDir.mkdirs() && !saveDir.isDirectory) {
                            saveDir.mkdirs()
                        }
                        savePath
                    }
            )).run {
                return@run (this / 1024.0f / 1024.0f).toString() + "M"
            })
            // Heap figures come from the runtime and are in MB. The time zone is given by its
            // short name, without daylight time.
            stringBuffer.append(",Total Memory:").append(Runtime.getRuntime().totalMemory() / 1024.0f / 1024.0f).append(",Free Memory:").append(Runtime.getRuntime().freeMemory() / 1024.0f / 1024.0f).append("M,").append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            // The chosen send action lets several attachments go in EXTRA_STREAM. Recipient,
            // subject with version, and the built text are added as extras.
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "application/octet-stream"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "$subject $versionName")
            intent.putExtra(Intent.EXTRA_TEXT, stringBuffer.toString())
            // The basic info is logged and the logger flushed before the log files are checked
            // below.
            Logger.info(activity.javaClass.simpleName, "BasicInfo=$stringBuffer")
            Logger.flush()
            // Only story0.log and story1.log in the log directory are attached, each only if it
            // exists. URIs use the authority formed from the package name plus ".fileprovider".
            // With neither file present, no stream extra is set.
            val fileList = arrayListOf<Uri>()
            val path = appUtils.getLogDir(activity)
            var file = File("$path/story0.log")
            if (file.exists()) {
                fileList.add(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
            }
            file = File("$path/story1.log")
            if (file.exists()) {
                fileList.add(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
            }
            if (fileList.isNotEmpty()) intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList)
            // If the named mail package is installed, the intent is limited to that package and
            // started in a new task. Both branches still open a chooser titled with the subject.
            if (ColorUtils2.isAppInstalled(activity, "com.google.android.gm")) {
                intent.setPackage("com.google.android.gm")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(Intent.createChooser(intent, subject))
            } else activity.startActivity(Intent.createChooser(intent, subject))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Keeps the submit button's state in step with the field. It is attached after the prefill, so
     * only later edits reach it.
     */
    class FeedbackTextWatcher(
        private val submitButton: TextView
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable) = Unit

        /**
         * Runs on every edit: any text enables the button and makes its color opaque; empty text
         * disables it and sets a faint, translucent color.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.toString().isNotEmpty()) {
                submitButton.isClickable = true
                submitButton.isEnabled = true
                submitButton.setTextColor(Color.rgb(29, 233, 182))
            } else {
                submitButton.isClickable = false
                submitButton.isEnabled = false
                submitButton.setTextColor(Color.argb(66, 0, 0, 0))
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    }
}
