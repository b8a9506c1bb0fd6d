package com.nd.sdp.android.todoui.view.widget.todoUser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.todosdk.TDLManager;

import rx.Subscriber;
import rx.Subscription;

/**
 * 待办人spinner头
 *
 */
public class TDLTodoUserSpinnerView extends TextView{

    private Subscription subscription;

    public TDLTodoUserSpinnerView(Context context) {
        super(context);
    }

    public TDLTodoUserSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TDLTodoUserSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Long todoUser) {
        if (subscription != null) {
            // Cancelling first keeps a slow lookup for an earlier user from overwriting the header
            // after it has changed.
            subscription.unsubscribe();
        }

        if(todoUser == TDLManager.getInstance().getCurrentUser().getUid()) {
            setText(R.string.tdl_todolist_my_todo);
        }
        else {
            // Until a name arrives, the formatted text carries the raw id, so id 1001 is shown in
            // place of the name rather than a blank header.
            setTextContent(String.valueOf(todoUser));
            subscription = ContactCacheManager.getInstance().getDisplayName(
                    ContactCacheType.USER, String.valueOf(todoUser))
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onNext(CharSequence charSequence) {
                            showDisplayName(charSequence);
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the field on completion or error means onDetachedFromWindow
                            // has nothing left to cancel.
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
    }

    /**
     * 设置文本内容
     */
    private void setTextContent(CharSequence content) {
        String contentFormat = String.format(getResources().getString(R.string.tdl_todolist_user_todo), content);
        setText(contentFormat);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }
}
