/*
 * Renders one row of the to-do user drop-down. The current user gets a fixed label. Any other user
 * gets a name fetched asynchronously from the contact cache and substituted into a format string.
 * The view keeps at most one live cache subscription and cancels it when the row is rebound to
 * another user or detached from the window, so a late name cannot land in a reused row. The
 * highlight flag picks the text colour and the bottom flag hides the divider.
 */
package com.nd.sdp.android.todoui.view.widget.todoUser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;

import rx.Subscriber;
import rx.Subscription;

/**
 * 待办人下拉框单个item
 *
 */
public class TDLTodoUserSpinnerDropDownView extends RelativeLayout {

    private TextView    usernameView;
    private View        dividerView;

    /**
     * Pending display-name lookup; it is set only for non-current users and cleared when the
     * lookup completes or fails.
     */
    private Subscription subscription;

    public TDLTodoUserSpinnerDropDownView(Context context) {
        super(context);
    }

    public TDLTodoUserSpinnerDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TDLTodoUserSpinnerDropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are looked up only here, so bindUser must not run before the layout has been
        // inflated.
        usernameView = (TextView) findViewById(R.id.tv_username);
        dividerView = findViewById(R.id.v_divider);
    }

    public void bindUser(Long userId, boolean isHighlight, boolean isBottom) {

        // Cancel the lookup started by a previous bind; otherwise its name could arrive after this
        // one and overwrite it.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if(userId == TDLManager.getInstance().getCurrentUser().getUid()) {
            usernameView.setText(R.string.tdl_todolist_my_todo);
        }else {
            // For other users the text changes only when the contact cache emits a name. Until
            // then the row is left blank so no earlier user's name stays visible.
            usernameView.setText("");
            subscription = ContactCacheManager.getInstance().getDisplayName(
                    ContactCacheType.USER, String.valueOf(userId))
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onNext(CharSequence charSequence) {
                            showDisplayName(charSequence);
                        }

                        @Override
                        public void onCompleted() {
                            subscription = null;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            subscription = null;
                        }

                        public void showDisplayName(CharSequence text) {
                            setTextContent(text);
                        }
                    });
        }

        if (isHighlight) {
            usernameView.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todo_user_spinner_dropdown_txt_pressed));
        }
        else {
            usernameView.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todo_user_spinner_dropdown_txt_normal));
        }

        // The last row has no divider below it.
        dividerView.setVisibility(isBottom ? GONE : VISIBLE);
    }

    /**
     * 设置文本内容
     */
    private void setTextContent(CharSequence content) {
        String contentFormat = String.format(getResources().getString(R.string.tdl_todolist_user_todo), content);
        usernameView.setText(contentFormat);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending lookup from writing into a view that is no longer on screen.
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }
}
