package nd.com.handwrite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour dots; tapping one makes it the brush colour, ringed, and tells the listener.
 */
public class ChatViewUniversalColor extends LinearLayout {

    private static final int[] COLORS = {Color.BLACK, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    private ChatViewScrawlContainer.ColorSwitchListener mListener;
    private int mColor;

    public ChatViewUniversalColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // 32 dp dots with 4 dp margins; at density 2 they are 64 px, with 16 px between two dots.
        int side = Math.round(32 * density);
        int margin = Math.round(4 * density);
        // Child i shows COLORS[i]; setColor depends on this order.
        for (final int color : COLORS) {
            View dot = new View(context);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dot is ringed before the listener hears; a setColor call from code never
                    // tells the listener.
                    setColor(color);
                    if (mListener != null) {
                        mListener.onColorSwitch(color);
                    }
                }
            });
            LayoutParams params = new LayoutParams(side, side);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        // The first colour starts picked, without telling a listener.
        setColor(COLORS[0]);
    }

    public void setOnColorSwitchListener(ChatViewScrawlContainer.ColorSwitchListener listener) {
        mListener = listener;
    }

    public void setColor(int color) {
        mColor = color;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            // A colour not in COLORS rings no dot, yet getColor still returns it.
            boolean picked = COLORS[i] == color;
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(COLORS[i]);
            // The ring is 4 dp dark grey on the picked dot and 1 dp light grey on the others.
            dot.setStroke(Math.round((picked ? 4 : 1) * density), picked ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(picked);
        }
    }

    public int getColor() {
        return mColor;
    }
}
