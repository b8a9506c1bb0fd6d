/*
 * Inflates the search mask layout into itself and turns taps on its five category entries into one
 * callback that carries a numeric search type. onClick maps each entry id to one of the
 * SEARCH_TYPE constants and forwards it to the listener set through setOnSearchListener. Taps that
 * come before a listener is set are dropped. Only one listener is held, and a later call replaces
 * the earlier one.
 */
package com.nd.android.sdp.netdisk.ui.widget.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 搜索内容。
 */
public class SearchMaskContent extends RelativeLayout implements View.OnClickListener {

    /**
     * These are the values passed to OnSearchListener.onSearch, consecutive from 100; for example,
     * a tap on the audio entry delivers 101 and a tap on the more entry delivers 104.
     */
    public static final int SEARCH_TYPE_DOC = 100;
    public static final int SEARCH_TYPE_AUDIO = 101;
    public static final int SEARCH_TYPE_VIDEO = 102;
    public static final int SEARCH_TYPE_IMAGE = 103;
    public static final int SEARCH_TYPE_MORE = 104;

    private OnSearchListener mOnSearchListener;

    public SearchMaskContent(Context context) {
        super(context);
        init(context);
    }

    public SearchMaskContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchMaskContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.netdisk_layout_search_mask, this, true);
        view.findViewById(R.id.ll_doc).setOnClickListener(this);
        view.findViewById(R.id.ll_audio).setOnClickListener(this);
        view.findViewById(R.id.ll_video).setOnClickListener(this);
        view.findViewById(R.id.ll_image).setOnClickListener(this);
        view.findViewById(R.id.ll_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch checks the listener on its own, and a click whose id matches none of the
        // five entries does nothing.
        int id = v.getId();
        if (id == R.id.ll_doc) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_DOC);
            }
        } else if (id == R.id.ll_audio) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_AUDIO);
            }
        } else if (id == R.id.ll_video) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_VIDEO);
            }
        } else if (id == R.id.ll_image) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_IMAGE);
            }
        } else if (id == R.id.ll_more) {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(SEARCH_TYPE_MORE);
            }
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    /**
     * The callback receives one of the SEARCH_TYPE values and is invoked from onClick on the UI
     * thread.
     */
    public interface OnSearchListener {
        void onSearch(int searchType);
    }
}
