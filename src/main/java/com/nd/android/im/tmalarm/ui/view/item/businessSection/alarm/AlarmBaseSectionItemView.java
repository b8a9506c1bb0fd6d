/*
 * Base holder for one alarm row, generic over the alarm info type. setData fills the content line
 * and the formatted remind time. The content is passed through EmotionManager.decode and gets a
 * trailing icon when the alarm has other content. Subclasses then call one name setter, which
 * loads a user on an io thread and writes the name on the main thread, and then pick colours with
 * setLayoutGrey or setLayoutRed.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.tmalarm.ui.view.util.TimeUiUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * alarm基类
 */
public abstract class AlarmBaseSectionItemView<T extends IBaseAlarmInfo> extends RecyclerView.ViewHolder {

    /**
     * Collects the user lookups from setNameForCreator and setNameForReminder. Holders are reused,
     * so each new lookup first cancels any earlier one still pending for a previous item.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected Context mContext;
    protected TextView mTvContent;
    /**
     * Holds either the creator line or the reminder line, depending on which name setter the
     * subclass calls.
     */
    protected TextView mTvCreator;
    protected TextView mTvTime;
    protected View mDividerDark;
    protected View mDividerLight;

    public AlarmBaseSectionItemView(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs from the constructor, before any subclass constructor body. An override must call
     * super, or the shared views stay null and setData throws.
     */
    protected void initView() {
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        mTvCreator = (TextView) itemView.findViewById(R.id.tv_creator);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mDividerDark = itemView.findViewById(R.id.view_divider_dark);
        mDividerLight = itemView.findViewById(R.id.view_divider_light);
    }

    /**
     * Fills only content and time. The name line and text colours are left to the subclass, which
     * calls this first and then its name setter and colour method.
     */
    public void setData(T data) {
        //设置alarm 内容
        //判断alarm是否包含文件
        CharSequence content = getContentText(data);

        boolean includeAttachments = hasAttachment(data);

        if (includeAttachments){
            //有文件
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.eventnotification_alarm_popup_icon_attachment);
            // A drawable given to setCompoundDrawables has zero size without bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so the intrinsic size is set here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            mTvContent.setText(content);
            // Right padding goes back to 0 because a recycled holder may still carry the padding
            // that the no-attachment branch sets.
            mTvContent.setPadding(0, 0, 0, 0);
            mTvContent.setCompoundDrawables(null, null, drawable, null);
            // With no text only the icon shows, so no gap is kept before it.
            if (TextUtils.isEmpty(content)) {
                mTvContent.setCompoundDrawablePadding(0);
            } else {
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.alarm_section_item_view_text_attachment_padding);
                mTvContent.setCompoundDrawablePadding(padding);
            }
        } else {
            //没有文件
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.alarm_section_item_view_text_padding);
            mTvContent.setText(content);
            // The right padding takes the place of the missing icon, and any icon and gap left by
            // an earlier attachment row are removed.
            mTvContent.setPadding(0, 0, padding, 0);
            mTvContent.setCompoundDrawables(null, null, null, null);
            mTvContent.setCompoundDrawablePadding(0);
        }

        mTvContent.setText(getContentText(data));

        //设置alarm 时间
        mTvTime.setText(mContext.getString(R.string.alarm_item_alarm_time, TimeUiUtils.getFormatString(data.getRemindTime())));
    }

    /**
     * Shows only the first content entry, cast to AlarmContentText, so a first entry of another
     * type throws ClassCastException. A null or empty list, null text or a null decode result all
     * yield an empty string, never null.
     */
    private CharSequence getContentText(T data){
        if (data.getContentText() != null && data.getContentText().size() != 0) {
            CharSequence text = ((AlarmContentText) data.getContentText().get(0)).getContent();

            if (text == null){
                text = "";
            }

            // The text size in pixels is truncated and passed as both size arguments, so 42.7
            // becomes 42 and 42.
            int textSize = (int) mTvContent.getTextSize();
            CharSequence charSequence = EmotionManager.getInstance().decode(text, textSize, textSize);

            if (charSequence == null) {
                charSequence = "";
            }

            return charSequence;
        }

        return "";
    }

    /**
     * Any non-empty list counts, whatever its entries. Null and empty both mean no attachment.
     */
    private boolean hasAttachment(T data){
        if (data.getContentOthers() != null && data.getContentOthers().size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears earlier lookups, then subscribes to the sender info. On error the raw sender value is
     * shown through String.valueOf in the alarm_item_creator format. A null user in onNext leaves
     * the line unchanged.
     */
    protected void setNameForCreator(final T data) {
        // clear, rather than unsubscribe, keeps the CompositeSubscription open, so the add below
        // still takes effect.
        mCompositeSubscription.clear();
        mCompositeSubscription.add(data.getSenderInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IUser>() {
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
                        e.printStackTrace();
                        mTvCreator.setText(mContext.getString(R.string.alarm_item_creator, String.valueOf(data.getSender())));
                    }

                    @Override
                    public void onNext(IUser user) {
                        if (user != null) {
                            String name = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
                            mTvCreator.setText(mContext.getString(R.string.alarm_item_creator, name));
                        }
                    }
                }));

    }

    /**
     * Same flow as setNameForCreator, but it uses the receiver info and the alarm_item_reminder
     * format, and writes to the same mTvCreator view. Both setters clear the one shared
     * subscription, so calling both in one bind keeps only the later lookup.
     */
    protected void setNameForReminder(final T data) {
        mCompositeSubscription.clear();
        mCompositeSubscription.add(data.getReceiverInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IUser>() {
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
                        e.printStackTrace();
                        mTvCreator.setText(mContext.getString(R.string.alarm_item_reminder, String.valueOf(data.getReceiver())));
                    }

                    @Override
                    public void onNext(IUser user) {
                        if (user != null) {
                            String name = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
                            mTvCreator.setText(mContext.getString(R.string.alarm_item_reminder, name));
                        }
                    }
                }));
    }

    /**
     * 设置分割线
     * @param isLastItem 是否是该section的最后一个
     */
    public void setDividerStyle(boolean isLastItem) {
        // Both dividers are set on every call, so a recycled holder never shows both or neither.
        if (isLastItem) {
            mDividerDark.setVisibility(View.GONE);
            mDividerLight.setVisibility(View.VISIBLE);
        } else {
            mDividerDark.setVisibility(View.VISIBLE);
            mDividerLight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置布局 文字置灰
     */
    protected void setLayoutGrey(){
        // Greys all three text lines, whereas setLayoutRed recolours only the time.
        int colorGray = mContext.getResources().getColor(R.color.alarm_item_third_text_color);
        mTvContent.setTextColor(colorGray);
        mTvCreator.setTextColor(colorGray);
        mTvTime.setTextColor(colorGray);
    }

    /**
     * 设置布局 时间标红
     */
    protected void setLayoutRed(boolean needSetRed){

        int textColorAccent = mContext.getResources().getColor(R.color.alarm_item_accent_text_color);
        int textColorSecondary = mContext.getResources().getColor(R.color.alarm_item_secondary_text_color);
        // The time always gets one of the two colours, so an accent colour left from an earlier
        // binding is reset.
        if (needSetRed){
            mTvTime.setTextColor(textColorAccent);
        } else {
            mTvTime.setTextColor(textColorSecondary);
        }
    }
}
