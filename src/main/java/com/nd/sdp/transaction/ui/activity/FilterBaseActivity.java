package com.nd.sdp.transaction.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.transaction.ui.widget.FilterItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A filter screen: sections of choices with one chosen in each. mSelRecords maps a section (its
 * index in sectionBoxes) to the index of its chosen item, 0 (the first) when none is recorded.
 */
abstract class FilterBaseActivity extends BackActivity {
    protected final Map<Integer, Integer> mSelRecords = new HashMap<>();

    /** The sections' boxes, in section order (null while not made yet). */
    protected abstract LinearLayout[] sectionBoxes();

    /** A choice of the section was tapped; it is recorded already. */
    protected void onPicked(int section) {
    }

    protected int selected(int section) {
        Integer sel = mSelRecords.get(section);
        return sel == null ? 0 : sel;
    }

    /** Shows the names as the section's choices. */
    protected void fill(LinearLayout box, final int section, List<String> names) {
        box.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            FilterItemView item = new FilterItemView(this);
            item.setText(names.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelRecords.put(section, index);
                    onPicked(section);
                    refresh();
                }
            });
            LinearLayout.LayoutParams lp = ContainerViews.matchWrap();
            int margin = ContainerViews.dp(this, 4);
            lp.setMargins(margin * 3, margin, margin * 3, margin);
            box.addView(item, lp);
        }
        refresh();
    }

    /** Marks the chosen item of each section. */
    protected void refresh() {
        LinearLayout[] boxes = sectionBoxes();
        for (int s = 0; s < boxes.length; s++) {
            if (boxes[s] == null) {
                continue;
            }
            for (int i = 0; i < boxes[s].getChildCount(); i++) {
                ((FilterItemView) boxes[s].getChildAt(i)).setItemSelect(i == selected(s));
            }
        }
    }
}
