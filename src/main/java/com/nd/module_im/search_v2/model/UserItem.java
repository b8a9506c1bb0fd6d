/*
 * Represents a user search hit, created from an org-tree user, from a bare id or through the
 * Builder. The display text is the name, followed by a greyed, bracketed org code or full org name
 * in HTML, or preceded by it in right-to-left layouts. When no name is stored, the name is fetched
 * from the contact cache and kept if the cached value's first flag is true. The title row shows
 * the node name, and avatar clicks go to AvatarManger. userId is the fixed equality key, while the
 * setters can change the other displayed fields.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.INodeItem;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.match.MatchLevel;

import java.util.Map;

import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.functions.Func1;

public class UserItem extends SearchItem implements View.OnClickListener {
    /**
     * The name is mutable because getDisplayText may fill it in from the contact cache and setName
     * may replace it.
     */
    private String name;
    private final String userId;
    private String orgCode;
    private String nodeName;
    private String orgFullName;
    private final String extra;

    public String getExtra() {
        return extra;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }


    /**
     * Copies every Builder field; a Builder that never called withMatchLevel leaves the match
     * level null.
     */
    private UserItem(Builder builder) {
        this.userId = builder.userId;
        this.name = builder.name;
        this.orgCode = builder.orgCode;
        this.nodeName = builder.nodeName;
        this.extra = builder.extra;
        this.matchLevel = builder.level;
        this.orgFullName = builder.orgFullName;
    }

    @Override
    public void bindAvatar(ImageView image) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, userId, image, true);
        image.setOnClickListener(this);
    }

    /**
     * In whole-VOrg search mode the full org name is appended whenever it is non-empty; otherwise
     * the org code is appended only if it is non-empty and CompPage_OrgTree reports codes as
     * visible.
     */
    private CharSequence buildDisplayName(Context context, String name) {
        CharSequence finalName;
        if (CompPage_OrgTree.isSearchUserFromWholeVOrg()){
            boolean showOrgCode = !TextUtils.isEmpty(orgFullName);
            finalName = formatName(context, name, orgFullName, showOrgCode);
        }else {
            boolean showOrgCode = !TextUtils.isEmpty(orgCode) && CompPage_OrgTree.isOrgCodeVisable();
            finalName = formatName(context, name, orgCode, showOrgCode);
        }
        return finalName;
    }

    private CharSequence formatName(Context context, String name, String node, boolean append) {
        CharSequence finalName;
        if (append) {
            // Masking with 0x00FFFFFF drops the alpha byte so the colour fits a six-digit HTML
            // value; for example, 0xFF8A8A8A becomes #8A8A8A.
            int color = context.getResources().getColor(R.color.common_text_color_secondary) & 0x00FFFFFF;
            String hex = String.format("#%06X", color);
            // names come from user data, so they are escaped before being parsed as HTML
            String safeName = TextUtils.htmlEncode(name);
            String safeNode = TextUtils.htmlEncode(node);
            // Right-to-left layouts put the bracketed node text before the name; otherwise the
            // node text follows the name.
            if(OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                finalName = Html.fromHtml("<font color='" + hex + "'>(" + safeNode + ")</font> " + safeName);
            }else {
                finalName = Html.fromHtml(safeName + " <font color='" + hex + "'>(" + safeNode + ")</font>");
            }
        } else {
            // Without the suffix, the plain name is returned unescaped and is not parsed as HTML.
            finalName = name;
        }
        return finalName;
    }

    @Override
    public Observable<CharSequence> getDisplayText(final Context context) {
        // A stored non-empty name skips the cache lookup and emits its value at once.
        if (!TextUtils.isEmpty(this.name)) {
            return Observable.just(buildDisplayName(context, name));
        }

        return ContactCacheManagerProxy.getInstance()
                .getDisplayNameValue(ContactCacheType.USER, userId)
                .map(new Func1<NameValue, CharSequence>() {
                    @Override
                    public CharSequence call(NameValue nameValue) {
                        // The name is stored only when the first flag is set, so later calls take
                        // the fast path; otherwise the fetched text is shown, but the next call
                        // asks the cache again.
                        if (nameValue.first) {
                            name = nameValue.second.toString();
                        }

                        return buildDisplayName(context, nameValue.second.toString());
                    }
                });

    }

    @Override
    public void bindTitle(TextView title) {


        // A null or empty node name hides the title, so no blank row is shown.
        if (TextUtils.isEmpty(nodeName)){
            title.setVisibility(View.GONE);
        }else {
            title.setText(nodeName);
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getKey() {
        return userId;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, this.getKey(), v.getContext());
    }

    /**
     * Only userId is required and is given to the constructor; every other field defaults to null.
     */
    public static final class Builder {
        private String userId;
        private String name;
        private String orgCode;
        private String nodeName;
        private String extra;
        private String orgFullName;
        private MatchLevel level;

        public Builder(String userId) {
            this.userId = userId;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withOrgCode(String orgCode) {
            this.orgCode = orgCode;
            return this;
        }

        public Builder withNodeName(String nodeName) {
            this.nodeName = nodeName;
            return this;
        }

        public Builder withExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder withMatchLevel(MatchLevel level) {
            this.level = level;
            return this;
        }

        public Builder withOrgFullName(String orgFullName) {
            this.orgFullName = orgFullName;
            return this;
        }

        public UserItem build() {
            return new UserItem(this);
        }
    }

    /**
     * Creates a placeholder with an empty name, org code and node name and no match level. Until
     * setName is called, the display text therefore comes from the contact cache and no org suffix
     * is shown.
     */
    public static UserItem createFromId(long userId) {
        return new Builder(String.valueOf(userId))
                .withName("")
                .withOrgCode("")
                .withNodeName("")
                .build();
    }

    public static UserItem create(IUser user, MatchLevel level) {
        // set org code
        String orgCode = user.getOrgCode();

        Map<String, Object> extra = user.getExInfo();

        // set node name
        String nodeName = null;
        // Only the first node item's name is used as the title.
        if (user.getNodeItems() != null && !user.getNodeItems().isEmpty()) {
            INodeItem nodeItem = (INodeItem) user.getNodeItems().get(0);
            nodeName = nodeItem.getNodeName();
        }

        // org full name
        String orgFullName = null;
        if (extra != null) {
            // Casts the org_full_name entry to String when it is present; a missing entry leaves
            // the full name null.
            orgFullName = (String) extra.get("org_full_name");
        }

        // set name
        String name = null;
        // A friend's remark name takes precedence; the org adapter's display name is used when
        // there is no friend or the remark is empty.
        Friend friend = FriendCacheManager.getInstance().getFriend("" + user.getUid());
        if (friend != null) {
            name = friend.getRemarkName();
        }

        if (TextUtils.isEmpty(name)) {
            name = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
        }

        return new Builder(String.valueOf(user.getUid()))
                .withName(name)
                .withOrgCode(orgCode)
                .withNodeName(nodeName)
                .withMatchLevel(level)
                .withOrgFullName(orgFullName)
                .build();

    }

    /**
     * The setters change displayed fields after creation but never userId, so equality and hashing
     * stay stable.
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }
}
