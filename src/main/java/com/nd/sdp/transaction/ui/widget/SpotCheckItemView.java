/*
 * A list row for one spot-check task: its name, a priority icon, either an executor name or a rule
 * button, and an acceptance button. bindData fills the row and keeps the SpotCheckInfo and
 * presenter that onClick later reads. The acceptance button opens the acceptance screen for the
 * task's id. The rule button shows a toast when there are no matched rules, or otherwise a dialog
 * with the rules sorted by the presenter. bindData must run before any click, because onClick
 * reads both stored fields without a null check.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.SpotCheckInfo;
import com.nd.sdp.transaction.ui.activity.TaskAcceptanceActivity;
import com.nd.sdp.transaction.ui.presenter.impl.SpotCheckFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.dialog.ReasonDialog;
import com.nd.sdp.transaction.utils.ScreenUtil;

public class SpotCheckItemView extends RelativeLayout implements View.OnClickListener {
    private static final String LEVEL_PREFIX = "transaction_level_";
    /**
     * Shared by every instance and computed only once, by the first row whose field is still zero.
     */
    private static int sTitleMaxWidth;

    private TextView mTitleTv;
    private ImageView mLevelIv;
    private View mRuleBtn;
    private TextView mCheckBtn;
    private TextView mExecutorTv;

    private SpotCheckInfo mCheckInfo;
    private SpotCheckFragmentPresenterImpl mPresenter;

    public SpotCheckItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SpotCheckItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpotCheckItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.transaction_view_spot_check_item, this);
        mTitleTv = (TextView) findViewById(R.id.tv_task_title);
        mLevelIv = (ImageView) findViewById(R.id.iv_level);
        mRuleBtn = findViewById(R.id.tv_reason);
        mCheckBtn = (TextView) findViewById(R.id.btn_operate);
        mExecutorTv = (TextView) findViewById(R.id.tv_executor);
        mRuleBtn.setOnClickListener(this);
        mCheckBtn.setOnClickListener(this);
        if (sTitleMaxWidth == 0) {
            // The title width is the screen width less 80dp. For example, on a 1080px-wide screen
            // where 80dp is 240px, titles are capped at 840px.
            sTitleMaxWidth = (int) (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 80));
        }
        mTitleTv.setMaxWidth(sTitleMaxWidth);
        this.setBackgroundColor(getContext().getResources().getColor(R.color.transaction_white));

    }

    /**
     * With a null checkInfo no view is changed, but the stored info becomes null.
     */
    public void bindData(SpotCheckInfo checkInfo, boolean isRandomType, SpotCheckFragmentPresenterImpl presenter) {
        mCheckInfo = checkInfo;
        mPresenter = presenter;
        if (checkInfo != null) {
            mTitleTv.setText(checkInfo.getTaskName());

            if (!TextUtils.isEmpty(checkInfo.getPriorityLevel())) {
                // The drawable name is built as the prefix plus the lower-cased level, so level
                // "A" looks up "transaction_level_a". getIdentifier returns 0 when no drawable has
                // that name.
                int resID = getResources().getIdentifier(
                        LEVEL_PREFIX + checkInfo.getPriorityLevel().toLowerCase(),
                        "drawable", getContext().getApplicationInfo().packageName);
                mLevelIv.setImageResource(resID);
            } else {
                mLevelIv.setImageDrawable(null);
            }

            // Random spot checks show who executed the task in place of the rule button. Other
            // checks show the rule button and hide the executor.
            if (isRandomType) {
                mRuleBtn.setVisibility(GONE);
                mExecutorTv.setVisibility(VISIBLE);
                mExecutorTv.setText(checkInfo.getExecutorName());
            } else {
                mRuleBtn.setVisibility(VISIBLE);
                mExecutorTv.setVisibility(GONE);
            }

            // A task that has already been checked gets the "again" wording on the same button.
            if (checkInfo.isSelectiveChecked()) {
                mCheckBtn.setText(R.string.transaction_task_acceptance_again);
            } else {
                mCheckBtn.setText(R.string.transaction_task_acceptance);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operate:
                TaskAcceptanceActivity.start(getContext(), mCheckInfo.getId(), true, true);
                break;
            case R.id.tv_reason:
                // A null or empty rule list stops here with a toast, so the dialog is only built
                // with at least one rule.
                if (mCheckInfo.getMatchRules() == null || mCheckInfo.getMatchRules().isEmpty()) {
                    Toast.makeText(getContext(), R.string.transaction_not_match_rules, Toast.LENGTH_SHORT).show();
                    return;
                }
                ReasonDialog dialog = new ReasonDialog(getContext(), R.style.filter_dialog_style,
                        mPresenter.getSortRule(mCheckInfo.getMatchRules()));
                dialog.show();
                break;
            default:
                break;
        }
    }
}
