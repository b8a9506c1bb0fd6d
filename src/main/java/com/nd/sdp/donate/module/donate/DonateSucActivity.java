package com.nd.sdp.donate.module.donate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.module.meritlist.DonationListActivity;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * Shown once a donation is paid: thanks the donor and names the project (loaded from the server by
 * the "project_id" extra); from here the donor can open the personal donation list or leave.
 */
public class DonateSucActivity extends CommonBaseActivity {
    public static final String PROJECT_ID = "project_id";

    private TextView mProjectNameTv;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.donate_suc_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because the action bar was just set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.donate_suc_title);

        mProjectNameTv = (TextView) findViewById(R.id.donate_suc_project_name);
        findViewById(R.id.donate_suc_view_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DonateSucActivity.this, DonationListActivity.class));
                // Closed so that Back from the list does not come back to this page.
                finish();
            }
        });
        findViewById(R.id.donate_suc_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadProject(getIntent().getStringExtra(PROJECT_ID));
    }

    private void loadProject(final String projectId) {
        // Without a project id no request is made and the name view keeps its layout state.
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        postCommand(new RequestCommand<ProjectInfo>() {
            @Override
            public ProjectInfo execute() throws Exception {
                return DonateSdkManager.getInstance().getProjectService().getProjectInfo(projectId);
            }
        }, new CmdCallback<ProjectInfo>() {
            @Override
            public void onSuccess(ProjectInfo result) {
                // A missing or empty name leaves the view as it is.
                if (result != null && !TextUtils.isEmpty(result.getName())) {
                    mProjectNameTv.setText(result.getName());
                    mProjectNameTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The thanks stand on their own without the project name.
            }
        });
    }
}
