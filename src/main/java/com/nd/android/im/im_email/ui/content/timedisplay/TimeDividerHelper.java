/*
 * Prepares email wrappers for display by writing flags into their extras. decorate marks which
 * items show a timestamp, from the gap to the previous item, and which carry a relative-time
 * divider label from RelativeTimeFormatter. EmailTimeDivider later reads that label. The two
 * sort-key helpers map a content type and direction to a number offset by 10000, and back.
 */
package com.nd.android.im.im_email.ui.content.timedisplay;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.ui.content.widget.contentList.creator.ContentViewFactory;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeDividerHelper {

    /**
     * Inverse of sortKeyOf's offset: toSortKey(sortKeyOf(w)) yields the signed content type.
     */
    public static int toSortKey(int orderId){
        return orderId - 10000;
    }

    /**
     * Positive for sent items and negative for received ones, then shifted by 10000: content type
     * 3 gives 10003 when sent and 9997 when received.
     */
    public static int sortKeyOf(EmailContentWrapper wrapper){
        int contentType = ContentViewFactory.getInstance().getContentType(wrapper);
        return  contentType * (wrapper.isSent() ? 1 : -1) + 10000;
    }

    /**
     * Does nothing for an empty list; otherwise it rewrites both flags on every item.
     */
    public static void decorate(Context context, List<EmailContentWrapper> list) {
        if(!ParamUtils.isListEmpty(list)){
            markShowTime(list);
            markTimeDividers(context, list);
        }
    }

    private static void markShowTime(List<EmailContentWrapper> list) {
        EmailContentWrapper wrapper;
        EmailContentWrapper nextWrapper;
        for (int i = 0; i < list.size(); i ++){
            wrapper = list.get(i);
            // Cleared first so every item's flag is recomputed from the list's current order.
            wrapper.removeExtra("isShowTime");
            boolean isShowTime;
            if(i == 0){
                isShowTime = true;
            }else{
                nextWrapper = list.get(i - 1);
                // The first item always shows time; each later one shows it only when it is more
                // than 300000 ms (5 minutes) after the previous item, so 10:00 then 10:06 shows,
                // but 10:00 then 10:04 does not.
                isShowTime = wrapper.getSendTimeMillis() - nextWrapper.getSendTimeMillis() > 5 * 60 * 1000;
            }
            wrapper.putExtra("isShowTime", isShowTime);
        }
    }


    private static void markTimeDividers(Context context, List<EmailContentWrapper> list) {
        EmailContentWrapper wrapper;
        EmailContentWrapper nextWrapper;
        List<String> existTime = new ArrayList<>();
        // Walks from the last index down, so each distinct label lands on the highest-index item
        // that produces it.
        for (int i = list.size() - 1; i >= 0; i --){
            wrapper = list.get(i);
            // Removed first so items that no longer produce a new label lose any divider from an
            // earlier pass.
            wrapper.removeExtra("isShowTimeDivider");
            // Measured against the current clock, so labels shift as time passes and decorate must
            // be rerun to update them.
            String timeStr = RelativeTimeFormatter.formatRelativeTime(context, wrapper.getSendTimeMillis(), System.currentTimeMillis());
            // Null labels (same week) and labels already placed are skipped. For labels "2 weeks",
            // "2 weeks", "1 week", null at indices 0 to 3, only index 2 gets "1 week" and index 1
            // gets "2 weeks".
            if(!TextUtils.isEmpty(timeStr) && !existTime.contains(timeStr) ){
                if(i == list.size()-1){
                    existTime.add(timeStr);
                    wrapper.putExtra("isShowTimeDivider", timeStr);
                }else{
                    nextWrapper = list.get(i + 1);
                    String nextTimeDivider = (String)nextWrapper.getExtra("isShowTimeDivider");
                    // The following item holds a label only if it was the first with that label,
                    // so a differing label or an empty one both lead to placing this one.
                    if(!TextUtils.isEmpty(nextTimeDivider)){
                        if(!nextTimeDivider.equals(timeStr)){
                            existTime.add(timeStr);
                            wrapper.putExtra("isShowTimeDivider", timeStr);
                        }
                    }else{
                        existTime.add(timeStr);
                        wrapper.putExtra("isShowTimeDivider", timeStr);
                    }
                }

            }
        }
    }


}
