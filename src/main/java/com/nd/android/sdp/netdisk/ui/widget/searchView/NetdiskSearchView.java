/*
 * Builds a search view on the skinnable search view and sets it up in every constructor. The setup
 * finds the inner query field and close button, limits the field to one line, focuses it and
 * expands the view. It also blocks the text selection action menu and long click, so no copy or
 * paste toolbar appears in the field. Callers read the typed query through getKeyWord and take the
 * field and close button from the getters to attach their own listeners.
 */
package com.nd.android.sdp.netdisk.ui.widget.searchView;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.app.factory.ap1538287635133.R;

public class NetdiskSearchView extends SkinSearchView {

    private final String TAG = NetdiskSearchView.class.getSimpleName();
    private SearchView.SearchAutoComplete mSearchSrcTextView;
    private ImageView mCloseButton;
    private int mLastTagEndIndex;
    boolean mFilter = true;

    public NetdiskSearchView(Context context) {
        super(context);
        init();
    }

    public NetdiskSearchView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetdiskSearchView(Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor has built the search view's inner layout, which is why
     * the ids search_src_text and search_close_btn resolve to the inner views here.
     */
    private void init() {
        mSearchSrcTextView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        mCloseButton = (ImageView) findViewById(R.id.search_close_btn);
        if (mSearchSrcTextView != null) {
            mSearchSrcTextView.setMaxLines(1);
        }
        mSearchSrcTextView.requestFocus();
        // setIconified(false) expands the view, so the text field is shown instead of only the
        // search icon.
        this.setIconified(false);


        //去掉系统菜单
        mSearchSrcTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the action mode, so selecting text brings up no
                // cut, copy or paste toolbar.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // Long click is turned off as well, so a long press can't start a selection.
        mSearchSrcTextView.setLongClickable(false);
    }

    public ImageView getCloseButton() {
        return mCloseButton;
    }

    public String getKeyWord() {
        // Returns the field's current text, which is an empty string when nothing has been typed.
        return mSearchSrcTextView.getText().toString();
    }

    public EditText getSearchEditText() {
        return mSearchSrcTextView;
    }

}
