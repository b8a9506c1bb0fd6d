/*
 * Static helpers for IM groups: they put a department icon in front of group names, turn join
 * policies into localized text, find members locally and then on the server, build pinyin sort
 * keys, and test for burn-message and department groups. Department group lists come from one of
 * several sources, chosen by network state, the group cache's sync flag and the group loader's
 * state. When local data can't be used, they page through the network 100 groups at a time. The
 * Observable wrappers run these blocking lookups on the subscribing thread and pass any exception
 * to onError. Permission checks read the current user's role in a group and fetch it blocking when
 * the group holds none.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.widget.DepartmentIconSpan;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

@Keep
public final class GroupUtil {

    public GroupUtil() {
        // Boolean.FALSE unboxes to false, so the print never runs and the constructor has no
        // effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CharSequence getGroupNameWithTag(Group group) {
        if (group == null) {
            return null;
        }
        return getGroupNameWithTag(group.getGroupName(), group);
    }

    /**
     * A null group gives null. Without tags, the same groupName object is returned unchanged. A
     * department group named "Sales" becomes "# Sales", with the "#" drawn as the department icon.
     */
    public static CharSequence getGroupNameWithTag(CharSequence groupName, Group group) {
        if (group == null) {
            return null;
        }
        CharSequence tags = generateGroupTags(group);
        if (tags != null) {
            // A builder is needed because groupName may be an immutable String. The builder copies
            // the text, so the caller's object is never changed.
            SpannableStringBuilder newstring = new SpannableStringBuilder(groupName);
            newstring.insert(0, tags);
            groupName = newstring;
        }
        return groupName;
    }

    /**
     * 生成群组标签，如部门群标签
     *
     * @param group
     * @return 标签Span。可能为null。
     */
    public static CharSequence generateGroupTags(final Group group) {
        CharSequence tags = null;
        // Only the department tag value produces a tag; a null group or any other tag gives null.
        if (group != null && group.getTag() == GroupTag.DEPARTMENT.getValue()) {
            DepartmentIconSpan drawableSpan = new DepartmentIconSpan(AppFactory.instance().getApplicationContext(), R.drawable
                    .chat_icon_department_group);
            SpannableStringBuilder spannableString = new SpannableStringBuilder("# ");
            // The span covers only index 0, so the icon replaces the "#" placeholder, and the
            // space after it separates the icon from the name.
            spannableString.setSpan(drawableSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tags = spannableString;
        }
        return tags;
    }

    public static CharSequence getGroupTag(String gidStr) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric id. Only the
        // locally held group is looked up.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gidStr));
        CharSequence tag = generateGroupTags(group);
        // Gives an empty string instead of null when the group has no tag or isn't found locally.
        return tag == null ? "" : tag;
    }

    public static String getGroupJoinPolicyString(GroupJoinRequestPolicy policy, Context context) {
        String result = "";
        // Switching on a null policy throws NullPointerException; any constant not listed leaves
        // the result as "".
        switch (policy) {
            case Reject:
                result = context.getString(R.string.im_chat_reject_request);
                break;
            case Free:
                result = context.getString(R.string.im_chat_agree_to_join);
                break;
            case Approval:
                result = context.getString(R.string.im_chat_administrator_grant);
                break;
            default:
                break;
        }
        return result;
    }

    public static boolean isDealtMessage(Throwable e, Context context) {
        // Matches only when the extracted message equals the localized "request not found" text
        // exactly, so the result depends on the current resources.
        String res = GroupExceptionUtil.getExceptionMessage(e, "");
        return res.equals(context.getString(R.string.IMG_REQUEST_NOT_FOUND));
    }

    public static List<GroupMember> getGroupMemberBySize(long gid, long size) throws Exception {
        // The count is capped at 100; for example, a size of 250 reads 100 members starting at
        // offset 0.
        if (size > 100L) {
            size = 100L;
        }

        Group mgroup = _IMManager.instance.getMyGroups().getGroup(gid);
        List<GroupMember> members = null;
        if (mgroup != null) {
            // The database is tried first. The paged server call runs only when it yields null or
            // no rows. An unknown gid gives null.
            members = mgroup.getMembersFromDb(0, (int) size);
            if (members == null || members.size() <= 0) {
                members = mgroup.getMembersByPage(0, (int) size);
            }
        }
        return members;
    }

    /**
     * 先在本地查找群成员，如果查找不到，从服务端查找
     * @param gid 群id
     * @param uid 成员id
     * @return 群成员
     */
    public static GroupMember getGroupMember(long gid, String uid) {
        GroupMember groupMember = null;

        if (TextUtils.isEmpty(uid)) {
            return groupMember;
        }

        // The server is contacted only when the local lookup gives null. An empty uid returns null
        // before either lookup.
        groupMember = getGroupMemberFromLocal(gid, uid);
        if (groupMember == null) {
            groupMember = getGroupMemberFromServer(gid, uid);
        }

        return groupMember;
    }

    public static GroupMember getGroupMemberFromLocal(long gid, String uid) {
        GroupMember groupMember = null;

        if (TextUtils.isEmpty(uid)) {
            return groupMember;
        }

        // The lookup goes through a new Group built from the gid alone, not through the instance
        // MyGroups holds.
        Group group = new Group(gid);
        groupMember = group.getGroupMemberByUid(uid);

        return groupMember;
    }

    public static GroupMember getGroupMemberFromServer(long gid, String uid) {
        GroupMember groupMember = null;

        if (TextUtils.isEmpty(uid)) {
            return groupMember;
        }

        groupMember = GroupMember.reflashGroupMember(gid, uid);
        return groupMember;
    }

    /**
     * 设置成员名称的拼音排序值
     */
    public static void setPinyinValue(GroupMember groupMember, String name) {
        // Only the first character decides. A name starting with a Chinese character is converted
        // whole to toneless pinyin joined with no separator. Other names, and null or empty ones,
        // are stored as given.
        if (!TextUtils.isEmpty(name) && ChineseHelper.isChinese(name.charAt(0))) {
            try {
                groupMember.setNameSimpleSequencer(
                        PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE));
            } catch (PinyinException e) {
                // If the conversion fails, the raw name is still stored, so the sequencer is set
                // on every path.
                groupMember.setNameSimpleSequencer(name);
            }
        } else {
            groupMember.setNameSimpleSequencer(name);
        }
    }

    /**
     * Linear scan that returns the index of the first member whose getUri() equals uid, or -1. A
     * null uid never matches, because equals(null) is false.
     */
    public static int uidIndexOf(List<GroupMember> groupMembers, String uid) {
        for (int i = 0; i < groupMembers.size(); i++) {
            if (groupMembers.get(i).getUri().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断是否为开启焚信的群聊
     * @param gid 群组id
     * @return 是否为开启焚信的群聊
     */
    public static boolean isBurnMsgGroup(long gid) {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);

        // A group not held locally counts as not burn-enabled.
        return group != null && (group.getMsgPolicy() == GroupMsgPolicy.Burn);
    }

    /**
     * 判断是否在群列表内
     * @param gid 群id
     * @param groups 群组列表
     * @return 是否在群组列表内
     */
    @Keep
    public static boolean inGroupList(long gid, List<Group> groups) {
        // A null or empty list returns false without scanning.
        if (!ParamUtils.isListEmpty(groups)) {
            for (Group group : groups) {
                if (gid == group.getGid()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取部门群列表。已做网络判断。
     * 注意！当群组数量过多时，这是一个耗时动作（需要多页获取群组列表），不宜在主线程中调用
     * @deprecated 当群组数量过多时，这是一个耗时动作（需要多页获取群组列表），不宜在主线程中调用
     * @return 部门群列表
     */
    @Deprecated
    public static List<Group> getDepartGroups() throws Exception {
        List<Group> res;
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        // Offline, only the database copy tagged DEPARTMENT is read, with no network call.
        if (!NetWorkUtils.isNetworkAvaiable(context)){
            res = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        } else {
            // When the cache reports its sync as done, all cached groups are filtered by the
            // department tag value in memory.
            if (GroupCacheManager.getInstance().isSynerOk()) {
                res = new ArrayList<>();
                Collection<Group> groupCollection = GroupCacheManager.getInstance().getMyAllGroup();
                for (Group g : groupCollection) {
                    if (g.getTag() == GroupTag.DEPARTMENT.getValue()){
                        res.add(g);
                    }
                }
            } else {
                // While the loader is still running or its last load failed, the database can't be
                // relied on, so every page is fetched from the network and saved locally.
                // Otherwise the database is read.
                if (GroupInnerUtil.INSTANCE.isLoading() || !GroupInnerUtil.INSTANCE.isLoadSuccess()){
                    res = getAllGroupsByTagNetSaveLocal(GroupTag.DEPARTMENT);
                } else {
                    res = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
                }
            }
        }
        return res;
    }

    /**
     * 获取部门群对象异步方法。已做网络判断
     * 注意！当群组数量过多时，这是一个耗时动作（需要多页获取群组列表），不宜在主线程中调用
     * @deprecated 当群组数量过多时，这是一个耗时动作（需要多页获取群组列表），不宜在主线程中调用
     * @return 群组对象列表
     */
    @Deprecated
    public static Observable<List<Group>> getDepartmentGroups(){
        // Nothing runs until subscription. The call then blocks on the subscriber's thread, emits
        // exactly one list and completes, or reports the exception through onError.
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> groups = getDepartGroups();
                    subscriber.onNext(groups);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public static boolean isGroupSynOk(){
        // True only when the cache sync flag is set and the loader is idle with a successful last
        // load. These are the same checks getDepartGroupsInfo uses to pick its source.
        return GroupCacheManager.getInstance().isSynerOk() &&
                (!GroupInnerUtil.INSTANCE.isLoading() && GroupInnerUtil.INSTANCE.isLoadSuccess());

    }

    /**
     * fromServer is false for the offline database read and the justSync database read. It is true
     * for the cache, the post-load database read and the network paging paths.
     */
    public static class DepartGroupsInfo{
        public boolean fromServer;
        public List<Group> groups;

        public DepartGroupsInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 获取部门群列表。已做网络判断。已实现群同步判断
     * @param justSync 如果群已同步，是否从同步表中读数据。false,则直接从服务端取数据
     * @return 部门群列表
     */
    public static DepartGroupsInfo getDepartGroupsInfo(boolean justSync) throws Exception {
        DepartGroupsInfo info = new DepartGroupsInfo();
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        if (!NetWorkUtils.isNetworkAvaiable(context)){
            info.fromServer = false;
            info.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        } else {
            if (GroupCacheManager.getInstance().isSynerOk()) {
                List<Group> res = new ArrayList<>();
                Collection<Group> groupCollection = GroupCacheManager.getInstance().getMyAllGroup();
                for (Group g : groupCollection) {
                    if (g.getTag() == GroupTag.DEPARTMENT.getValue()){
                        res.add(g);
                    }
                }
                info.fromServer = true;
                info.groups = res;
            } else {
                // Unlike getDepartGroups, a finished, successful load here reads the database but
                // still reports fromServer as true.
                if (!GroupInnerUtil.INSTANCE.isLoading() && GroupInnerUtil.INSTANCE.isLoadSuccess()){
                    info.fromServer = true;
                    info.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
                } else {
                    // The database is tried first only when justSync is set and the stored sync
                    // revision is above zero. With justSync false, this branch always falls
                    // through to network paging.
                    if (GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri()).getGroupSynRevLocal()>0 && justSync) {
                        info.fromServer = false;
                        info.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
                    }
                    // Also covers the skipped case, where info.groups is still null. An empty
                    // database result is replaced by the network list with fromServer true.
                    if (ParamUtils.isListEmpty(info.groups)) {
                        info.fromServer = true;
                        info.groups = getAllGroupsByTagNetSaveLocal(GroupTag.DEPARTMENT);
                    }
                }
            }
        }
        return info;
    }

    /**
     * 先返回数据源标记，再返回部门群对象
     * @return 群组对象列表，数据源标记
     */
    public static Observable<DepartGroupsInfo> getDepartmentGroupsInfoObs(final boolean justSync){
        // Works like getDepartmentGroups: a blocking call on the subscribing thread, one emission
        // and then completion, or onError.
        return Observable.create(new Observable.OnSubscribe<DepartGroupsInfo>() {
            @Override
            public void call(Subscriber<? super DepartGroupsInfo> subscriber) {
                try {
                    DepartGroupsInfo info = getDepartGroupsInfo(justSync);
                    subscriber.onNext(info);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 通过消息判断是否为焚信群组中的消息
     * @param sdpMessage 消息
     * @return 是否为焚信群组中的消息
     */
    public static boolean isBurnMsgGroupMsg(ISDPMessage sdpMessage) {
        // The conversation is looked up by the message's conversation id.
        IConversation conversation = _IMManager.instance.getConversation(sdpMessage.getConversationId());

        if (ConversationUtils.isGroupConversation(conversation)) {
            // The gid comes from the chatter URI. Parsing happens only after the
            // group-conversation check, and a non-numeric URI throws NumberFormatException.
            return isBurnMsgGroup(Long.parseLong(conversation.getChatterURI()));
        } else {
            return false;
        }
    }

    /**
     * 是不是部门群
     * @return 部门群 true
     */
    public static boolean isDepartGroupConversation(IConversation conversation) {
        boolean isGroup = false;
        // Only conversations of the group entity type are checked; the group is then resolved
        // through MyGroups by conversation id.
        if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
            MyGroups myGroups = MyGroups.getInstance();
            Group group = myGroups.getGroupByConversationId(conversation.getConversationId());
            if (group != null && group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                isGroup = true;
            }
        }
        return isGroup;
    }

    /**
     * 获取所有部门群，当数据量过大时，可能很耗时（因为需要多次访问服务器，逐页获取）
     * @return 群组对象列表
     */
    public static List<Group> getAllGroupsByTagNet(@Nullable GroupTag tag){
        // Pages by offsets of 100 and stops on a short page; a failed call throws instead of
        // returning the pages gathered so far. Example: 250 groups give pages
        // of 100, 100, 50, so three calls. If the total is an exact multiple of 100, one extra
        // call returns an empty page before the loop ends.
        int beginIdx = 0;
        // The page size is also the step by which the offset advances after each page.
        int pageSize = 100;
        List<Group> totalGroups = new ArrayList<>();
        while (true) {
            List<Group> groups = null;
            try {
                groups = MyGroups.INSTANCE.getGroupsByTagNet(beginIdx, pageSize, tag);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            if (groups != null) {
                totalGroups.addAll(groups);
                beginIdx += pageSize;
            }
            // A null page ends the loop without advancing the offset, and the pages already
            // gathered are returned.
            if (groups == null || groups.size()<pageSize) {
                break;
            }
        }
        return totalGroups;
    }

    public static List<Group> getAllGroupsByTagNetSaveLocal(@Nullable GroupTag tag) {
        // Same paging as getAllGroupsByTagNet, except each page is fetched through the call that
        // also stores the groups locally, so later database reads by tag can find them. A failed
        // call throws instead of returning the pages gathered so far.
        int beginIdx = 0;
        int pageSize = 100;
        List<Group> totalGroups = new ArrayList<>();
        while (true) {
            List<Group> groups = null;
            try {
                groups = MyGroups.INSTANCE.getGroupsByTagNetSaveLocal(beginIdx, pageSize, tag);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            if (groups != null) {
                totalGroups.addAll(groups);
                beginIdx += pageSize;
            }
            // A short page, such as 40 groups, means the end of the list and stops the loop.
            if (groups == null || groups.size()<pageSize) {
                break;
            }
        }
        return totalGroups;
    }

	/**
	 * The role held on the group is preferred. Otherwise the role Observable is blocked on for its
	 * first emission, using the gid as a string and the group's role id. toBlocking().first()
	 * throws if the Observable completes without emitting.
	 */
	private static RoleInfo getRoleInfo(Group group) {
        RoleInfo myRoleInfo = group.getMyRoleInfo();
        if (myRoleInfo == null) {
            myRoleInfo = GroupRoleManager.INSTANCE.getRoleByIdObservable(
                    AppFactory.instance().getIApfApplication().getApplicationContext()
                    , group.getGid() + ""
                    , group.getRoleID()).toBlocking().first();
        }
        if (myRoleInfo == null) {
            // A missing role is only logged here; the caller decides what null means.
            Logger.e("isPermissAllowCheck", "roleinfo is null " + group.getGid());
        }
        return myRoleInfo;
    }

    /**
     * 当前用户在group内是否拥有permissions中列出的任一权限
     * <br>即：若没有一个permission为用户拥有，返回false，否则返回true
     * @param permissions 权限列表。 null返回true
     * @param group 群组信息
     * @return 是否拥有权限
     */
    public static boolean hasPermssionInGroup(List<String> permissions, Group group) {
        // An empty list is also treated as allowed, the same as null.
        if (permissions == null || permissions.isEmpty()) {
            return true;
        }
        RoleInfo myRoleInfo = getRoleInfo(group);
        // A missing role or an empty permission list denies every request.
        if (myRoleInfo == null) {
            return false;//没有角色信息
        }
        List<String> permList = myRoleInfo.getPermList();
        if (permList == null || permList.isEmpty()) {
            return false;
        }
        // Any single match is enough: asking for [a, b] when the role holds [b] returns true on
        // the second check.
        for (String permission : permissions) {
            if (permList.contains(permission)){
                return true;
            }
        }
        return false;
    }

}
