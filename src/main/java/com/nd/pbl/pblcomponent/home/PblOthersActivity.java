/*
 * Shows another user's profile page: a header fragment, a row of function entries, action buttons
 * for messaging, friend requests, crush and relationship, a block-state marker, a title-bar more
 * menu and optional bottom extension buttons. onBasicCreate reads the target uid and flags from
 * the intent and wires pull-to-refresh. afterCreate then hooks up the buttons and event receivers
 * and calls loadData, which starts several asynchronous loads whose results fill the views. Each
 * load owns one boolean flag that a pull refresh sets and its callback clears, and the shared
 * finish listener stops the spinner only once all flags and the header fragment are idle. Friend
 * state and refresh requests come back through the event bus into onEvent, while block state
 * arrives through a key-value observer.
 */
package com.nd.pbl.pblcomponent.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.util.RbacResourceManager;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeRefreshBaseFragment;
import com.nd.pbl.pblcomponent.setting.widget.SelectDialog;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.rbac.bean.RbacResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives map payloads from the event bus for friend-request results and page refresh requests,
 * and handles clicks for the four action buttons itself.
 */
public class PblOthersActivity extends BaseActivity implements EventReceiver<Map>, View.OnClickListener {

    private LifeHomeHeadFragment headFragment;

    private TextView inblack;
    private LinearLayout funcs_ll;
    private TitleView title_view;
    private TextView send_message;
    private TextView add_friend;
    private TextView crush;
    private TextView relationship;
    private TextView sendFlowerMessageView;
    /**
     * Id of the profile being shown; falls back to the signed-in user's id when the uid extra is
     * missing, non-numeric or zero.
     */
    private long otherUserId;
    /**
     * True when the page shows the signed-in user, which hides or skips the message, relationship,
     * friend and crush actions.
     */
    private boolean isCurrentUser;

    /**
     * Registered with the block-state provider at most once, in loadData, and removed in
     * onDestroy.
     */
    private BlackObserver blackObserver;
    private SelectDialog moreSelectDialog;
    /**
     * Entries backing the more dialog, index-aligned with the dialog's item texts; replaced on
     * each successful load.
     */
    private List<MapScriptable> moreSelectList;
    /**
     * Filled by the user lookup and needed by triggerFriendEvent, which does nothing while it is
     * null.
     */
    private UcUserInfo userInfo;

    private SwipeRefreshLayout mRefreshSrl;
    /**
     * One flag per asynchronous load in loadData; a pull refresh sets all of them, each callback
     * clears its own, and the spinner stops only when isRefreshIng finds them all false along with
     * the header fragment.
     */
    private boolean mIsFuncRefreshing = false;
    private boolean mIsAddFriendRefreshing = false;
    private boolean mIsCrushRefreshing = false;
    private boolean mIsBlackObserverRefreshing = false;
    private boolean mIsMoreBtnRefreshing = false;
    private boolean mIsBottonExtendRefreshing = false;

    /**
     * Set from the bottom_extend extra; when true the stock action buttons are replaced by
     * provider-supplied bottom buttons.
     */
    private boolean bottomExtend;
    private boolean openExtendSequence;
    /**
     * Id order read from the component config on first use and cached for later reloads.
     */
    private List<String> extendSequenceList;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.starapp_life_activity_other_home);
        getIntent().putExtra("IS_OTHER_USER", true);

        title_view = findView(R.id.title_view);
        funcs_ll = findView(R.id.funcs_ll);
        send_message = findView(R.id.send_message);
        add_friend = findView(R.id.add_friend);
        crush = findView(R.id.crush);
        relationship = findView(R.id.relationship);
        inblack = findView(R.id.inblack);
        sendFlowerMessageView = findView(R.id.sendFlowerMessageView);

        // get params
        String userStr = LifeComponent.instance().getPropertyString(getIntent(), "uid");
        // init extend function when bottom function extend
        String bottomExtendString = LifeComponent.instance().getPropertyString(getIntent(), "bottom_extend");
        // Any value ending in "true" enables the mode; a null extra leaves it off.
        bottomExtend = bottomExtendString != null && bottomExtendString.endsWith("true");
        // get the open ordered extend config for bottom function extend
        openExtendSequence = LifeComponent.instance().getComponentConfigBean().getPropertyBool("open_extend_button_sequence", false);
        // Only an all-digit uid is parsed; for example "abc" or "-5" yield 0, which then falls
        // back to the signed-in user's id, so the page shows the user's own profile.
        otherUserId = userStr != null && userStr.matches("\\d+") ? Long.parseLong(userStr) : 0;
        if (otherUserId == 0) {
            otherUserId = URLParam.getUserId();
        }
        // The zero check still matters when the signed-in user's id is itself 0.
        isCurrentUser = otherUserId == 0 || otherUserId == URLParam.getUserId();

        mRefreshSrl = (SwipeRefreshLayout) findView(R.id.module_pbl_refresh_sl);
        mRefreshSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a pull while any earlier load is still running, so flags are not reset
                // under callbacks that have not yet finished.
                if (!isRefreshIng()) {
                    mIsFuncRefreshing = true;
                    mIsAddFriendRefreshing = true;
                    mIsCrushRefreshing = true;
                    mIsBlackObserverRefreshing = true;
                    mIsMoreBtnRefreshing = true;
                    mIsBottonExtendRefreshing = true;
                    loadData();
                    if (headFragment != null) {
                        headFragment.onRefresh();
                    }
                }
            }
        });

        // The header fragment is attached and the function row shown or hidden only after the
        // permission lookup answers.
        setRbacResourceObservable();

        setTitle(null);

    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The message button is kept only when the page shows someone else and the send_msg extra
        // is true; otherwise it is removed from the layout.
        if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "send_msg", false)) {
            send_message.setOnClickListener(this);
        } else {
            send_message.setVisibility(View.GONE);
        }
        add_friend.setOnClickListener(this);
        crush.setOnClickListener(this);
        // Friend-state answers for both queries and add or delete requests arrive through this
        // event and are handled in onEvent.
        EventBus.registerReceiver(this, "pbl:im_event_operate_friend_request_result");
        if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "show_relationship", false)) {
            relationship.setOnClickListener(this);
        } else {
            relationship.setVisibility(View.GONE);
        }
        // Other components can post this event to make the page run loadData again.
        EventBus.registerReceiver(this, "pbl:event_pblcomponent_otherpage_refresh");

        // First load; unlike a pull refresh it leaves the busy flags false.
        loadData();
    }

    /**
     * Replaces any earlier permission subscription before starting a new one, so only the latest
     * lookup updates the page.
     */
    private void setRbacResourceObservable() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //get resource
        mSubscription = RbacResourceManager.setResourcesWithCmpNameObservable(
                new RbacResourceManager.RbacResourceListener() {
                    @Override
                    public void onSuccessCallback(RbacResult aResourceList) {
                        if (aResourceList != null) {
                            // The transaction is committed even when the header resource is
                            // disabled, in which case it holds no operations.
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            if (RbacResourceManager.isEnableResource(aResourceList, "pbl_me_head")) {
                                headFragment = new LifeHomeHeadFragment();
                                headFragment.setLoadDataListener(mLoadDataListener);
                                fragmentTransaction = fragmentTransaction.replace(R.id.fragment_head, headFragment);
                            }
                            // Allowing state loss keeps the commit from throwing if the callback
                            // arrives after the activity has saved its state.
                            fragmentTransaction.commitAllowingStateLoss();

                            // The function row's visibility follows the pbl_me_function resource
                            // each time the lookup answers.
                            if (RbacResourceManager.isEnableResource(aResourceList, "pbl_me_function")) {
                                funcs_ll.setVisibility(View.VISIBLE);
                            } else {
                                funcs_ll.setVisibility(View.GONE);
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads header data on every return to the page, once the header fragment exists.
        if (headFragment != null) {
            headFragment.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // The provider keeps a reference to the observer, so it is detached here; the observer
        // itself only holds the activity weakly.
        EventBus.unregisterReceiver(this);
        if (blackObserver != null) {
            IKvDataProvider blackProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.im.GetBlockState");
            if (blackProvider != null) {
                blackProvider.removeObserver(blackObserver);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code returned by the crush page launcher in onClick; a result whose
        // code field reads "0" marks the crush as done and disables the button, the same state
        // loadData shows for an existing crush.
        if (requestCode == 26263) {
            if (data != null) {
                Map map = (Map) data.getSerializableExtra("result");
                if (map != null && String.valueOf(map.get("code")).equals("0")) {
                    crush.setEnabled(false);
                    crush.setText(R.string.starapp_life_other_home_crushed);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData() {

        // Function entries for the shown user; a null result or null list leaves the current rows
        // untouched.
        CardCmd.loadFuncData(weakWrap(new StarCallBack<FunctionInfo>() {
            @Override
            public void onSuccess(FunctionInfo result) {
                if (result != null && result.getFuncs() != null) {
                    setData(result.getFuncs());
                }
                mIsFuncRefreshing = false;
                mLoadDataListener.finish();
            }

            @Override
            public void onFail(Exception error) {
                mIsFuncRefreshing = false;
                mLoadDataListener.finish();
            }
        }), otherUserId, true);

        //判断是否是好友
        if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "add_friends", false)) {
            // Looks up the user, then asks for friend state with operate 0; the answer comes back
            // through onEvent, not through this callback.
            UcCmd.getUserById(weakWrap(new StarCallBack<UcUserInfo>() {
                @Override
                public void onSuccess(UcUserInfo result) {
                    if (result != null) {
                        userInfo = result;
                        triggerFriendEvent(0);
                    }
                    mIsAddFriendRefreshing = false;
                    mLoadDataListener.finish();
                }

                @Override
                public void onFail(Exception error) {
                    mIsAddFriendRefreshing = false;
                    mLoadDataListener.finish();
                }
            }), otherUserId);
        } else {
            // When friends are not shown the flag is cleared at once so refresh state does not
            // wait on a load that never starts.
            mIsAddFriendRefreshing = false;
            add_friend.setVisibility(View.GONE);
        }

        //判断是否已经暗恋
        if (!isCurrentUser && LifeComponent.instance().getPropertyBool(getIntent(), "show_crush", false)) {
            // Asks crush handlers synchronously about this uid; the first result map carrying a
            // crushed key decides, parsed with Boolean.valueOf so only "true" in any letter case
            // counts, and null means no handler answered.
            StarCommandHelper.doCommand(new StarRequest<Boolean>() {
                @Override
                public Boolean execute() throws Exception {
                    MapScriptable param = new MapScriptable<>();
                    param.put("uid", otherUserId);
                    MapScriptable[] result = AppFactory.instance().triggerEventSync(PblOthersActivity.this, "crush_check_crush_event", param);
                    if (result != null && result.length > 0) {
                        for (MapScriptable map : result) {
                            if (map != null && map.containsKey("crushed")) {
                                return Boolean.valueOf(String.valueOf(map.get("crushed")));
                            }
                        }
                    }
                    return null;
                }
            }, weakWrap(new StarCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Only a definite true disables the button; false or null leave it as it is.
                    if (result != null && result) {
                        crush.setEnabled(false);
                        crush.setText(R.string.starapp_life_other_home_crushed);
                    }
                    mIsCrushRefreshing = false;
                    mLoadDataListener.finish();
                }

                @Override
                public void onFail(Exception error) {
                    mIsCrushRefreshing = false;
                    mLoadDataListener.finish();
                }
            }));
        } else {
            mIsCrushRefreshing = false;
            crush.setVisibility(View.GONE);
        }

        //判断是否已经在黑名单中
        final IKvDataProvider blackProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.im.GetBlockState");
        // The observer is added once per activity even though loadData runs on every refresh, so
        // repeated refreshes do not stack observers.
        if (!isFinishing() && blackProvider != null) {
            if (blackObserver == null) {
                blackObserver = new BlackObserver(this);
                blackProvider.addObserver(blackObserver);
            }


            StarCommandHelper.doCommand(new StarRequest<String>() {
                @Override
                public String execute() throws Exception {
                    // Reads the stored state as an int and converts it to text, matching the
                    // string values the observer compares against.
                    return String.valueOf(blackProvider.getInt(String.valueOf(otherUserId)));
                }
            }, weakWrap(new StarCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // Feeds the fetched value through the same observer path used for live
                    // changes, with the shown user's id as key so its key check passes.
                    blackObserver.onChange(null, String.valueOf(otherUserId), result);
                    mIsBlackObserverRefreshing = false;
                    mLoadDataListener.finish();
                }

                @Override
                public void onFail(Exception error) {
                    mIsBlackObserverRefreshing = false;
                    mLoadDataListener.finish();
                }
            }));

        } else {
            // Without a provider there is nothing to wait for, so this load's flag is cleared
            // directly.
            mIsBlackObserverRefreshing = false;
        }

        // These two run on every load; loadBottomExtend clears its flag at once when the mode is
        // off.
        loadMoreButton();

        loadBottomExtend();

    }

    /**
     * Sends a friend operation for the loaded user: 0 queries the current state, 1 adds and 2
     * deletes, as onEvent and onClick use them. The outcome arrives later as the friend-request
     * result event.
     */
    private void triggerFriendEvent(int operate) {
        if (userInfo != null) {
            MapScriptable param = new MapScriptable<>();
            param.put("uid", String.valueOf(userInfo.getUid()));
            param.put("username", userInfo.getNickName());
            param.put("operate", operate);
            AppFactory.instance().triggerEvent(this, "im_event_operate_friend_request", param);
        }
    }

    @Override
    public void onEvent(String eventName, Map map) {
        switch (eventName) {
            case "pbl:im_event_operate_friend_request_result":
                // Both values must be boxed Integers; any other type, such as a Long or a string,
                // is ignored.
                if (map != null && map.get("operate") instanceof Integer && map.get("result") instanceof Integer) {
                    int operate = (int) map.get("operate");
                    int result = (int) map.get("result");
                    switch (operate) {
                        case 0:
                            // A query answer of 1 means already friends, so the button offers
                            // delete; any other result offers add, and onClick reads this label to
                            // pick the next operation.
                            if (result == 1) {
                                add_friend.setText(R.string.starapp_life_other_home_delete_friend);
                            } else {
                                add_friend.setText(R.string.starapp_life_other_home_add_friend);
                            }
                            break;
                        case 1:
                        // After an add or delete request, a fresh query refreshes the label
                        // instead of relying on the reported result.
                        case 2:
                            triggerFriendEvent(0);
                            break;
                    }
                }
                break;
            case "pbl:event_pblcomponent_otherpage_refresh":
                loadData();
                break;
        }

    }

    /**
     * Reuses existing rows: extra rows are removed from the end, missing ones are inflated, then
     * every row is rebound. For example 5 rows and 3 functions drop the last two and rebind three;
     * 1 row and 3 functions inflate rows 1 and 2.
     */
    private void setData(FunctionInfo.Function[] functions) {
        while (funcs_ll.getChildCount() > functions.length) {
            int index = funcs_ll.getChildCount() - 1;
            funcs_ll.removeViewAt(index);
        }
        for (int i = funcs_ll.getChildCount(); i < functions.length; i++) {
            getLayoutInflater().inflate(R.layout.starapp_life_other_home_func, funcs_ll, true);
            View itemView = funcs_ll.getChildAt(i);
            if (i == 0) {
                // The divider line is hidden only on a row inflated at position 0, so the first
                // entry has no leading separator.
                itemView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            ViewHolder holder = new ViewHolder();
            holder.img = (ImageView) itemView.findViewById(R.id.img);
            holder.text = (TextView) itemView.findViewById(R.id.text);
            itemView.setTag(holder);
            // The listener reads the holder at click time, so rebinding a reused row changes its
            // target without a new listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    if (holder != null && holder.function != null && holder.function.getFuncUrl() != null) {
                        dataAnalytics.sendLinkOpenEvent(holder.function.getFuncTitle(), holder.function.getFuncUrl());
                        String url = holder.function.getFuncUrl();
                        // Each #uid# placeholder in the link is replaced with the shown user's id
                        // before navigating.
                        url = url.replace("#uid#", String.valueOf(otherUserId));
                        URLParam.goPage(PblOthersActivity.this, url);
                    }
                }
            });
        }
        // Rebinding relies on every child carrying a ViewHolder tag, which holds because all rows
        // are inflated by the loop above.
        for (int i = 0; i < functions.length; i++) {
            ViewHolder holder = (ViewHolder) funcs_ll.getChildAt(i).getTag();
            holder.function = functions[i];
            // A null icon or title leaves the previous value showing in a reused row.
            if (holder.function.getFuncIcon() != null) {
                GlideImageLoader.with(PblOthersActivity.this).loadImage(
                        holder.function.getFuncIcon(), DisplayUtil.dip2px(getBaseContext(), 40), holder.img);
            }
            if (holder.function.getFuncTitle() != null) {
                holder.text.setText(holder.function.getFuncTitle());
            }
        }
    }

    /**
     * 显示首次送花消息
     *
     * @param xPosition    首次送花按钮位置x座标
     * @param yPosition    首次送花按钮位置y座标
     * @param claimContent 首次送花消息内容
     */
    public void showFlowerMessage(int xPosition, int yPosition, String claimContent) {
        // Positions the bubble only when the view's layout params support margins; otherwise the
        // message is not shown at all.
        if (sendFlowerMessageView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            //气泡的座标取决于送花按钮位置
            int xMargin;
            // Chooses the left or right bubble by which half of the title bar the button is in.
            // For example with a title bar ending at 1080 px, x 400 picks the left bubble and a
            // margin of 400 minus 20 dp, while x 900 picks the right bubble with 163 dp
            // subtracted.
            if (xPosition <= title_view.getRight() / 2) {
                //气泡在左侧
                sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(PblOthersActivity.this, R.drawable.starapp_life_mine_guide_pic_flower));
                xMargin = xPosition - DisplayUtil.dip2px(PblOthersActivity.this, 20);
            } else {
                //气泡在右侧
                sendFlowerMessageView.setBackgroundDrawable(DisplayUtil.getDrawable(PblOthersActivity.this, R.drawable.starapp_life_mine_guide_pic_flower_right));
                xMargin = xPosition - DisplayUtil.dip2px(PblOthersActivity.this, 163);
            }
            //使气泡尖角靠近送花按钮
            int yMargin = yPosition - DisplayUtil.dip2px(PblOthersActivity.this, 8);
            //气泡的座标不能小于0
            if (xMargin < 0) {
                xMargin = 0;
            }
            if (yMargin < 0) {
                yMargin = 0;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sendFlowerMessageView.getLayoutParams();
            params.setMargins(xMargin, yMargin, 0, 0);
            sendFlowerMessageView.setLayoutParams(params);
            //显示气泡并在2秒后消失
            sendFlowerMessageView.setText(claimContent);
            sendFlowerMessageView.setVisibility(View.VISIBLE);
            sendFlowerMessageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendFlowerMessageView.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * Dispatches by view id for the four action buttons; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_message) {
            dataAnalytics.sendButtonClickEvent("发消息", "send_message");
            URLParam.goPage(PblOthersActivity.this, "cmp://com.nd.social.im/chat?id=" + otherUserId);
        } else if (v.getId() == R.id.add_friend) {
            // The current label decides the operation, so the label set in onEvent must match the
            // add-friend string exactly for an add to be sent.
            if (getString(R.string.starapp_life_other_home_add_friend).equals(add_friend.getText().toString())) {
                dataAnalytics.sendButtonClickEvent("加为好友", "add_friend");
                triggerFriendEvent(1);
            } else {
                dataAnalytics.sendButtonClickEvent("删除好友", "delete_friend");
                triggerFriendEvent(2);
            }
        } else if (v.getId() == R.id.crush) {
            dataAnalytics.sendButtonClickEvent("暗恋TA", "crush");
            // Opens the crush page for a result; the request code given here is the one
            // onActivityResult checks.
            AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.component.crush/DoCrush?userId=" + otherUserId), new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return 26263;
                }

                @Override
                public Activity getActivityContext() {
                    return PblOthersActivity.this;
                }
            });
        } else if (v.getId() == R.id.relationship) {
            dataAnalytics.sendButtonClickEvent("和TA建立关系", "establish_relationships");
            AppFactory.instance().goPage(PblOthersActivity.this, "cmp://com.nd.social.component.relationship/establishRelation?uid=" + otherUserId);
        }
    }

    public TitleView getTitleView() {
        return title_view;
    }

    /**
     * Per-row state stored as the row view's tag; function is replaced on each setData call while
     * the views stay the same.
     */
    private static class ViewHolder {
        FunctionInfo.Function function;
        ImageView img;
        TextView text;
    }

    /**
     * Shows or hides the block marker from block-state values; it holds the activity weakly so the
     * provider's reference does not keep a destroyed page from being collected.
     */
    private static final class BlackObserver implements IKvDataObserver {
        private final WeakReference<PblOthersActivity> mActivity;

        public BlackObserver(PblOthersActivity activity) {
            mActivity = new WeakReference<PblOthersActivity>(activity);
        }

        @Override
        public void onChange(KvDataProviderBase provider, String key, final String json) {
            final PblOthersActivity activity = mActivity.get();
            // Changes for other users' keys are ignored, as is everything once the activity has
            // been collected.
            if (activity != null && String.valueOf(activity.otherUserId).equals(key)) {
                // Posts the view change to the UI thread so onChange can be called from other
                // threads.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "1" and "0" change the marker; any other value leaves it as it was.
                        if ("1".equals(json)) {
                            activity.inblack.setVisibility(View.VISIBLE);
                        } else if ("0".equals(json)) {
                            activity.inblack.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }


    /**
     * Builds the title bar's more dialog once, then on every call reloads its entries in the
     * background and shows the more button only when there are entries.
     */
    private void loadMoreButton() {
        if (moreSelectDialog == null) {
            moreSelectDialog = new SelectDialog(this, R.style.starapp_life_dialog_style);
            moreSelectDialog.setCanceledOnTouchOutside(true);
            moreSelectDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
                @Override
                public void onClickItem(int position, String text) {

                    List<MapScriptable> list = moreSelectList;

                    // Position and name must both match the current list, which guards against a
                    // click on an item from a list that has since been replaced.
                    if (list != null && position < list.size() && text.equals(list.get(position).get("name"))) {
                        switch (String.valueOf(list.get(position).get("id"))) {
                            case "cmp://com.nd.pbl.pblcomponent/qrcode":
                                //个人二维码
                                AppFactory.instance().goPage(PblOthersActivity.this, "cmp://com.nd.pbl.pblcomponent/qrcode?uid=" + otherUserId);
                                break;
                            case "cmp://com.nd.pbl.pblcomponent/cancel":
                                //取消
                                break;
                            default:
                                //通知事件订阅方处理
                                //注：当前会传回 顶部标题的更多按钮中配置的 事件Id和 name
                                AppFactory.instance().triggerEvent(PblOthersActivity.this, "event_pblcomponent_otherpage_extend_item_click", list.get(position));
                        }
                    }
                    // The dialog closes after every click, matched or not.
                    moreSelectDialog.dismiss();
                }
            });

            moreSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String isTalk = getResources().getString(R.string.starapp_life_accessibility_dialog_close);
                    //播报消息
                    getWindow().getDecorView().announceForAccessibility(isTalk);
                }
            });

            // The more button stays hidden until the first non-empty list arrives.
            title_view.getView(R.id.title_view_right).setVisibility(View.GONE);
        }

        StarCommandHelper.doCommand(new StarRequest<List<MapScriptable>>() {
            @Override
            public List<MapScriptable> execute() throws Exception {
                List<MapScriptable> list = new ArrayList<>();
                if (LifeComponent.instance().getPropertyBool(getIntent(), "show_qrcode", false)) {
                    MapScriptable qrCode = new MapScriptable<>();
                    qrCode.put("name", getString(R.string.starapp_life_setting_qr_code_title));
                    qrCode.put("id", "cmp://com.nd.pbl.pblcomponent/qrcode");
                    list.add(qrCode);
                }

                List<IKvDataProvider> dpList = AppFactory.instance().getDataCenter().queryKvProviderByFilter("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_EXTEND");
                if (dpList != null && dpList.size() > 0) {
                    // Each provider gets the uid as a small JSON selection and returns one JSON
                    // item or null; a failing provider is logged and skipped without dropping the
                    // others.
                    String selection = "{\"uid\":\"" + otherUserId + "\"}";
                    for (IKvDataProvider dp : dpList) {
                        try {
                            String itemString = dp.getString(selection);
                            if (itemString != null) {
                                MapScriptable item = JsonUtils.json2pojo(itemString, MapScriptable.class);
                                list.add(item);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                // Cancel is appended only when there is at least one real entry, so an empty list
                // hides the more button. For example show_qrcode true and no providers gives QR
                // code then Cancel.
                if (list.size() > 0) {
                    MapScriptable cancel = new MapScriptable<>();
                    cancel.put("name", getString(R.string.starapp_life_cancel));
                    cancel.put("id", "cmp://com.nd.pbl.pblcomponent/cancel");
                    list.add(cancel);
                }
                return list;
            }
        }, weakWrap(new StarCallBack<List<MapScriptable>>() {
            @Override
            public void onSuccess(List<MapScriptable> result) {
                if (result != null && result.size() > 0) {
                    title_view.getView(R.id.title_view_right).setVisibility(View.VISIBLE);
                    // A new click listener is bound on each successful load; it always shows the
                    // same dialog instance.
                    title_view.bindOnClick(R.id.title_view_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreSelectDialog.show();
                        }
                    });
                    moreSelectList = result;
                    // Dialog texts come from each entry's name in list order, keeping positions
                    // aligned with moreSelectList for the click handler.
                    String[] mTitleList = new String[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        mTitleList[i] = String.valueOf(result.get(i).get("name"));
                    }
                    moreSelectDialog.setItemText(mTitleList);
                } else {
                    title_view.getView(R.id.title_view_right).setVisibility(View.GONE);
                }
                mIsMoreBtnRefreshing = false;
                mLoadDataListener.finish();
            }

            @Override
            public void onFail(Exception error) {
                mIsMoreBtnRefreshing = false;
                mLoadDataListener.finish();
            }
        }));
    }

    /**
     * In bottom-extend mode, replaces the four stock buttons with buttons built from providers
     * under the bottom-extend filter; each button posts its own entry in the extend click event.
     */
    private void loadBottomExtend() {
        if (bottomExtend) {
            // hide all buttons when bottom function extend
            add_friend.setVisibility(View.GONE);
            send_message.setVisibility(View.GONE);
            crush.setVisibility(View.GONE);
            relationship.setVisibility(View.GONE);
            // get the bottom_extend_ll for add the extend button
            LinearLayout bottomContainer = findView(R.id.bottom_extend_ll);
            // Existing extension buttons are cleared first so a refresh does not add duplicates.
            bottomContainer.removeAllViews();

            StarCommandHelper.doCommand(new StarRequest<List<MapScriptable>>() {
                @Override
                public List<MapScriptable> execute() throws Exception {
                    List<MapScriptable> list = new ArrayList<>();
                    List<IKvDataProvider> dpList = AppFactory.instance().getIApfData().getDataCenter()
                            .queryKvProviderByFilter("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND");
                    if (dpList != null && dpList.size() > 0) {
                        String selection = "{\"uid\":\"" + otherUserId + "\"}";
                        for (IKvDataProvider dp : dpList) {
                            try {
                                String itemString = dp.getString(selection);
                                if (itemString != null) {
                                    MapScriptable item = JsonUtils.json2pojo(itemString, MapScriptable.class);
                                    list.add(item);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                    // order by extend_button_sequence when open_extend_button_sequence is true
                    if (openExtendSequence) {
                        // Keeps only entries whose id appears in the configured sequence, in that
                        // order, taking the first match per id. For example sequence b, a with
                        // items a, c, b gives b, a and drops c.
                        List<MapScriptable> newlist = new ArrayList<>();
                        if(extendSequenceList == null) {
                            extendSequenceList = new ArrayList<>();
                            // The sequence is read from the component config converted to JSON and
                            // kept in extendSequenceList for later reloads.
                            String propertiesJsonStr = LifeComponent.instance().getComponentConfigBean().toJsString();
                            Map propertiesMap = JsonUtils.json2map(propertiesJsonStr);
                            extendSequenceList = (List) propertiesMap.get("extend_button_sequence");
                        }
                        for(String itemId : extendSequenceList) {
                            for(MapScriptable item : list) {
                                if(item.get("id").equals(itemId)) {
                                    newlist.add(item);
                                    break;
                                }
                            }
                        }
                        return newlist;
                    }
                    return list;
                }
            }, weakWrap(new StarCallBack<List<MapScriptable>>() {
                @Override
                public void onSuccess(List<MapScriptable> result) {
                    if (result != null && result.size() > 0) {

                        for (int i = 0; i < result.size(); i++) {
                            String buttonText = String.valueOf(result.get(i).get("name"));
                            ViewGroup vg = (ViewGroup) LayoutInflater.from(getBaseContext())
                                    .inflate(R.layout.starapp_life_other_home_botton_extend, null);
                            Button button = (Button) vg.findViewById(R.id.bottom_extend_button);
                            button.setText(buttonText);
                            // The entry map is kept on the button so the click sends the same map
                            // that built it.
                            button.setTag(result.get(i));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppFactory.instance().getIApfEvent().triggerEvent(PblOthersActivity.this,
                                            "event_pblcomponent_otherpage_extend_item_click", (MapScriptable) v.getTag());
                                }
                            });
                            bottomContainer.addView(vg);
                        }
                    }
                    mIsBottonExtendRefreshing = false;
                    mLoadDataListener.finish();
                }

                @Override
                public void onFail(Exception error) {
                    mIsBottonExtendRefreshing = false;
                    mLoadDataListener.finish();
                }
            }));
        } else {
            // Mode off means no load, so the flag is cleared directly.
            mIsBottonExtendRefreshing = false;
        }
    }

    /**
     * True while the header fragment or any of the six page loads is still busy; a missing header
     * counts as idle.
     */
    private boolean isRefreshIng() {
        boolean isHeadRefreshing = headFragment == null ? false : headFragment.isRefreshing();
        return isHeadRefreshing || mIsFuncRefreshing || mIsAddFriendRefreshing || mIsCrushRefreshing
                || mIsBlackObserverRefreshing || mIsMoreBtnRefreshing || mIsBottonExtendRefreshing;
    }

    /**
     * Shared completion hook called by each load callback and given to the header fragment; it
     * turns off the spinner only when the last pending load finishes.
     */
    private LifeRefreshBaseFragment.ILoadDataListener mLoadDataListener = new LifeRefreshBaseFragment.ILoadDataListener() {
        @Override
        public void finish() {
            if (!isRefreshIng()) {
                mRefreshSrl.setRefreshing(false);
            }
        }
    };
}
