/*
 * Opens a multi-user picker for an app-factory page request and decides what happens when the user
 * confirms a selection. goPageForResult reads comma-separated preselected and checked uid lists, a
 * size limit, a title, a confirm event name and a provider filter from the page URI parameters,
 * then starts SelectMemberActivity for a result. It hands the activity a SelectUserAction, which
 * checks the confirmed list against the limit. Within the limit, the action either returns the
 * uids as the activity result or fires the named app-factory event carrying them.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class CompPage_ChoseContacts extends CompPage_Base {
    // page
    private static final String PAGE_CHOOSE_USERS = "contact_choose_multi";

    /**
     * Key under which the chosen uid list is put, either as an Intent extra or in the event map.
     */
    private static final String RESULT_UIDS = "uids";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_LIMIT_SIZE = "limitSize";
    /**
     * Both selUids and checkUids arrive as comma-separated uid strings; only the size of the
     * selUids list feeds SelectUserAction's selected count.
     */
    private static final String PARAM_SELECTS = "selUids";
    private static final String PARAM_CHECK = "checkUids";
    /**
     * 选择完毕后触发的事件名（只有设置了此项，选择完毕才会回调，否则回调参数是ActivityResult接口）
     */
    private static final String PARAM_CONFIRM_EVENT = "confirmEvent";

    /**
     * 过滤Provider名称
     */
    private static final String PARAM_CONTACT_SELECT_PROVIDER_FILTER = "contactSelectProvider";

    public CompPage_ChoseContacts() {
    }

    @Override
    public String getPageName() {
        return PAGE_CHOOSE_USERS;
    }

    @Override
    public void goPageForResult(PageUri pm, ICallBackListener p) {
        // Both lists start null and are replaced with empty lists below, so SelectMemberActivity
        // always receives non-null lists.
        ArrayList<String> selList = null;
        ArrayList<String> checkList = null;
        // A limit of 0, which is used when the key is absent, turns the size check in
        // SelectUserAction.select off.
        int limitSize = 0;
        Map<String, String> args = pm.getParam();
        boolean showOrg = true;
        String showTitle = null;
        String confirmEventName = null;
        String factoryName = null;
        if (args != null) {
            if (args.containsKey(PARAM_SELECTS) && !TextUtils.isEmpty(args.get(PARAM_SELECTS))) {
                // The split result is copied into a new ArrayList because Arrays.asList is
                // fixed-size; "12,34" gives ["12","34"], "12,,34" keeps an empty middle element,
                // and trailing empties are dropped by split.
                selList = new ArrayList<>(Arrays.asList(args.get(PARAM_SELECTS).split(",")));
            }

            if (args.containsKey(PARAM_CHECK) && !TextUtils.isEmpty(args.get(PARAM_CHECK))) {
                checkList = new ArrayList<>(Arrays.asList(args.get(PARAM_CHECK).split(",")));
            }
            if (args.containsKey(PARAM_LIMIT_SIZE)) {
                limitSize = CommonUtils.getInt(args.get(PARAM_LIMIT_SIZE));
            }

            // Only the exact value "0" hides the organisation view; an absent key or any other
            // value leaves it shown.
            showOrg = !"0".equals(args.get("showVOrg"));

            if (args.containsKey(PARAM_TITLE)) {
                showTitle = args.get(PARAM_TITLE);
            }

            if (args.containsKey(PARAM_CONFIRM_EVENT)) {
                confirmEventName = args.get(PARAM_CONFIRM_EVENT);
            }

            if (args.containsKey(PARAM_CONTACT_SELECT_PROVIDER_FILTER)) {
                factoryName = args.get(PARAM_CONTACT_SELECT_PROVIDER_FILTER);
            }
        }
        if (selList == null) {
            selList = new ArrayList<>();
        }
        if (checkList == null) {
            checkList = new ArrayList<>();
        }

        // This text uses the raw limit, so limitSize 5 formats 5, while the toast in
        // SelectUserAction.select formats selected plus limit.
        String limitDesc = String.format(getString(R.string.im_chat_exceed_selected_user_limit), limitSize);
        SelectMemberActivity.startForResult(p.getActivityContext(),
                p.getRequestCode(),
                selList, checkList,
                new SelectUserAction(limitSize, selList.size(), confirmEventName) ,
                showOrg,
                showTitle,
                limitSize,
                limitDesc,
                factoryName);
    }

    /**
     * Receives the confirmed uid list from SelectMemberActivity and either returns it, emits it as
     * an event, or rejects it when it is over the limit.
     */
    public static class SelectUserAction implements SelectMemberActivity.Action {
        private int mLimit;
        private int mSelected;
        private String mConfirmEvent;

        public SelectUserAction(int limit, int selected, String confirmEvent) {
            mLimit = limit;
            mSelected = selected;
            mConfirmEvent = confirmEvent;
        }

        @Override
        public void select(Activity activity, ArrayList<String> list, int requestCode) {
            // With limit 5 and 2 preselected uids, a confirmed list of 6 is rejected, and the
            // toast shows 7, which is mSelected + mLimit.
            if (mLimit != 0 && list.size() > mLimit) {
                ToastUtils.display(activity, String.format(activity.getString(R.string.im_chat_exceed_selected_user_limit), mSelected + mLimit));
            } else {
                // With no confirm event, the list goes back as a RESULT_OK Intent and the activity
                // finishes, after the soft keyboard is hidden.
                if (TextUtils.isEmpty(mConfirmEvent)) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_UIDS, list);
                    activity.setResult(Activity.RESULT_OK, intent);
                    ActivityUtil.hideSoftInput(activity);
                    activity.finish();
                } else {
                    MapScriptable<String, ArrayList<String>> map = new MapScriptable();
                    map.put(RESULT_UIDS, list);
                    // In the event path the activity is not finished here; the event receiver gets
                    // the uid list under the same "uids" key.
                    AppFactory.instance().triggerEvent(activity, mConfirmEvent, map);
                }
            }
        }

        @Override
        public boolean isExcuteOnSubActivityResult() {
            // Returns true only when no confirm event name was given, which matches the branch in
            // select that sets the activity result.
            return TextUtils.isEmpty(mConfirmEvent);
        }
    }
}
