/*
 * Inflates a menu-item layout into this RelativeLayout and keeps its title text, logo image and
 * logo container, so that callers can fill the item through setContent and reach the logo
 * container for further changes.
 */
package com.nd.android.im.im_email.ui.content.widget.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class EmailBottomMenuItemView extends RelativeLayout {
    private TextView titleView;
    private ImageView logoView;
    private RelativeLayout logoParent;

    public EmailBottomMenuItemView(Context context){
        super(context);

        LayoutInflater.from(context).inflate(R.layout.email_bottom_menu_item_view, this);
        titleView = (TextView) findViewById(R.id.tvText);
        logoView = (ImageView) findViewById(R.id.imgLogo);
        logoParent = (RelativeLayout) findViewById(R.id.rlLogo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setContent(String title, int logoResId){
        titleView.setText(title);
        // The logo is set as the view's background rather than its image source, so it is
        // stretched to the view's bounds.
        logoView.setBackgroundResource(logoResId);
    }

    public RelativeLayout getLogoParent() {
        return logoParent;
    }
}
