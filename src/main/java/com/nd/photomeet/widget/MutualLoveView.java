/*
 * Builds one row of up to five equal-width cells from a list of users: avatar cells with names,
 * followed by either a "more" cell or blank filler cells. setCount has to be called before
 * setData, because the total count, not the list size, decides whether the row is cut to four
 * avatars plus a "more" cell. Each avatar's real name is fetched on an IO thread and set on the
 * main thread, and only at that point does the cell become clickable. A "new" badge on each avatar
 * depends on a comma-separated list of user ids kept in preferences.
 */
package com.nd.photomeet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntUiUtil;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.UcOrgUtil;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Horizontal row of mutual love avatars, with a "more" item when the count exceeds the row.
 */
public class MutualLoveView extends LinearLayout {

    private static final String TAG = "MutualLoveView";

    /**
     * Number of cells in a full row; also the threshold above which the "more" cell replaces the
     * fifth avatar.
     */
    public static final int EXPAND_MIN_SIZE = 5;

    /**
     * Total number of mutual-love users, which can be larger than the list passed to setData.
     */
    private int mCount;

    private boolean mIsShowMore;

    public interface OnMutualLoveItemClickListener{
        public void gotoHomePage( UserInfo pUserInfo);//进入主页

        void showMoreMutualLove();//查看更多缘分
    }

    private OnMutualLoveItemClickListener mOnMutualLoveItemClickListener;
    public void setOnMutualLoveItemClickListener(OnMutualLoveItemClickListener pOnMutualLoveItemClickListener){
        this.mOnMutualLoveItemClickListener = pOnMutualLoveItemClickListener;
    }

    public MutualLoveView(Context context) {
        super(context);
        init();
    }

    public MutualLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MutualLoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
    }

    /**
     * Must run before setData, since setData reads mCount to choose between the cut-down row and
     * the full row.
     */
    public void setCount(int pCount) {
        this.mCount = pCount;
    }

    public void setData(final List<UserInfo> pInfos){
        // With a null or empty list the row is left unchanged and nothing is added.
        if(null == pInfos || pInfos.isEmpty()){
            return;
        }

        int size = pInfos.size();

        // Example: with mCount 8, size becomes 4, so four avatars are shown and then a "more"
        // cell; with mCount 5 or less every list item is shown.
        if(EXPAND_MIN_SIZE < mCount) {
            size = EXPAND_MIN_SIZE - 1;
            mIsShowMore = true;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START;
        // Each cell is a fifth of the usable width: for example, screen 1080px, 12dp = 36px,
        // padding 48px on each side gives (1080 - 36 - 96) / 5 = 189px after integer division.
        lp.width = (EntUiUtil.getScreenWidth(getContext()) -
                EntUiUtil.dip2px(getContext(), 12) -
                getResources().getDimensionPixelSize(R.dimen.photomeet_activity_horizontal_padding) * 2) / 5;
        for (int i=0; i<size; i++){
            final UserInfo userInfo = pInfos.get(i);

            if (0 != i) {
                lp.leftMargin = EntUiUtil.dip2px(getContext(), 3);
            }

            if(null != userInfo) {
                final View layout = LayoutInflater.from(getContext()).inflate(R.layout.photomeet_item_mutual_love, this, false);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.iv_item_mutual_love_head);
                final ImageView ivNew = (ImageView) layout.findViewById(R.id.iv_item_mutual_love_new);
                // The badge visibility is decided from preferences before the avatar is loaded;
                // see showNewTip.
                showNewTip(ivNew, String.valueOf(userInfo.getmUid()));
                layout.setTag(i);
                ImageUtil.getInstance().loadImageByUrl(getContext(), imageView,
                        UcOrgUtil.getAvatarWithUid(userInfo.getmUid(), "", ImageUtil.ImageSize.SIZE_120.getValue()),
                        ImageLoaderUtil.CIRCLE_PORTRAIT_OPTIONS);

                // The name lookup can throw DaoException or OrgException, so it runs on the IO
                // scheduler and its result is delivered on the main thread, where the view can be
                // changed.
                Observable.create(new Observable.OnSubscribe<String>() {

                    @Override
                    public void call(Subscriber<? super String> pSubscriber) {
                        try {
                            String name = UcOrgUtil.getUserInfoRealName(userInfo.getmUid());
                            // Checking isUnsubscribed avoids emitting to a subscriber that has
                            // already gone away.
                            if (!pSubscriber.isUnsubscribed()) {
                                pSubscriber.onNext(name);
                                pSubscriber.onCompleted();
                            }
                        } catch (DaoException e) {
                            if (!pSubscriber.isUnsubscribed()) {
                                pSubscriber.onError(e);
                            }
                        } catch (OrgException e) {
                            if (!pSubscriber.isUnsubscribed()) {
                                pSubscriber.onError(e);
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(String pName) {
                      // An empty name leaves the cell without a name and without a click listener,
                      // so that avatar cannot open the home page.
                      if (!EntStringUtil.isEmpty(pName)) {
                          final TextView tvName = (TextView) layout.findViewById(R.id.tv_item_mutual_love_name);
                          tvName.setText(String.valueOf(pName));
                          layout.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  if(null != mOnMutualLoveItemClickListener) {
                                      mOnMutualLoveItemClickListener.gotoHomePage(userInfo);
                                  }
                              }
                          });
                      }
                    }
                });

                // The cell is added at once, so the row keeps its order even though the names
                // arrive later.
                this.addView(layout, lp);
            }
        }

        if(mIsShowMore){
            final View layout = LayoutInflater.from(getContext()).inflate(R.layout.photomeet_item_mutual_love_more, this, false);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mOnMutualLoveItemClickListener){
                        mOnMutualLoveItemClickListener.showMoreMutualLove();
                    }
                }
            });

            // The "more" cell gets a 2dp left margin instead of the 3dp used between avatar cells.
            lp.leftMargin = EntUiUtil.dip2px(getContext(), 2);
            this.addView(layout, lp);
        }else{
            // fill the rest of the row with blank placeholders
            for(int i=0; EXPAND_MIN_SIZE - size > i; i++){
                // Filler cells reuse the "more" layout but with blank text and no drawables,
                // keeping the row at five columns; for example, 3 users give 2 fillers.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.photomeet_item_mutual_love_more, this, false);
                textView.setText("             ");
                textView.setCompoundDrawables(null, null, null, null);
                this.addView(textView, lp);
            }
        }
    }

    /**
     * Hides the badge first and shows it only when pUserId is not in the stored list for the
     * current user, whose id is formatted into the preference key.
     */
    protected void showNewTip(View view, String pUserId) {
        view.setVisibility(View.GONE);
        String userIdString = PreferenceUtil.read(getContext(),
                String.format(Locale.US, getContext().getString(R.string.photomeet_new_mutual_love_key),
                        PhotoMeetComponent.getUserId()), "");
        // An unset preference reads as "", which splits to one empty entry that matches no id, so
        // every avatar is then marked new; with "12,34" stored, user "34" shows no badge.
        String[] arrNewUserId = userIdString.split(",");

        boolean isNew = true;
        for(String userId : arrNewUserId) {
            if(userId.equals(pUserId)) {
                isNew = false;
                break;
            }
        }

        if(isNew) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
