/*
 * Backs a page that sends a lucky item, the backpack item type 10000, to another user and then
 * posts an IM notice about it. The item count is first emitted from a per-user preferences cache
 * and then refreshed from the backpack service, which also records the first item's id. The item
 * type's icon is loaded for display, and its path is kept in mSrcPicDentryId. setTipsStr builds an
 * HTML box notice from that path into mNoitceIm, and sendLuckNoticeIm sends and clears it, so the
 * notice must be built before each send. The asynchronous calls run on the io scheduler, answer
 * the view on the main thread, and are kept in the inherited subscriptions collection.
 */
package com.nd.android.reminderui.activity.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.reminderui.activity.base.BasePresenter;
import com.nd.android.reminderui.activity.viewInterface.ISendLuckPage;
import com.nd.android.reminderui.utils.ReminderUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.utils.StrUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;

public class SendLuckPresenter extends BasePresenter<ISendLuckPage> {

    /**
     * Item type id used for every count, list and item-type lookup in the backpack service.
     */
    public static final int ITEM_TYPE = 10000;
    private static final String SP_KEY_PREFIX = "SEND_LUCK_";

    /**
     * Icon path of the item type, set by setLotteryShowPicture and embedded in the notice image by
     * setTipsStr.
     */
    private String mSrcPicDentryId;
    /**
     * Notice markup built by setTipsStr. sendLuckNoticeIm sends it and then resets it to null.
     */
    private String mNoitceIm;
    /**
     * Id of the first item of ITEM_TYPE found by the last count refresh. It stays 0 until one is
     * found.
     */
    private int mItemId;

    public SendLuckPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits twice: first the cached count, so the view can show a number at once, then the count
     * returned by the backpack service. Both values go to onGetLotteryNumber.
     */
    public void getLotteryCountById(final Context context, final long uid) {
        Observable<Integer> observable = Observable.create(new Observable.OnSubscribe<Integer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Integer result = getLotteryCountInCache(context, uid);
                LogUtils.d("dynamic_log", "cache result: " + result);
                subscriber.onNext(result);
                try {
                    result = BackpackManager.getInstance().getItemService().getItemCountById(ITEM_TYPE);

                    // The item list is fetched only when the user holds at least one item. It asks
                    // for offset 0 and size 1, just enough to read the first item's id.
                    if (result > 0) {
                        List<Item> lists = BackpackManager.getInstance().getItemService().getItemList(ITEM_TYPE,
                                0, 1);
                        if (lists != null && lists.size() > 0) {
                            mItemId = lists.get(0).getItemId();
                            if (mItemId > 0) {
                                // Ids that are not positive are neither persisted nor used to
                                // overwrite the cached id.
                                saveLotteryItemId(context, uid, mItemId);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("dynamic_log", "error result: "+result);
                    subscriber.onError(e);
                }


                subscriber.onNext(result);
                // saveLotteryCount skips a count of 0, so after the live count drops to 0 the
                // cache keeps the last positive value.
                saveLotteryCount(context, uid, result);
                LogUtils.d("dynamic_log", "result: "+result);
                subscriber.onCompleted();
            }
        });
        Subscription sub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != getView()) {
                            // On error the view first gets the cached count, then the error.
                            getView().onGetLotteryNumber(getLotteryCountInCache(context, uid));
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(Integer itemCount) {
                        if (null != getView()) {
                            getView().onGetLotteryNumber(itemCount);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Writes only when count > 0 and uid >= 0. The preferences file is named by the decimal string
     * of uid, for example "42" for uid 42.
     */
    private void saveLotteryCount(@NonNull Context context, long uid, int count) {

        if (count > 0 && uid >= 0) {
            LogUtils.d("dynamic_log", "count: "+count);
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context, String.valueOf(uid));
            spUtil.putInt(SP_KEY_PREFIX+"lottery_count", count);
        }
    }

    /**
     * Returns 0 for a negative uid or when nothing has been cached.
     */
    private int getLotteryCountInCache(@NonNull Context context, long uid) {

        int count = 0;
        if (uid >= 0) {
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context, String.valueOf(uid));
            count = spUtil.getInt(SP_KEY_PREFIX+"lottery_count", 0);
        }
        return count;
    }

    /**
     * Prepares the backpack item-type data with the application context, then reads the entry for
     * ITEM_TYPE from the BackpackSystemData singleton and hands it to onGetLotteryItemType.
     */
    public void getLotteryPictrue(final Context context) {

        Observable<ItemType> observable = Observable.create(new Observable.OnSubscribe<ItemType>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ItemType> subscriber) {
                BackpackServiceHelper.prepareItemTypeData(context.getApplicationContext(), null);
                ItemType result = BackpackSystemData.INSTANCE.getItemType(ITEM_TYPE);

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

        Subscription sub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ItemType>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != getView()) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(ItemType itemType) {

                        if (null != getView()) {
                            getView().onGetLotteryItemType(itemType);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Loads the item type's icon into the view. A null data argument passes a null id to the
     * loader and leaves the previously recorded mSrcPicDentryId unchanged.
     */
    public void setLotteryShowPicture(ImageView ivLotteryPic, ItemType data) {

        String dentryId = null;
        if (data != null) {
            dentryId = data.getIconPath();
            mSrcPicDentryId = dentryId;
        }

        ReminderWidgetUtil.loadPicture(dentryId,
                ivLotteryPic, ReminderUtils.getSendLuckCacheOpt());
    }

    /**
     * Gives amount items of id itemId to targetId, with optional text, voice and extra fields. The
     * result from the service is passed to onGiveItem.
     */
    public void giveItem(final int itemId,
                         final long targetId,
                         final int amount,
                         final String textMessage,
                         final String voiceMessage,
                         final HashMap<String, Object> object) {

        Observable<Item> observable = Observable.create(new Observable.OnSubscribe<Item>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Item> subscriber) {

                Item item = null;
                try {
                    item = BackpackManager.getInstance().getItemService()
                            .giveItem(itemId, targetId, amount, textMessage, voiceMessage, object);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onNext(item);
                subscriber.onCompleted();
            }
        });

        Subscription sub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Item>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != getView()) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(Item item) {
                        if (null != getView()) {
                            getView().onGiveItem(item);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * 幸运星格式文本
     *
     * <div class="row">
     <div class="col-5">
     <img src="dentry://a4d71771-5ecc-47ad-b6aa-9d5568c4152f" mime="jpeg" width="280px"
     height="126px" size="" alt="" />
     </div>
     </div>
     <div class="row">
     <div class="col-6">
     <span style="font-weight:;bold;color:#000000;">送你一个礼物盒*1</span>

     <br />

     <span style="color:#808080;">别管那么多收下吧！</span>
     </div>
     </div>
     <hr>
     <div class="row">
     <div class="col-4" />
     <div class="col-2" style="text-align:right;">
     <button class="link-default" style="color:#00aaff">去背包</button>
     </div>
     </div>
     */

    public void setTipsStr(Context context, String comment, int count) {
        // A null context leaves mNoitceIm as it was.
        if (context == null) {
            return;
        }

        // The user's comment passes through StrUtils.encodeString before it is placed inside the
        // grey span of the markup.
        String specialComment = StrUtils.encodeString(comment);
        StringBuilder sb = new StringBuilder();
        // The data-summary attribute is the localized notice text, then "* ", then the count. For
        // a count of 3 this gives the notice followed by "* 3".
        sb.append("<box data-summary=\"")
                .append(context.getResources().getString(R.string.reminder_chat_dynamic_send_lottery_notice))
                .append("* ")
                .append(count)
                .append("\">")
                .append("<div class=\"row\">")
                .append("<div class=\"col-5\">")
                .append("<img src=\"dentry://");

        // Without a recorded icon path, a fixed dentry id is used for the image.
        if (TextUtils.isEmpty(mSrcPicDentryId)) {
            mSrcPicDentryId =  "99a6abb5-fdba-405f-b455-a66ef32484fc";
        }
        // Rest of the box: the image row, a bold line repeating the notice and count, the comment
        // line, a rule, and a right-aligned button whose data-href opens the backpack main page.
        sb.append(mSrcPicDentryId)
                .append("\" mime=\"jpeg\" width=\"280px\" height=\"126px\" size=\"\" alt=\"\" />")
                .append("</div>")
                .append("</div>")
                .append("<div class=\"row\">")
                .append("<div class=\"col-6\">")
                .append("<span style=\"font-weight:;bold;color:#000000;\">")
                .append(context.getResources().getString(R.string.reminder_chat_dynamic_send_lottery_notice))
                .append("* ")
                .append(count)
                .append("</span>")
                .append("<br />")
                .append("<span style=\"color:#808080;\">")
                .append(specialComment)
                .append("</span>")
                .append("</div>")
                .append("</div>")
                .append("<hr/>")
                .append("<div class=\"row\">")
                .append("<div class=\"col-4\" />")
                .append("<div class=\"col-2\" style=\"text-align:right;\">")
                .append("<button class=\"link-default\" style=\"color:#00aaff\" data-href=\"cmp://com.nd.social.backpack/backpackMain\">")
                .append(context.getResources().getString(R.string.reminder_chat_dynamic_go_backup))
                .append("</button>")
                .append("</div>")
                .append("</div>")
                .append("</box>");

        // The notice is only stored here; sendLuckNoticeIm sends it.
        mNoitceIm = sb.toString();
    }

    /**
     * Sends only when context is non-null, targetId is positive and a notice has been built. The
     * message is a one-element JSON array holding {"content":{"box":markup},"content_type":"BOX"}.
     */
    public void sendLuckNoticeIm(Context context, long targetId) {
        if (context != null && targetId > 0 && !TextUtils.isEmpty(mNoitceIm)) {
            JSONArray message = new JSONArray();
            try {
                JSONObject item = new JSONObject();

                JSONObject obj = new JSONObject();
                obj.put("box", mNoitceIm);
                item.put("content", obj);
                item.put("content_type", "BOX");
                message.put(0, item);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ReminderWidgetUtil.sendMessageToIm(context, targetId, message);

            // Clearing the notice means each setTipsStr call yields at most one send; calling
            // again without rebuilding sends nothing.
            mNoitceIm = null;
        }
    }

    /**
     * Returns the id recorded by the last getLotteryCountById run, or 0 if none was found.
     */
    public int getmItemId() {
        return mItemId;
    }

    /**
     * Caches itemId under the uid-named preferences, only when itemId > 0 and uid >= 0.
     */
    private void saveLotteryItemId(@NonNull Context context, long uid, int itemId) {

        if (itemId > 0 && uid >= 0) {
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context, String.valueOf(uid));
            spUtil.putInt(SP_KEY_PREFIX+"item_id", itemId);
        }
    }

    /**
     * Reads the id stored by saveLotteryItemId; returns 0 for a negative uid or when nothing is
     * stored.
     */
    public int getLotteryItemIdInCache(@NonNull Context context, long uid) {

        int itemId = 0;
        if (uid >= 0) {
            SharedPreferencesUtil spUtil = new SharedPreferencesUtil(context, String.valueOf(uid));
            itemId = spUtil.getInt(SP_KEY_PREFIX+"item_id", 0);
        }
        return itemId;
    }

    /**
     * Loads the user's info through UserAdapterHelper. A failure is reported as
     * onGetUserInfo(null) rather than through onError, so the view reads null as "not available".
     */
    public void getUserInfoAsync(long uid) {

        Subscription subscription = UserAdapterHelper.getUserObservable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != getView()) {
                            getView().onGetUserInfo(null);
                        }
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (null != getView()) {
                            getView().onGetUserInfo(userInfo);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

}
