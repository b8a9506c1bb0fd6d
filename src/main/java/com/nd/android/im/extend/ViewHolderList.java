package com.nd.android.im.extend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Holders that plugins hand to a view display, each under its own tag. Every change emits the whole
 * list again, in the order {@link #sort} gives; a new subscriber gets the current list at once.
 */
public class ViewHolderList<T> {

    /**
     * Keyed by tag. Putting an existing tag replaces its holder but keeps its first place in
     * insertion order.
     */
    private final Map<String, T> mHolders = new LinkedHashMap<>();
    /**
     * Starts with an empty list, so a subscriber always gets a value at once.
     */
    private final BehaviorSubject<List<T>> mSubject = BehaviorSubject.create(new ArrayList<T>());

    public Observable<List<T>> getViewObservable() {
        return mSubject.asObservable();
    }

    /**
     * put and delete do not publish. Callers publish once after a batch, so subscribers see one
     * list per change.
     */
    protected synchronized void put(String tag, T holder) {
        mHolders.put(tag, holder);
    }

    protected synchronized void delete(String tag) {
        mHolders.remove(tag);
    }

    public synchronized void clear() {
        mHolders.clear();
        publish();
    }

    protected synchronized void publish() {
        // A copy is emitted, so later changes to the map do not touch lists subscribers already
        // hold.
        List<T> list = new ArrayList<>(mHolders.values());
        sort(list);
        mSubject.onNext(list);
    }

    /** Insertion order unless a list orders its holders otherwise. */
    protected void sort(List<T> holders) {
    }
}
