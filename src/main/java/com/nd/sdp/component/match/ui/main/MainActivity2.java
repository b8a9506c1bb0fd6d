package com.nd.sdp.component.match.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.MatchComponent;
import com.nd.sdp.component.match.inject.MatchCmp;
import com.nd.sdp.component.match.sdk.http.PromoterDaoPost;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.sdk.model.User;
import com.nd.sdp.component.match.ui.base.BaseActivity;
import com.nd.sdp.component.match.util.error.Error;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 红娘列表: the promoters page by page (more when scrolled to the end), a picture click sent as the
 * component's portrait event, an invite recorded on the match server before the chat opens.
 */
public class MainActivity2 extends BaseActivity implements MainView2, MainAdapter.Callback {

    /**
     * Pages are never larger than the DAO's own maximum.
     */
    private static final int PAGE_SIZE = PromoterDaoPost.MAX_PAGE_SIZE;

    @Inject
    MainPresenter2 mPresenter;

    private final MainAdapter mAdapter = new MainAdapter();
    private LinearLayoutManager mLayoutManager;
    private TextView mTvCount;
    private TextView mTvEmpty;
    private int mLoaded;
    private int mTotal;
    private String mInviteUid;

    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, MainActivity2.class);
        pContext.startActivity(starter);
    }

    @Override
    protected void setupCmp(MatchCmp pMatchCmp) {
        pMatchCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndmatchcomponent_activity_main_2);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        mAdapter.setCallback(this);
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page when the last loaded row comes into view and the total
                // says more exist. For example, with 20 loaded of 45, seeing position 19 requests
                // getData(20, PAGE_SIZE).
                if (mLoaded < mTotal && mLayoutManager.findLastVisibleItemPosition() >= mLoaded - 1) {
                    mPresenter.getData(mLoaded, PAGE_SIZE);
                }
            }
        });
        // The view is attached before the first request so its results have a view to go to.
        mPresenter.onViewAttach(this);
        mPresenter.getData(0, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        // Undoes onViewAttach from onCreate, before the activity is torn down.
        mPresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataSuccess(Promoter promoter) {
        // A null user list counts as an empty page.
        List<User> users = promoter.getUsers() == null ? new ArrayList<User>() : promoter.getUsers();
        // The first page (nothing loaded yet) replaces the rows, and later pages append to them.
        if (mLoaded == 0) {
            mAdapter.setUsers(users);
        } else {
            mAdapter.addUsers(users);
        }
        mAdapter.notifyDataSetChanged();
        // The row count held is the offset of the next page.
        mLoaded = mAdapter.getItemCount();
        // An empty page ends the paging even if the total says there are more.
        mTotal = users.isEmpty() ? mLoaded : promoter.getCount();
        // This shows the server's count and limit, not the number of rows loaded.
        mTvCount.setText(getString(R.string.ndmatchcomponent_promoter_count, promoter.getCount(), promoter.getLimit()));
        mTvEmpty.setVisibility(mLoaded == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetDataError(Throwable pThrowable) {
        Toast.makeText(this, Error.instance().getErrorHint(pThrowable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendRecordSuccess(String result) {
        // mInviteUid is the user from the last onClickInvite. The chat opens only once the invite
        // record is saved.
        AppFactory.instance().getIApfPage().goPage(this, "cmp://com.nd.social.im/chat?id=" + mInviteUid);
    }

    @Override
    public void sendRecordFail(Throwable pThrowable) {
        Toast.makeText(this, Error.instance().getErrorHint(pThrowable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickPicture(View v, User user) {
        if (user != null) {
            MatchComponent.notifyClickPortrait(this, user.getUserId());
        }
    }

    @Override
    public void onClickInvite(View v, User user) {
        if (user != null) {
            // Kept here because the success callback only gets the result string.
            mInviteUid = user.getUserId();
            mPresenter.sendRecord(MatchComponent.TYPE_PROMOTE, MatchComponent.MODE_INVITATION, mInviteUid);
        }
    }
}
