/*
 * Shows one receiver on the task create/edit screen: an avatar loaded by uid, a display name
 * fetched asynchronously from the contact cache, and a delete button shown only in editable mode.
 * setData stores the receiver, the mode and the listener, then redraws through updateView, which
 * starts both the avatar load and the name lookup. The pending name subscription is kept in a
 * field so that a later setData or detaching from the window can cancel it. A delete tap reports
 * the uid of whichever receiver is stored at that moment.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Subscriber;
import rx.Subscription;

/**
 * 创建、编辑任务界面的接收者项
 */
public class TDLEditTaskReceiverItemView extends RelativeLayout {

    private ImageView avatarView;
    private View deleteView;
    private TextView nameView;
    private TDLReceiverInfo receiverInfo;
    /**
     * Defaults to false, so the delete button stays hidden unless setData passes true.
     */
    private boolean editable = false;
    private OnDeleteListener listener;
    /**
     * Name lookup in flight; set back to null when it completes or fails.
     */
    private Subscription subscription;

    public TDLEditTaskReceiverItemView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_task_receiver_item_view, this, true);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        deleteView = findViewById(R.id.ib_delete);
        nameView = (TextView) findViewById(R.id.tv_name);
        ImageLoader.getInstance().cancelDisplayTask(avatarView);
    }

    /**
     * A null receiverInfo is ignored entirely, so editable and listener are not updated either and
     * the view keeps showing the previous receiver.
     */
    public void setData(boolean editable, TDLReceiverInfo receiverInfo, OnDeleteListener listener) {
        if (receiverInfo != null) {
            this.editable = editable;
            this.listener = listener;
            this.receiverInfo = receiverInfo;
            updateView();
        }
    }

    private void updateView() {
        NDAvatarLoader.with(getContext()).uid(receiverInfo.getUid()).into(avatarView);
        setName(receiverInfo.getUid());
        if (editable) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(deleteClickListener);
        } else {
            deleteView.setVisibility(View.GONE);
            deleteView.setOnClickListener(null);
        }
    }

    private void setName(long uid) {
        // Cancels the previous lookup first, so when the view is reused for another uid a late
        // name for the old uid cannot overwrite the new one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Blanks the name until the cache emits, instead of briefly showing the previous
        // receiver's name.
        nameView.setText("");
        subscription = ContactCacheManager.getInstance()
                .getDisplayName(ContactCacheType.USER, String.valueOf(uid))
                .subscribe(new Subscriber<CharSequence>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscription = null;
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        nameView.setText(charSequence);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the name lookup and any image loader task on the avatar so neither touches the
        // view after it leaves the window.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (avatarView != null) {
            ImageLoader.getInstance().cancelDisplayTask(avatarView);
        }
    }

    /**
     * Field initializers run right after super() in the constructor and before initView, so this
     * listener already exists when updateView attaches it.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onDelete(receiverInfo.getUid());
            }
        }
    };

    public interface OnDeleteListener {
        /**
         * 删除事件
         */
        void onDelete(long uid);
    }
}
