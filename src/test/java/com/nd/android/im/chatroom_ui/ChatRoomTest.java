package com.nd.android.im.chatroom_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;
import com.nd.android.im.chatroom_ui.error.ChatRoomErrorMessages;
import com.nd.android.im.chatroom_ui.presenter.create.CreateRoomContract;
import com.nd.android.im.chatroom_ui.presenter.create.CreateRoomPresenter;
import com.nd.android.im.chatroom_ui.view.ChatRoomLoginFailure;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.RoundRecyclerViewItem;
import com.nd.android.im.chatroom_ui.view.widget.setting.ChatroomBlackListItemView;
import com.nd.android.im.chatroom_ui.view.widget.setting.ChatroomMemberListItemView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.module_im.appFactoryComponent.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making a chat room (subject cell, making page, presenter) and the member and black list rows. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    /**
     * Tracks the activities built in a test so tearDown can destroy them all.
     */
    final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    /**
     * A null active network is how the code under test sees no connection.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * A stub member. A null role stands for a member without a badge.
     */
    static IChatRoomMember member(final String id, final String name, final ChatRoomMemberRole role) {
        return new IChatRoomMember() {
            public ChatRoomMemberRole getRole() {
                return role;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        };
    }

    /**
     * The making page for subject s2, built through opened so it is torn down after the test.
     */
    CreateRoomDetailActivity createPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRoomDetailActivity.class).putExtra("subject_id", "s2");
        return opened.build(CreateRoomDetailActivity.class, intent);
    }

    @Test
    public void subjectCellChoosesItsSubjectAndOpensRoomMaking() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChatRoomSubjectWrapper> subjects = Arrays.asList(
                new ChatRoomSubjectWrapper(new ChatRoomSubject("s1", "Books")), new ChatRoomSubjectWrapper(new ChatRoomSubject("s2", "Films")));
        // s1 starts selected, so the click must clear it.
        subjects.get(0).setSelected(true);
        RoundRecyclerViewItem cell = new RoundRecyclerViewItem(host);
        // A one-element array, since the lambda can only capture an effectively final variable.
        int[] selected = {0};
        // The cell shows s2, which is not yet selected.
        cell.bindSubjects(subjects, subjects.get(1), () -> selected[0]++);
        TextView text = (TextView) cell.findViewById(R.id.item_room_type_text);
        assertEquals("Films", text.getText().toString());
        assertFalse(text.isSelected());

        // Clicking selects this subject, deselects the others, calls the callback once and opens
        // the making page for s2.
        text.performClick();
        assertFalse(subjects.get(0).isSelected());
        assertTrue(subjects.get(1).isSelected());
        assertEquals(1, selected[0]);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateRoomDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s2", started.getStringExtra("subject_id"));
    }

    @Test
    public void makingPageMakesTheRoomAndOpensItsChat() throws Exception {
        CreateRoomDetailActivity page = createPage();
        ((EditText) page.findViewById(R.id.chatroom_create_name)).setText("Book club");
        // With a name and a network, the room is made, the page finishes and the chat opens with a
        // room id and a conversation id, all without a toast.
        page.findViewById(R.id.chatroom_create_button).performClick();
        waitFor("the room", page::isFinishing);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("id").length() > 0);
        assertTrue(chat.getStringExtra("conversationId").length() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void makingPageNeedsTheNetworkAndAName() throws Exception {
        CreateRoomDetailActivity page = createPage();
        // Without a name, the request is made and fails, so the toast arrives asynchronously and
        // the page stays open.
        page.findViewById(R.id.chatroom_create_button).performClick();
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not make the room", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // Offline, the toast comes at once, before any request, even with a name set.
        offline();
        ((EditText) page.findViewById(R.id.chatroom_create_name)).setText("Book club");
        page.findViewById(R.id.chatroom_create_button).performClick();
        assertEquals("No network connection, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aRoomIsMadeEvenWhenItsCoverCannotBeSet() throws Exception {
        List<String> toasts = new ArrayList<>();
        List<Boolean> finished = new ArrayList<>();
        // A view stub that records the toasts and each finish, counting it a success only with a
        // room id.
        CreateRoomContract.CreateRoomView view = new CreateRoomContract.CreateRoomView() {
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void showToast(int resId) {
                toasts.add(getContext().getString(resId));
            }

            public void onCreateFinished(boolean success, String conversationId, String roomId) {
                finished.add(success && roomId != null);
            }
        };
        List<IChatUser> invites = Collections.singletonList(member("1002", "Ann", null));
        File cover = File.createTempFile("cover", ".png");
        // The cover path is the entry's last argument. An existing file gives a success and no
        // toast.
        new CreateRoomPresenter(view).createRoom(new CreateRoomEntry("Films", 0, "", "s2", cover.getPath()), invites);
        waitFor("the room", () -> finished.size() == 1);
        assertEquals(Arrays.asList(true), finished);
        assertEquals(Collections.emptyList(), toasts);

        // A missing cover file still makes the room, but its failure is toasted.
        new CreateRoomPresenter(view).createRoom(new CreateRoomEntry("Films", 0, "", "s2", cover.getPath() + ".gone"), invites);
        waitFor("the room", () -> finished.size() == 2);
        assertEquals(Arrays.asList(true, true), finished);
        assertEquals(Collections.singletonList("The room was made, but its cover could not be set"), toasts);
    }

    @Test
    public void memberRowsShowTheRoleBadge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatroomMemberListItemView row = new ChatroomMemberListItemView(host);
        TextView role = (TextView) row.findViewById(R.id.tv_role);
        // OWNER shows "Owner" and ADMIN shows "Admin". A null role hides the badge.
        row.setData(member("1001", "Bob", ChatRoomMemberRole.OWNER));
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, role.getVisibility());
        assertEquals("Owner", role.getText().toString());
        row.setData(member("1002", "Ann", ChatRoomMemberRole.ADMIN));
        assertEquals("Admin", role.getText().toString());
        row.setData(member("1003", "Cy", null));
        assertEquals(View.GONE, role.getVisibility());
    }

    @Test
    public void blackListRowRemovesItsUserOnlyOnline() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<IChatUser> deleted = new ArrayList<>();
        ChatroomBlackListItemView row = new ChatroomBlackListItemView(host, deleted::add);
        IChatUser ann = member("1002", "Ann", null);
        row.setData(ann);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Online, deleting hands the row's user to the callback.
        row.findViewById(R.id.iv_delete).performClick();
        assertEquals(Collections.singletonList(ann), deleted);

        offline();
        // Offline, the callback is not called, and a toast says why.
        row.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, deleted.size());
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

        // A row with no user hides its delete button.
        row.setData(null);
        assertEquals(View.GONE, row.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void failuresHaveTheirMessages() {
        Context c = RuntimeEnvironment.getApplication();
        // Each login failure and kick reason maps to its own message resource.
        assertEquals("You are on the room's black list", c.getString(ChatRoomErrorMessages.getLoginFailureMessageRes(ChatRoomLoginFailure.CancelError)));
        assertEquals("The room does not exist", c.getString(ChatRoomErrorMessages.getLoginFailureMessageRes(ChatRoomLoginFailure.GetConversationIDError)));
        assertEquals("An admin removed you from the room", c.getString(ChatRoomErrorMessages.getKickedMessageRes(KickedReason.KICK_REASON_KICK_OUT_BY_ADMIN)));
    }
}
