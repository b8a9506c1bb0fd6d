package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todoui.contract.DeadlineContract;
import com.nd.sdp.android.todoui.contract.TaskMemberContract;
import com.nd.sdp.android.todoui.contract.TaskPriorityStarContract;
import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.android.todoui.presenter.AgentPresenter;
import com.nd.sdp.android.todoui.presenter.ClientConfigPresenter;
import com.nd.sdp.android.todoui.presenter.DeadlinePresenter;
import com.nd.sdp.android.todoui.util.DialogHelper;
import com.nd.sdp.android.todoui.util.ErrorMessages;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.view.adapter.MyAgentAdapter;
import com.nd.sdp.android.todoui.view.widget.TDLTaskSetPriorityAndStarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The to-do settings of the user (or of the client it acts for): the defaults of new tasks
 * (deadline, priority, star), saved to the server's user config, and the agents who may act for
 * the user (add through the contact chooser, remove with a long press).
 */
public class TDLMoreSettingActivity extends TDLBaseActivity {

    private static final int REQUEST_DEADLINE = 4101;
    private static final int REQUEST_AGENTS = 4102;

    private TextView deadlineText;
    private TDLTaskSetPriorityAndStarView priorityStarView;
    private MyAgentAdapter agentAdapter;
    private MaterialDialog loading;

    private DeadlineContract deadlinePresenter;
    private TaskPriorityStarContract configPresenter;
    private TaskMemberContract agentPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TDLMoreSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_activity_more_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tdl_more_setting_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        deadlineText = (TextView) findViewById(R.id.tv_default_deadline);
        showDeadline(DeadlineType.fromConfigValue(TDLManager.getInstance().getCurrentClient().getEndTime()));
        findViewById(R.id.rl_default_deadline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLEndTimeActivity.startForConfig(TDLMoreSettingActivity.this, DeadlineType.fromConfigValue(
                        TDLManager.getInstance().getCurrentClient().getEndTime()), REQUEST_DEADLINE);
            }
        });

        priorityStarView = (TDLTaskSetPriorityAndStarView) findViewById(R.id.setting_priority_star_layout);
        priorityStarView.setIPriorityAndStarOnChange(new TDLTaskSetPriorityAndStarView.PriorityAndStarChangeListener() {
            @Override
            public void onStarChanged(int star) {
                configPresenter.setStar(TDLMoreSettingActivity.this, TDLTaskStar.getType(star));
            }

            @Override
            public void onPriorityChanged(TDLTaskPriority priority) {
                configPresenter.setPriority(TDLMoreSettingActivity.this, priority);
            }
        });

        agentAdapter = new MyAgentAdapter(this, new ArrayList<TDLBaseAgent>());
        ListView agentList = (ListView) findViewById(R.id.lv_agents);
        agentList.setAdapter(agentAdapter);
        agentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final TDLBaseAgent agent = agentAdapter.getItem(position);
                if (agent != null) {
                    DialogHelper.showConfirm(TDLMoreSettingActivity.this, getString(R.string.tdl_agent_remove),
                            getString(R.string.tdl_agent_remove_sure), new DialogHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    agentPresenter.removeMembers(TDLMoreSettingActivity.this,
                                            Collections.singletonList(agent.getUid()));
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
                return true;
            }
        });
        findViewById(R.id.tv_add_agent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> current = new ArrayList<>();
                for (TDLBaseAgent agent : agentAdapter.getItems()) {
                    current.add(String.valueOf(agent.getUid()));
                }
                TodoUtils.openMultiContactChooser(TDLMoreSettingActivity.this, REQUEST_AGENTS, current, 0);
            }
        });

        deadlinePresenter = new DeadlinePresenter(new DeadlineView());
        configPresenter = new ClientConfigPresenter(new ConfigView());
        agentPresenter = new AgentPresenter(new AgentView());
        agentPresenter.loadMembers();
    }

    private void showDeadline(DeadlineType deadline) {
        deadlineText.setText(deadline == DeadlineType.INFINITETIME
                ? getString(R.string.tdl_todolist_no_deadline) : getString(deadline.getTextRes()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DEADLINE) {
            DeadlineType deadline = (DeadlineType) data.getSerializableExtra(TDLEndTimeActivity.EXTRA_DEADLINE);
            if (deadline != null) {
                deadlinePresenter.setDeadline(this, deadline);
            }
        } else if (requestCode == REQUEST_AGENTS) {
            ArrayList<String> uids = data.getStringArrayListExtra("uids");
            List<Long> add = new ArrayList<>();
            if (uids != null) {
                for (String uid : uids) {
                    try {
                        long value = Long.parseLong(uid.trim());
                        if (!hasAgent(value)) {
                            add.add(value);
                        }
                    } catch (NumberFormatException ignored) {
                        // not a user id
                    }
                }
            }
            if (!add.isEmpty()) {
                agentPresenter.addMembers(this, add);
            }
        }
    }

    private boolean hasAgent(long uid) {
        for (TDLBaseAgent agent : agentAdapter.getItems()) {
            if (agent.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    private void showLoading(int textRes) {
        hideLoading();
        loading = DialogHelper.createProgressDialog(this, null, getString(textRes));
        if (!isFinishing()) {
            loading.show();
        }
    }

    private void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private void showError(Throwable e) {
        String message = e == null ? null : ErrorMessages.getErrorMessage(this, e);
        if (TextUtils.isEmpty(message)) {
            ToastUtils2.showToastResId(this, R.string.tdl_setting_save_fail);
        } else {
            ToastUtils2.showToast(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        deadlinePresenter.cancel();
        configPresenter.cancel();
        agentPresenter.cancel();
        priorityStarView.release();
        super.onDestroy();
    }

    private class DeadlineView implements DeadlineContract.View2 {
        @Override
        public void showLoading() {
            TDLMoreSettingActivity.this.showLoading(R.string.tdl_setting_saving);
        }

        @Override
        public void onDeadlineUpdated(DeadlineType deadline) {
            showDeadline(deadline);
        }

        @Override
        public void onError(Throwable error) {
            showError(error);
        }

        @Override
        public void hideLoading() {
            TDLMoreSettingActivity.this.hideLoading();
        }
    }

    private class ConfigView implements TaskPriorityStarContract.View2 {
        @Override
        public void showLoading() {
            TDLMoreSettingActivity.this.showLoading(R.string.tdl_setting_saving);
        }

        @Override
        public void onAgentsLoaded(List<TDLBaseAgent> agents) {
            agentAdapter.setItems(new ArrayList<>(agents));
        }

        @Override
        public void onPriorityChanged2(TDLTaskPriority priority) {
        }

        @Override
        public void onStarChanged(TDLTaskStar star) {
        }

        @Override
        public void onError(Throwable error) {
            showError(error);
            restoreConfig();
        }

        @Override
        public void hideLoading() {
            TDLMoreSettingActivity.this.hideLoading();
        }

        @Override
        public void onAgentsError(Throwable error) {
            showError(error);
            restoreConfig();
        }

        /** Shows the saved values again (the switch calling back finds nothing to change). */
        private void restoreConfig() {
            priorityStarView.setPriorityAndStar(
                    TDLTaskPriority.getType(TDLManager.getInstance().getCurrentClient().getPriority()),
                    TDLManager.getInstance().getCurrentClient().getIsStar());
        }
    }

    /** AgentPresenter shows its progress text with showCount and ends it with showLoading. */
    private class AgentView implements TaskMemberContract.View2 {
        @Override
        public void showCount(int textRes) {
            TDLMoreSettingActivity.this.showLoading(textRes);
        }

        @Override
        public void showLoading() {
            TDLMoreSettingActivity.this.hideLoading();
        }

        @Override
        public void onAgentsLoaded(List<TDLBaseAgent> agents) {
            agentAdapter.setItems(new ArrayList<>(agents));
        }

        @Override
        public void onMembersAdded(List<TDLBaseAgent> agents, List<Long> newIds) {
            agentAdapter.setItems(new ArrayList<>(agents));
        }

        @Override
        public void onError(Throwable error) {
            showError(error);
        }

        @Override
        public void onMembersRemoved(List<TDLBaseAgent> agents, List<Long> removeIds) {
            agentAdapter.setItems(new ArrayList<>(agents));
        }

        @Override
        public void onMemberError(Throwable error) {
            showError(error);
        }
    }
}
