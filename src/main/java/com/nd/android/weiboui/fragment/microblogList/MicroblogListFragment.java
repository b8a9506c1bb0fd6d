package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.ListResult;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BarrageController;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.Arrays;
import java.util.List;

/**
 * The timeline list of the square, a user's home page and a day's moods: arguments "uid" (0 = all
 * users), "target_day" (0 = none), "visible_ids" (comma list; empty = all) and "filters" (the extra
 * params the timeline filters on, such as start_time and end_time); the list param's scope is sent
 * as scope_type / scope_id. A row opens the microblog's detail. The bullet comments play on the
 * shown rows when the user's barrage setting is on (BarrageController), and stop while the page is
 * away.
 */
public class MicroblogListFragment extends BaseMicroblogListFragment {

    private List<String> visibleIds;
    private BarrageController barrage;

    public static MicroblogListFragment newInstance(ViewConfig viewConfig, MicroblogScope scope, long uid,
                                                    long targetDay, String visibleIds, Bundle filters) {
        MicroblogListFragment f = new MicroblogListFragment();
        ListFragmentParam param = new ListFragmentParam();
        param.viewConfig = viewConfig;
        param.scope = scope;
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam", param);
        args.putLong("uid", uid);
        args.putLong("target_day", targetDay);
        args.putString("visible_ids", visibleIds);
        args.putBundle("filters", filters);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This must come after super.onCreateView, since the adapter is created there.
        barrage = new BarrageController(adapter);
        barrage.setViewConfig(listParam.viewConfig);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Header and footer rows are not microblogs, so they open nothing.
                if (item instanceof MicroblogInfoExt) {
                    WeiboActivityUtils.openMicroblogDetail(getActivity(), (MicroblogInfoExt) item, false, false);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The setting is read again on each resume, so a change made elsewhere takes effect.
        barrage.refreshBarrageState();
        playBarrage();
    }

    @Override
    public void onPause() {
        // The barrage pauses before the fragment itself pauses.
        barrage.pauseCurrentView();
        super.onPause();
    }

    @Override
    protected void onTaskResult(boolean isRefresh, ListResult task) {
        super.onTaskResult(isRefresh, task);
        playBarrage();
    }

    private void playBarrage() {
        // Posted so it runs after the list has laid out its new rows.
        refreshListView.post(new Runnable() {
            @Override
            public void run() {
                // A result that arrives while paused must not start the barrage.
                if (isResumed()) {
                    barrage.resumeVisibleViews(refreshListView.getRefreshableView());
                }
            }
        });
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        String ids = getArguments() == null ? null : getArguments().getString("visible_ids");
        // The split does no trimming. For example, "12,34" gives ["12", "34"], but "12, 34" gives
        // " 34", which no id matches.
        visibleIds = TextUtils.isEmpty(ids) ? null : Arrays.asList(ids.split(","));
    }

    @Override
    protected boolean acceptItem(MicroblogInfoExt item) {
        // A null filter means every item is shown. Otherwise only ids in the list are kept.
        return super.acceptItem(item) && (visibleIds == null || visibleIds.contains(item.getId()));
    }

    @Override
    protected void fillTaskParam(MicroblogTaskParam tp) {
        Bundle args = getArguments();
        // newInstance always sets the arguments, so args is not null here. A uid of 0 means all
        // users.
        tp.uid = args.getLong("uid");
        tp.targetDay = args.getLong("target_day");
        tp.extraParams = new ArrayMap<>();
        Bundle filters = args.getBundle("filters");
        if (filters != null) {
            for (String key : filters.keySet()) {
                tp.extraParams.put(key, filters.get(key));
            }
        }
        // The scope keys are written after the filters, so they override filter keys of the same
        // name.
        if (listParam.scope != null) {
            tp.extraParams.put("scope_type", listParam.scope.scopeType);
            tp.extraParams.put("scope_id", listParam.scope.scopeId);
        }
    }

    @Override
    protected List<MicroblogInfoExt> getInitialItems() {
        // There is no cached first page; rows come only from the first load.
        return null;
    }
}
