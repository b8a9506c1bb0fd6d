/*
 * Adds important-message controls to a sent chat item: a trigger button, a menu for picking the
 * importance level, and a confirmation tip under the bubble. For a successfully sent message that
 * still qualifies, it combines the plugin switch stream with a stream saying whether the message
 * is among the last three in its conversation, and adds the button only while both are true. A
 * timer stream then swaps the menu back to the button, makes the button blink, or ends the whole
 * process and removes the decorators. Both subscriptions are kept in fields and also joined to the
 * inherited composite subscription; subclasses supply the layout params and the menu bubble
 * drawable.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.animation.Animator;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.pool.ConversationMessagePool;
import com.nd.sdp.android.im.plugin.importantMsg.pool.ConversationMessagePoolFactory;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.BaseImportantViewDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils.ImportantMsgExtValueUtils;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils.TimerTaskUtils;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantFlashView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantMenuView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.utils.ImportantMsgPluginConfig;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.sdp.android.im.plugin.importantMsg.util.TimeUtil;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 发送端item装饰者基类(加重要强提醒)
 */
public abstract class BaseChatItemViewSendDecorator<T extends IChatItemContext> extends BaseImportantViewDecorator<T> {

    public BaseChatItemViewSendDecorator(T chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Log tag shared by the onError handlers of both subscriptions.
     */
    private static final String TAG = "ImportantMsg";

    //监听触发按钮显示条件的订阅
    private Subscription mTriggerButtonSubscription;
    //计时器任务的订阅
    private Subscription mTimerTaskSubscription;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void showNormalLayout() {
        // Only SEND_SUCCESS messages get the trigger button; messages in any other status get
        // nothing from this method.
        ISDPMessage sdpMsg = mChatItemContext.getMessage();
        if (MessageStatus.SEND_SUCCESS == sdpMsg.getStatus()) {//发送成功的消息，添加触发按钮
            addTriggerButton();
        }
    }

    /**
     * 判断如果消息需要在触发按钮，就创建一个触发按钮
     */
    private void addTriggerButton() {
        // Checked before subscribing so that a message that no longer qualifies never starts the
        // combined stream; the same check is repeated in onNext because the message can change
        // later.
        if (TimerTaskUtils.isShowTriggerButton(mChatItemContext.getMessage())) {// 仅在需要时显示触发按钮

            // Keeps a second showNormalLayout call on the same decorator from stacking another
            // subscription; the clear methods null the field, so a later call can subscribe again.
            if (mTriggerButtonSubscription == null || mTriggerButtonSubscription.isUnsubscribed()) {//只有没有触发按钮的订阅时才去添加触发按钮
                // combineLatest emits only after both sources have emitted once, then again
                // whenever either one emits, so the button follows later switch changes and new
                // messages in the conversation.
                mTriggerButtonSubscription = Observable
                        .combineLatest(getSwitchStatusObservable(), getRecentThirdMessageObservable(),
                                new Func2<Boolean, Boolean, Boolean>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public Boolean call(Boolean isSwitchOpen, Boolean isThisMessageInRecentThirdMessage) {
                                        // Example: switch open and message among the last three
                                        // gives true; if either is false the result is false.
                                        return isSwitchOpen && isThisMessageInRecentThirdMessage;
                                    }
                                } )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w(TAG, "BaseChatItemViewSendDecorator addTriggerButton onError", e);
                            }

                            @Override
                            public void onNext(Boolean needIt) {
                                // The message's own state takes precedence over needIt: once it
                                // stops qualifying, everything is torn down even if the switch is
                                // open.
                                boolean isShowTriggerButton = TimerTaskUtils.isShowTriggerButton(mChatItemContext.getMessage());
                                if (!isShowTriggerButton) {//消息已不再需要显示触发按钮
                                    clearTimerTaskSubscription();//清除定时任务
                                    // Unsubscribing from inside this subscriber's own onNext ends
                                    // the stream for good; only a new addTriggerButton call
                                    // restarts it.
                                    clearTriggerButtonSubscription();//不管有没有触发按钮，都不再需要监听了
                                    removeDecorators();//不再需要任何装饰者了
                                } else if (needIt) {//符合条件的消息，添加触发按钮
                                    // Can run many times as the stream re-emits;
                                    // doAddTriggerButton only builds a button when none is found,
                                    // so buttons and timers don't pile up.
                                    doAddTriggerButton();
                                } else {//不符合显示触发按钮条件（开关关闭或不在最近三条消息内），清除计时器任务，去除所有装饰者。
                                    clearTimerTaskSubscription();//清除定时任务
                                    // Unlike the first branch, the trigger subscription stays
                                    // active here, so a later true (for example the switch
                                    // reopening) reaches doAddTriggerButton again.
                                    removeDecorators();
                                }
                            }
                        });
                // Joining the inherited composite means unsubscribing that composite also ends
                // this stream.
                mCompositeSubscription.add(mTriggerButtonSubscription);
            }
        }
    }

    /**
     * 清除触发按钮监听的订阅
     */
    private void clearTriggerButtonSubscription() {
        // The field is nulled only when it was still active; an already-unsubscribed reference is
        // left as is, which the guard in addTriggerButton treats the same as null.
        if (mTriggerButtonSubscription != null && !mTriggerButtonSubscription.isUnsubscribed()) {
            mTriggerButtonSubscription.unsubscribe();
            mTriggerButtonSubscription = null;
        }
    }

    /**
     * 清除计时器任务
     */
    private void clearTimerTaskSubscription() {
        // Same rule as the trigger subscription: unsubscribe and null only if it is still active.
        if (mTimerTaskSubscription != null && !mTimerTaskSubscription.isUnsubscribed()) {
            mTimerTaskSubscription.unsubscribe();
            mTimerTaskSubscription = null;
        }
    }

    /**
     * 获取触发按钮监听消息需要显示的条件之开关是否打开
     * @return Observable<Boolean>
     */
    private Observable<Boolean> getSwitchStatusObservable() {
        // The config singleton's switch stream feeds the first argument of combineLatest.
        return ImportantMsgPluginConfig.getInstance().getSwitchStatusMonitorObservable();
    }

    /**
     * 获取触发按钮监听消息需要显示的条件之这条消息是否在最近发的三条消息内
     * 即在当前会话的全部消息的最后三条之内
     *  @return Observable<Boolean>
     */
    private Observable<Boolean> getRecentThirdMessageObservable() {
        // The pool is looked up by the message's conversation id and cast to
        // ConversationMessagePool; each emitted message list is mapped to one Boolean.
        return ((ConversationMessagePool) ConversationMessagePoolFactory.getInstance()
                .get(mChatItemContext.getMessage().getConversationId()))
                .getMessagesObs()
                .map(new Func1<List<ISDPMessage>, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(List<ISDPMessage> sdpMessages) {
                        // An empty list means no message can be among the last three, so no
                        // button.
                        if (sdpMessages.isEmpty()) {
                            return false;
                        } else {
                            // indexOf finds the message by equals. Example: with 10 messages the
                            // threshold is 7, so indexes 7, 8 and 9 give true and index 6 gives
                            // false; with 3 or fewer messages every found index passes.
                            int thisMessageIndex = sdpMessages.indexOf(mChatItemContext.getMessage());
                            return (thisMessageIndex >= sdpMessages.size() - 3);
                        }
                    }
                } );
    }

    /**
     * 创建一个计时器任务，到时后结束这个触发按钮的过程
     */
    private void subsTriggerButtonTimerTask() {
        // The callback lets the timer logic ask whether the menu is on screen; a null observable
        // means no timer is needed, and nothing is subscribed.
        Observable<TimerTaskUtils.TriggerButtonFlag> timerTaskObservable = TimerTaskUtils.getTriggerButtonTimerTaskObservable(mChatItemContext.getMessage(), new TimerTaskUtils.IMenuViewCheck() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean isExist() {
                // True only while a view tagged as the menu is present in the menu container.
                return findMenuLayoutView() != null;
            }
        });
        if (timerTaskObservable != null) {
            // Drops any running timer first, so a single timer drives this item.
            if (mTimerTaskSubscription != null && !mTimerTaskSubscription.isUnsubscribed()) {//清除掉已有的定时任务
                mTimerTaskSubscription.unsubscribe();
                mTimerTaskSubscription = null;
            }
            // The timer runs on the computation scheduler, but results are delivered on the main
            // thread because onNext changes views.
            mTimerTaskSubscription = timerTaskObservable
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TimerTaskUtils.TriggerButtonFlag>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w(TAG, "BaseChatItemViewSendDecorator trigger button timer task onError", e);
                        }

                        @Override
                        public void onNext(TimerTaskUtils.TriggerButtonFlag triggerButtonFlag) {
                            // isFinish wins over the other flags; otherwise isMenuFinish matters
                            // only while the menu is shown and isBlink only while the button is
                            // shown.
                            boolean isFinish = triggerButtonFlag.isFinish();
                            boolean isMenuFinish = triggerButtonFlag.isMenuFinish();
                            boolean isBlink = triggerButtonFlag.isBlink();
                            if (isFinish) {//如果定时任务结束，清空定时任务订阅、触发按钮和菜单订阅、去除所有装饰者
                                clearTimerTaskSubscription();
                                clearTriggerButtonSubscription();
                                removeDecorators();
                            } else {
                                // This extension value is set to true when the button is clicked
                                // and to false in showTriggerButton, so it records which of the
                                // two is on screen.
                                boolean isShowMenu = ImportantMsgExtValueUtils.isTriggerButtonShowMenu(mChatItemContext.getMessage());
                                if (isShowMenu) {//菜单还存在，如果菜单结束了，显示触发按钮
                                    if (isMenuFinish) {
                                        showTriggerButton();
                                    }
                                } else {//菜单不存在，如果按钮需要闪烁，开始闪烁按钮
                                    if (isBlink) {
                                        blinkTriggerButton();
                                    }
                                }
                            }
                        }
                    });
            mCompositeSubscription.add(mTimerTaskSubscription);
        }
    }

    /**
     * 找到触发按钮实例
     * @return 触发按钮实例
     */
    private ImportantFlashView findTriggerButtonView() {
        // findViewWithTag searches the container and its descendants; the result is null when the
        // tagged view is missing or is not an ImportantFlashView.
        View view = getTriggerButtonContainer().findViewWithTag("TAG_TRIGGER_BUTTON");
        if (view instanceof ImportantFlashView) {
            view = (ImportantFlashView) view;
        } else {
            view = null;
        }
        return (ImportantFlashView) view;
    }

    /**
     * 找到触发按钮对应的菜单实例
     * @return 菜单实例
     */
    private ImportantMenuView findMenuLayoutView() {
        // Returns null unless a view tagged as the menu layout exists and is an ImportantMenuView;
        // the timer's isExist callback depends on this.
        View view = getMenuLayoutContainer().findViewWithTag("TAG_MENU_LAYOUT");
        if (view instanceof ImportantMenuView) {
            view = (ImportantMenuView) view;
        } else {
            view = null;
        }
        return (ImportantMenuView) view;
    }

    /**
     * 找到重要消息提醒文字对应的实例
     * @return 重要消息提醒文字实例
     */
    private TextView findTipTextView() {
        // Returns null unless the tagged importance text exists and is a TextView, so callers must
        // check for null.
        View tipTextView = getTipTextContainer().findViewWithTag("TAG_TIP_TEXT");
        if (tipTextView instanceof TextView) {
            tipTextView = (TextView) tipTextView;
        } else {
            tipTextView = null;
        }
        return (TextView) tipTextView;
    }

    /**
     * 尝试显示触发按钮
     */
    private void showTriggerButton() {
        //设置消息的触发按钮扩展字段值为false
        ImportantMsgExtValueUtils.setTriggerButtonExtValue(mChatItemContext.getMessage(), false);
        //移除气泡边的菜单布局
        mImportantViewHelper.removeMenuLayout(getMenuLayoutContainer());
        //显示气泡文字下方的触发按钮
        ImportantFlashView triggerButtonView = findTriggerButtonView();
        // The extension value is reset and the menu removed before the button is shown, so a
        // rebind restores the button rather than the menu; the button may be missing, hence the
        // null check.
        if (triggerButtonView != null) {
            triggerButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使触发按钮闪烁
     */
    private void blinkTriggerButton() {
        // Does nothing when the button isn't in the container; otherwise starts the button's own
        // blink animator.
        ImportantFlashView triggerButtonView = findTriggerButtonView();
        if (triggerButtonView != null) {
            Animator blinkAnimation = triggerButtonView.getBlinkAnimation();
            blinkAnimation.start();
        }
    }

    /**
     * 添加触发按钮
     */
    private void doAddTriggerButton() {
        // Everything below, including starting the timer, runs only when no tagged button exists
        // yet; this makes repeated calls harmless.
        View triggerButton = findTriggerButtonView();
        if (triggerButton == null) {
            triggerButton = mImportantViewHelper.getTriggerButton();
            triggerButton.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // INVISIBLE keeps the button's space in the layout while the menu opens with
                    // its animation; the extension value is then set to true so a rebind shows the
                    // menu again.
                    v.setVisibility(View.INVISIBLE);
                    addMenuLayout(true);
                    //设置触发按钮消息的扩展字段状态
                    ImportantMsgExtValueUtils.setTriggerButtonExtValue(mChatItemContext.getMessage(), true);
                }
            });
            ViewGroup.LayoutParams triggerButtonLp = getTriggerButtonLayoutParams();
            getTriggerButtonContainer().addView(triggerButton, triggerButtonLp);
            // When the message says the menu was showing, the menu is restored without animation
            // and the button hidden; the timer started below later decides when to show the button
            // again.
            if (ImportantMsgExtValueUtils.isTriggerButtonShowMenu(mChatItemContext.getMessage())) {
                triggerButton.setVisibility(View.INVISIBLE);
                addMenuLayout(false);
            }
            //开启定时任务，菜单结束后切换为显示触发按钮，并按需使触发按钮闪烁
            subsTriggerButtonTimerTask();
        }

    }

    /**
     * 添加菜单
     * @param isPlayAnimation 是否需要显示出来的动画
     */
    private void addMenuLayout(boolean isPlayAnimation) {
        // Each of the three menu entries maps to one ImportantLevel and passes this item's message
        // to makeMessageImportant.
        ImportantMenuView menuLayout = mImportantViewHelper.getMenuLayout(new ImportantMenuView.MenuItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onMenuImportantClicked(View v) {
                makeMessageImportant(mChatItemContext.getMessage(), ImportantLevel.IMPORTANT);
            }

            @Override
            public void onMenuMoreImportantClicked(View v) {
                makeMessageImportant(mChatItemContext.getMessage(), ImportantLevel.MORE_IMPORTANT);
            }

            @Override
            public void onMenuMostImportantClicked(View v) {
                makeMessageImportant(mChatItemContext.getMessage(), ImportantLevel.MOST_IMPORTANT);
            }
        });
        // The bubble background and the layout params come from the subclass, so each item type
        // can place the menu differently.
        menuLayout.setBackgroundResource(getMenuLayoutBubbleDrawableRes());
        ViewGroup.LayoutParams menuLayoutLp = getMenuLayoutParams();
        getMenuLayoutContainer().addView(menuLayout, menuLayoutLp);
        // The show animation plays only when the user opens the menu, not when it is restored on
        // rebind.
        if (isPlayAnimation) {
            menuLayout.playShowAnimation();
        }
    }

    /**
     * 标记指定消息的重要程度
     * @param sdpMessage SdpMessageIm的消息
     * @param importantLevel 想要标记的重要程度
     */
    private void makeMessageImportant(ISDPMessage sdpMessage, ImportantLevel importantLevel) {
        // With no network the user gets only a toast; nothing is updated, and the progress bar
        // stays as it was.
        if (!NetworkUtils.isNetworkAvaiable(mChatItemContext.getContext())) {
            Toast.makeText(mChatItemContext.getContext(), R.string.important_msg_plugin_tips_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (sdpMessage != null && !TextUtils.isEmpty(sdpMessage.getConversationId())) {
            // The progress bar is shown before the update starts; this file never hides it again.
            mChatItemContext.getProgressBarView().setVisibility(View.VISIBLE);
            // The new flag is computed from the chosen level and the message's current flag, then
            // written through the conversation found by the message's conversation id.
            int updatedFlag = MessageFlagUtil.updateImportantLevel(importantLevel, sdpMessage.getFlag());
            IConversation currentQtConversation = _IMManager.instance.getConversation(sdpMessage.getConversationId());
            currentQtConversation.updateMessageFlag(sdpMessage , updatedFlag);
        }
    }

    /**
     * 显示重要程度和确认状态
     * 气泡下方显示已确认/未确认及最后确认时间
     * @param importantLevel 消息的重要程度
     * @param importantStatus 消息的确认状态
     */
    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        // The base layout is drawn first, and the confirmation tip is then added on top of it.
        super.showImportantLayout(importantLevel, importantStatus);
        //(所有item的发送端发送成功消息)在气泡下方展示确认状态
        addConfirmTip(importantStatus);
    }

    /**
     * 显示确认状态
     */
    private void addConfirmTip(ImportantStatus importantStatus) {
        // Assumes the context's read tip view is a TextView.
        TextView readTipView = (TextView) mChatItemContext.getReadTipView();
        int res;
        // Any status other than CONFIRMED, including null, uses the unconfirmed string.
        if (importantStatus == ImportantStatus.CONFIRMED) {
            res = R.string.important_msg_plugin_read_tip_confirmed;
        } else {
            res = R.string.important_msg_plugin_read_tip_un_confirmed;
        }
        // A missing or empty value becomes 0 and gives an empty time text; a positive value is
        // formatted by TimeUtil. Non-numeric text makes parseLong throw NumberFormatException.
        String confirmedTimeStr = mChatItemContext.getMessage().getExtraValue("KEY_CONFIRMED_TIME");
        long confirmedTime = TextUtils.isEmpty(confirmedTimeStr) ? 0 : Long.parseLong(confirmedTimeStr);
        String timeTip = confirmedTime > 0 ? TimeUtil.getVTLastTime(confirmedTime, true) : "";
        // timeTip is passed as the format argument of the chosen string resource.
        CharSequence text = mChatItemContext.getContext().getString(res, timeTip);
        readTipView.setText(text);
        readTipView.setVisibility(View.VISIBLE);

        //动态隐藏重要程度文字提示
        TextView importantLevelTextView = findTipTextView();
        // INVISIBLE rather than GONE keeps the text in the layout, so its width can still be
        // measured in the posted check below and it doesn't overlap in the meantime.
        if (importantLevelTextView != null) {
            importantLevelTextView.setVisibility(View.INVISIBLE);
        }

        //延时到确认状态文字布局完成后再获取它的位置，
        //通过计算确定重要程度文字需不需要显示（空间不够的时候就不需要显示了）
        readTipView.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Runs after the read tip is laid out; both views are looked up again and the
                // check is skipped if either is missing.
                TextView importantLevelTextView = findTipTextView();
                TextView confirmedStatusTextView = mChatItemContext.getReadTipView();
                if (importantLevelTextView != null && confirmedStatusTextView != null) {
                    int[] importantLevelLocation = new int[2];
                    importantLevelTextView.getLocationOnScreen(importantLevelLocation);
                    // Only horizontal screen positions are compared. Example: importance text at
                    // x=40 with width 120 ends at 160; a read tip starting at 150 gives 160 > 150,
                    // so the text is hidden; a tip starting at 200 leaves it visible.
                    int importantLevelBottomRight = importantLevelLocation[0] + importantLevelTextView.getWidth();
                    int[] readTipLocation = new int[2];
                    confirmedStatusTextView.getLocationOnScreen(readTipLocation);
                    int readTipTopLeft = readTipLocation[0];
                    if (importantLevelBottomRight > readTipTopLeft) {//如果重要程度文字的右边大于已确认文字的左边
                        //重要程度文字应该被隐藏
                        importantLevelTextView.setVisibility(View.GONE);
                    } else {
                        //不会重叠
                        importantLevelTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected ViewGroup.LayoutParams getTipTextViewLayoutParams() {
        // These rules place the tip text below the content parent and left-aligned with it, plus a
        // left margin from resources. They take effect only inside a RelativeLayout parent and
        // require the content parent to have an id.
        RelativeLayout.LayoutParams tipTextLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        tipTextLp.addRule(RelativeLayout.BELOW, contentParentView.getId());
        tipTextLp.addRule(RelativeLayout.ALIGN_LEFT, contentParentView.getId());
        int tipTextLeftMargin =
                mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_tip_text_left_margin);
        tipTextLp.setMargins(tipTextLeftMargin, 0, 0, 0);
        return tipTextLp;
    }

    /**
     * 获取触发按钮的LayoutParams
     * @return 触发按钮的LayoutParams
     */
    protected abstract ViewGroup.LayoutParams getTriggerButtonLayoutParams();

    /**
     * 获取菜单的LayoutParams
     * @return 菜单的LayoutParams
     */
    protected abstract ViewGroup.LayoutParams getMenuLayoutParams();

    /**
     * 获取菜单的气泡背景
     * @return 气泡背景资源标识
     */
    @DrawableRes
    protected abstract int getMenuLayoutBubbleDrawableRes();
}
