/*
 * Sends analytics events to Firebase Analytics and writes a matching Logger line under the tag
 * FbAnalyticsUtils. Each method returns at once on a null context, and most send their text as a
 * single Content parameter only when it is non-empty. The two user-flow methods keep the furthest
 * phase reached in the story preferences file, so a phase is reported at most once and never after
 * a later one. Those two methods also send an extra new-user event when OpenTime is 1.
 * logSelectContent builds the standard select_content parameters instead.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.analytics.FirebaseAnalytics

internal object AnalyticsLogger {
    fun logError(context: Context?, target: String) {
        if (context == null) {
            return
        }
        Logger.log("FbAnalyticsUtils", "Error/$target")
        // An empty target still produces the Logger line above but sends no Firebase event.
        if (!TextUtils.isEmpty(target)) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("Content", target)
            firebaseAnalytics.logEvent("Error", bundle)
        }
    }

    fun logEntryPro(context: Context?, str: String) {
        if (context == null) {
            return
        }
        Logger.log("FbAnalyticsUtils", "EntryPro/$str")
        if (!TextUtils.isEmpty(str)) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("Content", str)
            firebaseAnalytics.logEvent("EntryPro", bundle)
        }
        return
    }

    fun logUserFlowStory(context: Context?, story: EditPhase) {
        if (context == null) {
            return
        }
        // The stored state defaults to -1, so a phase with ordinal 0 is logged on first use; with
        // 2 stored, phases of ordinal 1 or 2 are skipped.
        val sharedPreferences = context.getSharedPreferences("story", 0)
        val i = sharedPreferences.getInt("UserFlowStoryState", -1)
        // Progress follows EditPhase declaration order: only a phase declared after the stored one
        // passes.
        if (i < story.ordinal) {
            Logger.log("FbAnalyticsUtils", "UserFlow_MyStory/" + story)
            if (!TextUtils.isEmpty(story.name)) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("Content", story.name)
                firebaseAnalytics.logEvent("UserFlow_MyStory", bundle)
                // getSharedPreferences returns the same store for the same name, so this reads the
                // same story data as above.
                val sharedPreferences2: SharedPreferences =
                    context.getSharedPreferences("story", 0)
                val i2 = sharedPreferences2.getInt("OpenTime", 0)
                // OpenTime equal to 1 together with AppUtils.isNewUser adds a NewUserFlow_MyStory
                // event carrying the same bundle.
                if (i2 == 1) {
                    if (AppUtils.isNewUser(context)) {
                        firebaseAnalytics.logEvent("NewUserFlow_MyStory", bundle)
                    }
                }
                val ordinal = story.ordinal
                val sharedPreferences3: SharedPreferences =
                    context.getSharedPreferences("story", 0)
                // The ordinal is saved only after logging, so later calls with this phase or any
                // earlier one do nothing; apply writes in the background.
                sharedPreferences3.edit().putInt("UserFlowStoryState", ordinal).apply()
            }
        }
    }

    fun logUserFlowStore(context: Context?, store: EditPhase) {
        if (context == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences("story", 0)
        // Uses the same forward-only rule as logUserFlowStory, but under its own key in the same
        // story file, so store progress and story progress are tracked separately.
        val i = sharedPreferences.getInt("UserFlowStoreState", -1)
        if (i < store.ordinal) {
            Logger.log("FbAnalyticsUtils", "UserFlow_Store/$store")
            if (!TextUtils.isEmpty(store.name)) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("Content", store.name)
                firebaseAnalytics.logEvent("UserFlow_Store", bundle)
                val sharedPreferences2: SharedPreferences =
                    context.getSharedPreferences("story", 0)
                val i2 = sharedPreferences2.getInt("OpenTime", 0)
                if (i2 == 1) {
                    if (AppUtils.isNewUser(context)) {
                        firebaseAnalytics.logEvent("NewUserFlow_Store", bundle)
                    }
                }
                val ordinal = store.ordinal
                val sharedPreferences3: SharedPreferences =
                    context.getSharedPreferences("story", 0)
                sharedPreferences3.edit().putInt("UserFlowStoreState", ordinal).apply()
            }
        }
    }

    @JvmStatic
    fun logSelectContent(context: Context?, typeName: String?, objItem: Any?) {
        // A null context, typeName or objItem returns without logging anything, either locally or
        // to Firebase.
        if (context != null) {
            if (typeName != null) {
                if (objItem != null) {
                    // The Logger line comes before the empty-typeName check, so an empty type is
                    // logged locally but sends nothing.
                    Logger.log("FbAnalyticsUtils", "$typeName/$objItem")
                    if (TextUtils.isEmpty(typeName)) {
                        return
                    }
                    // The three parameter names pair by index with the values below: typeName
                    // becomes content_type, and objItem becomes both item_id and item_name.
                    val eventParams = arrayOf(
                        "content_type",
                        "item_id",
                        "item_name"
                    )
                    val actionButton = arrayOfNulls<Any>(3)
                    actionButton[0] = typeName
                    actionButton[1] = objItem
                    actionButton[2] = objItem
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    val bundle = Bundle()

                    // Values other than String, Long or Int are left out. An Int item of 5 puts 5
                    // as both item_id and item_name, while a Double item sends only content_type.
                    var i2 = 0
                    while (i2 < eventParams.size) {
                        // A failing put stops the loop, but the event is still sent with whatever
                        // was added before it.
                        try {
                            if (actionButton[i2] is String) {
                                bundle.putString(eventParams[i2], actionButton[i2] as String)
                            } else if (actionButton[i2] is Long) {
                                bundle.putLong(eventParams[i2], actionButton[i2] as Long)
                            } else if (actionButton[i2] is Int) {
                                bundle.putInt(eventParams[i2], actionButton[i2] as Int)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            break
                        }
                        i2++
                    }
                    firebaseAnalytics.logEvent("select_content", bundle)
                }
                return
            }
        }
        return
    }

    /** Logs [content] under the event [event]. */
    @JvmStatic
    fun logEvent(context: Context?, event: String, content: String?) {
        if (context == null) {
            return
        }
        Logger.log("FbAnalyticsUtils", "$event/$content")
        // Here the caller picks the event name; null or empty content is logged locally only.
        if (!TextUtils.isEmpty(content)) {
            val bundle = Bundle()
            bundle.putString("Content", content)
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }
    }

    fun logUserEvent(context: Context?, log: String) {
        if (context == null) {
            return
        }
        // logUserEvent, logAdEvent and logPageView differ only in event name and Logger prefix.
        Logger.log("FbAnalyticsUtils", "UserEvent/$log")
        if (!TextUtils.isEmpty(log)) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("Content", log)
            firebaseAnalytics.logEvent("UserEvent", bundle)
        }
    }

    /** Logs how a page's full-screen ad went. */
    fun logAdEvent(context: Context?, log: String) {
        if (context == null) {
            return
        }
        Logger.log("FbAnalyticsUtils", "AdEvent/$log")
        if (!TextUtils.isEmpty(log)) {
            val bundle = Bundle()
            bundle.putString("Content", log)
            FirebaseAnalytics.getInstance(context).logEvent("AdEvent", bundle)
        }
    }

    fun logPageView(context: Context?, log: String) {
        if (context == null) {
            return
        }
        Logger.log("FbAnalyticsUtils", "PV/$log")
        if (!TextUtils.isEmpty(log)) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("Content", log)
            firebaseAnalytics.logEvent("PV", bundle)
        }
    }
}
