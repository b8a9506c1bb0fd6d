/*
 * A right-aligned shopping-cart price summary that changes its layout according to how many price
 * strings it receives. updateView hides the whole view for an empty list and shows one plain text
 * for a single entry. For two or more entries it hands the list to a vertical pager, and from
 * three entries up it also shows up/down arrows. Arrow clicks and page changes both read the
 * pager's current item and call updateControllView, which swaps the arrow images to mark the first
 * and last pages.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.view.adapter.ShopCartPriceAdapter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.List;

public class ShopCartTotalView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView title;
    private SelfAdaptionVerticalViewPager verticalViewPager;        //加购了多个产品时使用
    private TextView onePrice;                                      //加购了一个产品时才显示

    private ImageView topImg;
    private ImageView bottomImg;

    private ShopCartPriceAdapter adapter;

    private LinearLayout totalControllView;

    public ShopCartTotalView(Context context) {
        super(context);
        init(context);
    }

    public ShopCartTotalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopCartTotalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this view
     * and the findViewById calls below find them. The adapter is created first because it is
     * attached to the pager at the end.
     */
    private void init(Context context){
        setFocusable(true);
        setGravity(Gravity.RIGHT);

        adapter = new ShopCartPriceAdapter(context);

        LayoutInflater.from(context).inflate(R.layout.store_shopcart_total_view, this, true);

        title = (TextView)findViewById(R.id.tv_shopcart_total_title);
        verticalViewPager = (SelfAdaptionVerticalViewPager)findViewById(R.id.vp_shopcart_total_content);
        topImg = (ImageView)findViewById(R.id.iv_shopcart_top);
        bottomImg = (ImageView)findViewById(R.id.iv_shopcart_bottom);
        totalControllView = (LinearLayout)findViewById(R.id.ll_shopcart_total_controll);

        onePrice = (TextView)findViewById(R.id.tv_one_price_content);

        topImg.setOnClickListener(this);
        bottomImg.setOnClickListener(this);

        verticalViewPager.setAdapter(adapter);
        verticalViewPager.setOnPageChangeListener(this);
    }

    /**
     * The list size picks the layout. An empty list makes the view INVISIBLE, so it still takes
     * its space. One entry shows only onePrice with a centered title; the pager is GONE and
     * adapter.setData is not called. Two or more entries go to the adapter with a top-aligned
     * title. Exactly two keep the arrows invisible. Three or more, for example five, show the
     * arrows and refresh their images for the pager's current item.
     */
    public void updateView(List<String> data){
        if (data.size() == 0){
            setVisibility(INVISIBLE);
            return;
        } else if (data.size() == 1){
            setVisibility(VISIBLE);

            verticalViewPager.setVisibility(GONE);
            totalControllView.setVisibility(INVISIBLE);
            onePrice.setVisibility(VISIBLE);
            onePrice.setText(data.get(0));

            title.setGravity(Gravity.CENTER);
        } else {//两个以上的产品加购才使用ViewPage显示
            setVisibility(VISIBLE);

            verticalViewPager.setVisibility(VISIBLE);
            onePrice.setVisibility(GONE);

            title.setGravity(Gravity.TOP);

            adapter.setData(data);
            if(data.size() == 2){//两个产品时控制按钮不显示
                totalControllView.setVisibility(INVISIBLE);
            } else {//两个产品以上时控制按钮显示
                totalControllView.setVisibility(VISIBLE);
                updateControllView();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes land here, and ViewPager also reports setCurrentItem changes here, so the arrow
        // images follow every page change. Refreshing again after a click gives the same images
        // because they depend only on the current item.
        updateControllView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Moves are bounded by the adapter count. With four items, a top click on item 0 and a
        // bottom click on item 3 both do nothing.
        final int adapterCount = adapter.getCount();
        final int currentItem = verticalViewPager.getCurrentItem();

        if (v == topImg){
            if(currentItem - 1 >= 0){
                verticalViewPager.setCurrentItem(currentItem - 1, true);
                updateControllView();
            }
        } else if (v == bottomImg) {
            if (currentItem + 1 < adapterCount) {
                verticalViewPager.setCurrentItem(currentItem + 1, true);
                updateControllView();
            }
        }
    }

    /**
     * The prefix decrement only changes the local copy and turns the count into the last index.
     * With four items it compares against 3. An arrow shows its normal image at its end of the
     * list and its pressed image elsewhere. This method only sets images; onClick bounds the moves
     * itself.
     */
    private void updateControllView(){
        int currentItem = verticalViewPager.getCurrentItem();
        int adapterCount = adapter.getCount();

        if (currentItem == 0) {//第一个Item时
            topImg.setImageResource(R.drawable.general_arrow_up_icon_normal);
        } else {//不是第一个时
            topImg.setImageResource(R.drawable.general_arrow_up_icon_pressed);
        }

        if(currentItem == --adapterCount){//最后一个
            bottomImg.setImageResource(R.drawable.general_arrow_down_icon_normal);
        } else {//不是最后一个时
            bottomImg.setImageResource(R.drawable.general_arrow_down_icon_pressed);
        }
    }
}
