/*
 * Static helpers for the reminder list screens. They toggle the pull-to-refresh spinner, map item
 * type strings from ReminderConstant to entity classes, filters and dynamic-chat content widgets,
 * and parse uid lists. They also show the forbidden-users confirmation that hands uids back to the
 * caller, check connectivity, and provide image options, a slide-up hide animation, a per-second
 * countdown and display names. The only shared state is the lazily built image options, guarded by
 * a class-level lock; several helpers post their work to the UI thread.
 */
package com.nd.android.reminderui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.android.reminderui.ReminderComponent;
import com.nd.android.reminderui.activity.ForbidListActivity;
import com.nd.android.reminderui.bean.HeaderInfo;
import com.nd.android.reminderui.bean.LookMoreInfo;
import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.android.reminderui.dialog.ForbidUserDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.bean.AlbumInfo;
import com.nd.sdp.android.dynamicwidget.bean.BirthdayInfo;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;
import com.nd.sdp.android.dynamicwidget.bean.TestingInfo;
import com.nd.sdp.android.dynamicwidget.bean.WeiboInfo;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_ALBUM;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_ALBUM_LESS_FOUR;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_BIRTHDAY;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_HEADER;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_LOOK_UP_MORE;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_MICROBLOG;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_MICROBLOG_RANK;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_PRE_BIRTHDAY;
import static com.nd.android.reminderui.constant.ReminderConstant.REMINDER_TESTING;

public class ReminderUtils {

    /**
     * Built on the first call to getSendLuckCacheOpt and then returned to every later caller.
     */
    private static DisplayImageOptions mSendLuckCacheOptions = null;
    /**
     * Disk cache limit in bytes: 128 * 1024 * 1024 = 134217728.
     */
    private static int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;

    public ReminderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通知数据加载
     */
    public static void startLoading(final SwipeRefreshLayout refreshLayout) {
        // A null layout is ignored. Posting defers setRefreshing(true) to the view's message
        // queue, so it runs on the UI thread whichever thread calls this.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 通知数据加载完成
     * 下拉刷新
     */
    public static void stopLoading(final SwipeRefreshLayout refreshLayout) {
        // Posts to the same view queue as startLoading, so a stop posted after a start runs after
        // it.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 根据消息类型获取实体类型
     *
     * @param dataType 消息类型
     * @return 返回实体类型
     */
    public static Class getClassType(String dataType) {
        // Returns null for an empty or null type and for any type without a case here, such as
        // album_less_four, mutil_picture or an unknown string, so callers must handle null.
        Class typeClass = null;
        if (!TextUtils.isEmpty(dataType)) {
            switch (dataType) {
                case REMINDER_TESTING:
                    typeClass = TestingInfo.class;
                    break;
                case REMINDER_ALBUM:
                    typeClass = AlbumInfo.class;
                    break;
                case REMINDER_MICROBLOG:
                    typeClass = WeiboInfo.class;
                    break;
                // Rank items share WeiboInfo with plain microblog items, just as pre_birthday
                // shares BirthdayInfo below.
                case REMINDER_MICROBLOG_RANK:
                    typeClass = WeiboInfo.class;
                    break;
                case REMINDER_HEADER:
                    typeClass = HeaderInfo.class;
                    break;
                case REMINDER_LOOK_UP_MORE:
                    typeClass = LookMoreInfo.class;
                    break;
                case REMINDER_BIRTHDAY:
                    typeClass = BirthdayInfo.class;
                    break;
                case REMINDER_PRE_BIRTHDAY:
                    typeClass = BirthdayInfo.class;
                    break;
            }
        }
        return typeClass;
    }

    /**
     * 将字符串类型的id转化为Long类型
     *
     * @param strUid 字符串类型的id
     * @return List<Long>
     */
    public static List<Long> stringToLong(List<String> strUid) {
        // Null or empty input yields null, not an empty list.
        List<Long> resultList = null;
        if (strUid != null && !strUid.isEmpty()) {
            resultList = new ArrayList<>();
            for (String uidText : strUid) {
                // Empty entries and entries that Long.valueOf cannot parse are skipped. For
                // example, ["12", "", "x"] gives [12], and an overflowing "99999999999999999999"
                // is dropped the same way.
                if (!TextUtils.isEmpty(uidText)) {
                    try {
                        resultList.add(Long.valueOf(uidText));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * @param activity 当前Activity
     * @param uids     要返回的用户信息
     */
    public static void setForbidUsersUid(final Activity activity, final ArrayList<String> uids) {
        // A null activity does nothing; otherwise runOnUiThread lets callers on any thread build
        // and show the dialog.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // The message is the localized tip formatted with the uid count, which is 0
                    // when uids is null.
                    new ForbidUserDialog(activity)
                            .setDisplay(String.format(activity.getResources().getString(R.string.reminder_main_list_forbid_users_tips), (uids != null ? uids.size() : 0)))
                            .setListener(new MaterialDialog.SingleButtonCallback() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // On confirm, the uids go back in the "uids" extra with
                                    // RESULT_CANCELED, and the dialog is dismissed before the
                                    // activity finishes; only the confirm button carries this
                                    // callback.
                                    Intent intent = new Intent();
                                    intent.putExtra("uids", uids);
                                    activity.setResult(Activity.RESULT_CANCELED, intent);
                                    dialog.dismiss();
                                    activity.finish();
                                }
                            })
                            .show();

                }
            });
        }
    }

    /**
     * 过滤通知中需要展示的粉丝排行、微博、图集、生日、测试数据
     *
     * @param viewType 类型
     * @return true 表示是 false表示不是
     */
    public static boolean viewTypeFilterToNotice(String viewType) {
        // True only for microblog rank, microblog, album, birthday and testing; pre_birthday,
        // header, look-up-more and empty or null types give false.
        boolean isFilter = false;
        if (!TextUtils.isEmpty(viewType)) {
            switch (viewType) {
                case REMINDER_MICROBLOG_RANK:
                    isFilter = true;
                    break;
                case REMINDER_MICROBLOG:
                    isFilter = true;
                    break;
                case REMINDER_ALBUM:
                    isFilter = true;
                    break;
                case REMINDER_BIRTHDAY:
                    isFilter = true;
                    break;
                case REMINDER_TESTING:
                    isFilter = true;
                    break;
            }
        }
        return isFilter;
    }

    /**
     * 过滤出在动态聊天可用的动态卡片
     *
     * @param viewType 类型
     */
    public static boolean viewTypeFilterToDynamicChat(String viewType) {
        // True only for microblog, album, birthday and pre_birthday, the four types that
        // getViewByContentType has cases for; unlike viewTypeFilterToNotice, rank and testing give
        // false here.
        boolean isFilter = false;
        if (!TextUtils.isEmpty(viewType)) {
            switch (viewType) {
                case REMINDER_MICROBLOG:
                    isFilter = true;
                    break;
                case REMINDER_ALBUM:
                    isFilter = true;
                    break;
                case REMINDER_BIRTHDAY:
                    isFilter = true;
                    break;
                case REMINDER_PRE_BIRTHDAY:
                    isFilter = true;
                    break;
            }
        }
        return isFilter;
    }

    /**
     * 判断网络是否连接上
     */
    public static boolean judgeNetWorkStatus(Context context) {
        // A null context skips the check and gives false.
        if (context == null) {
            return false;
        }
        boolean isConnected = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        // No active network gives false; otherwise the result is the active network's isAvailable
        // flag, not whether it is connected.
        if (networkInfo != null) {
            isConnected = networkInfo.isAvailable();
        }
        return isConnected;
    }

    /**
     * 跳转到屏蔽列表页面
     */
    public static void toForbidListActivityPage(Context context) {
        // Opens the forbidden-users list with a plain intent that has no extras or flags.
        Intent intent = new Intent(context, ForbidListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 如果没有缓存则初始化缓存
     */
    public synchronized static DisplayImageOptions getSendLuckCacheOpt() {
        // Synchronized, so concurrent first calls build the options only once. The same drawable
        // is shown while loading, for an empty uri and on failure. Images are cached in memory and
        // on disk, with the disk cache capped at DISC_CACHE_SIZE_128MB under ReminderWidgetUtil's
        // cache path.
        if (mSendLuckCacheOptions == null) {
            mSendLuckCacheOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.chat_socialremind_stick_ticket)
                    .showImageForEmptyUri(R.drawable.chat_socialremind_stick_ticket)
                    .showImageOnFail(R.drawable.chat_socialremind_stick_ticket)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(ReminderWidgetUtil.getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
                    .build();
        }
        return mSendLuckCacheOptions;
    }

    /**
     * 获取显示视图
     *
     * @param item    条目
     * @param context 上下文
     */
    public static IContentView getViewByContentType(ReminderMainListItemInfo item, Context context) {
        // A null item or context returns null. The type must be non-empty and listed in
        // ReminderComponent.sDynamicChatType, and the item must carry source data, before any
        // widget is requested.
        if (item != null && context != null) {
            String itemType = item.getItemType();
            if (TextUtils.isEmpty(itemType)) {
                return null;
            }
            else if (!ReminderComponent.sDynamicChatType.contains(itemType)) {
                return null;
            }
            SourcesBaseType sourceInfo = item.getSourcesBaseType();
            if (null == sourceInfo) {
                return null;
            }

            IContentView contentView = null;
            // A type that passes the checks above but has no case here leaves contentView null, so
            // null is returned without binding.
            switch (itemType) {
                case REMINDER_MICROBLOG:
                    // Microblog sources get rank type -1 before the shared microblog widget is
                    // requested.
                    if (sourceInfo instanceof WeiboInfo) {
                        ((WeiboInfo) sourceInfo).setRank_type(-1);
                    }
                    contentView = ReminderComponent.sWidgetManagerDynamicChat.getContentView(context, REMINDER_MICROBLOG, null);
                    break;
                case REMINDER_ALBUM:
                    // The source is cast directly to AlbumInfo. Fewer than four images, e.g. 3,
                    // selects the album_less_four widget; a null image list or 4 or more images
                    // uses the regular album widget.
                    AlbumInfo albumInfo = (AlbumInfo) sourceInfo;
                    if (albumInfo.getImageElements() != null && albumInfo.getImageElements().size() < 4) {
                        contentView = ReminderComponent.sWidgetManagerDynamicChat.getContentView(context, REMINDER_ALBUM_LESS_FOUR, null);
                    } else {
                        contentView = ReminderComponent.sWidgetManagerDynamicChat.getContentView(context, REMINDER_ALBUM, null);
                    }
                    break;
                case REMINDER_BIRTHDAY:
                    contentView = ReminderComponent.sWidgetManagerDynamicChat.getContentView(context, REMINDER_BIRTHDAY, null);
                    break;
                case REMINDER_PRE_BIRTHDAY:
                    contentView = ReminderComponent.sWidgetManagerDynamicChat.getContentView(context, REMINDER_PRE_BIRTHDAY, null);
                    break;

            }
            // The widget is bound to the source payload only when one was created.
            if (contentView != null) {
                contentView.bindViewModelWithPayload(sourceInfo);
            }
            return contentView;
        }
        return null;
    }

    /**
     * 隐藏控件动画
     */
    public static void hiddenViewAnim(View animView) {
        if (animView != null) {
            // The view becomes GONE first, then plays a 500 ms translation that moves it up by its
            // own height (Y goes from 0 to -1.0 relative to itself).
            animView.setVisibility(View.GONE);
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            mHiddenAction.setDuration(500);
            animView.startAnimation(mHiddenAction);
        }
    }

    /**
     * 倒计时
     */
    public static Observable<Integer> countdown(int countTime) {
        // Negative counts are clamped to 0. interval emits 0, 1, 2, ... once per second, starting
        // at once; map turns n into countTimes - n, and take(countTimes + 1) stops after 0. For
        // countTime 3 it emits 3, 2, 1, 0 over about three seconds; for 0 or less it emits a
        // single 0.
        if (countTime < 0) countTime = 0;
        final int countTimes = countTime;
        // Both the subscription and the emissions are scheduled on the Android main thread, so
        // subscribers can update views directly.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Integer call(Long increaseTime) {
                        return countTimes - increaseTime.intValue();
                    }
                })
                .take(countTimes + 1);
    }

    /**
     * 根据UserInfo获取显示名字
     *
     * @param userInfo 用户信息
     * @param uid      uid用户ID
     * @return userName  用户显示名字
     */
    public static String getDisplayName(UserInfo userInfo, long uid) {
        String userName;
        // With user info, the helper's display name is used; without it, the uid is shown as text,
        // so 1001 becomes "1001".
        if (userInfo != null) {
            userName = UserAdapterHelper.getDisplayName(userInfo);
        } else {
            userName = String.valueOf(uid);
        }
        return userName;
    }
}
