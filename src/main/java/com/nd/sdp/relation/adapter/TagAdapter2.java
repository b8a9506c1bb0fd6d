/*
 * Shows a list of tag strings, each in a text view whose background selector is chosen by bgType:
 * red for 1 and blue for any other value. lastChoose is an index that starts at -1 and is kept for
 * callers through its getter and setter.
 */
package com.nd.sdp.relation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TagAdapter2 extends BaseQuickAdapter<String> {

    /**
     * Fixed by the constructor; bindItem checks only whether it equals 1.
     */
    private int bgType = 1;

    private int lastChoose = -1;

    @Override
    protected void convert(BaseViewHolder holder, String o) {
        bindItem(holder, o);
    }

    public TagAdapter2(List<String> data, int bgType) {
        super(R.layout.relationship_tag_item,data);
        this.bgType = bgType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLastChoose() {
        return lastChoose;
    }

    public void setLastChoose(int lastChoose) {
        this.lastChoose = lastChoose;
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        helper.setText(R.id.tag_name, item);

        if (bgType == 1) {
            helper.setBackgroundRes(R.id.tag_name,R.drawable.relation_choose_item_red_selector);
        }else {
            helper.setBackgroundRes(R.id.tag_name,R.drawable.relation_choose_item_blue_selector);
        }

    }

}
