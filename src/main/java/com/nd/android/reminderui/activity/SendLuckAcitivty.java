/*
 * A dialog-styled activity for sending items, counted as hugs in the code's comments, to the user
 * whose uid arrives in the intent. onCreate reads the uid and nickname and finishes at once when
 * the uid is not positive; otherwise it builds the views and requests the item picture, and
 * onResume requests the available count. The presenter answers through the ISendLuckPage
 * callbacks. The count decides whether the confirm button sends or opens the shop, and it fills
 * the number wheel with 1 up to that count; the item type supplies the picture and the default
 * dedication. Sending passes the wheel choice plus one, the dedication and an item id, and a
 * non-null returned Item triggers a notice and closes the dialog.
 */
package com.nd.android.reminderui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.reminderui.activity.base.ReminderBaseActivity;
import com.nd.android.reminderui.activity.presenter.SendLuckPresenter;
import com.nd.android.reminderui.activity.viewInterface.ISendLuckPage;
import com.nd.android.reminderui.utils.ReminderUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.wheelview.wheel.FlowerLoopView.LoopView;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.LogUtils;
import utils.SocialCommonToastUtil;

public class SendLuckAcitivty extends ReminderBaseActivity implements ISendLuckPage, View.OnClickListener {

    private FrameLayout mFlContentContainer;
    private ImageView mIvLotteryPicture;
    private TextView mTvOneLevelTitle;
    private TextView mTvTwoLevelTitle;
    private LinearLayout mLlHaveLotteryContainer;

    private EditText mEtDedication;
    private TextView mTvInputTextNumber;

    private LoopView mLpLotteryNumberSelect;

    private LinearLayout mLlHaveNoLottery; // 没有免费拥抱的时候显示的内容
    private TextView mTvSendLuckCancel; // 取消布局
    private TextView mTvSendLuckConfirm; // 确认按钮

    private SendLuckPresenter mPresenter;
    private long mUid; // 用户id

    /**
     * Set by setLottery; the wheel then holds the entries "1" through this count.
     */
    private int mLotterySum = 0; // 可用的拥抱次数

    private String mNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the left or right margins are also handled, by dispatchTouchEvent.
        this.setFinishOnTouchOutside(true);
        getIntentData();
        // When afterInit finishes the activity, all view setup is skipped and mPresenter stays
        // null, which is why onDestroy checks it.
        if (afterInit()) {
            setContentView(R.layout.reminder_activity_send_luck);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            setWindowManagerParam();
            initView();
            initListener();
            initData();
        }
    }

    private void setWindowManagerParam() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        // Assigning flags replaces any existing window flags with FLAG_DIM_BEHIND alone, which
        // makes the 0.4 dimAmount dim the screen behind the dialog.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(lp);
    }

    private void getIntentData() {
        String uid = getIntent().getStringExtra("uid");
        try {
            // A missing or non-numeric "uid" makes Long.parseLong throw, so the uid falls back to
            // 0, which afterInit then rejects; for example "abc" gives 0.
            mUid = Long.parseLong(uid);
        } catch (Exception e) {
            e.printStackTrace();
            mUid = 0;
        }
        mNickName = getIntent().getStringExtra("nickname");
    }

    private boolean afterInit() {
        boolean result = false;
        if (mUid <= 0) {
            SocialCommonToastUtil.display(this, R.string.reminder_send_luck_dialog_uid_null);
            setResult(RESULT_CANCELED);
            this.finish();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void initTheme() {
        // Supplies the transparent dialog style through the base activity's theme hook.
        setTheme(R.style.DialogTransparent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    private void initView() {
        mPresenter = new SendLuckPresenter();
        mPresenter.attach(this);

        mFlContentContainer = (FrameLayout)findViewById(R.id.flContentContainer);

        mIvLotteryPicture = (ImageView) findViewById(R.id.ivLotteryPicture);
        mTvOneLevelTitle = (TextView) findViewById(R.id.tvUserNameSendLottery);
        mTvTwoLevelTitle = (TextView) findViewById(R.id.tvLeftCountSendLottery);
        mLlHaveLotteryContainer = (LinearLayout) findViewById(R.id.llHaveLottery);

        mEtDedication = (EditText) findViewById(R.id.etDedication);
        // The length cap comes from the same integer resource that setInputTextCount shows as the
        // maximum.
        mEtDedication.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                getResources().getInteger(R.integer.reminder_chat_dynamic_send_msg_max_text_count))});
        mTvInputTextNumber = (TextView) findViewById(R.id.tvSelectNumber);
        setInputTextCount(mEtDedication.getText().length());
        if (!TextUtils.isEmpty(mEtDedication.getText())) {
            mEtDedication.setSelection(mEtDedication.getText().length());
        }

        mLpLotteryNumberSelect = (LoopView) findViewById(R.id.lpLotteryNumberSelect);
        mLlHaveNoLottery = (LinearLayout) findViewById(R.id.llHaveNoLottery);

        mTvSendLuckCancel = (TextView) findViewById(R.id.tvSendLuckCancel);
        mTvSendLuckConfirm = (TextView) findViewById(R.id.tvSendLuckConfirm);

        mLpLotteryNumberSelect.initScale(1.0f);
        mLpLotteryNumberSelect.setTextColor(this, R.color.reminder_send_dialog_select_text,
                R.color.reminder_send_dialog_out_select_text, R.color.reminder_send_dialog_select_line);
        // With 7 visible rows, the outer positions 0 and 6 get alpha 50, positions 1 and 5 get
        // 150, and the middle three stay at 255, so the text fades toward the edges.
        mLpLotteryNumberSelect.setCoordination(new LoopView.LoopViewCoordination() {
            @Override
            public void setItemsAlpha(int itemPos, Paint paintOuterText) {
                if (itemPos == 0 || itemPos == 6) {
                    paintOuterText.setAlpha(50);
                } else if (itemPos == 1 || itemPos == 5) {
                    paintOuterText.setAlpha(150);
                } else {
                    paintOuterText.setAlpha(255);
                }
            }
        });
        mLpLotteryNumberSelect.setTextSize(this, R.dimen.fontsize9);
        mLpLotteryNumberSelect.setItemsVisible(7);
        mLpLotteryNumberSelect.setNotLoop();

        // Stays invisible until byLotteryNumSetShowContentStatus has chosen the content for the
        // count and made it visible.
        mFlContentContainer.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        // The confirm button gets no listener here; byLotteryNumSetShowContentStatus assigns
        // mGoSend or mGoShop once the count is known.
        mTvSendLuckCancel.setOnClickListener(this);

        mEtDedication.addTextChangedListener((new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit switches the text to the input colour and refreshes the counter, for
                // example "12/" followed by the maximum.
                mEtDedication.setTextColor(getResources().getColor(R.color.reminder_send_luck_dedication_text_color_input));
                setInputTextCount(mEtDedication.getText().length());
            }
        }));
    }

    private void initData() {
        // Until onResume's count request returns, the second title shows 0; the first title shows
        // the nickname, or the uid while a user-info lookup runs.
        mPresenter.getLotteryPictrue(this); // 获取免费拥抱图片
        // 获取用户昵称
        setOneTitle();
        // 默认加载0次拥抱
        setTwoTitle(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested in onResume so the count refreshes whenever the dialog comes back to the
        // front, for example after the shop page opened by mGoShop.
        mPresenter.getLotteryCountById(this, mUid); // 获取用户可用的免费拥抱
    }

    @Override
    public void onOpFinish() {

    }

    @Override
    public void onGetLotteryNumber(int lotteryNum) {
        LogUtils.d("dynamic_log", "lotteryNum: " + lotteryNum);
        setTwoTitle(lotteryNum);
        byLotteryNumSetShowContentStatus(lotteryNum); // 设置显示内容状态
        // A zero or negative count leaves the wheel unfilled, and the confirm button opens the
        // shop instead of sending.
        if (lotteryNum > 0) {
            setLottery(lotteryNum);
        }
    }

    @Override
    public void onGetLotteryItemType(ItemType itemType) {
        mPresenter.setLotteryShowPicture(mIvLotteryPicture, itemType);
        setGiveLotteryDedication(itemType);
    }

    @Override
    public void onGiveItem(Item item) {
        // A null item does nothing, so the dialog stays open without a toast.
        if (item != null) {
            mPresenter.sendLuckNoticeIm(this, mUid);
            SocialCommonToastUtil.display(this, R.string.reminder_send_luck_success);
            finish();
        }
    }

    @Override
    public void onGetUserInfo(UserInfo userInfo) {
        // Replaces the uid placeholder title set by setOneTitle with the display name resolved
        // from userInfo.
        mTvOneLevelTitle.setText(String.format(getResources().getString(R.string.reminder_send_luck_one_level_title), ReminderUtils.getDisplayName(userInfo, mUid)));
    }

    @Override
    public void onError(Throwable e) {
        SocialCommonToastUtil.display(this, e.getMessage());
    }

    private void setOneTitle() {
        if (TextUtils.isEmpty(mNickName)) {
            // Without a nickname, the uid is shown in the title format and an async lookup later
            // replaces it through onGetUserInfo; a nickname is shown as is, without the format.
            mTvOneLevelTitle.setText(String.format(getResources().getString(R.string.reminder_send_luck_one_level_title), String.valueOf(mUid)));
            mPresenter.getUserInfoAsync(mUid);
        } else {
            mTvOneLevelTitle.setText(mNickName);
        }
    }

    private void setTwoTitle(int lotteryNum) {
        if (lotteryNum < 0) {
            lotteryNum = 0;
        }
        // A negative count is clamped to 0, and the count fills both placeholders in the format
        // string.
        mTvTwoLevelTitle.setText(String.format(getResources().getString(R.string.reminder_send_luck_two_level_title), lotteryNum, lotteryNum));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSendLuckCancel) {
            this.finish();
        }
    }

    View.OnClickListener mGoSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            giveItem();
        }
    };

    View.OnClickListener mGoShop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 去商城购买页面
           AppFactory.instance().goPage(SendLuckAcitivty.this, "cmp://com.nd.social.socialshop/goodsList");
        }
    };

    private void byLotteryNumSetShowContentStatus(int lotteryNum) {
        if (lotteryNum <= 0) { // 当前用户id拥抱次数为0, 则不显示拥抱内容, 显示去商城购买
            mTvSendLuckConfirm.setText(getResources().getString(R.string.reminder_send_luck_go_good));
            mTvSendLuckConfirm.setOnClickListener(mGoShop);
            mLlHaveLotteryContainer.setVisibility(View.GONE);
            mLlHaveNoLottery.setVisibility(View.VISIBLE);
        } else { // 有拥抱次数, 设置可以送花才设置显示隐藏
            mLpLotteryNumberSelect.initScale(1.0f);
            mTvSendLuckConfirm.setText(getResources().getString(R.string.reminder_send_luck_send));
            mTvSendLuckConfirm.setOnClickListener(mGoSend);
            mLlHaveLotteryContainer.setVisibility(View.VISIBLE);
            mLlHaveNoLottery.setVisibility(View.GONE);
        }
        mFlContentContainer.setVisibility(View.VISIBLE);
    }

    private void setInputTextCount(int selectNumber) {
        mTvInputTextNumber.setText(selectNumber + "/" + getResources().getInteger(R.integer.reminder_chat_dynamic_send_msg_max_text_count));
    }

    private void giveItem() {
        String dedication = mEtDedication.getText().toString();
        // The wheel index is zero-based while its entries start at "1", so index 2 sends 3 items.
        mPresenter.setTipsStr(this, dedication, mLpLotteryNumberSelect.getSelectedItem() + 1);
        int itemId = mPresenter.getmItemId();
        // A non-positive id from the presenter falls back to the id the presenter cached for this
        // uid.
        if (itemId <= 0) {
            itemId = mPresenter.getLotteryItemIdInCache(this, mUid);
        }
        mPresenter.giveItem(itemId, mUid, mLpLotteryNumberSelect.getSelectedItem() + 1, dedication, null, null);
    }

    /**
     * 外部跳转入口
     *
     * @param context  上下文
     * @param paramMap 参数字典
     */
    public static void start(Context context, Map<String, String> paramMap) {
        Intent intent = new Intent(context, SendLuckAcitivty.class);
        if (paramMap != null && !paramMap.isEmpty()) {
            intent.putExtra("uid", paramMap.get("uid"));
            intent.putExtra("nickname", paramMap.get("nickname"));
            intent.putExtra("flowercount", paramMap.get("flowercount"));
            intent.putExtra("itemtype", paramMap.get("itemtype"));
        }
        context.startActivity(intent);
    }

    private void setLottery(int count) {
        LogUtils.d("dynamic_log", "count: " + count);
        List<String> takeFlowerCount = new ArrayList<>();

        mLotterySum = count;

        // Not reached from onGetLotteryNumber, which calls setLottery only for positive counts;
        // for such a call the wheel would hold the single entry "0".
        if (mLotterySum <= 0) {
            mLotterySum = 0;
            takeFlowerCount.add(String.valueOf(mLotterySum));
        } else {
            // Example: a count of 3 gives ["1","2","3"], and setInitPosition(0) selects "1".
            for (int i = 1; i <= mLotterySum; i++) {
                takeFlowerCount.add(String.valueOf(i));
            }
        }
        mLpLotteryNumberSelect.setItems(takeFlowerCount);
        mLpLotteryNumberSelect.setInitPosition(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float startX = getResources().getDimension(R.dimen.reminder_send_luck_margin_left_right);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Closes when x lies within the margin of either edge; for example, with a width of 1080
        // and a margin of 40, x below 40 or above 1040 closes the dialog. The event is still
        // dispatched afterwards.
        if (ev.getX() < startX || ev.getX() > (width - startX)) { // 如果点击范围不在送花的范围内, 则销毁窗体
            setResult(RESULT_CANCELED);
            this.finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setGiveLotteryDedication(ItemType itemType) {
        if (itemType != null) {
            // setText fires afterTextChanged, which applies the input colour, so the next line
            // must follow it to restore the default-dedication colour. A null itemType leaves the
            // field untouched.
            mEtDedication.setText(itemType.getSendMsg());
            mEtDedication.setTextColor(getResources().getColor(R.color.reminder_send_luck_dedication_text_color));
            setInputTextCount(mEtDedication.getText().length());
            if (!TextUtils.isEmpty(mEtDedication.getText())) {
                mEtDedication.setSelection(mEtDedication.getText().length());
            }
        }
    }
}
