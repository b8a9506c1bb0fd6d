package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * The head of a user's page: avatar and nick name of the page's user (the "uid" extra of the
 * page, else the signed-in user).
 */
public class LifeHomeHeadFragment extends LifeRefreshBaseFragment {

    private ImageView mAvatar;
    private TextView mName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels, used as the padding and, times four, as the avatar's side. At density 2
        // this is 32 px of padding and a 128 px avatar.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mAvatar = new ImageView(inflater.getContext());
        root.addView(mAvatar, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        mName = new TextView(inflater.getContext());
        mName.setGravity(Gravity.CENTER);
        root.addView(mName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * The "uid" extra counts only when it is all digits. A missing, empty or non-numeric extra
     * (such as "-5") falls back to the signed-in user.
     */
    private long getUid() {
        String uid = getActivity() == null ? null : getActivity().getIntent().getStringExtra("uid");
        return uid != null && uid.matches("\\d+") ? Long.parseLong(uid) : URLParam.getUserId();
    }

    @Override
    public void loadData() {
        // Only one load runs at a time. Without an activity there is no intent to read the uid
        // from.
        if (getActivity() == null || isRefreshing()) {
            return;
        }
        final long uid = getUid();
        setRefreshing(true);
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo result) {
                // The reply can arrive after the view is gone or the fragment is detached. In that
                // case only the refresh state is reset.
                if (result != null && mName != null && isAdded()) {
                    mName.setText(result.getNickName());
                    // A result without a positive uid shows the avatar of the uid that was asked
                    // for.
                    NDAvatarLoader.with(getActivity()).uid(result.getUid() > 0 ? result.getUid() : uid).into(mAvatar);
                }
                // Runs on every reply, even a skipped one, so the listener always hears finish.
                setRefreshing(false);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                setRefreshing(false);
            }
        }, uid);
    }
}
