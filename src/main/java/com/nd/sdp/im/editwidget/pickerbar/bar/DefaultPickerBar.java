/*
 * Vertical LinearLayout that inflates its own layout and places picker views inside an inner
 * container. It keeps a parallel list of those pickers so that activity results can be forwarded
 * to them. addPicker and removePicker change the list and the container together, and
 * onActivityResult passes each result to every listed picker that implements IActivityRelate. The
 * other lifecycle callbacks do nothing. The bar's height is fixed at construction from a
 * layout_height attribute, if one is present.
 */
package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的PickerBar
 */

public class DefaultPickerBar extends LinearLayout implements IPickerBar {


    /**
     * Holds the same pickers as mPickerContainer, in the order they were added, so results can be
     * dispatched without walking the child views.
     */
    private List<BasePicker> mButtons = new ArrayList<>();

    private LinearLayout mPickerContainer = null;
    /**
     * Height in pixels forced onto this bar's layout params. It is read from layout_height as an
     * integer with a default of 0, so it stays 0 when the attribute is absent or attrs is null.
     */
    private int nHeight = 0;

    public DefaultPickerBar(Context context) {
        super(context);
        initView(null);
    }
    public DefaultPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
    public DefaultPickerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The layout is attached to this view before anything else happens, so the findViewById
        // for the container at the end of initView can succeed.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        setOrientation(LinearLayout.VERTICAL);

        if(null != attrs){
            for(int i = 0; i< attrs.getAttributeCount(); ++i){
                if("layout_height".equals(attrs.getAttributeName(i))){
                    nHeight = attrs.getAttributeIntValue(i,0);
                }
            }
        }

        // During construction no layout params have usually been set yet, so MATCH_PARENT by
        // nHeight params are created. In either case the height is overwritten with nHeight.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if(null == params){
            params = new LayoutParams(LayoutParams.MATCH_PARENT, nHeight);
        }
        params.height = nHeight;
        setLayoutParams(params);

        mPickerContainer = (LinearLayout)findViewById(R.id.ll_btn_container);
    }

    public int getLayoutId() {
        return R.layout.default_picker_bar;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory(){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only pickers that implement IActivityRelate receive the result, and they get it in the
        // order they were added. Pickers that do not implement it are skipped.
        if (!mButtons.isEmpty()) {
            for (BasePicker item : mButtons) {
                if (item instanceof IActivityRelate) {
                    ((IActivityRelate) item).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void addPicker(BasePicker picker) {
        // The picker goes into the list first and then into the container, so list order matches
        // child order. This requires initView to have found the container.
        mButtons.add(picker);
        Log.e("Tase", mPickerContainer.getMeasuredHeight() + " height:" + mPickerContainer.getHeight());
        mPickerContainer.addView(picker);

        mPickerContainer.invalidate();
    }


    @Override
    public void removePicker(BasePicker picker) {
        // List.remove drops only the first matching entry, and removeView does nothing for a view
        // that is not a child.
        mButtons.remove(picker);
        mPickerContainer.removeView(picker);
        mPickerContainer.invalidate();
    }

}
