package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;
import com.nd.android.im.chatroom_ui.presenter.create.CreateRoomContract;
import com.nd.android.im.chatroom_ui.presenter.create.CreateRoomPresenter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Collections;

/**
 * Makes a room under the chosen subject ("subject_id"): the user gives its name, introduction and
 * whether only invited users may enter. A made room opens in the IM chat (its id and conversation)
 * in place of this page.
 */
public class CreateRoomDetailActivity extends Activity implements CreateRoomContract.CreateRoomView {

    public static final String KEY_SUBJECT_ID = "subject_id";
    /**
     * Prefix of the chat page URI. The room id follows directly, then the conversation id as a
     * second parameter.
     */
    static final String ROOM_CHAT_PAGE = "cmp://com.nd.social.im/chat?id=";

    private CreateRoomContract mPresenter;
    private EditText mName;
    private EditText mIntro;
    private CheckBox mInvitedOnly;

    /** Opens the page from the subject cell's context (a page's). */
    public static void start(Context context, String subjectId) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context must be one that can start an activity,
        // such as a page's.
        context.startActivity(new Intent(context, CreateRoomDetailActivity.class).putExtra(KEY_SUBJECT_ID, subjectId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CreateRoomPresenter(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        mName = new EditText(this);
        // With fixed ids, the system saves and restores the typed text when the page is
        // re-created.
        mName.setId(R.id.chatroom_create_name);
        mName.setHint(R.string.chatroom_room_name_hint);
        page.addView(mName);
        mIntro = new EditText(this);
        mIntro.setId(R.id.chatroom_create_intro);
        mIntro.setHint(R.string.chatroom_room_intro_hint);
        page.addView(mIntro);
        mInvitedOnly = new CheckBox(this);
        mInvitedOnly.setText(R.string.chatroom_room_invited_only);
        page.addView(mInvitedOnly);
        Button create = new Button(this);
        create.setId(R.id.chatroom_create_button);
        create.setText(R.string.chatroom_room_create);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and intro are trimmed, and the checkbox maps to policy 1 (invited only) or
                // 0. The subject id is read from the intent at click time and is null if the page
                // was opened without it. No cover and no invites are sent.
                mPresenter.createRoom(new CreateRoomEntry(mName.getText().toString().trim(), mInvitedOnly.isChecked() ? 1 : 0,
                        mIntro.getText().toString().trim(), getIntent().getStringExtra(KEY_SUBJECT_ID), null),
                        Collections.<IChatUser>emptyList());
            }
        });
        page.addView(create);
        setContentView(page);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateFinished(boolean success, String conversationId, String roomId) {
        if (success) {
            // On success both ids are set. The page then closes, so Back does not lead to the
            // filled-in form.
            AppFactory.instance().goPage(this, ROOM_CHAT_PAGE + roomId + "&conversationId=" + conversationId);
            finish();
        } else {
            showToast(R.string.chatroom_room_create_failed);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before teardown drops any result that arrives later, so it never reaches a
        // destroyed page.
        mPresenter.detach();
        super.onDestroy();
    }
}
