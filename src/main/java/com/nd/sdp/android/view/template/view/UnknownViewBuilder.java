/*
 * Builds the row for items whose template is not otherwise matched: build inflates ele_vt_unknown,
 * buildViewHolder wraps it in a Holder, and populateView fills a cover image, a title and a
 * description from an UnknownModel.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.android.view.template.vm.UnknownModel;
import com.nd.sdp.imapp.fix.Hack;

public class UnknownViewBuilder implements ITempViewBuilder {

    /**
     * Evaluated once at class initialisation, so every use within the process sees the same id.
     */
    public static final int VIEW_TYPE_UNKNOWN = TypeIdCounter.genIdForType();

    public UnknownViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        return inflater.inflate(R.layout.ele_vt_unknown, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvDescription;

        /**
         * The three child views are found once here; the ids must exist in ele_vt_unknown or the
         * fields stay null.
         */
        public Holder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel model) {
            // A model of any other type leaves the row untouched.
            if (model instanceof UnknownModel) {
                UnknownModel modelUnknown = ((UnknownModel) model);

                // ele_vt_img_default_1 is shown until the cover finishes loading.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelUnknown.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);
                // Title and description are set only when non-empty; otherwise each TextView keeps
                // the text it already holds, whether from the layout or from an earlier bind of
                // this recycled holder.
                if (!TextUtils.isEmpty(modelUnknown.getTitle())) {
                    mTvTitle.setText(modelUnknown.getTitle());
                }
                if (!TextUtils.isEmpty(modelUnknown.getDescription())) {
                    mTvDescription.setText(modelUnknown.getDescription());
                }
            }
        }
    }

}
