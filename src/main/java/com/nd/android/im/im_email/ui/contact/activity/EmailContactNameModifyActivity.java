/*
 * A screen for editing a contact's remark name. start puts the EmailContact into the Intent under
 * "key_email", and onCreate finishes at once if it cannot be read back. The input starts with the
 * current remark name. The confirm menu item is enabled only while the text differs from that
 * name; both the text watcher and onCreateOptionsMenu re-check this, because either may run first.
 * Confirm checks the network, hides the keyboard and gives the name to a lazily created
 * ContactEditPresenter, which reports back through onModifySuccess or onModifyFailed. Pressing
 * back with unsaved changes asks before leaving.
 */
package com.nd.android.im.im_email.ui.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.util.DialogHelper;
import com.nd.android.im.im_email.ui.util.KeyboardUtils;
import com.nd.android.im.im_email.ui.util.SystemUtils;
import com.nd.android.im.im_email.ui.util.ToastHelper2;
import com.nd.android.im.im_email.ui.basic.activity.EmailProgressBaseActivity;
import com.nd.android.im.im_email.ui.contact.presenter.ContactEditView;
import com.nd.android.im.im_email.ui.contact.presenter.impl.ContactEditPresenter;
import com.nd.android.im.im_email.ui.contact.view.ContactNameModifyView;
import com.nd.app.factory.emailapp.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 修改用户名界面
 */
public class EmailContactNameModifyActivity extends EmailProgressBaseActivity implements ContactNameModifyView {

    /**
     * Read from the Intent in onCreate and never null after onCreate goes past the validity check.
     * It is both the baseline for isNameChanged and the contact handed to the presenter.
     */
    private EmailContact contact;

    private EditText nameInput;

    /**
     * Null until onCreateOptionsMenu runs, so code that touches it checks for null first.
     */
    private MenuItem confirmItem;

    /**
     * Created on the first submit and reused for later ones.
     */
    private ContactEditView presenter;

    public EmailContactNameModifyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, EmailContact contact) {
        // A null context or contact only logs and returns, so no screen opens.
        if (context == null) {
            Log.e("EmailComponent", "EmailContactNameModify, start: context is null");
            return;
        }

        if (contact == null) {
            Log.e("EmailComponent", "EmailContactNameModify, start: contact info is null");
            return;
        }

        Intent intent = new Intent(context, EmailContactNameModifyActivity.class);
        // readIntentContact reads this back with getSerializableExtra under the same key.
        intent.putExtra("key_email", contact);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen without a contact finishes without setting its layout.
        boolean validIntent = readIntentContact();
        if (!validIntent) {
            finish();
            return;
        }

        setContentView(R.layout.email_contact_name_modify_activity);
        setupViews();
        setupNameInput();
    }

    private boolean readIntentContact() {
        Intent intent = getIntent();
        // A missing extra gives null, which the check below turns into false.
        contact = (EmailContact) intent.getSerializableExtra("key_email");

        if (contact == null) {
            Log.e("EmailComponent", "EmailContactNameModify, getIntentData: contact info is null");
            return false;
        }
        return true;
    }

    private void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.email_username_modify_title);
        setSupportActionBar(toolbar);
        // Get the ActionBar here to configure the way it behaves.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        TextView emailTv = (TextView) findViewById(R.id.tv_email);
        // The prompt string takes the contact's email address as its single format argument.
        String emailPrompt = String.format(getString(R.string.email_username_prompt), contact.getEmail());
        emailTv.setText(emailPrompt);

        nameInput = (EditText) findViewById(R.id.et_username);
    }

    private void setupNameInput() {
        // 监听输入, 更新按钮状态
        nameInput.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is added before the prefill below, so setText fires this too. The
                // menu may not exist yet at that point, which is why confirmItem is checked for
                // null.
                if (confirmItem != null) {
                    confirmItem.setEnabled(isNameChanged());
                }
            }
        });

        // 默认显示原有备注
        String remarkName = contact.getRemarkName();
        if (!TextUtils.isEmpty(remarkName)) {
            nameInput.setText(remarkName);
            // Moves the cursor to the end of the prefilled name.
            nameInput.setSelection(nameInput.getText().length());
        }
    }

    private boolean isNameChanged() {
        // An exact string comparison with no trimming. With remark "Tom", typing "Tom" is
        // unchanged and "Tom " is changed. With a null remark name, even an empty field counts as
        // changed, because equals(null) is false.
        return nameInput != null && !nameInput.getText().toString().equals(contact.getRemarkName());
    }

    // ---- view callback ---- //

    @Override
    public void onModifySuccess() {
        // finish only schedules closing, so this activity can still serve as the toast's context.
        finish();
        ToastHelper2.getInstance().showToast(this, R.string.email_username_modify_success);
    }

    @Override
    public void onModifyFailed(Throwable e) {
        // The screen stays open with the typed name, so confirm can be pressed again; the
        // Throwable is not shown.
        ToastHelper2.getInstance().showToast(this, R.string.email_username_modify_failed);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.email_contact_name_modify_menu, menu);
        // Kept so the text watcher can toggle the item later. The initial state is set here
        // because the prefill may have run before the menu existed.
        confirmItem = menu.findItem(R.id.email_menu_confirm);
        confirmItem.setEnabled(isNameChanged());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        // Up navigation goes through onBackPressed, so it gets the same unsaved-changes prompt.
        if (android.R.id.home == item.getItemId()) {
            // 系统返回按钮
            onBackPressed();
        } else if (R.id.email_menu_confirm == item.getItemId()) {
            // 提供确认菜单按钮
            submitName();
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private void submitName() {
        // 是否有网络
        if (!SystemUtils.isNetworkAvailable(this)) {
            ToastHelper2.getInstance().showToast(this, R.string.email_network_unavailable);
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        if (presenter == null) {
            presenter = new ContactEditPresenter(this);
        }
        // The text is sent exactly as typed, together with the original contact; the result
        // arrives through onModifySuccess or onModifyFailed.
        presenter.updateRemarkName(nameInput.getText().toString(), contact);
    }

    @Override
    public void onBackPressed() {
        // If the name is unchanged, the default back handling runs. Otherwise a dialog asks before
        // the edit is thrown away, and cancel keeps the screen.
        if (isNameChanged()) {
            DialogHelper.showConfirmDialog(this, getString(R.string.email_dialog_title_prompt),
                    getString(R.string.email_give_up_modify_name),
                    new DialogHelper.DialogConfirmListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onConfirm() {
                            // Calls finish directly, because onBackPressed would show the prompt
                            // again while the name still differs.
                            EmailContactNameModifyActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

}
