/*
 * Manages two separate loading dialogs for one Activity: a normal one and a blocking one that
 * cannot be cancelled. Each has its own counter. A lock call increments the counter and shows a
 * fresh dialog with the given text. An unlock call decrements it and dismisses the dialog only
 * when the counter reaches zero, so overlapping loads keep the dialog up until the last one
 * finishes. dismissProgress resets the counter and closes the dialog at once. Nothing new is shown
 * once the activity is finishing.
 */
package com.nd.sdp.donate.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

public class LoadDataProgressDialog {

    private ProgressDialog mProgressDialog;

    private ProgressDialog mBlockProgressDialog;

    /**
     * Number of outstanding non-blocking loads; a back press also lowers it by one.
     */
    private int mDataLoadLock = 0;

    private int mDataLoadLock_Block = 0;

    private final Activity mActivity;

    public LoadDataProgressDialog(Activity activity) {
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call replaces any existing dialog of the same kind with a new ProgressDialog showing
     * the latest text.
     */
    protected void showProgress(String strContext, boolean isBlock) {// 显示加载视图

        if (mActivity.isFinishing()) {
            return;
        }

        if (isBlock) {
            if (mBlockProgressDialog != null && !mActivity.isFinishing()) {
                mBlockProgressDialog.dismiss();
                mBlockProgressDialog = null;
            }

            mBlockProgressDialog = new ProgressDialog(mActivity);
            mBlockProgressDialog.setMessage(strContext);
            mBlockProgressDialog.setIndeterminate(true);
            // The blocking dialog cannot be cancelled by the user; only dismissProgress or an
            // unlock that reaches zero closes it.
            mBlockProgressDialog.setCancelable(false);
            mBlockProgressDialog.show();
        } else {
            if (mProgressDialog != null && !mActivity.isFinishing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(strContext);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A back press takes off one load and closes the dialog. With a count of 2,
                    // the count drops to 1 with no dialog on screen; the next unlock brings it to
                    // 0 and calls dismissProgress on the still-referenced dialog.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            mDataLoadLock--;
                            dialog.dismiss();
                        }
                    }
                    return false;
                }
            });
            try {
                mProgressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void dismissProgress(boolean isBlock) {// dismiss加载视图
        if (isBlock) {
            // Resets the counter to zero however many loads are still outstanding.
            this.mDataLoadLock_Block = 0;
            if (mBlockProgressDialog != null && !mActivity.isFinishing()) {
                mBlockProgressDialog.dismiss();
                mBlockProgressDialog = null;
            }
        } else {
            this.mDataLoadLock = 0;
            if (mProgressDialog != null && !mActivity.isFinishing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    public void lockLoadData(String text) {
        // The count can go below zero after back presses, so it is raised to 0 first; a count of
        // -1 becomes 1 after this lock.
        if (mDataLoadLock < 0) {
            mDataLoadLock = 0;
        }
        mDataLoadLock++;
        showProgress(text, false);
    }

    public void lockLoadData_Block(String text) {
        if (mDataLoadLock_Block < 0) {
            mDataLoadLock_Block = 0;
        }
        mDataLoadLock_Block++;
        showProgress(text, true);
    }

    /**
     * Counts only non-blocking loads; the blocking counter is not checked.
     */
    protected boolean isLockLoadData() {
        return mDataLoadLock > 0;
    }

    public void unLockLoadData() {
        // With a count of zero or less, an unlock still dismisses, so extra unlocks do no harm.
        if (mDataLoadLock > 0) {
            mDataLoadLock--;
            if (mDataLoadLock == 0) {
                dismissProgress(false);
            }
        } else {
            dismissProgress(false);
        }
    }

    public void unLockLoadData_Block() {
        // Same counting as unLockLoadData, applied to the blocking dialog.
        if (mDataLoadLock_Block > 0) {
            mDataLoadLock_Block--;
            if (mDataLoadLock_Block == 0) {
                dismissProgress(true);
            }
        } else {
            dismissProgress(true);
        }

    }
}
