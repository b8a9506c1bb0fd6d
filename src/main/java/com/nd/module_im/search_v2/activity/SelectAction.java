/*
 * Contract for a serializable selection entry point: a title resource, plus perform, which
 * launches a picker seeded with the current selection.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.module_im.search_v2.model.SearchResult;

import java.io.Serializable;
import java.util.ArrayList;

public interface SelectAction extends Serializable {
    int getTitleRes();

    void perform(SelectionGuard guard, ArrayList<SearchResult> selection, View anchor);
}
