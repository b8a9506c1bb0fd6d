package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small view builders shared by the transaction pages that lay out their content in code inside
 * the common container layout (toolbar + fl_container).
 */
final class ContainerViews {
    private ContainerViews() {
    }

    static int dp(Context context, float dp) {
        // The cast rounds down. At density 1.5, 7 dp gives 10.5, which becomes 10 px, and 0.5 dp
        // at density 1.0 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static LinearLayout vertical(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    static TextView section(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        int pad = dp(context, 12);
        // The bottom padding (6 dp) is smaller than the top (12 dp), so the header sits close to
        // its box.
        tv.setPadding(pad, pad, pad, dp(context, 6));
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(text);
        return tv;
    }

    /** A titled section added to the content: its header, then an empty box, which is returned. */
    static LinearLayout addSection(LinearLayout content, CharSequence title) {
        // The header is added before the box, so each title shows above its items. Callers fill
        // the returned box.
        content.addView(section(content.getContext(), title));
        LinearLayout box = vertical(content.getContext());
        content.addView(box);
        return box;
    }

    static TextView line(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        int pad = dp(context, 12);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setText(text);
        return tv;
    }

    static Button button(Context context, int textRes) {
        Button button = new Button(context);
        // Takes a string resource id, not literal text.
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Full width with content height, for rows added to a vertical layout.
     */
    static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
