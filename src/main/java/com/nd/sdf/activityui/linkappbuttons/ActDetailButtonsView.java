package com.nd.sdf.activityui.linkappbuttons;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Map;

/**
 * The links of an activity's detail page to other apps: one button per entry of the activity's
 * "buttons", showing its "title" and opening its "url" page when tapped.
 */
public class ActDetailButtonsView extends LinearLayout {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    public ActDetailButtonsView(Context context) {
        this(context, null);
    }

    public ActDetailButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the buttons shown with one for each entry; entries without a title are left out. */
    public void setButtonList(List<Map<String, Object>> buttons) {
        // Old buttons are removed first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (buttons == null) {
            return;
        }
        for (Map<String, Object> button : buttons) {
            // Null entries, and entries whose title is missing or empty, get no button.
            Object title = button == null ? null : button.get(KEY_TITLE);
            if (title == null || TextUtils.isEmpty(title.toString())) {
                continue;
            }
            // The url is captured per button. A missing or empty url still shows the button, but
            // tapping it does nothing.
            final Object url = button.get(KEY_URL);
            Button view = new Button(getContext());
            view.setText(title.toString());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (url != null && !TextUtils.isEmpty(url.toString())) {
                        AppFactory.instance().goPage(v.getContext(), url.toString());
                    }
                }
            });
            // Each button spans the full width and stacks under the previous one, following the
            // vertical orientation set in the constructor.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void onDestroy() {
        removeAllViews();
    }
}
