/*
 * A LinearLayout that inflates its colour panel layout into itself and keeps the
 * ChatViewUniversalColor found there. Setting and reading the colour, and the colour switch
 * listener, are passed straight to that inner view.
 */
package nd.com.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class ChatViewColorPanel extends LinearLayout {
    private ChatViewUniversalColor universalColorView;

    public ChatViewColorPanel(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatViewColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // attachToRoot true adds the layout's children directly to this panel, and universalColor
        // is found among them. The public methods all need that field, so both constructors call
        // initView first.
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_color_panel, this, true);
        universalColorView = (ChatViewUniversalColor) findViewById(R.id.universalColor);
    }

    public void setOnColorSwitchListener(ChatViewScrawlContainer.ColorSwitchListener listener) {
        universalColorView.setOnColorSwitchListener(listener);
    }

    public void setColor(int color) {
        universalColorView.setColor(color);
    }

    public int getColor() {
        return universalColorView.getColor();
    }
}
