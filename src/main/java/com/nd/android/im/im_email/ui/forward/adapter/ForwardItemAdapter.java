/*
 * Shows the forwarded messages in a RecyclerView with one item view per content type.
 * getItemViewType maps "text/plain", "rich/xml" and "img/xml" to 0, 1 and 2. onCreateViewHolder
 * builds the matching forward item view for each of these. onBindViewHolder decides for each
 * position whether a date header and a signature appear, then binds the message. setItems copies
 * the given list into the adapter's own list.
 */
package com.nd.android.im.im_email.ui.forward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.forward.widget.EmailImForwardItemView_Base;
import com.nd.android.im.im_email.ui.forward.widget.EmailImForwardItemView_Picture;
import com.nd.android.im.im_email.ui.forward.widget.EmailImForwardItemView_Rich;
import com.nd.android.im.im_email.ui.forward.widget.EmailImForwardItemView_Text;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ForwardItemAdapter extends RecyclerView.Adapter {
    /**
     * Owned list that is never replaced. setItems refills it, and getItems exposes it directly.
     */
    private List<BaseMessage> items = new ArrayList<>();
    private Context context;

    public ForwardItemAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null argument just empties the list. Either way a full notifyDataSetChanged redraw
     * follows.
     */
    public void setItems(List<BaseMessage> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public List<BaseMessage> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        BaseMessage item = items.get(position);
        String type = item.getContentType();
        // Unknown content types keep -1, which onCreateViewHolder has no case for. It then returns
        // a holder with an empty view.
        int viewType = -1;

        if ("text/plain".equals(type)) {
            viewType = 0;
        } else if ("rich/xml".equals(type)) {
            viewType = 1;
        } else if ("img/xml".equals(type)) {
            viewType = 2;
        } else {
            Log.e("EmailComponent", "EmailImForwardAdapter, getItemViewType: item type unknow");
        }

        return viewType;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the list contents shift.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ItemViewHolder(new EmailImForwardItemView_Text(context));
                break;
            case 1:
                viewHolder = new ItemViewHolder(new EmailImForwardItemView_Rich(context));
                break;
            case 2:
                viewHolder = new ItemViewHolder(new EmailImForwardItemView_Picture(context));
                break;
            default:
                Log.e("EmailComponent", "EmailImForwardAdapter, onCreateViewHolder: item type unknow");
                viewHolder = new ItemViewHolder(new View(context));
        }

        return viewHolder;
    }

    /**
     * Only the last position gets the signature. Holders built for an unknown type wrap a plain
     * View and are skipped entirely.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder.itemView instanceof EmailImForwardItemView_Base)) {
            return;
        }
        BaseMessage item = items.get(position);
        boolean showDate = false;

        // The date header shows for the first item, and for any later item whose calendar day
        // differs from the previous item's. Example: previous at 23:50 and current at 00:10 the
        // next day gives a header; two messages on the same day give none.
        if (position == 0) {
            showDate = true;
        } else {
            BaseMessage preMessage = items.get(position - 1);
            // 时间的高32位为秒数
            Calendar preCalendar = Calendar.getInstance();
            // Shifting right by 32 keeps only the seconds, and multiplying by 1000 gives
            // milliseconds: (5L << 32 | 7) >> 32 = 5, so the time is 5000 ms. Calendar.getInstance
            // uses the device's default time zone for the day comparison.
            preCalendar.setTimeInMillis((preMessage.getTime() >> 32) * 1000l);
            Calendar currCalendar = Calendar.getInstance();
            currCalendar.setTimeInMillis((item.getTime() >> 32) * 1000l);

            if ((preCalendar.get(Calendar.YEAR) != currCalendar.get(Calendar.YEAR))
                    || (preCalendar.get(Calendar.MONTH) != currCalendar.get(Calendar.MONTH))
                    || (preCalendar.get(Calendar.DAY_OF_MONTH) != currCalendar.get(Calendar.DAY_OF_MONTH))) {
                showDate = true;
            }
        }

        ((EmailImForwardItemView_Base) holder.itemView).setShowSignature(position == getItemCount() - 1);
        ((EmailImForwardItemView_Base) holder.itemView).bind(item, showDate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Plain holder that only wraps the item view; all binding is done in the adapter.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
