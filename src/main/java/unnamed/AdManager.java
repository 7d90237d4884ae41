/*
 * Keeps one interstitial ad slot per integer request id in the shared static requests map and
 * shows it when asked. loadInterstitial posts the id as a message to a main-looper handler. Its
 * handleMessage builds an ADRequestList from remote-config unit ids, reorders it by a server order
 * that can sample entries by percentage, and stores the result as an AdSlot. showInterstitial
 * refuses when the subscription flag is set or the slot is missing or not ready, may cap the music
 * volume, asks the slot's listener to show the ad, and then drops the slot so a new load is
 * needed. release cancels queued loads, destroys every slot's listener and empties the map.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalralin.collagemaker.MyApplication;
import com.google.ads.ADRequestList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdManager {

    /**
     * Shared instance used to reach release(). Every other member is static, so all state lives in
     * the static fields whichever instance is used.
     */
    public static final AdManager INSTANCE = new AdManager();

    /**
     * Slots by request id. Only the handler adds entries, after a load message runs.
     * showInterstitial removes one after a show attempt, and release removes all of them. Whether
     * a key is present is what both loadInterstitial and showInterstitial test.
     */
    public static HashMap<Integer, AdSlot> requests = new HashMap<>();

    /**
     * Bound to the main looper, so slots are built on the main thread. A message's what code is
     * the request id, which lets removeMessages(reqId) cancel loads for that id alone.
     */
    public static final Handler handler;
    /**
     * Read once when the class loads, with 10000 passed as the default for the
     * interstitialFailRefreshInterval flag.
     */
    public static final int refreshInterval;
    /**
     * Set to true by release and back to false by each loadInterstitial call.
     */
    public static boolean paused;

    /**
     * Queued messages are removed before the map is cleared, so a pending load cannot store a slot
     * afterwards. Each listener is destroyed with whatever activity is current at that moment,
     * which can be null, as the check in handleMessage shows.
     */
    public final void release() {
        paused = true;
        handler.removeCallbacksAndMessages(null);

        for (AdSlot slot : requests.values()) {
            Activity activity = AppState.getCurrentActivity();
            InterstitialShowListener request = slot.callback;
            if (request != null) {
                request.destroy(activity);
            }
            slot.loadCallback = null;
        }
        requests.clear();
    }

    /**
     * The request id also serves as the handler message code, so one int ties together the
     * message, the map key and the slot.
     */
    public static final void loadInterstitial(int reqId) {
        paused = false;
        // The check only sees slots the handler has already stored; a load message still
        // waiting in the queue (or a queued retry) is replaced, so one slot is built.
        if (!requests.containsKey(reqId)) {
            handler.removeMessages(reqId);
            handler.sendEmptyMessage(reqId);
        }
    }

    /**
     * Returns false and leaves the map unchanged when the SubscribePro flag is set, when no slot
     * exists for reqId (never loaded or still queued), or when the slot's listener is missing or
     * not ready. Each of these cases logs an analytics event first. Otherwise it returns true and
     * removes the slot, so the caller must call loadInterstitial again before the next show.
     */
    public static final boolean showInterstitial(int reqId, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        AnalyticsLogger.logSelectContent(AppUtils.appContext, "AD", "调用全屏广告");
        Context context = MyApplication.getAppContext();
        SharedPreferences preferences;
        if (context == null) {
            preferences = FragmentUtils.getPrefs("iab", Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            preferences = context.getSharedPreferences("iab", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
        }
        // A subscribed user never gets an interstitial, and the stored slot is kept for later.
        if (preferences.getBoolean("SubscribePro", false)) {
            AnalyticsLogger.logSelectContent(AppUtils.appContext, "AD", "全屏广告展示失败: 去广告");
            return false;
        }

        if (!requests.containsKey(reqId)) {
            AnalyticsLogger.logSelectContent(AppUtils.appContext, "AD", "全屏广告展示失败: 未加载|加载中");
            return false;
        }

        AdSlot slot = requests.get(reqId);
        if (slot != null) {
            InterstitialShowListener request = slot.callback;
            if (!(request != null && request.isReady())) {
                AnalyticsLogger.logSelectContent(AppUtils.appContext, "AD", "全屏广告展示失败: 未加载|加载中");
                return false;
            }
        } else {
            AnalyticsLogger.logSelectContent(AppUtils.appContext, "AD", "全屏广告展示失败: 未加载|加载中");
            return false;
        }

        // A new callback is made for each show. It only logs the outcome and never reloads a slot.
        InterstitialShowListener.ShowCallback mCallback = new ShowResultCallback(reqId);
        InterstitialShowListener cb = slot.callback;
        if (cb != null && cb.isReady()) {

            // The volume cap applies only to slots built with adjustVolume. The controller is
            // created lazily on the first show and then reused.
            if (slot.adjustVolume) {
                if (slot.volumeController == null) {
                    slot.volumeController = new VolumeController();
                }

                VolumeController controller = slot.volumeController;
                // Volume is capped only when the controller says to limit for this activity and
                // the app is not ad-free. The volume read just before the cap is stored in
                // currentVolume.
                if (controller.shouldLimit(activity) && !FeatureFlags.isAdFree(activity)) {
                    try {
                        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        controller.currentVolume = current;// 记录当前音量

                        // startHour is inclusive and endHour exclusive. With 8 and 22, hour 21
                        // uses dayPercent and hour 22 uses nightPercent. If startHour is not below
                        // endHour, no hour matches, so nightPercent applies all day.
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (hour >= controller.startHour && hour < controller.endHour) { //还在限制期内
                            // Example: max 15 with dayPercent 50 gives (int)(7.5) = 7. A current
                            // volume of 10 drops to 7, while 5 is left alone, because the cap only
                            // lowers. A flags value of 0 means no volume UI is shown.
                            int limit = (int) (max * controller.dayPercent / 100.f);
                            if (current > limit) {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, limit, 0);
                            }
                        } else { //限制期外
                            int limit = (int) (max * controller.nightPercent / 100.f);
                            if (current > limit) {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, limit, 0);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading or setting the volume is only printed, and the
                        // ad is still shown below.
                        e.printStackTrace();
                    }
                }
            }

            Objects.requireNonNull(slot.callback);
            slot.callback.show(activity, mCallback);
        } else {
            // Reached only if readiness changed since the check above. The failure is logged
            // through the same callback, yet the slot is still removed and true is returned.
            mCallback.onResult(false);
        }

        // The slot is removed whatever the show outcome, so a second call with the same id returns
        // false until a new load finishes.
        requests.remove(reqId);
        return true;
    }

    /**
     * Logs one analytics event for success and one for failure. It does not change requests and
     * does not start a reload.
     */
    public static final class ShowResultCallback implements InterstitialShowListener.ShowCallback {
        public final int requestId;

        @Override
        public final void onResult(boolean success) {
            if (!success) {
                AnalyticsLogger.logSelectContent(AppUtils.appContext, "AD", "全屏广告展示失败: 内部错误");
                HashMap<Integer, AdSlot> map = requests;
            } else {
                AnalyticsLogger.logSelectContent(AppUtils.appContext, "AD", "全屏广告展示成功");
            }

        }

        public ShowResultCallback(int reqId) {
            this.requestId = reqId;
        }
    }

    static {
        // The lookup needs AppUtils.appContext to be ready by the time this class first loads.
        refreshInterval = FeatureFlags.getInt(AppUtils.appContext, "interstitialFailRefreshInterval", 10000);
        // Handles one load per message. No slot is stored when no activity is current, so a later
        // loadInterstitial call can queue that id again.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (AppState.getCurrentActivity() != null) {
                    HashMap newLoader = requests;

                    Integer key = msg.what;
                    int requestId = msg.what;
                    // The list's callback is bound to this request id.
                    TimedMessageTask callback = new TimedMessageTask(requestId);
                    ADRequestList requestList = new ADRequestList(callback);
                    Activity activity = AppState.getCurrentActivity();
                    Context context = MyApplication.getAppContext();
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(requestList, "requestList");

                    String fanId, admobId, key1, orderKey;
                    // Only ids 1, 4 and 5 add entries here, and any other id, such as 3, starts
                    // with an empty list. Id 1 and id 5 add FAN tiers before AdMob tiers, while id
                    // 4 adds AdMob before FAN. A network's tiers are added only when PrefsHelper
                    // enables that network.
                    if (requestId != 1) {
                        if (requestId != 4) {
                            if (requestId == 5) {
                                //选图页
                                if (PrefsHelper.isEnabled(context, "Fan")) {
                                    fanId = AdHelperHolder.getRemoteConfigString(context, "I_PICKER_FAN_H", "");
                                    // An empty unit id leaves that tier out. The FAN and splash
                                    // keys pass an empty default, while the picker and result
                                    // AdMob keys pass the non-empty defaults shown.
                                    if (fanId.length() > 0) {
                                        String unitId = FanConstants.ID;
                                        EventParams params = new EventParams(fanId);
                                        AdRequestParams param = new AdRequestParams(unitId, "h", params);

                                        requestList.add(param);
                                    }
                                    fanId = AdHelperHolder.getRemoteConfigString(context, "I_PICKER_FAN_R", "");
                                    if (fanId.length() > 0) {
                                        String unitId = FanConstants.ID;
                                        EventParams params = new EventParams(fanId);
                                        AdRequestParams param = new AdRequestParams(unitId, "r", params);

                                        requestList.add(param);
                                    }
                                }

                                if (PrefsHelper.isEnabled(context, "Admob")) {
                                    admobId = AdHelperHolder.getRemoteConfigString(context, "I_PICKER_ADMOB_H", "YOUR_ADMOB_PICKER_H_UNIT_ID");
                                    if (admobId.length() > 0) {
                                        String unitId = AdmobConstants.ID;
                                        EventParams params = new EventParams(admobId);
                                        AdRequestParams param = new AdRequestParams(unitId, "h", params);

                                        requestList.add(param);
                                    }
                                    admobId = AdHelperHolder.getRemoteConfigString(context, "I_PICKER_ADMOB_M", "YOUR_ADMOB_PICKER_M_UNIT_ID");
                                    if (admobId.length() > 0) {
                                        String unitId = AdmobConstants.ID;
                                        EventParams params = new EventParams(admobId);
                                        AdRequestParams param = new AdRequestParams(unitId, "m", params);

                                        requestList.add(param);
                                    }
                                    admobId = AdHelperHolder.getRemoteConfigString(context, "I_PICKER_ADMOB_R", "YOUR_ADMOB_PICKER_R_UNIT_ID");
                                    if (admobId.length() > 0) {
                                        String unitId = AdmobConstants.ID;
                                        EventParams params = new EventParams(admobId);
                                        AdRequestParams param = new AdRequestParams(unitId, "r", params);

                                        requestList.add(param);
                                    }
                                }
                            }
                        } else {
                            //启动页
                            if (PrefsHelper.isEnabled(context, "Admob")) {
                                admobId = AdHelperHolder.getRemoteConfigString(context, "I_SPLASH_ADMOB_H", "");
                                if (admobId.length() > 0) {
                                    String unitId = AdmobConstants.ID;
                                    EventParams params = new EventParams(admobId);
                                    AdRequestParams param = new AdRequestParams(unitId, "h", params);
                                    requestList.add(param);
                                }
                                admobId = AdHelperHolder.getRemoteConfigString(context, "I_SPLASH_ADMOB_M", "");
                                if (admobId.length() > 0) {
                                    String unitId = AdmobConstants.ID;
                                    EventParams params = new EventParams(admobId);
                                    AdRequestParams param = new AdRequestParams(unitId, "m", params);

                                    requestList.add(param);
                                }
                                admobId = AdHelperHolder.getRemoteConfigString(context, "I_SPLASH_ADMOB_R", "");
                                if (admobId.length() > 0) {
                                    String unitId = AdmobConstants.ID;
                                    EventParams params = new EventParams(admobId);
                                    AdRequestParams param = new AdRequestParams(unitId, "r", params);

                                    requestList.add(param);
                                }
                            }
                            if (PrefsHelper.isEnabled(context, "Fan")) {
                                fanId = AdHelperHolder.getRemoteConfigString(context, "I_SPLASH_FAN_H", "");
                                if (fanId.length() > 0) {
                                    String unitId = FanConstants.ID;
                                    EventParams params = new EventParams(fanId);
                                    AdRequestParams param = new AdRequestParams(unitId, "h", params);

                                    requestList.add(param);
                                }
                                fanId = AdHelperHolder.getRemoteConfigString(context, "I_SPLASH_FAN_R", "");
                                if (fanId.length() > 0) {
                                    String unitId = FanConstants.ID;
                                    EventParams params = new EventParams(fanId);
                                    AdRequestParams param = new AdRequestParams(unitId, "r", params);

                                    requestList.add(param);
                                }
                            }
                        }
                    } else {
                        //结果页
                        //Fan首选
                        if (PrefsHelper.isEnabled(context, "Fan")) {
                            fanId = AdHelperHolder.getRemoteConfigString(context, "I_RESULT_FAN_H", "");
                            if (fanId.length() > 0) {
                                String unitId = FanConstants.ID;
                                EventParams params = new EventParams(fanId);
                                AdRequestParams param = new AdRequestParams(unitId, "h", params);

                                requestList.add(param);
                            }
                            fanId = AdHelperHolder.getRemoteConfigString(context, "I_RESULT_FAN_R", "");
                            if (fanId.length() > 0) {
                                String unitId = FanConstants.ID;
                                EventParams params = new EventParams(fanId);
                                AdRequestParams param = new AdRequestParams(unitId, "r", params);

                                requestList.add(param);
                            }
                        }

                        //Admob
                        if (PrefsHelper.isEnabled(context, "Admob")) {
                            admobId = AdHelperHolder.getRemoteConfigString(context, "I_RESULT_ADMOB_H", "YOUR_ADMOB_RESULT_H_UNIT_ID");
                            if (admobId.length() > 0) {
                                String unitId = AdmobConstants.ID;
                                EventParams params = new EventParams(admobId);
                                AdRequestParams param = new AdRequestParams(unitId, "h", params);

                                requestList.add(param);
                            }
                            admobId = AdHelperHolder.getRemoteConfigString(context, "I_RESULT_ADMOB_M", "YOUR_ADMOB_RESULT_M_UNIT_ID");
                            if (admobId.length() > 0) {
                                String unitId = AdmobConstants.ID;
                                EventParams params = new EventParams(admobId);
                                AdRequestParams param = new AdRequestParams(unitId, "m", params);

                                requestList.add(param);
                            }
                            admobId = AdHelperHolder.getRemoteConfigString(context, "I_RESULT_ADMOB_R", "YOUR_ADMOB_RESULT_R_UNIT_ID");
                            if (admobId.length() > 0) {
                                String unitId = AdmobConstants.ID;
                                EventParams params = new EventParams(admobId);
                                AdRequestParams param = new AdRequestParams(unitId, "r", params);

                                requestList.add(param);
                            }
                        }
                    }

                    AdHelper helper = AdHelperHolder.getAdHelper();
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(requestList, "list");
                    //默认广告顺序
                    key1 = "[\"a-i-h\",\"f-i-h\",\"a-i-m\",\"a-i-r\"]";
                    // Id 1, id 4 and any id not listed use the result order key. Id 3 uses the
                    // unlock key and swaps in a single AdMob low entry. Id 5 uses the picker key
                    // with the four-entry default.
                    switch (requestId) {
                        case 1:
                        default:
                            orderKey = "order_interstitial_result";
                            break;
                        case 3:
                            //解锁页
                            key1 = "[\"a-i-r\"]";
                            orderKey = "order_interstitial_unlock";
                            break;
                        case 5:
                            //选图页
                            orderKey = "order_interstitial_picker";
                            break;
                    }

                    // An empty config keeps key1. Otherwise a missing orderKey falls back to
                    // AD_INTERSTITIAL, and if neither key exists, key1 is also kept.
                    String configJson = FeatureFlags.getAdConfigJson(context, (String) null);
                    if (!configJson.equals("")) {
                        try {
                            JSONObject aders = new JSONObject(configJson);
                            if (orderKey.equals("") || !aders.has(orderKey)) {
                                orderKey = "AD_INTERSTITIAL";
                            }
                            if (aders.has(orderKey)) {
                                // The value is a JSON array held as a string, so it is parsed a
                                // second time.
                                String order = aders.getString(orderKey);
                                JSONArray orderArray = new JSONArray(order);
                                JSONArray newOrderArray = new JSONArray();
                                for (int i = 0; i < orderArray.length(); i++) {
                                    try {
                                        String str = orderArray.getString(i);
                                        // An entry such as "f-i-h:30" is kept only when a random
                                        // number from 1 to 100 is at most 30, so on about 30% of
                                        // loads. A value of 0 drops it every time, and 100 or more
                                        // keeps it every time. Entries without a colon are always
                                        // kept.
                                        if (str.contains(":")) {
                                            String[] list = TextUtils.split(str, ":");
                                            int percent = Integer.parseInt(list[1].trim());
                                            int random = new Random().nextInt(100) + 1;
                                            if (random <= percent) {
                                                newOrderArray.put(list[0].trim());
                                            }
                                        } else {
                                            newOrderArray.put(str);
                                        }
                                    } catch (Exception e) {
                                        // A bad entry, such as "f-i-h:" or "f-i-h:x", is printed
                                        // and skipped, and the rest of the array is still used.
                                        e.printStackTrace();
                                    }
                                }
                                // key1 is replaced even when every entry was sampled out, which
                                // gives "[]" and later an empty request list.
                                key1 = newOrderArray.toString();
                            }
                        } catch (Exception e) {
                            // If the config or the order string is not valid JSON, key1 keeps the
                            // default chosen by the switch.
                            e.printStackTrace();
                        }
                    }
                    if (TextUtils.isEmpty(key1)) {
                        JSONArray array = new JSONArray();
                        array.put("a-i-h");
                        array.put("f-i-h");
                        array.put("a-i-m");
                        array.put("a-i-r");
                        array.put("f-i-r");

                        key1 = array.toString();
                    }

                    String defValue = key1;
                    String adInOrder = defValue;
                    Intrinsics.checkNotNullExpressionValue(adInOrder, "ServerData.getInterstiti\u2026g(context, key, defValue)");
                    if (!Intrinsics.areEqual(adInOrder, "")) {
                        try {
                            JSONArray jsonArray = new JSONArray(adInOrder);
                            ArrayList<AdRequestParams> adInOrderList = new ArrayList();
                            int i = 0;

                            // Each token is matched to a network unit id and a tier, "h", "m" or
                            // "r", and buildRequest looks up the matching entry in requestList. A
                            // token that appears twice is looked up twice.
                            for (int length = jsonArray.length(); i < length; ++i) {

                                String orderId = jsonArray.getString(i);
                                AdRequestParams adInOrderParam = null;
                                String unitId;
                                if (orderId != null) {
                                    switch (orderId) {
                                        case "a-i-h":
                                            unitId = AdmobConstants.ID;
                                            Intrinsics.checkNotNullExpressionValue(unitId, "Admob.INTERSTITIAL");
                                            adInOrderParam = helper.buildRequest(unitId, "h", requestList);
                                            break;
                                        case "a-i-m":
                                            unitId = AdmobConstants.ID;
                                            Intrinsics.checkNotNullExpressionValue(unitId, "Admob.INTERSTITIAL");
                                            adInOrderParam = helper.buildRequest(unitId, "m", requestList);
                                            break;
                                        case "a-i-r":
                                            unitId = AdmobConstants.ID;
                                            Intrinsics.checkNotNullExpressionValue(unitId, "Admob.INTERSTITIAL");
                                            adInOrderParam = helper.buildRequest(unitId, "r", requestList);
                                            break;
                                        case "f-i-h":
                                            unitId = FanConstants.ID;
                                            Intrinsics.checkNotNullExpressionValue(unitId, "Fan.INTERSTITIAL");
                                            adInOrderParam = helper.buildRequest(unitId, "h", requestList);
                                            break;
                                        case "f-i-r":
                                            unitId = FanConstants.ID;
                                            Intrinsics.checkNotNullExpressionValue(unitId, "Fan.INTERSTITIAL");
                                            adInOrderParam = helper.buildRequest(unitId, "r", requestList);
                                            break;
                                    }
                                }

                                // Unknown tokens and lookups that return null are skipped, so the
                                // final list holds only tiers that are both configured and
                                // ordered.
                                if (adInOrderParam != null) {
                                    adInOrderList.add(adInOrderParam);
                                }
                            }

                            // The list takes the server order only after the whole array has been
                            // walked. Because requestList itself is passed to buildRequest, it
                            // must stay intact until this point.
                            requestList.clear();
                            requestList.addAll(adInOrderList);
                        } catch (Exception e) {
                            // If the order array fails to parse, the list keeps the order in which
                            // the remote-config branches added entries.
                            e.printStackTrace();
                        }
                    }
                    // HashMap.put replaces any slot already stored under this id, although
                    // loadInterstitial only queues a load when the id is absent.
                    newLoader.put(key, new AdSlot(activity, requestList));
                }
            }
        };
    }
}
