/*
 * Loads stored transmit records for a TransmitView and deletes single records. The constructor
 * injects the shared NetdiskManager through ComponentHolder, so transmitter is set before any
 * method can use it. loadTransmits shows status 1, queries the type 1 records in states 3, 1 and 0
 * on an io thread, then reports either the merged list or an empty or error status on the main
 * thread. cancelTransmit stops a load that is still running.
 */
package com.nd.android.sdp.netdisk.ui.filelist;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransmitPresenter implements TransmitPresenter2 {
    /**
     * Holds the running load; it is cleared on completion or by cancelTransmit, but stays set
     * after an error.
     */
    private Subscription subscription;
    private TransmitPresenter2.TransmitView view;

    @Inject
    NetdiskManager transmitter;

    public TransmitPresenter(TransmitPresenter2.TransmitView view) {
        this.view = view;
        ComponentHolder.INSTANCE.getComponent().inject(this);
    }

    /**
     * The results are concatenated in query order, so records in state 3 come first, then 1, then
     * 0, with no further sorting here.
     */
    private Subscription loadTransmitDentries() {
        return Observable.create(new Observable.OnSubscribe<List<TransmitDentry>>() {
            @Override
            public void call(Subscriber<? super List<TransmitDentry>> subscriber) {
                List<TransmitDentry> dentries = new ArrayList<>();
                dentries.addAll(transmitter.getTransmitService().queryByTypeAndState(1, 3));
                dentries.addAll(transmitter.getTransmitService().queryByTypeAndState(1, 1));
                dentries.addAll(transmitter.getTransmitService().queryByTypeAndState(1, 0));
                subscriber.onNext(dentries);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TransmitDentry>>() {
                    @Override
                    public void onCompleted() {
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.showStatus(2);
                    }

                    @Override
                    public void onNext(List<TransmitDentry> dentries) {
                        // A non-empty list shows the records and then status 4; an empty list
                        // shows only status 3, and errors show status 2.
                        if (dentries.size() > 0) {
                            view.showTransmits(dentries);
                            view.showStatus(4);
                        } else {
                            view.showStatus(3);
                        }
                    }
                });
    }

    @Override
    public void loadTransmits() {
        // Status 1 is set before subscribing, so the view receives it ahead of any result status.
        view.showStatus(1);
        subscription = loadTransmitDentries();
    }

    @Override
    public void addTransmit(TransmitDentry dentry) {
        // Deletes the stored record with this dentry's transmit id from TransmitDao; a null dentry
        // is ignored.
        if(dentry != null) {
            TransmitDao.getInstance().deleteByTransmitId(dentry.getTransmitId());
        }
    }

    @Override
    public void cancelTransmit() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
