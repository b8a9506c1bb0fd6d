package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.banner.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The cart's total prices, one page each (a cart in several currencies has several totals). */
public class ShopCartPriceAdapter extends ViewPagerAdapter {
    private final Context context;
    private final List<String> data = new ArrayList<>();

    public ShopCartPriceAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> prices) {
        // The prices are copied into this adapter's own list, so later changes to the caller's
        // list only show after another setData. prices must not be null.
        data.clear();
        data.addAll(prices);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView view = new TextView(context);
        // Totals are right-aligned and vertically centred within each page.
        view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        view.setText(data.get(position));
        // The page is added to the container and returned as its key object.
        container.addView(view);
        return view;
    }
}
