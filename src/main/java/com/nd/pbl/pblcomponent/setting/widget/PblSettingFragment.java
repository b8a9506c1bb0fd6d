package com.nd.pbl.pblcomponent.setting.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;

/** The personal settings: the user's QR code and the daily reminder. */
public class PblSettingFragment extends Fragment {

    protected LinearLayout mRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = new LinearLayout(inflater.getContext());
        mRoot.setOrientation(LinearLayout.VERTICAL);
        // Runs after mRoot exists, because addItem appends to it. Subclasses place their items
        // before or after super.addItems.
        addItems();
        return mRoot;
    }

    protected void addItems() {
        addItem(getString(R.string.starapp_life_setting_qr_code_title), "cmp://com.nd.pbl.pblcomponent/qrcode");
        addItem(getString(R.string.starapp_life_alert_setting_setting), "cmp://com.nd.pbl.pblcomponent/alertSetting");
    }

    /**
     * Returns the item so callers can change its text later. A null page leaves the item without a
     * click action.
     */
    protected TextView addItem(String text, final String page) {
        TextView item = new TextView(getContext());
        // 16 dp in pixels, for example 48 px at density 3.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setText(text);
        if (page != null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFactory.instance().goPage(getActivity(), page);
                }
            });
        }
        mRoot.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
