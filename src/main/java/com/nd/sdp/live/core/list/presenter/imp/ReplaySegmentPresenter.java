package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.base.ListEntity;
import com.nd.sdp.live.core.list.dao.GetReplaySegmentDao;
import com.nd.sdp.live.core.list.presenter.ReplaySegmentContract;
import com.nd.sdp.live.core.play.entity.ReplaySegment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a replay's segments from the replay server, GetReplaySegmentDao.PAGE_SIZE at a time; a
 * shorter page is the last.
 */
public class ReplaySegmentPresenter implements ReplaySegmentContract.Presenter {
    private final String replayId;
    private final ReplaySegmentContract.View view;

    public ReplaySegmentPresenter(String replayId, ReplaySegmentContract.View view) {
        this.replayId = replayId;
        this.view = view;
    }

    @Override
    public void requestSegmentList(final int offset) {
        // A new dao is built for each request. The fetch runs on the io scheduler, and the result
        // comes back on the main thread, where the view can be touched.
        new GetReplaySegmentDao(replayId).getObservable(offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListEntity<ReplaySegment>>() {
                    @Override
                    public void call(ListEntity<ReplaySegment> page) {
                        // The view may be gone by the time the page arrives, so the result is
                        // dropped then.
                        if (!view.canOperateView()) {
                            return;
                        }
                        List<ReplaySegment> items = page.getItems();
                        // Offset 0 is a fresh load or a pull-to-refresh, so it replaces the list;
                        // any other offset appends to it.
                        if (offset == 0) {
                            view.setSegmentList(items);
                        } else {
                            view.addSegmentList(items);
                        }
                        // A short page ends the list. If PAGE_SIZE were 20, a page of 19 is the
                        // last, while a full page of 20 means one more request, which may come
                        // back empty.
                        if (items.size() < GetReplaySegmentDao.PAGE_SIZE) {
                            view.notifyNoMore();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is reported only while the view can still be touched.
                        if (view.canOperateView()) {
                            view.requestListError();
                        }
                    }
                });
    }
}
