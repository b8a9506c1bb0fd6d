/*
 * Shows a yes/no AlertDialog about one user id. Yes calls IUserList.addUsers with that single id,
 * runs it on the io scheduler and delivers the outcome on the main thread, where only an error is
 * shown to the user, as a toast. No simply closes the dialog. Each call to show builds a new
 * dialog and keeps the latest one in mDialog, so dismiss closes that one; calling dismiss before
 * show does nothing.
 */
package com.nd.android.im.remind.ui.view.dialog.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.android.im.remind.sdk.domainModel.user.IUserList;

import java.util.Collections;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Asks whether to put a user into a black or white list, and does it on yes. */
public class AddBlackWhiteUserDialog {
    private final Context mContext;
    private final IUserList mUserList;
    private final long mUserID;
    private AlertDialog mDialog;

    public AddBlackWhiteUserDialog(Context context, IUserList userList, long userID) {
        mContext = context;
        mUserList = userList;
        mUserID = userID;
    }

    public void show() {
        mDialog = new AlertDialog.Builder(mContext)
                .setMessage("Always apply this choice to user " + mUserID + "?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is passed as its decimal text; for example, 12345 becomes
                        // "12345".
                        mUserList.addUsers(Collections.singletonList(String.valueOf(mUserID)))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Boolean>() {
                                    // Success is silent.
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Only an error from addUsers reaches the user.
                                        Toast.makeText(mContext, "Could not apply this choice to user " + mUserID,
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    // The returned Boolean is ignored, so even false shows
                                    // nothing.
                                    @Override
                                    public void onNext(Boolean ok) {
                                    }
                                });
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .create();
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
