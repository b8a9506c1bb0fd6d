/*
 * The IM's chat page in its plainest form. For the conversation ("conversationId") with a contact
 * ("id"), it lists the bottom functions that the plug-ins register (a plug-in names its function
 * class in META-INF/services), each with its icon and label, and runs one when it is pressed. A
 * chat with a conversation also shows its messages and text box, which the IM extensions' chat
 * plug-ins follow: a group's (one of the user's groups, or "isGroup") in ChatFragment_Group, a
 * person's or a public account's in ChatFragment_P2P (the conversation's id is the contact's id
 * when none is given, a group's its conversation's); a group chat also shows the
 * input menu entries that the menu providers (GetChatInputMenuItem2) give it. The chat's
 * background is the skin that ChatActivitySkinManager finds, and its menu opens the background
 * settings.
 */
package com.nd.module_im.appFactoryComponent;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatActivitySkinManager;
import com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ServiceLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatActivity extends FragmentActivity {

    /** The filter of the data providers that give a group chat's input menu entries. */
    private static final String INPUT_MENU = "com.nd.social.im.GetChatInputMenuItem2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contactId = getIntent().getStringExtra("id");
        String conversationId = getIntent().getStringExtra("conversationId");
        boolean numeric = MessageEntity.getType(contactId) == MessageEntity.PERSON;
        Group group = numeric ? MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(contactId)) : null;
        boolean isGroup = group != null || getIntent().getBooleanExtra("isGroup", false);
        if (TextUtils.isEmpty(conversationId)) {
            conversationId = group != null ? group.getConvid() : isGroup ? null : contactId;
        }
        showSkin();
        LinearLayout functions = new LinearLayout(this);
        functions.setOrientation(LinearLayout.VERTICAL);
        for (ITimingMsgFunction plugin : ServiceLoader.load(ITimingMsgFunction.class)) {
            final IBottomFunction function = plugin.getButtomIconView(conversationId, contactId);
            if (!TextUtils.isEmpty(conversationId)) {
                function.onConversationInited(conversationId, contactId);
            }
            TextView label = new TextView(this);
            label.setText(function.getLabel(this));
            label.setCompoundDrawablesWithIntrinsicBounds(0, function.getAppResId(), 0, 0);
            RelativeLayout icon = new RelativeLayout(this);
            icon.addView(label);
            RelativeLayout item = new RelativeLayout(this);
            item.addView(icon);
            function.addSelfToParentView(this, icon, item);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    function.onClick(ChatActivity.this);
                }
            });
            functions.addView(item);
        }
        if (isGroup) {
            addInputMenuEntries(functions, contactId);
        }
        if (TextUtils.isEmpty(conversationId)) {
            setContentView(functions);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout chat = new LinearLayout(this);
        chat.setId(R.id.im_chat_p2p);
        root.addView(chat, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(functions);
        setContentView(root);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(ChatFragment_P2P.KEY_CONTACT_ID, contactId);
            args.putString(ChatFragment_P2P.KEY_CONVERSATION_ID, conversationId);
            ChatFragment fragment = isGroup ? new ChatFragment_Group() : new ChatFragment_P2P();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.im_chat_p2p, fragment).commitNow();
        }
    }

    /** The group's entries that the providers of the chat input menu give: each opens its page. */
    private void addInputMenuEntries(LinearLayout functions, String groupId) {
        for (IKvDataProvider provider : AppFactory.instance().getDataCenter().queryKvProviderByFilter(INPUT_MENU)) {
            try {
                String entries = provider.getString(new JSONObject().put("type", "2").put("contactId", groupId).toString());
                JSONArray array = new JSONArray(TextUtils.isEmpty(entries) ? "[]" : entries);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    final String url = entry.getString("url").replace("{gid}", groupId);
                    TextView label = new TextView(this);
                    label.setText(entry.getInt("title"));
                    label.setCompoundDrawablesWithIntrinsicBounds(0, entry.getInt("icon"), 0, 0);
                    label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppFactory.instance().goPage(ChatActivity.this, url);
                        }
                    });
                    functions.addView(label);
                }
            } catch (JSONException e) {
                Log.w("ChatActivity", "bad input menu of " + provider.getProviderName(), e);
            }
        }
    }

    /** The skin active now (once its file is here) as the chat's background. */
    private void showSkin() {
        ChatActivitySkinManager skins = ChatActivitySkinManager.getInstance();
        skins.setCallback(new IChatActivitySkinFunction.IIMCallback() {
            @Override
            public void loadSkin(final String skinPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatActivitySkinManager.getInstance().setSkinName(skinPath);
                        getWindow().setBackgroundDrawable(Drawable.createFromPath(skinPath));
                    }
                });
            }
        });
        String skinPath = skins.getSkinPath(this, String.valueOf(UCManager.getInstance().getCurrentUserId()));
        if (skinPath != null) {
            getWindow().setBackgroundDrawable(Drawable.createFromPath(skinPath));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.im_chat_menu_background, Menu.NONE, R.string.chat_chat_background);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.im_chat_menu_background) {
            ChatBackgroundConfigActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        ChatActivitySkinManager.getInstance().setCallback(null);
        super.onDestroy();
    }
}
