/*
 * Shows one received bonus row: avatar and name from the bonus uid, the amount with the wallet
 * currency name, a time stamp and a luckiest badge. bind sets every view except the divider, which
 * the adapter handles, so a recycled holder keeps nothing from its previous row. formatDateTime
 * picks how much of the date to show by comparing the time with now.
 */
package com.nd.module_redenvelope.ui.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeUserBonuse;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.user.UserInfoHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.content.CsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RedEnvelopeBonusViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatarView;
    public TextView nameView;
    public TextView dateView;
    public TextView luckiestView;
    public TextView amountView;
    /**
     * Public so the adapter can hide it under the last received row.
     */
    public View divider;

    public RedEnvelopeBonusViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        amountView = (TextView) itemView.findViewById(R.id.tv_amount);
        luckiestView = (TextView) itemView.findViewById(R.id.tv_luckiest_draw);
        divider = itemView.findViewById(R.id.iv_item_divider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows only the time for today, adds the date for another day of the current year, and adds
     * the year as well for another year. A string that yields no date gives an empty result.
     */
    private String formatDateTime(Context context, String dateTimeString) {
        // The Z field expects a numeric offset such as +0800, and a new formatter is built on each
        // call.
        Date date = DateUtil.stringToDate(dateTimeString, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        if (date == null) {
            return "";
        }
        long timeStamp = date.getTime();
        Time time = new Time();
        time.set(timeStamp);
        Time nowTime = new Time();
        nowTime.setToNow();
        int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_CAP_AMPM | DateUtils.FORMAT_NO_NOON
                | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        if (time.year != nowTime.year) {
            flags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        } else if (time.yearDay != nowTime.yearDay) {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        }
        return DateUtils.formatDateTime(context, timeStamp, flags);
    }

    public void bind(Context context, RedEnvelopeUserBonuse userBonuse, User user, RedEnvelopeType type) {
        // The avatar lookup falls back to uid -1 when the id is missing or not numeric.
        long uid = -1;
        try {
            uid = Long.parseLong(userBonuse.getUid());
        } catch (NumberFormatException e) {
            Log.e(RedEnvelopeBonusViewHolder.class.getSimpleName(), "The uid is invalid:" + userBonuse.getUid());
        }

        ContentServiceAvatarManager.displayAvatar(uid, avatarView, true, CsManager.CS_FILE_SIZE.SIZE_80);
        // Without a resolved user, the raw uid string is shown as the name.
        if (user == null) {
            nameView.setText(userBonuse.getUid());
        } else {
            UserInfoHelper.bindNameToView(String.valueOf(user.getUid()), nameView);
        }

        amountView.setText(context.getString(R.string.redenvelope_bonus_received_amount, userBonuse.getAmount(), WalletHelper.currencyName));

        String dateTime = formatDateTime(context, userBonuse.getCreate_time());
        dateView.setText(dateTime);

        String luck = userBonuse.getLuck();
        // NORMAL envelopes and a missing luck value hide the badge entirely. Other values besides
        // LUCKIEST use INVISIBLE, which keeps the badge's space in the layout.
        if (type == RedEnvelopeType.NORMAL || TextUtils.isEmpty(luck)) {
            luckiestView.setVisibility(View.GONE);
        } else if ("LUCKIEST".equals(luck)) {
            luckiestView.setVisibility(View.VISIBLE);
        } else {
            luckiestView.setVisibility(View.INVISIBLE);
        }
    }
}
