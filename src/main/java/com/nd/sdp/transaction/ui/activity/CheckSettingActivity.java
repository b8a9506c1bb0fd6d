/*
 * Edits the review settings of a DailyTask passed in the intent, using the group members passed
 * alongside it. A switch turns review on or off, one pair of radio buttons picks single-level or
 * multi-level review, and another pair picks the pass rule; each checked button writes straight
 * into the DailyTask. Single-level reviewers are ticked in a list, while multi-level reviewers
 * live in levelCheckers, one per level. Tapping a level row opens ChooseCheckerActivity, and a
 * long press offers to delete that level. Confirm copies the chosen reviewers into the task and
 * returns it as the result.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.activity.adapter.CheckerAdapter;
import com.nd.sdp.transaction.ui.activity.adapter.LevelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener {
    /**
     * Intent keys for the task being edited and for the ArrayList of group members who can be
     * chosen as reviewers.
     */
    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    public static final String EXTRA_LIST = "EXTRA_LIST";
    private SwitchCompat mSwitch;
    private CheckerAdapter mCheckerAdapter;
    private LinearLayout mLlFrame;
    private TextView mTvAddLevel;
    private RadioButton mRbLevel1;
    private RadioButton mRbLeveln;
    private RadioButton mRbCheck1;
    private RadioButton mRbCheckAll;
    private ListView mLvLevel1;
    private ListView mLvLevelN;
    private RelativeLayout mLlLevel1;
    private LinearLayout mLlLeveln;
    private Button mBtnConfirm;
    private LinearLayout mLlCheckPeopleLevel;
    private LevelAdapter mLevelAdapter;
    /**
     * Holds one entry per review level in multi-level mode; a User with user id 0 stands for a
     * level that was added but not yet assigned. It is created at the end of initView, so initData
     * must run after initView.
     */
    private List<User> levelCheckers;
    private DailyTask mDailyTask;
    private ArrayList<User> groupMembers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_check_setting);
        initIntent();
        initView();
        initData();
    }

    private void initData() {
        if (mDailyTask.isNeedCheck()) {
            mLlFrame.setVisibility(View.VISIBLE);
        } else {
            mLlFrame.setVisibility(View.INVISIBLE);
        }
        // Qualified standard 0 checks the one-pass button and 1 checks the all-pass button; any
        // other value leaves both unchecked.
        mRbCheck1.setChecked(mDailyTask.getQualifiedStandard() == 0);
        mRbCheckAll.setChecked(mDailyTask.getQualifiedStandard() == 1);
        // With only one member there cannot be more than one level, so the multi-level option is
        // hidden.
        if (groupMembers.size() == 1){
            mRbLeveln.setVisibility(View.GONE);
        }
        if (mDailyTask.getCheckMode() == DailyTask.CHECK_MODE_ONE) {
            mRbLevel1.setChecked(true);
            mRbLeveln.setChecked(false);
            // In single-level mode with two or more reviewers, the level list is seeded with the
            // first two group members rather than the task's reviewers. Otherwise the task's
            // reviewers are copied in order.
            if (mDailyTask.getCheckers().size() >= 2) {
                levelCheckers.add(groupMembers.get(0));
                levelCheckers.add(groupMembers.get(1));
            }else{
                for (int i = 0; i < mDailyTask.getCheckers().size(); i++) {
                    levelCheckers.add(mDailyTask.getCheckers().get(i));
                }
            }
        } else {
            mRbLevel1.setChecked(false);
            mRbLeveln.setChecked(true);
            for (int i = 0; i < mDailyTask.getCheckers().size(); i++) {
                levelCheckers.add(mDailyTask.getCheckers().get(i));
            }
        }
        mCheckerAdapter.setMembers(groupMembers, mDailyTask.getCheckers());
        // The panel for how many reviewers must pass only matters with at least two reviewers, so
        // it is shown then; onItemClick keeps it in step afterwards.
        if (mDailyTask.getCheckers().size() >= 2) {
            mLlCheckPeopleLevel.setVisibility(View.VISIBLE);
        }
        mLevelAdapter.setMembers(levelCheckers);
        // Once there is a level for every member, no further level can be added, so the add link
        // is hidden; onClick applies the same rule.
        if (levelCheckers.size() == groupMembers.size()){
            mTvAddLevel.setVisibility(View.INVISIBLE);
        }
    }


    private void initIntent() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_DAILY_TASK)) {
                mDailyTask = getIntent().getParcelableExtra(EXTRA_DAILY_TASK);
            }
            if (getIntent().hasExtra(EXTRA_LIST)) {
                groupMembers = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
            }
        }
        // Without a task there is nothing to edit, so the screen is closed.
        if (mDailyTask == null) {
            finish();
        }
    }

    private void initView() {
        initToolbar();
         mSwitch = (SwitchCompat) findViewById(R.id.switch_check);
        mLlFrame = (LinearLayout) findViewById(R.id.ll_frame);
         mLlCheckPeopleLevel = (LinearLayout) findViewById(R.id.ll_check_people_num);
        mSwitch.setChecked(mDailyTask.isNeedCheck());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning review off hides the settings panel but leaves the mode, rule and
                // reviewers stored in the task as they were.
                if (isChecked) {
                    mLlFrame.setVisibility(View.VISIBLE);
                    mDailyTask.setNeedCheck(true);
                } else {
                    mLlFrame.setVisibility(View.INVISIBLE);
                    mDailyTask.setNeedCheck(false);
                    setCheckMode();
                }
            }
        });
        mTvAddLevel = (TextView) findViewById(R.id.tv_add_level);
        mTvAddLevel.setOnClickListener(this);

        mRbLevel1 = (RadioButton) findViewById(R.id.rb_level_1);
        mRbLevel1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDailyTask.setCheckMode(DailyTask.CHECK_MODE_ONE);
                    mRbLeveln.setChecked(false);
                    mLlLevel1.setVisibility(View.VISIBLE);
                    mLlLeveln.setVisibility(View.INVISIBLE);
                }
            }
        });
        mRbLeveln = (RadioButton) findViewById(R.id.rb_level_n);
        mRbLeveln.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Writes mode 1 for multi-level review. Each button's listener unchecks the
                    // other one, which is what keeps the pair exclusive.
                    mDailyTask.setCheckMode(1);
                    mRbLevel1.setChecked(false);
                    mLlLevel1.setVisibility(View.INVISIBLE);
                    mLlLeveln.setVisibility(View.VISIBLE);
                }
            }
        });

        mRbCheck1 = (RadioButton) findViewById(R.id.rb_check_1);
        mRbCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDailyTask.setQualifiedStandard(0);
                    mRbCheckAll.setChecked(false);
                }
            }
        });
        mRbCheckAll = (RadioButton) findViewById(R.id.rb_check_all);
        mRbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDailyTask.setQualifiedStandard(1);
                    mRbCheck1.setChecked(false);
                }
            }
        });
        mLlLevel1 = (RelativeLayout) findViewById(R.id.ll_level_1);
        mLlLeveln = (LinearLayout) findViewById(R.id.ll_level_n);
        mLvLevel1 = (ListView) findViewById(R.id.list_checkers);
        mCheckerAdapter = new CheckerAdapter();
         mLvLevel1.setAdapter(mCheckerAdapter);
        mLvLevel1.setOnItemClickListener(this);

        mLvLevelN = (ListView) findViewById(R.id.list_check_levels);
        mLevelAdapter = new LevelAdapter(new LevelAdapter.longClick() {
            @Override
            public void click(int position) {
                // Opens the picker with all members and the user at this level. The row position
                // is used as the request code, which onActivityResult uses to know which level to
                // replace.
                Intent intent = new Intent(CheckSettingActivity.this, ChooseCheckerActivity.class);
                intent.putParcelableArrayListExtra("data",groupMembers);
                intent.putExtra("user",(Parcelable) levelCheckers.get(position));
                startActivityForResult(intent,position);
            }

            @Override
            public void longClick(final int level) {
                MaterialDialog dialog = new MaterialDialog.Builder(CheckSettingActivity.this)
                        .content(R.string.transaction_delete_level)
                        .positiveText(R.string.transaction_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                    DialogAction which) {
                                dialog.dismiss();
                                // Removing a level always frees a slot, so the add link is shown
                                // again.
                                levelCheckers.remove(level);
                                mLevelAdapter.setMembers(levelCheckers);
                                mTvAddLevel.setVisibility(View.VISIBLE);
                            }
                        })
                        .negativeText(CheckSettingActivity.this.getString(R.string
                                .transaction_cancel))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                    DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build();
                dialog.show();
            }

        });
        mLvLevelN.setAdapter(mLevelAdapter);
         mBtnConfirm = (Button) findViewById(R.id.btn_submit);
        mBtnConfirm.setOnClickListener(this);

        levelCheckers = new ArrayList<>();
    }

    private void setCheckMode() {
    }


    @Override
    public void onClick(View v) {
        if (v.equals(mTvAddLevel)) {
            // Adds an empty placeholder level with user id 0, which the user fills in by tapping
            // the row.
            levelCheckers.add(new User());
            mLevelAdapter.setMembers(levelCheckers);
            if (levelCheckers.size() == groupMembers.size()){
                mTvAddLevel.setVisibility(View.INVISIBLE);
            }
        } else if (v.equals(mBtnConfirm)) {
            // Single-level mode takes the reviewers ticked in the checker list. Multi-level mode
            // takes the level list after unassigned placeholders are dropped.
            if (mDailyTask.getCheckMode() == DailyTask.CHECK_MODE_ONE){
                List<User> user = mCheckerAdapter.getSelectChecker();
                mDailyTask.setCheckers(user);
            }else{
                deleteNull();
                mDailyTask.setCheckers(levelCheckers);
            }
            Intent intent = new Intent();
            intent.putExtra("daily_task",mDailyTask);
            // Returns result code 0 with the edited task under the key daily_task.
            setResult(0,intent);
            finish();
        }
    }

    // 去掉还没有选择审核人的空级别
    private void deleteNull() {
        // Steps i back after a removal so that the element shifted into slot i is checked too; for
        // example, [A, empty, empty, B] becomes [A, B].
        for (int i = 0; i < levelCheckers.size(); i++) {
            if (levelCheckers.get(i).getUserId() == 0){
                levelCheckers.remove(i);
                i--;
            }

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles selection of the tapped member, then shows the pass-rule panel only while two or
        // more members are selected.
        mCheckerAdapter.setSelect(position);
        if (mCheckerAdapter.getSelectChecker().size() >= 2) {
            mLlCheckPeopleLevel.setVisibility(View.VISIBLE);
        } else {
            mLlCheckPeopleLevel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // position is the index in groupMembers chosen in the picker, and requestCode is the index
        // of the level that opened it.
        int position = data.getIntExtra("position",-1);
        // A member already assigned to any level is refused with a toast and the list is left
        // unchanged. This includes picking the same member again for that member's own level.
        for (int i = 0; i < levelCheckers.size(); i++) {
            if (levelCheckers.get(i).getUserId() == groupMembers.get(position).getUserId()){
                Toast.makeText(this,getString(R.string.transaction_checker_used),Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Rebuilds the list, swapping in the chosen member at the requested level; for example,
        // levels [A, B] with requestCode 1 and an unused member C give [A, C].
        List<User> newUsers = new ArrayList<>();
        for (int i = 0; i < levelCheckers.size(); i++) {
            if (i == requestCode){
                newUsers.add(groupMembers.get(position));
            }else{
                newUsers.add(levelCheckers.get(i));
            }
        }
        levelCheckers = newUsers;
        mLevelAdapter.setMembers(levelCheckers);
    }
}
