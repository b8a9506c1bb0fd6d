package com.nd.android.sdp.netdisk.ui.sort;

import android.support.annotation.NonNull;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * RxJava operator that replaces each emitted list of dentries with a sorted copy. The order comes
 * from the default comparator, with ties broken by the SortType's comparator. Downstream events
 * are forwarded only while the downstream subscriber is still subscribed.
 */
public class DentrySortOperator implements Observable.Operator<List<NetDiskDentry>, List<NetDiskDentry>> {

    private final SortType sortOrder;

    public DentrySortOperator(SortType sortType) {
        this.sortOrder = sortType;
    }


    @NonNull
    public static List<NetDiskDentry> sortDentries(List<NetDiskDentry> data, SortType sortType) {
        // Sorting a copy leaves the caller's list untouched, and Collections.sort is stable, so
        // entries tied under both comparators keep their input order.
        ArrayList<NetDiskDentry> dentries = new ArrayList<>(data);
        Comparator<NetDiskDentry> sortOrder = sortType.getComparator();
        Comparator<NetDiskDentry> comparator = new DentryComparator(
                DentryComparator.defaultComparator,
                sortOrder
        );
        Collections.sort(dentries, comparator);
        return dentries;
    }

    @Override
    public Subscriber<? super List<NetDiskDentry>> call(final Subscriber<? super List<NetDiskDentry>> o) {
        // Passing o to the Subscriber constructor shares its subscription list, so unsubscribing
        // downstream also unsubscribes this wrapper.
        return new Subscriber<List<NetDiskDentry>>(o) {
            @Override
            public void onCompleted() {
                if (!o.isUnsubscribed()) {
                    o.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!o.isUnsubscribed()) {
                    o.onError(e);
                }
            }

            @Override
            public void onNext(List<NetDiskDentry> dentries) {
                sortAndEmit(dentries);
            }

            // Sorting runs on whatever thread emits the list, before the subscription check, so a
            // list that arrives after downstream unsubscribes is still sorted but not delivered.
            public void sortAndEmit(List<NetDiskDentry> data) {
                List<NetDiskDentry> dentries = sortDentries(data, sortOrder);
                if (!o.isUnsubscribed()) {
                    o.onNext(dentries);
                }
            }
        };
    }

}
