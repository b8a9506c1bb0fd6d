/*
 * Builds display text for group system notifications. Each getContentObservable method reads user
 * URIs from a JSON extra and resolves their display names through the USER contact cache. It then
 * emits a Pair whose first value is a found flag and whose second is a localized message. Member
 * URIs come from getMemberList, member names are joined by getConcatName, and isHasAllName checks
 * whether every member name was found. Where two lookups are needed, combineLatest emits a new
 * text whenever either source updates, once both have produced a value. Each method returns null
 * instead of an Observable when no group id can be found, so callers must check for null before
 * subscribing.
 */
package com.nd.sdp.im.customerservice.ui;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ContentSupplierUtils {

    public ContentSupplierUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when gid is empty. Otherwise the emitted flag is the operator's found flag
     * alone, and the text puts the joined member names into the member-removed string.
     */
    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberRemoved(final Context context, JSONObject extra) {

        Observable<Pair<Boolean, CharSequence>> last = null;
        if (!TextUtils.isEmpty(extra.optString("gid"))) {

            ArrayList<String> members = getMemberList(extra);
            final String operatorUri = extra.optString("operator");
            // 查找所有成员
            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER);

            // Each emitted item is cast to a list of pairs, and only the second value of each pair
            // is kept, in the same order, giving the list that getConcatName and isHasAllName work
            // on.
            Observable<List<NameValue>> foundMembers = ContactCacheManagerProxy.getInstance()
                    .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                    .map(new Func1<Object, List<NameValue>>() {
                        @Override
                        public List<NameValue> call(Object o) {
                            return toNameList((List<Pair<String, NameValue>>) o);
                        }

                        public List<NameValue> toNameList(List<Pair<String, NameValue>> o) {
                            List<NameValue> list = new ArrayList<NameValue>();
                            for (Pair<String, NameValue> v : o) {
                                list.add(v.second);
                            }
                            return list;
                        }
                    });
            // 显示存在
            Observable<NameValue> foundOperator = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri);
            // combineLatest waits until both sources have emitted, then recomputes the text on
            // every later emission from either one.
            last = Observable.combineLatest(foundMembers, foundOperator,
                    new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                        @Override
                        public Pair<Boolean, CharSequence> call(List<NameValue> o, NameValue o2) {
                            return combineNames(o, o2);
                        }

                        public Pair<Boolean, CharSequence> combineNames(List<NameValue> o, NameValue o2) {
                            CharSequence formedNames = getConcatName(o);
                            CharSequence operatorName = o2.second.toString();
                            boolean foundAll = o2.first && isHasAllName(o);
                            return Pair.create(o2.first, context.getString(R.string.im_customer_service_member_removed, formedNames));
                        }
                    });
        }

        return last;
    }

    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberAdd(final Context context, final JSONObject extra) {
        Observable<Pair<Boolean, CharSequence>> last = null;
        // The group id is read from the top level first and, when that is empty, from the nested
        // info object; if neither holds one, the method returns null.
        String groupUri = extra.optString("gid");
        if (TextUtils.isEmpty(groupUri)) {
            JSONObject subRobjectObj = extra.optJSONObject("info");
            if (subRobjectObj != null) {
                groupUri = subRobjectObj.optString("gid");
            }
        }
        if (!TextUtils.isEmpty(groupUri)) {

            int invitePrivateItem = extra.optInt("type");
            final String operatorUri = extra.optString("operator");
            ArrayList<String> members = getMemberList(extra);

            // 查找所有成员
            Observable<List<NameValue>> foundMembers = ContactCacheManagerProxy.getInstance()
                    .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                    .map(new Func1<Object, List<NameValue>>() {
                        @Override
                        public List<NameValue> call(Object o) {
                            return toNameList((List<Pair<String, NameValue>>) o);
                        }

                        public List<NameValue> toNameList(List<Pair<String, NameValue>> o) {
                            List<NameValue> list = new ArrayList<NameValue>();
                            for (Pair<String, NameValue> v : o) {
                                list.add(v.second);
                            }
                            return list;
                        }
                    });
            // 显示存在
            Observable<NameValue> foundOperator = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri);

            last = Observable.combineLatest(foundMembers, foundOperator,
                    new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                        @Override
                        public Pair<Boolean, CharSequence> call(List<NameValue> o, NameValue o2) {
                            return combineNames(o, o2);
                        }

                        public Pair<Boolean, CharSequence> combineNames(List<NameValue> o, NameValue o2) {
                            CharSequence formedNames = getConcatName(o);
                            CharSequence operatorName = o2.second.toString();
                            // Here the flag requires both the operator and every member to be
                            // found.
                            boolean foundAll = o2.first && isHasAllName(o);

                            // When has_more is 1, the joined names get a trailing ellipsis, so
                            // members A and B give "A,B...". Any other value, including an absent
                            // key that optInt reads as 0, leaves "A,B".
                            int hasMore = extra.optInt("has_more");
                            if (hasMore == 1) {
                                StringBuilder others = new StringBuilder(formedNames);
                                others.append("...");
                                formedNames = others;
                            }

                            String addContent = context.getString(R.string.im_customer_service_member_added_invite, formedNames);
                            return Pair.create(foundAll, addContent);
                        }
                    });

        }

        return last;
    }

    /**
     * Only the operator URI is resolved here, with no member list: its found flag becomes the
     * emitted flag and its name fills the member-removed string.
     */
    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupMemberExited(final Context context, final JSONObject extra) {
        Observable<Pair<Boolean, CharSequence>> last = null;
        String groupUri = extra.optString("gid");
        if (!TextUtils.isEmpty(groupUri)) {

            final String operatorUri = extra.optString("operator");
            // 显示存在
            Observable<NameValue> foundOperator = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri);

            last = foundOperator.map(new Func1<Object, Pair<Boolean, CharSequence>>() {
                @Override
                public Pair<Boolean, CharSequence> call(Object o) {
                    return toNameText((NameValue) o);
                }

                public Pair<Boolean, CharSequence> toNameText(NameValue o) {
                    CharSequence operatorName = o.second.toString();
                    return Pair.create(o.first, context.getString(R.string.im_customer_service_member_removed, operatorName));
                }
            });

        }

        return last;
    }

    /**
     * Unlike the other builders, this one needs the nested info object even when the top-level gid
     * is set; without info it returns null. The operator here is the group owner, read from
     * info.owner_uri.
     */
    public static Observable<Pair<Boolean, CharSequence>> getContentObservable_groupCreated(final Context context, final JSONObject extra) {

        Observable<Pair<Boolean, CharSequence>> last = null;
        String groupUri = extra.optString("gid");

        final JSONObject subRobjectObj = extra.optJSONObject("info");
        if (subRobjectObj == null) {
            return last;
        }
        if (TextUtils.isEmpty(groupUri)) {
            groupUri = subRobjectObj.optString("gid");
        }
        if (TextUtils.isEmpty(groupUri)) {
            return last;
        }
        // 被邀请人数据
        ArrayList<String> members = getMemberList(extra);
        final String operatorUri = subRobjectObj.optString("owner_uri");
        final String groupName = subRobjectObj.optString("gname");
        // 仅自己
        if (members.isEmpty()) {
            // With no invited members, the text names only the group via gname; the owner lookup
            // still runs, and only to supply the found flag.
            Observable<NameValue> foundOperator = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri);             // 显示存在
            last = foundOperator.map(new Func1<Object, Pair<Boolean, CharSequence>>() {
                @Override
                public Pair<Boolean, CharSequence> call(Object o) {
                    return toNameText((NameValue) o);
                }

                public Pair<Boolean, CharSequence> toNameText(NameValue o) {
                    return Pair.create(o.first, context.getString(R.string.im_customer_service_created, groupName));
                }
            });
        } else {
            // 查找所有成员
            Observable<List<NameValue>> foundMembers = ContactCacheManagerProxy.getInstance()
                    .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                    .map(new Func1<Object, List<NameValue>>() {
                        @Override
                        public List<NameValue> call(Object o) {
                            return toNameList((List<Pair<String, NameValue>>) o);
                        }

                        public List<NameValue> toNameList(List<Pair<String, NameValue>> o) {
                            List<NameValue> list = new ArrayList<NameValue>();
                            for (Pair<String, NameValue> v : o) {
                                list.add(v.second);
                            }
                            return list;
                        }
                    });
            // 显示存在
            Observable<NameValue> foundOperator = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri);

            // With invited members, the emitted flag is still the owner's found flag only, while
            // the member names fill the invite string.
            last = Observable.combineLatest(foundMembers, foundOperator,
                    new Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>>() {
                        @Override
                        public Pair<Boolean, CharSequence> call(List<NameValue> o, NameValue o2) {
                            return combineNames(o, o2);
                        }

                        public Pair<Boolean, CharSequence> combineNames(List<NameValue> o, NameValue o2) {
                            CharSequence formedNames = getConcatName(o);
                            CharSequence operatorName = o2.second.toString();
                            boolean foundAll = o2.first && isHasAllName(o);

                            String addContent = context.getString(R.string.im_customer_service_member_added_invite, formedNames.toString());
                            return Pair.create(o2.first, addContent);
                        }
                    });

        }
        return last;
    }

    /**
     * Reads the members array as strings via String.valueOf, so numeric ids become text: [101,
     * "u2"] gives ["101", "u2"]. When the members key is missing or not an array, getJSONArray
     * throws a JSONException, which is caught and printed, and the result is an empty list.
     */
    private static ArrayList<String> getMemberList(JSONObject extra) {
        ArrayList<String> members = new ArrayList<>();
        JSONArray membersArray = null;
        try {
            membersArray = extra.getJSONArray("members");
            if (null != membersArray && membersArray.length() > 0) {
                for (int i = 0; i < membersArray.length(); i++) {
                    members.add(String.valueOf(membersArray.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    /**
     * Joins the second value of each entry with commas and no spaces, putting a comma only between
     * entries. Names A, B, C give "A,B,C", one name gives that name alone, and an empty list gives
     * an empty sequence. The StringBuilder itself is returned as the CharSequence.
     */
    public static CharSequence getConcatName(List<NameValue> o) {
        StringBuilder formedNames = new StringBuilder();
        int size = o.size();
        for (int i = 0; i < size; i++) {
            formedNames.append(o.get(i).second);
            if (i != size - 1) {
                formedNames.append(",");
            }
        }
        return formedNames;
    }

    /**
     * Stops at the first entry whose first value is false. An empty list yields true, so with no
     * members the combined flag depends only on the operator.
     */
    public static boolean isHasAllName(List<NameValue> o) {
        boolean foundAllName=true;
        int size = o.size();
        for (int i = 0; i < size; i++) {
            if(!o.get(i).first){
                foundAllName=false;
                break;
            }
        }
        return foundAllName;
    }
}
