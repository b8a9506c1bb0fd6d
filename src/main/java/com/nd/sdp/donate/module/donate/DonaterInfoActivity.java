/*
 * Shows a form that collects donor details for a donation, then submits them. onBasicCreate reads
 * the project and donation ids from the intent, wires the Done button and fetches the project's
 * collection fields. The fields arrive asynchronously, and each one becomes an InfoItem row. Every
 * row writes its text back into its own ProjectCollectionFieldDetail, so mListField always holds
 * the current form values. On Done, checkItems validates that list; the list and the anonymity
 * flag are then posted, and a success result opens DonateSucActivity.
 */
package com.nd.sdp.donate.module.donate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.DonateFetchingInfo;
import com.nd.android.donatesdk.bean.ProjectCollectionFieldDetail;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.sdp.donate.widget.itemview.InfoItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rendering and submission share state: mListField stays null until the field fetch succeeds, and
 * the Done handler relies on that to refuse input early.
 */
public class DonaterInfoActivity extends CommonBaseActivity {
    private static final String PROJECT_ID = "project_id";
    private static final String KEY_PROJECT_NAME = "KEY_PROJECT_NAME";
    private TextView tv_done;
    private String donateId;
    private String projectId;

    private CheckBox cbx_anonymity;
    private LinearLayout ll_info;
    private List<ProjectCollectionFieldDetail> mListField;

    public DonaterInfoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.donate_fetch_donater_info);
        Intent intent = getIntent();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is replaced only when a non-empty project name was passed; otherwise the
        // toolbar keeps its default title.
        String mProjectName = getIntent().getStringExtra(KEY_PROJECT_NAME);
        donateId = intent.getStringExtra("donate_id");
        if (!TextUtils.isEmpty(mProjectName)) {
            this.getSupportActionBar().setTitle(mProjectName);
        }
        projectId = intent.getStringExtra(PROJECT_ID);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        cbx_anonymity = (CheckBox) findViewById(R.id.cbx_anonymity);
        // The button is wired before the fetch starts, so it can be tapped before mListField
        // exists; checkItems returns false in that case.
        initDoneBtn();
        loadDonateInfo();
    }


    /**
     * Runs the SDK fetch for projectId through postCommand and hands the result to
     * onDonateInfoLoaded on success. On failure it toasts the exception message, but only when an
     * exception object is present.
     */
    private void loadDonateInfo() {
        postCommand(new RequestCommand<DonateFetchingInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DonateFetchingInfo execute() throws Exception {
                return DonateSdkManager.getInstance().getProjectService().getDonateInfo(projectId);
            }
        }, new CmdCallback<DonateFetchingInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(DonateFetchingInfo result) {
                onDonateInfoLoaded(result);
            }

            @Override
            public void onFail(Exception e) {
                if (e != null)
                    ToastUtil.show(e.getMessage());
            }
        });

    }

    /**
     * Builds one row per non-null field and appends them to ll_info in list order. Prefill depends
     * on the field key and its strategy: "mobile" gets phone input and either the device number
     * (USERINFO) or a non-empty default (DEFAULT_CONTENT). "donator" gets either the current
     * user's display name (USERINFO) or a non-empty default. Any other key can only take a
     * non-empty default. Null entries get no row but stay in mListField.
     */
    private void onDonateInfoLoaded(final DonateFetchingInfo result) {
        mListField = result.getFields();
        for (final ProjectCollectionFieldDetail field : mListField) {
            if (field != null) {
                final InfoItem item = new InfoItem(this);
                if ("mobile".equals(field.getField_key())) {
                    item.setInputTypePhone();
                    if ("USERINFO".equals(field.getStrategy())) {
                        item.setNativePhoneNumber();
                        // Prefill runs before the TextWatcher is attached, so the value is also
                        // copied into the field here; otherwise an untouched prefilled row would
                        // submit nothing.
                        field.setValue(item.getNativePhoneNumber());
                    } else if ("DEFAULT_CONTENT".equals(field.getStrategy()) && !StringUtils.isEmpty(field.getDefault_content())) {
                        item.setContent(field.getDefault_content());
                        field.setValue(field.getDefault_content());
                    }
                } else if ("donator".equals(field.getField_key())) {
                    if ("USERINFO".equals(field.getStrategy())) {
                        String userName = UserHelper.getUserDisplayName(UCManager.getInstance()
                                .getCurrentUser().getUser());
                        item.setContent(userName);
                        field.setValue(userName);
                    } else if ("DEFAULT_CONTENT".equals(field.getStrategy()) && !StringUtils.isEmpty(field.getDefault_content())) {
                        item.setContent(field.getDefault_content());
                        field.setValue(field.getDefault_content());
                    }
                } else {
                    if ("DEFAULT_CONTENT".equals(field.getStrategy()) && !StringUtils.isEmpty(field.getDefault_content())) {
                        item.setContent(field.getDefault_content());
                        field.setValue(field.getDefault_content());
                    }
                }
                item.setRequiredName(field.getName());
                item.setRequired(field.isNot_null());
                item.setMaxLenght(field.getLength());
                item.setHint(field.getPlaceholder());
                // Copies every edit straight into the captured field, keeping mListField in sync
                // with the screen without reading the views at submit time.
                item.getContent().addTextChangedListener(new TextWatcher() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        field.setValue(editable.toString());
                    }
                });
                ll_info.addView(item);
            }
        }

        // The anonymity checkbox is shown only when the project allows anonymous donations; when
        // hidden it keeps its default checked state.
        boolean anonymousEnable = result.isAnonymous_enable();
        if (anonymousEnable) {
            cbx_anonymity.setVisibility(View.VISIBLE);
        } else {
            cbx_anonymity.setVisibility(View.GONE);
        }

    }

    private void initDoneBtn() {
        tv_done = (TextView) findViewById(R.id.tv_done);
        tv_done.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (DonaterInfoActivity.this.getCurrentFocus() != null) {
                    DonaterInfoActivity.this.getCurrentFocus().clearFocus();
                }

                // The map sent to submitDonaterInfo has two entries: "anonymous" holds the
                // checkbox state and "fields" holds the same field objects the rows have been
                // updating.
                if (checkItems()) {
                    final Map<String, Object> map = new HashMap<>();
                    map.put("anonymous", cbx_anonymity.isChecked());
                    map.put("fields", mListField);

                    postCommand(new RequestCommand<Map<String, Boolean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Map<String, Boolean> execute() throws Exception {
                            return DonateSdkManager.getInstance().getDonateService().submitDonaterInfo(map, donateId);
                        }
                    }, new CmdCallback<Map<String, Boolean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(Map<String, Boolean> result) {
                            // The success screen opens only when the response's "success" entry is
                            // true; it receives the same project and donation ids, and this screen
                            // then closes. Any other result leaves the user on the form with no
                            // message.
                            if (result.get("success")) {
                                Intent it = new Intent(DonaterInfoActivity.this, DonateSucActivity.class);
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                it.putExtra(PROJECT_ID, projectId);
                                it.putExtra("donate_id", donateId);
                                startActivity(it);
                                DonaterInfoActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            if (e != null)
                                ToastUtil.show(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns false when the fields are not loaded yet. When the anonymity box is checked, every
     * required-field check is skipped and the result is true. Otherwise the first required field
     * whose value is null, empty or whitespace-only shows a toast with its name and stops the
     * scan, so only one missing field is reported per tap. For example, a required value of "   "
     * trims to "" and fails.
     */
    private boolean checkItems() {
        if (mListField == null) {
            return false;
        }
        boolean ret = true;
        boolean anonymityChecked = cbx_anonymity.isChecked();
        if (!anonymityChecked) {
            for (ProjectCollectionFieldDetail field : mListField) {
                if (field.isNot_null() && (StringUtils.isEmpty(field.getValue()) || StringUtils.isEmpty(field.getValue().trim()))) {
                    ToastUtil.show(getString(R.string.donate_not_null, field.getName()));
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }
}
