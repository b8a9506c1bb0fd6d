package com.nd.sdp.android.ele.study.plan.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.ele.study.plan.player.base.BaseActivity;
import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.model.DocumentVo;
import com.nd.sdp.android.ele.study.plan.player.study.ResourceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an activity's document: its title above its pages, each page file loaded from the
 * document's first host.
 */
public class EleSppDocumentPlayActivity extends BaseActivity {

    public static void start(Context context, ResourceWrapper resourceWrapper) {
        Intent intent = new Intent(context, EleSppDocumentPlayActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EleSppConstants.RESOURCE_WRAPPER, resourceWrapper);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_spp_activity_document;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ResourceWrapper wrapper = (ResourceWrapper) getIntent().getSerializableExtra(EleSppConstants.RESOURCE_WRAPPER);
        DocumentVo document = (DocumentVo) wrapper.getResource();
        TextView tvTitle = findViewCall(R.id.tv_title);
        tvTitle.setText(wrapper.getResPlay().getResName());
        ListView lvPages = findViewCall(R.id.lv_pages);
        lvPages.setAdapter(new PageAdapter(this, pageUrls(document)));
    }

    /** The host joined to each page file with one "/" between. */
    private static List<String> pageUrls(DocumentVo document) {
        String host = document.getHosts().get(0);
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        List<String> urls = new ArrayList<>();
        for (String file : document.getDocumentFiles()) {
            urls.add(file.startsWith("/") ? host + file : host + "/" + file);
        }
        return urls;
    }

    private static class PageAdapter extends ArrayAdapter<String> {

        PageAdapter(Context context, List<String> urls) {
            super(context, R.layout.ele_spp_item_document_page, urls);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ele_spp_item_document_page, parent, false);
            Glide.with(getContext())
                    .load(getItem(position))
                    .placeholder(R.drawable.ele_spp_document_page)
                    .into((ImageView) view.findViewById(R.id.iv_page));
            return view;
        }
    }
}
