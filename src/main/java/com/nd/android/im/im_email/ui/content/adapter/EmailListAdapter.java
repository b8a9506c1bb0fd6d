package com.nd.android.im.im_email.ui.content.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.sdk.dataService.content.constant.EmailContentType;
import com.nd.android.im.im_email.ui.content.widget.contentList.creator.ContentViewFactory;
import com.nd.android.im.im_email.ui.content.widget.contentList.item.EmailItemView_Base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emails of one conversation, oldest first, with an optional "loading older" row on top.
 * View types are the content type's value, positive for sent and negative for received emails.
 */
public class EmailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Content view types are plus or minus a content type's value, so this never matches one
     * unless a value is MIN_VALUE.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final Context context;
    @DrawableRes
    private final int avatarResId;
    private final RecyclerView recyclerView;
    private final List<EmailContentWrapper> emails = new ArrayList<>();
    private boolean footerVisible;

    public EmailListAdapter(Context context, @DrawableRes int avatarResId, RecyclerView recyclerView) {
        this.context = context;
        this.avatarResId = avatarResId;
        this.recyclerView = recyclerView;
    }

    /**
     * The list is copied and sorted by the wrapper's own ordering. Null just clears.
     */
    public void setEmails(List<EmailContentWrapper> list) {
        emails.clear();
        if (list != null) {
            emails.addAll(list);
            Collections.sort(emails);
        }
        notifyDataSetChanged();
    }

    /**
     * Emails already present, by equals, are skipped. The rest are sorted and put before all
     * current ones, so they must be older. The existing entries are not re-sorted.
     */
    public void prependEmails(List<EmailContentWrapper> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<EmailContentWrapper> older = new ArrayList<>();
        for (EmailContentWrapper e : list) {
            if (!emails.contains(e)) {
                older.add(e);
            }
        }
        Collections.sort(older);
        emails.addAll(0, older);
        notifyDataSetChanged();
    }

    /** Replaces the email with the same identity, or adds it in time order. */
    public void addOrUpdateEmail(EmailContentWrapper email) {
        if (email == null) {
            return;
        }
        // Matches by equals first, then by local id. An entry that is not equal but has the same
        // non-empty local id is still replaced.
        int index = emails.indexOf(email);
        if (index < 0) {
            for (int i = 0; i < emails.size(); i++) {
                EmailContentWrapper e = emails.get(i);
                // Entries with an empty local id never match here.
                if (!TextUtils.isEmpty(e.getLocalEmailId()) && e.getLocalEmailId().equals(email.getLocalEmailId())) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            // Replaced in place without re-sorting, so the entry keeps its position even if its
            // time changed.
            emails.set(index, email);
        } else {
            emails.add(email);
            // A new email is sorted into place by a full re-sort.
            Collections.sort(emails);
        }
        notifyDataSetChanged();
    }

    public List<EmailContentWrapper> getEmails() {
        // The live list: changes made through it are not announced to the view.
        return emails;
    }

    public int getEmailCount() {
        return emails.size();
    }

    /**
     * Notifies only when visibility really changes.
     */
    public void setFooterVisible(boolean visible) {
        if (footerVisible != visible) {
            footerVisible = visible;
            notifyDataSetChanged();
        }
    }

    /**
     * The footer sits at position 0, on top, so while it shows, email i is at position i + 1.
     */
    private int offset() {
        return footerVisible ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return emails.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (footerVisible && position == 0) {
            return TYPE_FOOTER;
        }
        EmailContentWrapper email = emails.get(position - offset());
        int type = ContentViewFactory.getInstance().getContentType(email);
        // Anything other than BOX or ASSOCIATE is drawn as RICH. E.g. a received BOX email gives
        // -BOX, a sent text email gives RICH.
        if (type != EmailContentType.BOX.getValue() && type != EmailContentType.ASSOCIATE.getValue()) {
            type = EmailContentType.RICH.getValue();
        }
        return email.isSent() ? type : -type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_FOOTER) {
            FrameLayout layout = new FrameLayout(context);
            ProgressBar bar = new ProgressBar(context);
            layout.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = layout;
        } else {
            // viewType keeps its sign, so the factory also learns whether the email was sent or
            // received.
            view = ContentViewFactory.getInstance().createView(context, viewType);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, hence the empty subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is not an item view, so it has nothing to bind.
        if (holder.itemView instanceof EmailItemView_Base) {
            ((EmailItemView_Base) holder.itemView).bind(emails.get(position - offset()), avatarResId);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only email rows are recycled; the footer has no state.
        if (holder.itemView instanceof EmailItemView_Base) {
            ((EmailItemView_Base) holder.itemView).recycle();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
