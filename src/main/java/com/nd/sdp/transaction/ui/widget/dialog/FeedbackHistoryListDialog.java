/*
 * Builds a dialog that lists a task's feedback history in a RecyclerView sized to the screen.
 * Builder.create inflates the layout, wires touch handling that hides the soft keyboard and moves
 * focus, attaches a DetailFeedbackHistoryRecyclerAdapter filled from the FeedbackListModel and
 * DailyTask, and then sizes the window. Sizing measures every adapter item, so the adapter must be
 * attached before setDialogHeight runs. The dialog owns a CompositeSubscription that is
 * unsubscribed when it is dismissed.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.FeedbackListModel;
import com.nd.sdp.transaction.ui.fragment.adapter.DetailFeedbackHistoryRecyclerAdapter;
import com.nd.sdp.transaction.utils.InputMethodUtils;

import rx.subscriptions.CompositeSubscription;

public class FeedbackHistoryListDialog extends Dialog {

    private static final String TAG = FeedbackHistoryListDialog.class.getName();

    /**
     * Released in dismiss; after that it accepts no more subscriptions.
     */
    private CompositeSubscription mCompositeSubscription;

    public FeedbackHistoryListDialog(Context context, int theme) {
        super(context, theme);
        mCompositeSubscription = new CompositeSubscription();
    }

    public FeedbackHistoryListDialog(Context context) {
        super(context);
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Holds the inputs taken in the constructor and builds a new dialog on each create call.
     */
    public static class Builder {
        private Context context;
        private FeedbackListModel mFeedbackListModel;
        private String message;
        private DetailFeedbackHistoryRecyclerAdapter mDetailFeedbackRecyclerAdapter;
        private Activity mActivity;
        /**
         * Stays false, and is passed as is to the adapter in create.
         */
        private boolean isForAudit = false;//是否是审核界面
        private boolean isForAdmin = false;
        private RecyclerView mRvFeedbacks;
        private View contentView;
        private LinearLayout mLlContentLayout;
        private DailyTask mDailyTask;

        public Builder(Context context,Activity activity, FeedbackListModel feedbackListModel,DailyTask dailyTask) {
            this.context = context;
            mFeedbackListModel = feedbackListModel;
            this.mActivity = activity;
            this.mDailyTask = dailyTask;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public FeedbackHistoryListDialog create() {
            // The layout is inflated with a null parent, so its root layout params come from
            // addContentView below.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            FeedbackHistoryListDialog dialog = new FeedbackHistoryListDialog(context, R.style.history_feedback_dialog);
            View layout = inflater.inflate(R.layout.transaction_dialog_transaction_feedback, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mRvFeedbacks = (RecyclerView) layout.findViewById(R.id.rv_feedback);
            mRvFeedbacks.setHasFixedSize(true);
            mRvFeedbacks.setLayoutManager(new LinearLayoutManager(context));
            mLlContentLayout = (LinearLayout) layout.findViewById(R.id.ll_content_layout);

            mRvFeedbacks.setNestedScrollingEnabled(false);
            // Touching the list hides the keyboard and moves focus to the container so any focused
            // input loses it; returning false lets the list still scroll.
            mRvFeedbacks.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodUtils.hideSoftInput(context, v);
                    mLlContentLayout.setFocusable(true);
                    mLlContentLayout.setFocusableInTouchMode(true);
                    mLlContentLayout.requestFocus();
                    return false;
                }
            });

            // On finger lift the row under the touch point takes focus; returning false means the
            // list never intercepts its children's events.
            mRvFeedbacks.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        View childView = rv.findChildViewUnder(e.getX(), e.getY());
                        if (childView != null) {
                            childView.requestFocus();
                        }
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });

            mDetailFeedbackRecyclerAdapter = new DetailFeedbackHistoryRecyclerAdapter(mActivity, mRvFeedbacks);
            mRvFeedbacks.setAdapter(mDetailFeedbackRecyclerAdapter);
            // Feeds the model's feedback list and remark with the fixed audit and admin flags;
            // this must happen before setDialogHeight, which reads the adapter's item count.
            mDetailFeedbackRecyclerAdapter.setDailyTask(mFeedbackListModel.getFeedbacks(), isForAudit, isForAdmin,mDailyTask,mFeedbackListModel.getRemark());

            setDialogHeight(mActivity, dialog, mRvFeedbacks);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Returns without changes when the activity or dialog is null; otherwise width is 70% of
         * the display and height is capped at 85%.
         */
        private void setDialogHeight(Activity context, Dialog dialog, RecyclerView rvFeedbacks) {
            if(context==null){
                return;
            }
            if(dialog==null){
                return;
            }
            //获取Window显示的大小
            Display d = context.getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            d.getSize(outSize);
            Window dialogWindow = dialog.getWindow();

            if(dialogWindow!=null){
                WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
                // For a 1080x1920 display this gives width 756 and a cap of 1632; content
                // measuring 2000 is capped to 1632, while content at 1200 keeps the height the
                // window already had.
                p.width = (int) (outSize.x * 0.7);
                int dialogMaxHeight = (int) (outSize.y * 0.85);
                if (getHeightAdapter(rvFeedbacks) > dialogMaxHeight){
                    p.height = dialogMaxHeight;
                }
                dialogWindow.setAttributes(p);
            }
        }

        /**
         * Adds up the natural heights of one fresh view holder per adapter position; returns 0 for
         * a null list or an empty adapter.
         */
        private int getHeightAdapter(RecyclerView recyclerView) {

            int totalHeight = 0;
            if (recyclerView == null){
                return totalHeight;
            }
            RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
            int mCount = mAdapter.getItemCount();
            for (int i=0;i<mCount;i++) {
                // A new holder is created for each item's view type and not bound, so the measured
                // height is that of the unbound layout for that type.
                RecyclerView.ViewHolder viewHolderList = mAdapter.createViewHolder((ViewGroup) recyclerView.getParent(), mAdapter.getItemViewType(i));
                View mView = viewHolderList.itemView;
                int itemHeight = 0;
                // UNSPECIFIED lets each row take its own preferred size instead of being limited
                // by the screen.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mView.measure(widthMeasureSpec, heightMeasureSpec);
                itemHeight = mView.getMeasuredHeight();
                totalHeight += itemHeight;

            }
            return totalHeight;
        }
    }

    @Override
    public void dismiss() {
        if (mCompositeSubscription != null){
            mCompositeSubscription.unsubscribe();
        }
        super.dismiss();
    }
}
