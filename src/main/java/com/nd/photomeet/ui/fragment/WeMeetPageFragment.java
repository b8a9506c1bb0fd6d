/*
 * Shows one user's page: the portrait is downloaded by dentry id with a spinning indicator, while
 * the user's real name, join year and organization node names are fetched off the main thread and
 * joined into a single info line. Two buttons log an analytics event and then hand off to the host
 * activity for the home page or a chat. The UserInfo travels in the arguments Bundle set by
 * newInstance and is read in onCreate. The pending lookup is kept in getUserSubscription so
 * onDestroy can cancel it.
 */
package com.nd.photomeet.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.EntMobclickAgentUtil;
import com.nd.ent.EntStringUtil;
import com.nd.photomeet.UcOrgUtil;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.activity.WeMeetActivity;
import com.nd.photomeet.ui.base.BaseFragment;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.widget.roundedimage.RoundedImageView;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeMeetPageFragment extends BaseFragment {
    /**
     * 参数 当前Fragment所在位置
     */
    public static final String EXTRA_PAGE = "page";
    /**
     * 参数，当前Fragment的数据
     */
    public static final String EXTRA_DATA = "data";

    /**
     * Read in onCreate; when null the page shows no portrait, no info line, and no lookup runs.
     */
    private UserInfo mUserInfo;

    /**
     * Its background must be an AnimationDrawable, since showLoading and hideLoading cast it.
     */
    private ImageView loadingImage;
    /**
     * Set to null when the lookup completes or fails, so onDestroy only cancels one still running.
     */
    private Subscription getUserSubscription;

    /**
     * Puts the position and the user into arguments so both survive recreation by the system.
     */
    public static Fragment newInstance(int pPage, UserInfo pUserInfo) {
        WeMeetPageFragment fragment = new WeMeetPageFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_PAGE, pPage);
        args.putParcelable(EXTRA_DATA, pUserInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments exist, so the fragment must be created through newInstance.
        mUserInfo = getArguments().getParcelable(EXTRA_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photomeet_fragment_we_meet, container, false);
        RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.iv_we_meet_picture);
        final TextView mTextView = (TextView) view.findViewById(R.id.tv_we_meet_info);
        loadingImage = (ImageView) view.findViewById(R.id.iv_we_meet_loading);
        View homepage = view.findViewById(R.id.tv_we_meet_homepage);
        homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click handlers cast the host to WeMeetActivity, so any other host activity
                // throws ClassCastException on click.
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("subEventId", "查询个人遇见信息");
                EntMobclickAgentUtil.triggerEventValue(getContext(), "PMC_BuriedPoint_Query_Info", map);
                ((WeMeetActivity) getActivity()).gotoHomePage();
            }
        });
        View sayHi = view.findViewById(R.id.tv_we_meet_say_hi);
        sayHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("subEventId", "点击给配对打招呼，进入聊天界面");
                EntMobclickAgentUtil.triggerEventValue(getContext(), "PMC_BuriedPoint_Enter_Chat", map);
                ((WeMeetActivity) getActivity()).syaHi();
            }
        });
        if (mUserInfo != null) {
            // The portrait URL is built from the user's dentry id; every end state of the load
            // (failed, complete or cancelled) hides the indicator, so it cannot stay spinning.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(mUserInfo.getmDentryId()), imageView, ImageLoaderUtil.WE_MEET_PORTRAIT_OPTIONS, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    showLoading();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    hideLoading();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    hideLoading();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    hideLoading();
                }

                @Override
                public void onLoadingProgress(long totalSize, long downloadSize) {

                }
            });
            // The text view is passed in rather than stored, so the callback writes to the view of
            // this particular onCreateView call.
            getUserInfo(mUserInfo, mTextView);
        }
        return view;
    }

    /**
     * Runs the blocking UcOrgUtil lookup on the io scheduler and delivers the result on the main
     * thread; errors are only logged, so the info line keeps its text from the layout.
     */
    private void getUserInfo(final UserInfo pUserInfo, final TextView mTextView) {
        getUserSubscription = Observable.create(new Observable.OnSubscribe<com.nd.social3.org.UserInfo>() {
            @Override
            public void call(Subscriber<? super com.nd.social3.org.UserInfo> pSubscriber) {
                try {
                    com.nd.social3.org.UserInfo userInfo = UcOrgUtil.getUserInfo(pUserInfo.getmUid());
                    // Emits nothing once onDestroy has unsubscribed, so a late result is dropped.
                    if (!pSubscriber.isUnsubscribed()) {
                        pSubscriber.onNext(userInfo);
                        pSubscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    Logger.e("WeMeetPageFragment", e.getMessage());
                    if (!pSubscriber.isUnsubscribed()) {
                        pSubscriber.onError(e);
                    }
                } catch (OrgException e) {
                    Logger.e("WeMeetPageFragment", e.getMessage());
                    if (!pSubscriber.isUnsubscribed()) {
                        pSubscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<com.nd.social3.org.UserInfo>() {
            @Override
            public void onCompleted() {
                // Clearing the field marks that no lookup is pending.
                getUserSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                getUserSubscription = null;
            }

            @Override
            public void onNext(com.nd.social3.org.UserInfo userInfo) {
                // Nothing is written unless both the user and its extInfo map are present.
                if (userInfo != null) {
                    Map<String, Object> extInfo = userInfo.getExtInfo();
                    if (extInfo != null) {
                        String strGrade = "";
                        if (extInfo.containsKey("joindate")) {
                            strGrade = String.valueOf(extInfo.get("joindate"));
                        }
                        StringBuilder builder = new StringBuilder();
                        if (!EntStringUtil.isEmpty(userInfo.getRealName())) {
                            builder.append(userInfo.getRealName()).append("  ");
                        }
                        if (!TextUtils.isEmpty(strGrade)) {
                            // The year is the text before the first hyphen: a joindate whose text
                            // is A-B-C appends "A级  ".
                            String[] strings = String.valueOf(extInfo.get("joindate")).split("-");
                            builder.append(strings[0]).append("级  ");
                        }
                        String names = UcOrgUtil.getUserNodeItemNames(userInfo);
                        // The line is set only when node names are non-empty, so a name and year
                        // alone are never shown.
                        if (!EntStringUtil.isEmpty(names)) {
                            builder.append(names);
                            mTextView.setText(builder.toString());
                        }
                    }
                }
            }
        });
    }

    private void showLoading() {
        // The visibility check keeps repeated load callbacks from restarting the animation, and a
        // null activity means the fragment is detached, so nothing is touched.
        if (loadingImage != null && View.GONE == loadingImage.getVisibility() && getActivity() != null) {
            EntMainThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingImage.setVisibility(View.VISIBLE);
                    AnimationDrawable d = (AnimationDrawable) loadingImage.getBackground();
                    d.start();
                }
            });
        }
    }

    private void hideLoading() {
        // Same guard as showLoading; the animation is stopped before hiding so it does not keep
        // running while invisible.
        if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE && getActivity() != null) {
            EntMainThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable d = (AnimationDrawable) loadingImage.getBackground();
                    d.stop();
                    loadingImage.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * This page takes nothing from the component.
     */
    @Override
    protected void setComponent(PhotoMeetCmp pComponent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a lookup still running so its result is not delivered to a destroyed view.
        if (getUserSubscription != null && !getUserSubscription.isUnsubscribed()) {
            getUserSubscription.unsubscribe();
        }
    }
}
