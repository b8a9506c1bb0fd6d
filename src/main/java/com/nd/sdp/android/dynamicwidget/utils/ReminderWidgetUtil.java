package com.nd.sdp.android.dynamicwidget.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.contentwidget.interfacer.IContentViewItemClickListener;
import com.nd.android.contentwidget.interfacer.IContentViewItemDefaultClickListener;
import com.nd.android.contentwidget.model.BaseStandardElement;
import com.nd.android.contentwidget.model.ImageElement;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.utils.common.FastDateFormat;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.dynamicwidget.bean.BirthdayInfo;
import com.nd.sdp.android.dynamicwidget.constant.ReminderWidgetConstant;
import com.nd.sdp.android.dynamicwidget.inter.ItemDefalutClickListener;
import com.nd.sdp.android.dynamicwidget.view.LocalViewActionBar;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;

import static com.nd.sdp.android.dynamicwidget.constant.ReminderWidgetConstant.BIRTHDAYWISHES_QUERY_BLESSCOUNT;
import static com.nd.sdp.android.dynamicwidget.constant.ReminderWidgetConstant.BIRTHDAYWISHES_START_BLESS;

public class ReminderWidgetUtil {
    private static final String LOG = "ReminderWidgetUtil";
    public static final String SRC_TYPE_DENTRY = "dentry://";
    public static final String SRC_TYPE_PATH = "path://";

    /**
     * Built lazily by getReminderCacheOpt; stays null until the first image load that uses the
     * default options.
     */
    private static DisplayImageOptions mReminderCacheOptions = null;
    //磁盘缓存目录
    private static String WEIBO_DISC_CACHE_DIR = "reminder";
    //磁盘缓存大小
    private static int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;

    public ReminderWidgetUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 时间转换
     *
     * @param context
     * @param time
     * @return 1分钟内，返回 刚刚
     * 一小时内 返回   X分钟前
     * 今天、昨天 返回对应的时分格式
     * <p>
     * 同年其他日期，12-12 21:34
     * <p>
     * 跨年
     * 2013-01-23 05:38
     */
    public static String format2HumanTime(Context context, long time) {

        // Future timestamps give a negative delta, are clamped to 0 and so always report "just
        // now".
        long delta = System.currentTimeMillis() - time;
        //未来时间按0处理
        if (delta <= 0) {
            delta = 0;
        }
        // Minutes are floored: 59 s gives 0 and the "just now" string, 125 s gives 2 and the
        // minutes-ago string.
        if (delta < 1 * DateUtils.HOUR_IN_MILLIS) {
            long minutes = delta / DateUtils.MINUTE_IN_MILLIS;
            return minutes == 0 ? context.getResources().getString(R.string.dynamicwidget_weibo_just_now) :
                    context.getResources().getString(R.string.dynamicwidget_weibo_minutes_before, minutes);
        }

        StringBuilder date = new StringBuilder();
        Calendar thisCalendar = Calendar.getInstance();
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.setTimeInMillis(time);

        // Only calendar years are compared, so a time of Dec 31 23:00 seen on Jan 1 00:30 gets the
        // full yyyy-MM-dd pattern although it is only 90 minutes old.
        int yearDut = thisCalendar.get(Calendar.YEAR) - preCalendar.get(Calendar.YEAR);
        String pattern;
        if (yearDut > 0) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            // Same year: a DAY_OF_YEAR gap of 0 uses the today pattern, 1 the yesterday pattern
            // and anything larger the month-day pattern; the first two patterns come from string
            // resources.
            int dayDut = thisCalendar.get(Calendar.DAY_OF_YEAR) - preCalendar.get(Calendar.DAY_OF_YEAR);
            if (dayDut == 0) {
                pattern = context.getResources().getString(R.string.dynamicwidget_weibo_today_hm);
            } else if (dayDut == 1) {
                pattern = context.getResources().getString(R.string.dynamicwidget_weibo_yesterday_hm);
            } else {
                pattern = "MM-dd HH:mm";
            }
        }

        FastDateFormat df = FastDateFormat.getInstance(pattern, null, null);
        date.append(df.format(time));

        return date.toString();
    }


    /**
     * Turns the dentry id into a download URL for the requested size and hands it to the
     * ImageLoader singleton, which loads it into imageView asynchronously.
     */
    @UiThread
    public static void displayImageByDentryId(String dentryId, CS_FILE_SIZE size, final ImageView imageView, DisplayImageOptions options) {
        String uri = CsManager.getDownCsUrlByRangeDen(dentryId, size);
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    @UiThread
    public static void displayImageByPath(String path, CS_FILE_SIZE size, final ImageView imageView, DisplayImageOptions options) {
        String uri = CsManager.getDownCsUrlByRangePath(path, size);
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /**
     * Same as the four-argument overload but with the shared reminder cache options.
     */
    @UiThread
    public static void displayImageByDentryId(String dentryId, CS_FILE_SIZE size, final ImageView imageView) {
        displayImageByDentryId(dentryId, size, imageView, getReminderCacheOpt());
    }

    /**
     * The first call builds the options: loading, empty-URI and failure placeholders, memory and
     * disk caching, sampled down-scaling and EXIF rotation. The disk cache is capped at 128 * 1024
     * * 1024 = 134,217,728 bytes in the "reminder" cache directory.
     */
    public static DisplayImageOptions getReminderCacheOpt() {
        if (mReminderCacheOptions == null) {
            mReminderCacheOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.dynamicwidget_image_loading)// 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.dynamicwidget_image_failed)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.dynamicwidget_image_failed) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)   // 设置下载的图片是否缓存在SD卡中
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 缩小图片到需要的 大小
                    .considerExifParams(true) // 设置应该考虑JPEG的图片信息（如旋转和翻转）
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
                    .build();
        }
        return mReminderCacheOptions;
    }

    /**
     * Uses the application context from AppFactory, so the cache directory can be resolved without
     * a caller-supplied Context.
     */
    public static File getCacheImageFilePath() {
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), WEIBO_DISC_CACHE_DIR);
    }

    public static void loadPicture(String src, ImageView showView) {
        loadPicture(src, showView, getReminderCacheOpt());
    }

    public static void loadPicture(String src, ImageView showView, DisplayImageOptions options) {
        // Handled first so the startsWith calls below never run on a null src.
        if (TextUtils.isEmpty(src)) {
            displayImageByDentryId(src, CS_FILE_SIZE.SIZE_320, showView, options);
            return;
        }

        if (src.startsWith(SRC_TYPE_DENTRY)) {
            src = src.substring(SRC_TYPE_DENTRY.length());
            displayImageByDentryId(src, CS_FILE_SIZE.SIZE_320, showView, options);
            return;
        }
        if (src.startsWith(SRC_TYPE_PATH)) {
            src = src.substring(SRC_TYPE_PATH.length());
            displayImageByPath(src, CS_FILE_SIZE.SIZE_320, showView, options);
            return;
        }
        displayImageByDentryId(src, CS_FILE_SIZE.SIZE_320, showView, options);
    }

    /**
     * Opens a photo pager over every image, starting at position. Each Info uses the SIZE_960 URL
     * from getImageOriginal for both preview and full image. Views in the activity's decor tree
     * whose tag equals that URL serve as the transition source. The action bar is attached once
     * the pager's view is created.
     */
    public static void viewPictureOrVideo(@NonNull final Context context, ArrayList<ImageElement> imageElements, int position, final long uid) {

        // Null or empty input opens nothing.
        if (imageElements == null || imageElements.isEmpty()) {
            return;
        }

        //初始化图片列表、将src 转成url
        final ArrayList<Info> picInfoList = new ArrayList<Info>();
        for (int i = 0, length = imageElements.size(); i < length; i++) {
            ImageElement imageElement = imageElements.get(i);
            Info info = PicInfo.newBuilder()
                    .previewUrl(getImageOriginal(imageElement.getSrc()))
                    .url(getImageOriginal(imageElement.getSrc()))
                    .size(imageElement.getSize()).build();
            picInfoList.add(info);
        }

        // 初始浏览位置
        final int initIndex = position;
        // position must lie in 0..size-1, or get throws IndexOutOfBoundsException.
        final String currentPath = picInfoList.get(initIndex).getUrl();
        // The context must resolve to an Activity that is also a FragmentActivity for the cast
        // passed to startView.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        final View root = activity.getWindow().getDecorView();
        // findViewWithTag returns null when no view in the window carries the current URL as its
        // tag.
        final PhotoViewPagerFragment photoViewPagerFragment = PhotoViewPagerManager.startView((FragmentActivity) activity
                , (ImageView) root.findViewWithTag(currentPath)
                , picInfoList, initIndex, new Callback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public ImageView getPreviewView(String s) {
                        ImageView imageView;
                        try {
                            imageView = (ImageView) root.findViewWithTag(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                            imageView = null;
                        }
                        return imageView;
                    }

                });


        // 显示那个动作条、并设置图标和按钮监听
        final LocalViewActionBar actionBar = new LocalViewActionBar(context);
        // The bar's total is the image count, matching the pager's page count.
        actionBar.setTotal(picInfoList.size());

        actionBar.setCallback(new LocalViewActionBar.Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void goToTaPhoto() {
                // Only a positive uid opens the album page; uid 0 or below makes the button do
                // nothing.
                if (uid > 0) {
                    AppFactory.instance().goPage(context, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=" + uid);
                }
            }

            @Override
            public void backup() {
                // Closes the whole activity that hosts the pager fragment.
                photoViewPagerFragment.getActivity().finish();
            }
        });


        photoViewPagerFragment.setOnViewCreatedListener(new OnViewCreatedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewCreated(View container) {
                // The bar is only added to a RelativeLayout container; any other container leaves
                // the pager without it.
                if (container == null || !(container instanceof RelativeLayout)) {
                    return;
                }
                RelativeLayout parent = (RelativeLayout) container;
                // Registers the bar's page-change listener so its position display follows swipes.
                photoViewPagerFragment.addOnPageChangeListener(actionBar.getOnPageChangeListener());
                // RelativeLayout converts these plain ViewGroup.LayoutParams into
                // RelativeLayout.LayoutParams when adding the child, and the cast on the next line
                // depends on that.
                parent.addView(actionBar, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_TOP);
            }
        });

    }

    /**
     * 调用会社组件，对人生日祝福动作
     *
     * @param context
     * @param parm    birthdayUserId 生日的那个人的id
     */
    public static void startBlessBirthdayWishes(Context context, MapScriptable parm) {
        // A null or empty map fires no event; getParam returns null for uid <= 0, so passing its
        // result straight here drops invalid ids.
        if (parm != null && !parm.isEmpty()) {
            AppFactory.instance().triggerEvent(context, BIRTHDAYWISHES_START_BLESS, parm);
        }
    }

    /***
     * @param context 上下文
     * @return JSONArray jsonArray包含一个jsonObejct 构成消息体
     */
    public static JSONArray getBirthMessage(Context context) {
        // Returns null for a null context or a JSON failure; otherwise a one-element array whose
        // object has a "content" object with "text" and a "content_type" of "TEXT".
        if (context == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject mainObj = new JSONObject();
        try {
            //构造文本内容
            JSONObject textObj = new JSONObject();
            // The fixed bracketed marker is prepended to the localized wish text.
            String birWish = "[sys:1069]" + context.getResources().getString(R.string.dynamicwidget_main_list_birth_wish);
            textObj.put("text", birWish);

            mainObj.put("content", textObj);
            mainObj.put("content_type", "TEXT");
            jsonArray.put(0, mainObj);
            LogUtils.d(LOG, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        return jsonArray;
    }

    /**
     * 发送一条消息到IM
     *
     * @param context
     * @param uid
     * @param message
     */
    public static void sendMessageToIm(Context context, long uid, JSONArray message) {
        // A null context, a non-positive uid or a null message sends nothing.
        if (context == null || uid <= 0 || message == null) {
            return;
        }
        // The receiver uid travels as a string under "URI", and the message array travels as its
        // JSON text, not as a JSONArray.
        MapScriptable sendBirthMessageMap = new MapScriptable();
        sendBirthMessageMap.put("URI", String.valueOf(uid));
        sendBirthMessageMap.put("type", 1);
        sendBirthMessageMap.put("message", message.toString());
        //通过事件发送到IM
        AppFactory.instance().triggerEvent(context, "event_ims_message_post", sendBirthMessageMap);
    }

    /**
     * Returns null for uid <= 0; for uid 42 it returns a map with birthdayUserId = 42.
     */
    public static MapScriptable getParam(long uid) {
        MapScriptable mapScriptable = null;
        if (uid > 0) {
            mapScriptable = new MapScriptable();
            mapScriptable.put("birthdayUserId", uid);
        }
        return mapScriptable;
    }

    /**
     * 获取一个语音的蒙层
     *
     * @param context 上下文
     * @param imgId   icon图片资源
     * @param colorId icon背景颜色
     * @return icon蒙层view
     */
    public static View getAudioMaskView(@NonNull Context context, @DrawableRes int imgId, @ColorRes int colorId) {
        // CENTER scale type draws the icon at its own size with no scaling; the background color
        // is resolved from the resource id.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(imgId);
        imageView.setBackgroundColor(context.getResources().getColor(colorId));
        return imageView;
    }

    /**
     * 获取一个视频的蒙层
     *
     * @param context 上下文
     * @param imgId   icon图片资源
     * @return icon蒙层view
     */
    public static View getVideoMaskView(@NonNull Context context, @DrawableRes int imgId) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(imgId);
        return imageView;
    }

    /***
     *
     * @param context 上下文
     * @param colorId 背景颜色
     * @param textColorId 文字颜色
     * @param maskNum 蒙层的数字，会在后面多添加个'+'号
     * @return 蒙层view.
     */
    public static View getNumMasView(@NonNull Context context, @ColorRes int colorId, @ColorRes int textColorId, int maskNum) {
        // Text is the count followed by "+", so 3 shows "3+".
        TextView mNumMaskView = new TextView(context);
        mNumMaskView.setGravity(Gravity.CENTER);
        mNumMaskView.setText(maskNum + "+");
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies the size
        // without scaling it a second time.
        mNumMaskView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize4));

        mNumMaskView.setTextColor(context.getResources().getColor(textColorId));
        mNumMaskView.setBackgroundColor(context.getResources().getColor(colorId));
        return mNumMaskView;
    }


    /**
     * 点击跳转
     *
     * @param onContentViewItemClickListener
     * @param iContentViewItemDefaultClickListener
     * @param itemDefalutClickListener
     * @param clickData
     */
    public static void itemGoPage(IContentViewItemClickListener onContentViewItemClickListener,
                                  IContentViewItemDefaultClickListener iContentViewItemDefaultClickListener,
                                  ItemDefalutClickListener itemDefalutClickListener, Map<String, Object> clickData) {
        // Without a default listener nothing runs, even when an external listener is given.
        if (itemDefalutClickListener != null) {
            // The before and after hooks run only on the default path: with an external listener
            // only that listener is called, otherwise the order is before hook, onDefaultClick,
            // after hook.
            if (iContentViewItemDefaultClickListener != null && onContentViewItemClickListener == null) {
                iContentViewItemDefaultClickListener.OnContentViewItemBeforeClickListener(clickData);
            }
            //是否调用外部的处理
            if (onContentViewItemClickListener != null) {
                onContentViewItemClickListener.OnContentViewItemClickListener(clickData);
            } else {
                itemDefalutClickListener.onDefaultClick();
            }
            if (iContentViewItemDefaultClickListener != null && onContentViewItemClickListener == null) {
                iContentViewItemDefaultClickListener.OnContentViewItemAfterClickListener(clickData);
            }
        }
    }

    /**
     * 获取原图url  处理thumburi:这里的local path 不支持，所以放到这里处理了。
     *
     * @param thumbUri
     * @return 返回可以使用的原图地址
     */
    public static String getImageOriginal(String thumbUri) {
        // Same prefix routing as loadPicture, but requests SIZE_960; null or empty input is
        // treated as a bare dentry id.
        CS_FILE_SIZE size = CS_FILE_SIZE.SIZE_960;

        if (TextUtils.isEmpty(thumbUri)) {
            return CsManager.getDownCsUrlByRangeDen(thumbUri, size);
        }
        if (thumbUri.startsWith(SRC_TYPE_DENTRY)) {
            thumbUri = thumbUri.substring(SRC_TYPE_DENTRY.length());
            return CsManager.getDownCsUrlByRangeDen(thumbUri, size);

        }
        if (thumbUri.startsWith(SRC_TYPE_PATH)) {
            thumbUri = thumbUri.substring(SRC_TYPE_PATH.length());
            return CsManager.getDownCsUrlByRangePath(thumbUri, size);
        }

        return CsManager.getDownCsUrlByRangeDen(thumbUri, size);
    }


    // ImageElement 转成基类
    public static ArrayList<BaseStandardElement> getBaseElementLists(ArrayList<ImageElement> imageElements) {

        // Returns null, not an empty list, for null or empty input.
        if (imageElements == null || imageElements.isEmpty()) {
            return null;
        }
        // A new list is built because ArrayList<ImageElement> cannot be assigned to
        // ArrayList<BaseStandardElement>; elements keep their order.
        ArrayList<BaseStandardElement> baseElementList = new ArrayList<>();
        for (ImageElement imageElement : imageElements) {
            baseElementList.add(imageElement);
        }
        return baseElementList;
    }

    /**
     * 当前时间和 生日时间对比,对比包括：前days天到后面days天都可以
     *
     * @param birthday 生日时间 格式為yyyyMMdd
     * @param days     日期可以前后多加days天
     * @return
     */
    public static boolean isBestWishTimeInner(String birthday, long currentTime, int days) {
        // Checks whether today's date falls within days on either side of the parsed date, both
        // ends inclusive. The year in the string is kept, so today only matches when the string
        // carries the current year. A parse failure returns false.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Date birthDateAssist = simpleDateFormat.parse(birthday);

            Calendar calendarAssist = Calendar.getInstance();
            calendarAssist.setTime(birthDateAssist);
            // The lenient Calendar rolls past month ends: "20000330" with days 3 sets DATE to 33,
            // which becomes April 2.
            calendarAssist.set(Calendar.DATE, birthDateAssist.getDate() + days);// 增加days天
            Date dateAfter = calendarAssist.getTime();

            // The calendar is reset to the birth date so the subtraction starts from it rather
            // than from the upper bound.
            calendarAssist.setTime(birthDateAssist);
            // Rolls backward the same way: "20000301" with days 2 sets DATE to -1, which becomes
            // Feb 28, 2000.
            calendarAssist.set(Calendar.DATE, birthDateAssist.getDate() - days);// 减少days天
            Date dateBefore = calendarAssist.getTime();

            LogUtils.d(ReminderWidgetConstant.LOG_DYNAMICWIDGET, "dateAfter: " + dateAfter.toString() + "\n" + "dateBefore: " + dateBefore.toString());

            Date currentDate = new Date(System.currentTimeMillis());
            //将当前时间格式化
            String currentDateString = simpleDateFormat.format(currentDate.getTime());
            currentDate = simpleDateFormat.parse(currentDateString);

            LogUtils.d(ReminderWidgetConstant.LOG_DYNAMICWIDGET, "currentDate: " + currentDate);
            LogUtils.d(ReminderWidgetConstant.LOG_DYNAMICWIDGET, "currentData: " + currentDate.getTime() + " dateBefore: " + dateBefore.getTime() + "dateAfter: " + dateAfter.getTime());

            if (currentDate.getTime() >= dateBefore.getTime() && currentDate.getTime() <= dateAfter.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The string is parsed as yyyyMMdd, so the year must match too; a parse failure gives false.
     */
    public static boolean isSameDay(String birthday, long today) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        boolean isSame = false;
        try {
            Date birthDate = simpleDateFormat.parse(birthday);
            Date currentDate = new Date(today);
            isSame = isSameDay(birthDate, currentDate);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        return isSame;
    }

    /**
     * 时间戳 判断两个时间是否在同一天
     *
     * @param sameDay
     * @param today
     * @return
     */
    public static boolean isSameDay(long sameDay, long today) {
        // Both values are epoch milliseconds and are compared by calendar day in the default time
        // zone.
        Date sameDate = new Date(sameDay);
        Date todayDate = new Date(today);
        return isSameDay(sameDate, todayDate);
    }

    /**
     * Date 判断是否在同一天
     *
     * @param sameDate
     * @param nowDate
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDay(Date sameDate, Date nowDate) {
        // Either date null gives false; otherwise year, month and day of month are compared in the
        // default time zone, so two times an hour apart across midnight differ.
        if (sameDate == null || nowDate == null) {
            return false;
        }

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(nowDate);
        Calendar sameCalendar = Calendar.getInstance();
        sameCalendar.setTime(sameDate);

        return nowCalendar.get(Calendar.YEAR) == sameCalendar.get(Calendar.YEAR) &&
                nowCalendar.get(Calendar.MONTH) == sameCalendar.get(Calendar.MONTH) &&
                nowCalendar.get(Calendar.DAY_OF_MONTH) == sameCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 查询生日祝福数据
     *
     * @param context 上下文
     * @param parm    查询参数
     * @return 查询结果的第一项，没有结果时为null
     */
    public static Observable<MapScriptable> loadBirthdayWishesMap(final Context context, @NonNull final MapScriptable parm) {
        // Nothing runs until subscription. The blocking event call then runs on an io thread and
        // its result is delivered on the main thread.
        return Observable.create(new Observable.OnSubscribe<MapScriptable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MapScriptable> subscriber) {
                try {
                    // A synchronous event call that blocks until handlers return, which is why the
                    // work is moved off the main thread.
                    MapScriptable[] wishesCounts = AppFactory.instance().triggerEventSync(context, BIRTHDAYWISHES_QUERY_BLESSCOUNT, parm);
                    if (wishesCounts != null && wishesCounts.length > 0) {

                        LogUtils.d(LOG, "wishesCounts: " + wishesCounts[0].toString());
                        // Only the first result is emitted; any others are ignored.
                        subscriber.onNext(wishesCounts[0]);

                    } else {
                        LogUtils.d(LOG, "wishesCounts==null");
                        // No result is signalled by emitting null, so subscribers must null-check
                        // the value.
                        subscriber.onNext(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从生日祝福 mapScriptable 中获取int 类型的值得时候使用这个。也可以自己做
     *
     * @param mapScriptable 从会社获取
     * @param key           字段名称
     * @return int 类型的值
     */
    public static int getIntTypeValueInBirthdayWishesMap(@NonNull MapScriptable mapScriptable, String key) {
        // Returns 0, the same value as REMINDER_BIRTHDAY_WISHES_COUNT_DEFAULT, for an empty key, a
        // missing key or a non-Integer value; a Long 5 or the string "5" both give 0.
        if (!TextUtils.isEmpty(key)) {
            Object obj = mapScriptable.get(key);
            if (obj instanceof Integer) {
                LogUtils.d(LOG, key + ": " + (int) obj);
                return (int) obj;
            }
        }
        return 0;
    }

    /**
     * Unlike the long overload, the uid is stored without a positive check; only a null info gives
     * null.
     */
    public static MapScriptable getParam(BirthdayInfo birthdayInfo) {
        MapScriptable mapScriptable = null;
        if (birthdayInfo != null) {
            mapScriptable = new MapScriptable();
            mapScriptable.put("birthdayUserId", birthdayInfo.getUid());
        }
        return mapScriptable;
    }
}
