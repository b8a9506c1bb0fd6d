/*
 * Shows users in a searchable list grouped into alphabetical sections with pinned headers. refresh
 * copies the users and sorts them by a key: the short nickname, or the uid when the nickname is
 * empty. It then builds the section indexer from the same keys in the same order, so sections line
 * up with rows. getView binds each row's name, avatar and header, and doFilter matches search text
 * against the same key.
 */
package com.nd.android.im.tmalarm.ui.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.tmalarm.ui.view.util.GeneralListComparator;
import com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView.SearchablePinnedHeaderListViewAdapter;
import com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView.StringArrayAlphabetIndexer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BlackWhiteUserAdapter extends SearchablePinnedHeaderListViewAdapter<IUser> {

    private Context mContext;
    /**
     * Sorted copy of the last refresh input. Both filtering and section indexing work from this
     * list.
     */
    private List<IUser> mUsers;

    public BlackWhiteUserAdapter(Context context) {
        mContext = context;
        mUsers = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Section objects come from the StringArrayAlphabetIndexer set in setData. That is why they
     * can be cast to AlphaBetSection.
     */
    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        return ((StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex])
                .getName();
    }

    /**
     * Must receive the list already sorted. The indexer groups consecutive names, so unsorted
     * input would give sections that do not match the rows.
     */
    private void setData(List<IUser> userList) {
        String[] contentNames = generateContactNames(userList);
        StringArrayAlphabetIndexer sectionIndexer = new StringArrayAlphabetIndexer(contentNames,
                true);
        setSectionIndexer(sectionIndexer);
    }

    private String[] generateContactNames(List<IUser> contacts) {
        ArrayList<String> contactList = new ArrayList<>();
        if (contacts != null) {
            for (IUser contactEntity : contacts) {
                contactList.add(getPinYin(contactEntity));
            }
        }

        return contactList.toArray(new String[contactList.size()]);
    }

    /**
     * Sort and search key. For example, a user with an empty short nickname and uid 1001 gets the
     * key "1001".
     */
    private String getPinYin(IUser userEntity) {
        String title = userEntity.getNickNameShort();
        if (TextUtils.isEmpty(title)) {
            title = userEntity.getUid() + "";
        }
        return title;
    }

    public void refresh(List<IUser> userEntities) {
        mUsers.clear();
        if (userEntities != null) {
            mUsers.addAll(userEntities);
        }
        // The comparator compares the same keys later passed to the indexer, which keeps row order
        // and section order the same.
        final GeneralListComparator comparator = new GeneralListComparator();
        Collections.sort(mUsers, new Comparator<IUser>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(IUser o1, IUser o2) {
                return comparator.compare(getPinYin(o1), getPinYin(o2));
            }
        });
        // Sorting happens before setData so the indexer sees names in display order.
        // notifyDataSetChanged then redraws the list with both updated.
        setData(mUsers);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and stores its views in a ViewHolder only when no recycled view is
        // supplied. Otherwise the holder is taken from the recycled view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_user_list_item, parent, false);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final IUser user = getItem(position);

        holder.tvName.setText(getDisplayName(user));

        displayAvatar(user.getUid(), holder.ivAvatar, CsManager.CS_FILE_SIZE.SIZE_80);

        // A new listener is set on every bind. This replaces the one left on a recycled view, so a
        // click always opens the profile of the user now shown.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final String requestJson = "cmp://com.nd.pbl.pblcomponent/others?uid=" + user.getUid();
                AppFactory.instance().goPage(mContext, requestJson);
            }
        });

        // Shows or hides the section letter for this position using the indexer built in setData.
        bindSectionHeader(holder.tvHeader, null, position);

        return convertView;
    }

    /**
     * When the user has an org code, the code is added to the name through a string resource, and
     * the span greys the text from the first "(" to the end. The resource is therefore expected to
     * wrap the code in parentheses. Without an org code, the name is returned unchanged.
     */
    private CharSequence getDisplayName(IUser contactEntity) {
        CharSequence displayName = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(contactEntity);

        //获取用户工号
        String orgUserCode = contactEntity.getOrgCode();
        if (!TextUtils.isEmpty(orgUserCode)) {
            displayName = mContext.getString(R.string.alarm_contact_display_name, displayName, orgUserCode);
            SpannableString contactName = new SpannableString(displayName);
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.alarm_item_secondary_text_color));
            int startPos = String.valueOf(displayName).indexOf("(");
            int endPos = String.valueOf(displayName).length();
            contactName.setSpan(span, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            displayName = contactName;
        }

        return displayName;
    }

    @Override
    public boolean doFilter(IUser item, CharSequence constraint) {
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }

        String title = getPinYin(item);
        if (!TextUtils.isEmpty(title)) {
            return title.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()));
        } else {
            return false;
        }
    }

    @Override
    public List<IUser> getOriginalList() {
        return mUsers;
    }

    private void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        NDAvatarLoader.with(mContext).uid(uid).into(imageView);
    }

    private static class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvHeader;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
