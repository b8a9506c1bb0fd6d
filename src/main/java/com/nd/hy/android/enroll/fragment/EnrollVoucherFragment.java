/*
 * Displays a learner's voucher as a web page and lets the user save a snapshot of it to the device
 * gallery. On creation it fetches the project settings, reads their "domain" entry as the project
 * code, and loads a signed voucher URL for the unit and user into the WebView. The state view
 * stays in loading until the page finishes, when the save action also appears; a failed fetch
 * shows the load-failure view instead. Saving renders the whole page into a bitmap, inserts it
 * into MediaStore and broadcasts a media scan. onDestroy cancels the pending fetch and tears down
 * the WebView.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.store.ProjectsStore;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.enroll.utils.MacUtils;
import com.nd.hy.android.enroll.view.EnrollStateView;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.webview.library.WebViewDelegate;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description : 学习证的展示界面
 */

public class EnrollVoucherFragment extends BaseEnrollFragment {

    private static final String TAG = BaseEnrollFragment.class.getName();
    private static final String UNIT_ID = "unit_id"; // 在onSavedInstance中的key
    private static final String USER_ID = "user_id"; // 在onSavedInstance中的key
    private ImageButton mIbBack;
    private TextView mTvSave;
    private WebView mWebView;
    private EnrollStateView mStateView;
    private FrameLayout mFlProgress;
    /**
     * Held so onDestroy can cancel the project fetch before the WebView is destroyed.
     */
    private Subscription mSubscription;

    @Restore(UNIT_ID)
    private String mUnitId;
    @Restore(USER_ID)
    private long mUserId;

    public static EnrollVoucherFragment newInstance(String unitId, long userId) {
        EnrollVoucherFragment fragment = new EnrollVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UNIT_ID, unitId);
        bundle.putLong(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_voucher;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        initEvents();
        getData();
    }


    private void initViews() {
        mIbBack = findViewCall(R.id.e_enroll_commcon_back);
        mTvSave = findViewCall(R.id.e_enroll_commcon_right);
        mStateView = findViewCall(R.id.enroll_common_state);
        mStateView.setLodingFailClickString();
        mFlProgress = findViewCall(R.id.fl_progress);
        mWebView = findViewCall(R.id.wb_voucher);
    }

    private void initEvents() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs synchronously on the main thread, so the progress overlay is shown
                // and hidden within the same click.
                mFlProgress.setVisibility(View.VISIBLE);
                saveImage(capture());
                mFlProgress.setVisibility(View.GONE);
            }
        });
    }

    private void getData() {
        mSubscription = ProjectsStore.get(ElearningConfigs.getProjectId()).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map>() {
                    @Override
                    public void call(Map map) {
                        // The content and the save action appear only in onPageFinished, so the
                        // save action cannot be used before the page has loaded.
                        WebViewDelegate.target(mWebView)
                                .defaultSettings()
                                .disableZoom()
                                .setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        super.onPageFinished(view, url);
                                        mStateView.showContent();
                                        mTvSave.setVisibility(View.VISIBLE);
                                    }
                                })
                                .go(getUrl((String) map.get("domain")));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a failed project fetch reaches this handler; page load errors do
                        // not.
                        mStateView.showLoadFail();
                    }
                });
    }


    private String getUrl(String projectCode) {
        // Builds base/{projectCode}/enroll/enroll_voucher_h5?unit_id=…&user_id=…; for example,
        // code "p", unit "u1" and user 7 give …/p/enroll/enroll_voucher_h5?unit_id=u1&user_id=7.
        StringBuilder stringBuilder = new StringBuilder(EnrollLaunchUtil.sVoucherH5Url);
        stringBuilder.append("/").append(projectCode).append("/enroll/enroll_voucher_h5");
        stringBuilder.append("?unit_id=").append(mUnitId);
        stringBuilder.append("&user_id=").append(mUserId);
        // The MAC is computed over the URL without the __mac parameter, so that parameter must be
        // appended last, with nothing added after it.
        String mac = MacUtils.getWebMac(stringBuilder.toString());
        stringBuilder.append("&__mac=").append(mac);
        String url = stringBuilder.toString();
        return url;
    }


    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            // Cancelling first keeps a late result from configuring a destroyed WebView.
            mSubscription.unsubscribe();
        }
        if (mWebView != null) {
            // Loads an empty page and clears history, then detaches the view before destroying it;
            // the cast requires the WebView to still have a parent.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * 截屏
     */
    private Bitmap capture() {
        // 获取WebView快照
        mWebView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED lets the WebView report its full content size rather than its
        // visible area. Laying it out at that size lets draw render the whole page into a bitmap
        // of the same dimensions.
        mWebView.layout(0, 0, mWebView.getMeasuredWidth(), mWebView.getMeasuredHeight());
        mWebView.setDrawingCacheEnabled(true);
        mWebView.buildDrawingCache();

        // RGB_565 uses two bytes per pixel and no alpha; for example, a 1080 × 5000 page needs
        // 1080 × 5000 × 2 = 10.8 MB.
        Bitmap
                bm = Bitmap.createBitmap(mWebView.getMeasuredWidth(),
                mWebView.getMeasuredHeight(), Bitmap.Config.RGB_565);

        Canvas bigcanvas = new Canvas(bm);
        Paint paint = new Paint();
        bigcanvas.drawBitmap(bm,0,bm.getHeight(),paint);
        mWebView.draw(bigcanvas);

        return bm;
    }

    /**
     * 保存图片到图库
     */
    private void saveImage(Bitmap bitmap) {

        final Activity activity = getActivity();
        try {
            // The image title is the unit id and the description is empty; a null return means the
            // insert failed and is routed to the failure toast.
            String savedUrl = MediaStore.Images.Media.insertImage(
                    getActivity().getContentResolver(),
                    bitmap, mUnitId, "");
            if (savedUrl == null) {
                throw new Exception("insertImage returned null");
            }
            Toast.makeText(getContext(), getString(R.string.e_enroll_voucher_save_success), Toast
                    .LENGTH_LONG)
                    .show();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Toast.makeText(getContext(), getString(R.string.e_enroll_voucher_save_failure),
                    Toast.LENGTH_LONG)
                    .show();
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, a scan-file broadcast is sent; on older releases, a media-mounted
            // one. Both target the external storage root and are sent whether or not the insert
            // succeeded.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment
                    .getExternalStorageDirectory());
            scanIntent.setData(contentUri);
            activity.sendBroadcast(scanIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            activity.sendBroadcast(intent);
        }
        // The bitmap is recycled here, so the result of capture must not be used after saving.
        bitmap.recycle();
    }
}
