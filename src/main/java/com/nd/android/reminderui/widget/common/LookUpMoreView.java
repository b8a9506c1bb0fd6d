/*
 * Shows a "look up more" footer row that loads more of one user's items into the list when tapped.
 * setPosition asks the adapter for the LookMoreInfo at that position. On a tap,
 * getUserDynamicLists fetches the user's items on an io thread, keeps the content types that pass
 * the notice filter, turns each one into a ReminderMainListItemInfo, and asks the adapter on the
 * main thread to insert them at this position. setShowStatus swaps the text and icon for a
 * progress bar while a load is running.
 */
package com.nd.android.reminderui.widget.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.reminder.bean.dynamic.UserDynamicList;
import com.nd.android.reminder.service.ReminderServiceFactory;
import com.nd.android.reminderui.adapter.ReminderMainListAdapter;
import com.nd.android.reminderui.bean.LookMoreInfo;
import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.android.reminderui.utils.ReminderUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 展开跟多的视图
 */
public class LookUpMoreView extends ReminderItemBaseView
{
    private LinearLayout mLayout;
    private ProgressBar mPbLookUpMore;
    private TextView mTvLookUpMore;
    private ImageView mIvLookUpMore;

    /**
     * A negative value makes getUserDynamicLists return without loading anything.
     */
    private int mPosition;  //当前视图在外面显示的位置
    private ReminderMainListAdapter mAdapter;

    private Context mContext;

    /**
     * Holds the uid and version that are sent with the request. It stays null when the
     * one-argument constructor is used, because setPosition only fills it from the adapter.
     */
    private LookMoreInfo mLookMoreInfo;

    public LookUpMoreView(Context context)
    {
        super(context);
        mContext = context;
    }

    /**
     * Constructor that gives the footer a fixed height from resources and the adapter it needs for
     * both lookup and insertion.
     */
    public LookUpMoreView(Context context, ReminderMainListAdapter adapter)
    {
        super(context);
        mContext = context;
        mAdapter = adapter;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.reminder_main_list_view_look_up_more_height)
        );
        setLayoutParams(layoutParams);
    }

    @Override
    protected void init()
    {
        mLayout = (LinearLayout) findViewById(R.id.ll_footer_more);
        mPbLookUpMore = (ProgressBar)findViewById(R.id.pbLookUpMore);
        mTvLookUpMore = (TextView)findViewById(R.id.tvFooterMore);
        mIvLookUpMore = (ImageView)findViewById(R.id.ivFooterMore);
        mLayout.setOnClickListener(this);
        // Starts in the idle state: text and icon visible, progress bar hidden.
        setShowStatus(false);
    }

    @Override
    protected int getlayoutId() {
        return R.layout.reminder_main_list_item_footer;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ll_footer_more) {
            //去加载更多
            getUserDynamicLists();
            // getUserDynamicLists only starts the asynchronous work and returns, so the progress
            // bar is shown after the request has been issued.
            setShowStatus(true);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 设置当前视图显示的位置
     * @param position
     */
    public void setPosition(int position) {
        if (null != mAdapter) {
            // When there is no adapter, the previous info is kept and only the position changes.
            mLookMoreInfo = mAdapter.byPositionGetLoadMoreInfo(position);
        }
        mPosition = position;
    }


    /**
     * 获取当前展开的用户发动态列表
     */
    public void getUserDynamicLists()
    {
        if (mPosition < 0 || null == mAdapter || null == mLookMoreInfo) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<List<ReminderMainListItemInfo>>()
        {
            @Override
            public void call(Subscriber<? super List<ReminderMainListItemInfo>> subscriber) {

                try {
                    UserDynamicList userDynamicList = ReminderServiceFactory.INSTANCE.getReminderDynamicService()
                            .getUserDynamicList(mLookMoreInfo.getUid(), mLookMoreInfo.getVersion(), false);
                    // A null result is treated as an empty list.
                    if (null == userDynamicList) {
                        userDynamicList = new UserDynamicList();
                    }
                    List<Map<String, Object>> dynamicItems = userDynamicList.getItems();

                    // With no items the stream completes without calling onNext, so the adapter is
                    // left untouched and onCompleted puts the footer back to idle.
                    if (null == dynamicItems || dynamicItems.isEmpty()) {
                        subscriber.onCompleted();
                        return;
                    }

                    List<ReminderMainListItemInfo> dynamicDataList = new LinkedList<ReminderMainListItemInfo>();

                    for (Map<String, Object> dynamicContentMap : dynamicItems) {

                        // Items whose "content-type" is missing or not a String are skipped, as
                        // are types rejected by viewTypeFilterToNotice.
                        Object content_type = dynamicContentMap.get("content-type");
                        if(content_type instanceof String)
                        {
                            String contentType = (String) content_type;
                            if(ReminderUtils.viewTypeFilterToNotice(contentType))
                            {
                                Class sourcesBaseTypeClass = ReminderUtils.getClassType(contentType);
                                // The "content" map is written back to JSON and then parsed into
                                // the class that getClassType picks for this content type.
                                String sourcesBaseTypeJsonString = Json2Std.getObectMapper().writeValueAsString(dynamicContentMap.get("content"));
                                ReminderMainListItemInfo dynamicInfo = new ReminderMainListItemInfo();
                                dynamicInfo.setItemType(contentType);
                                dynamicInfo.setSourcesBaseType((SourcesBaseType) ClientResourceUtils.stringToObj(sourcesBaseTypeJsonString, sourcesBaseTypeClass));
                                //保存数据
                                dynamicDataList.add(dynamicInfo);
                            }
                        }
                    }
                    // The list can be empty if every item was filtered out; it is still passed to
                    // the adapter.
                    subscriber.onNext(dynamicDataList);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    // Unlike the DaoException branch, this branch and the ResourceException branch
                    // do not return, so the onCompleted call below also runs afterwards.
                    subscriber.onError(e);
                } catch (DaoException e) {
                    // onError is called once for a DaoException, and onCompleted does not run after
                    // this catch.
                    subscriber.onError(e);
                    return;
                } catch (ResourceException e1) {
                    e1.printStackTrace();
                    subscriber.onError(e1);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ReminderMainListItemInfo>>() {
                    @Override
                    public void onCompleted()
                    {
                        // Returns the footer to idle after a successful load or an empty result.
                        setShowStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setShowStatus(false);
                    }

                    @Override
                    public void onNext(List<ReminderMainListItemInfo> dynamicItemInfos)
                    {
                        // mPosition is read when this runs on the main thread, so a setPosition
                        // call made while the request is in flight changes where the items are
                        // inserted.
                        mAdapter.setPoisitionInsertShowData(dynamicItemInfos, mPosition);
                    }
                });
    }


    /**
     * 设置当前控件的显示状态，来指明加载还是没有加载数据
     * @param isLoading
     */
    public void setShowStatus(boolean isLoading)
    {
        // true shows only the progress bar; false shows only the text and icon.
        if (isLoading) {
            mTvLookUpMore.setVisibility(GONE);
            mIvLookUpMore.setVisibility(GONE);
            mPbLookUpMore.setVisibility(VISIBLE);
        }else{
            mTvLookUpMore.setVisibility(VISIBLE);
            mIvLookUpMore.setVisibility(VISIBLE);
            mPbLookUpMore.setVisibility(GONE);
        }
    }

}
