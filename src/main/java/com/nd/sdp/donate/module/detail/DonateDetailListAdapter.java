/*
 * Binds DonateInfo records to list rows showing project name, option text, amount and formatted
 * time, reusing rows through a ViewHolder kept in each view's tag. The list comes from setData,
 * which keeps the caller's reference, so the caller must call notifyDataSetChanged after changing
 * that list.
 */
package com.nd.sdp.donate.module.detail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.util.StringUtils;
import com.nd.sdp.donate.util.TimeUtils;

import java.util.List;

/**
 * 捐款列表适配器
 */

public class DonateDetailListAdapter extends BaseAdapter {

    /**
     * Null until setData is called; getCount treats null as an empty list.
     */
    private List<DonateInfo> infos;
    private final Context context;

    public DonateDetailListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int pos) {
        return infos.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its TextViews
        // cached in a new ViewHolder; a recycled row reuses the holder from its tag.
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.donate_detail_list_item_layout, null);
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            holder.descText = (TextView) view.findViewById(R.id.desc_text);
            holder.amountText = (TextView) view.findViewById(R.id.amount_text);
            holder.timeText = (TextView) view.findViewById(R.id.time_text);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        final DonateInfo info = infos.get(pos);
        holder.nameText.setText(info.getProjectName());
        holder.descText.setText(info.getProjectOptionText());
        String moneyText = StringUtils.assembleMoneyText(info.getAmount());
        setAmount(holder.amountText, moneyText);
        holder.timeText.setText(TimeUtils.formatTimeWeek(context, info.getCreateTime()));

        return view;
    }

    /**
     * Splits the text at the first dot: the part before it is drawn at 18dp, the part after at
     * 12dp, and the dot keeps the TextView's own size. For 12.50 the dot is at index 2, so 12 is
     * large and 50 small. Text without a dot is set unchanged, and null or empty text clears the
     * view.
     */
    private void setAmount(TextView textView, String moneyText){
        if(TextUtils.isEmpty(moneyText)){
            textView.setText("");
        }else {
            int index = moneyText.indexOf(".");
            if(index > -1){
                SpannableStringBuilder style = new SpannableStringBuilder(moneyText);
                style.setSpan(new AbsoluteSizeSpan(18, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(12, true), index+1, moneyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(style);
            }else{
                textView.setText(moneyText);
            }
        }
    }

    public void setData(List<DonateInfo> infos){
        this.infos = infos;
    }

    class ViewHolder{
        TextView nameText;
        TextView descText;
        TextView amountText;
        TextView timeText;
    }
}
