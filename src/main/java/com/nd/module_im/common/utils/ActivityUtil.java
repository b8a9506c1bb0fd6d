package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

public final class ActivityUtil {

    private static final String TAG = "IMActivityUtil";

    private static final String KEY_CONTACT_ID = "contactId";
    private static final String KEY_CONVERSATION_ID = "conversationId";
    private static final String KEY_NAME = "name";
    private static final String KEY_IS_GROUP = "isGroup";
    private static final String KEY_FRAGMENT = "chatFragment";

    private ActivityUtil() {
    }

    /**
     * Hides the keyboard for the focused view, or for the window when nothing has focus. A null
     * activity does nothing.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token still closes the keyboard when no view holds focus.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus comes first because the input method serves only the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Reuses the given dialog (or creates one) with the title and message set; the caller shows
     * it.
     */
    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String title,
                                                    String message) {
        // A dialog that is passed in is changed in place, not replaced, so a caller can keep one
        // instance across calls.
        ProgressDialog result = dialog != null ? dialog : new ProgressDialog(activity);
        result.setTitle(title);
        result.setMessage(message);
        // Back can't dismiss it; the caller has to.
        result.setCancelable(false);
        return result;
    }

    /** Sets the activity's content to a list of the names, the empty text shown when there are none. */
    public static ListView setNameList(Activity activity, int emptyText, List<String> names) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(activity);
        empty.setText(emptyText);
        // The empty text sits in the layout beside the list, and setEmptyView shows one or the
        // other depending on whether the adapter has items.
        root.addView(empty);
        ListView list = new ListView(activity);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        root.addView(list);
        activity.setContentView(root);
        return list;
    }

    /** The intent of the chat page with a contact (the app factory's page), shown by the given chat fragment class. */
    public static Intent getChatIntent(Context context, String contactId, String conversationId, String name,
                                       Class<?> fragmentClass) {
        // A null contact id becomes an empty "id" parameter. The builder encodes the id, so "a b"
        // goes in as "a%20b".
        Intent intent = AppFactory.instance().getPage(context, new PageUri(Uri.parse("cmp://com.nd.social.im/chat")
                .buildUpon().appendQueryParameter("id", contactId == null ? "" : contactId).build().toString()))
                .getIntent();
        // The extras carry the raw values, nulls included, next to the id in the address.
        intent.putExtra(KEY_CONTACT_ID, contactId);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_NAME, name);
        // With no fragment class, no "chatFragment" extra is set.
        if (fragmentClass != null) {
            intent.putExtra(KEY_FRAGMENT, fragmentClass.getName());
        }
        return intent;
    }

    /** Opens the chat with a contact or (isGroup) a group. */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name,
                                      boolean isGroup) {
        if (context == null) {
            return;
        }
        Intent intent = getChatIntent(context, contactId, conversationId, name, null);
        // The group flag travels only as an extra, never in the page address.
        intent.putExtra(KEY_IS_GROUP, isGroup);
        // Outside an activity the platform refuses to start an activity without NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A missing chat page is logged instead of crashing the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no chat page for " + contactId, e);
        }
    }
}
