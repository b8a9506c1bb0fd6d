/*
 * Base fragment for the book review screens; its showFragment only logs, and subclasses override
 * it to start their own loading.
 */
package com.nd.bookreview.fragment.base;

import android.support.v4.app.Fragment;
import android.util.Log;

public class BookReviewBaseFragment extends Fragment {

    protected final String TAG = BookReviewBaseFragment.class.getName();


    public BookReviewBaseFragment() {
    }

    public void showFragment() {
        Log.i(TAG,this+ "showFragment调用");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
