/*
 * Shows a PDF in a sync session with MuPDF. onCreateView builds an empty RelativeLayout and the
 * reader view, then opens the file on a worker thread. That thread posts PDF_HAS_PASSWORD or
 * PDF_READ_COMPLETE to mHandler, and the handler either asks for a password or attaches the reader
 * and page counter and jumps to pageNum. Page moves in the reader are sent out through
 * _SyncDocManager on the calling side, while pages pushed in through doPageChange pass a 1200 ms
 * debounce subject. core, mDocView, pageNum and the foreground flag are shared by these paths.
 */
package com.nd.conference.fragment.docFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class PdfFragment extends DocBaseFragment {

    /**
     * Root view returned by createUI; it stays empty until PDF_READ_COMPLETE adds the reader and
     * the counter.
     */
    RelativeLayout layout;

    /**
     * Message codes for mHandler, sent from the loader thread and from the password dialog.
     */
    public static final int PDF_READ_COMPLETE = 1;
    public static final int PDF_HAS_PASSWORD = 2;

    /**
     * Set in onResume and cleared in onPause; doPageChange reads it to choose between storing a
     * page and emitting it.
     */
    private boolean isActivityForeGround = false;

    private static final String TAG = "PdfFragment";

    /**
     * Opened on the loader thread and read on the handler's thread; null when opening failed,
     * which the handler shows as an error.
     */
    private MuPDFCore core;
    private String mFileName;
    private MuPDFReaderView mDocView;
    private EditText mPasswordView;
    private ProgressDialog mProgressDialog;
    private AlertDialog.Builder mAlertBuilder;
    /**
     * Kept only to pass on to requestPassword when the password message arrives.
     */
    private Bundle mSavedInstanceState;
    /**
     * Debounces incoming pages; created in registerPageSubject and set to null in
     * unregisterPageSubject.
     */
    private PublishSubject<Integer> mPageChangeSubject;

    //添加总页数 展示控件
    private TextView tvPageCount;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there and not on the loader thread.
     */
    private Handler mHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PDF_READ_COMPLETE:
                    // The progress dialog is closed before the isAdded check, so it goes away even
                    // when nothing else is done.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // The fragment may have left its activity while the file loaded.
                    if (!isAdded()) {
                        return;
                    }
                    // openFile returned null after an exception or running out of memory; an error
                    // dialog is shown and no views are added.
                    if (core == null) {
                        AlertDialog alert = mAlertBuilder.create();
                        alert.setTitle(R.string.cannot_open_document);
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        alert.show();
                        return;
                    }
                    mDocView.setAdapter(new MuPDFPageAdapter(getActivity(), null, core));
                    // The counter is added after the reader, so in the RelativeLayout it draws
                    // over the reader at the bottom centre.
                    layout.addView(mDocView);
                    if (tvPageCount != null)
                        layout.addView(tvPageCount);

                    // pageNum may have changed during loading, through doPageChange or the
                    // debounce callback, and is applied here once the adapter exists.
                    mDocView.setDisplayedViewIndex(pageNum);
                    break;
                case PDF_HAS_PASSWORD:
                    // The progress dialog stays up while the password is asked; it is closed by
                    // the PDF_READ_COMPLETE that a correct password sends.
                    if (isAdded()) {
                        requestPassword(mSavedInstanceState);
                    }
                    break;
            }
        }
    };

    public PdfFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if (savedInstanceState != null && savedInstanceState.containsKey("FileName")) {
            mFileName = savedInstanceState.getString("FileName");
        }
        // Created before the file opens because the error dialog in the handler and the password
        // dialog both take it from this field.
        mAlertBuilder = new AlertDialog.Builder(getActivity());
        View currentView = createUI(savedInstanceState);
        // createUI must run first: the loader's result is attached to mDocView and layout, which
        // it creates.
        doSyncOpenFile();

        // The subject is set up on each view creation and completed in onDestroyView, pairing one
        // chain with each view.
        registerPageSubject();
        return currentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPageSubject();
    }

    private void registerPageSubject() {
        if (mPageChangeSubject == null)
            mPageChangeSubject = PublishSubject.create();

        // Only the last page in a burst is applied: with pages 3, 4 and 5 arriving less than 1200
        // ms apart, the callback gets 5 once, 1200 ms after it arrived, on the main thread.
        // Without an adapter yet, the page is only stored for the handler to apply.
        mPageChangeSubject.debounce(1200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Integer integer) {
                        if (mDocView != null && mDocView.getAdapter() != null) {
                            pageNum = integer;
                            mDocView.setDisplayedViewIndex(integer);
                            DebugUtils.logd(TAG, "doPageChange:" + integer);
                        } else {
                            pageNum = integer;
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        DebugUtils.loges(TAG, "doPageChange:" + throwable);
                    }
                });
    }

    /**
     * Completing the subject ends the debounce chain; setting it to null lets registerPageSubject
     * build a new one for the next view.
     */
    public void unregisterPageSubject() {
        if (mPageChangeSubject != null) {
            mPageChangeSubject.onCompleted();
            mPageChangeSubject.subscribe();
            mPageChangeSubject = null;
        }
    }

    /**
     * Created before the reader view so onMoveToChild can already find it; the padding of 10 is in
     * pixels while the text size is 16 dp.
     */
    private void initPageCount() {
        tvPageCount = new TextView(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvPageCount.setLayoutParams(lp);
        tvPageCount.setTextColor(getResources().getColor(R.color.color_gray_text));
        tvPageCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvPageCount.setPadding(10, 10, 10, 10);
    }

    private View createUI(Bundle savedInstanceState) {

        initPageCount();
        // Now create the UI.
        // First create the document view
        mDocView = new MuPDFReaderView(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onMoveToChild(int i) {
                super.onMoveToChild(i);
                // Only the calling side pushes its page index out, so a receiving side moved by
                // doPageChange does not send it back.
                if (isCaller) {
                    _SyncDocManager.instance.syncSyncDoc(i);
                }

                // Shows a 1-based page, e.g. index 0 of a 12-page document gives "1 / 12"; it is
                // skipped until the adapter is set.
                if (tvPageCount != null && mDocView != null && mDocView.getAdapter() != null)
                    tvPageCount.setText((i + 1) + " / " + mDocView.getAdapter().getCount());
            }

        };
        layout = new RelativeLayout(getActivity());
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        return layout;

    }

    private void doSyncOpenFile() {
        // A dialog left from an earlier call is closed before a new one replaces the field.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(getActivity(),
                getResources().getString(R.string.conf_common_notify),
                getResources().getString(R.string.conf_file_loading),
                false, true);


        Thread mFileTask = new Thread() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // openFile runs on this thread; every result goes back through mHandler, which is
                // the only path that touches the views.
                core = openFile(path);
                // A null core skips this test and goes to PDF_READ_COMPLETE, where it is shown as
                // an error.
                if (core != null && core.needsPassword()) {
                    mHandler.sendEmptyMessage(PDF_HAS_PASSWORD);
                    return;
                }
                mHandler.sendEmptyMessage(PDF_READ_COMPLETE);
            }
        };
        mFileTask.start();

    }

    private MuPDFCore openFile(String path) {
        // The name is the part after the last '/', e.g. "/sdcard/docs/plan.pdf" gives "plan.pdf";
        // without a slash the whole path is used.
        int lastSlashPos = path.lastIndexOf('/');
        mFileName = new String(lastSlashPos == -1
                ? path
                : path.substring(lastSlashPos + 1));

        try {
            core = new MuPDFCore(getActivity(), path);
            // Reached only after a successful open; it sets the static OutlineActivityData entry
            // to null.
            OutlineActivityData.set(null);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        } catch (OutOfMemoryError e) {
            //  out of memory is not an Exception, so we catch it separately.
            System.out.println(e);
            return null;
        }
        return core;
    }


    /**
     * Each wrong password calls this method again, building a new EditText and dialog from the
     * shared builder; there is no limit on attempts.
     */
    public void requestPassword(final Bundle savedInstanceState) {
        mPasswordView = new EditText(getActivity());
        mPasswordView.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordView.setTransformationMethod(new PasswordTransformationMethod());

        AlertDialog alert = mAlertBuilder.create();
        alert.setTitle(R.string.enter_password);
        alert.setView(mPasswordView);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.okay), new DialogInterface.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(DialogInterface dialog, int which) {
                // core is not null here, as this dialog is reached only when the loader found
                // core.needsPassword() true.
                if (core.authenticatePassword(mPasswordView.getText().toString())) {
                    mHandler.sendEmptyMessage(PDF_READ_COMPLETE);
                } else {
                    requestPassword(savedInstanceState);
                }
            }
        });
        // Cancel closes the dialog without sending a message.
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDocView != null && _SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null) {
            // Follows the shared current page instead of pageNum. With no link the page stays.
            mDocView.setDisplayedViewIndex(_SyncDocManager.instance.getSyncDocLink().getLinkParameter().getCurrentPage());
        }
    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume and before the doPageChange call, so that call
        // sees the fragment as in the foreground.
        isActivityForeGround = true;
        super.onResume();
        doPageChange(pageNum);
    }

    @Override
    public void onPause() {
        isActivityForeGround = false;
        super.onPause();
    }


    /**
     * Pages equal to pageNum are dropped. In the background the page is only stored, to be applied
     * by the handler after loading or by a later call; in the foreground it goes through the
     * debounce subject, which needs registerPageSubject to have run.
     */
    @Override
    public void doPageChange(int page) {
        DebugUtils.logd(TAG, "receive page:" + page);
        if (pageNum != page) {
            if (!isActivityForeGround) {
                pageNum = page;
            } else {
                mPageChangeSubject.onNext(page);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
