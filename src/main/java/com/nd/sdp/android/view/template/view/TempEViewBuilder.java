/*
 * Supplies the list row for template type E: build inflates the row layout, buildViewHolder wraps
 * it in a Holder, and the Holder finds its child views once, then fills them from a TempAModel
 * each time populateView is called. Each bind also installs fresh click and long-click listeners
 * that forward the model's command strings through Event.CMD, so a recycled row always acts on the
 * model it was last bound to.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.view.widget.RingPlayProgressBar;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class TempEViewBuilder implements ITempViewBuilder {

    /**
     * Evaluated once at class initialisation, so every use within the process sees the same id.
     */
    public static final int VIEW_TYPE_TEMP_E = TypeIdCounter.genIdForType();

    public TempEViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the row gets layout params from parent but is not added to it,
        // because RecyclerView attaches rows itself.
        return inflater.inflate(R.layout.ele_vt_temp_e, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Looks up the row's child views once in the constructor so binding avoids repeated
     * findViewById calls; each id must exist in ele_vt_temp_e or the field stays null and binding
     * throws.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvTag;
        private LinearLayout mLlProgress;
        private RingPlayProgressBar mPbProgress;
        private TextView mTvStudyHour;
        private TextView mTvDescBottom;
        private TextView mTvStatus;

        public Holder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_type);
            mLlProgress = (LinearLayout) itemView.findViewById(R.id.ll_progress);
            mPbProgress = (RingPlayProgressBar) itemView.findViewById(R.id.rppb_progress);
            mTvStudyHour = (TextView) itemView.findViewById(R.id.tv_study_hour);
            mTvDescBottom = (TextView) itemView.findViewById(R.id.tv_last_record);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel model) {
            // A model of any other type is ignored, and the row keeps whatever it showed before.
            if (model instanceof TempAModel) {
                // Final so the anonymous listeners below can capture it; each bind captures the
                // model of that bind.
                final TempAModel modelA = ((TempAModel) model);
                // ele_vt_img_default_3 is shown until the cover finishes loading.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelA.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_3)
                        .into(mIvCover);

                mTvTitle.setText(modelA.getTitle());
                // Only the first tag is shown; a null or empty list sets GONE, so the view also
                // takes no space in the layout.
                if (modelA.getTags() == null || modelA.getTags().isEmpty()) {
                    mTvTag.setVisibility(View.GONE);
                } else {
                    mTvTag.setVisibility(View.VISIBLE);
                    mTvTag.setText(modelA.getTags().get(0));
                }

                // Progress is a percentage; the ring sweeps progress*360/100 degrees, so 50 draws
                // a half ring.
                mPbProgress.setProgress(modelA.getProgress());
                mTvStatus.setText(modelA.getStatus());
                // The tv_study_hour view shows descBottom, while the tv_last_record view shows the
                // action title, or an empty string when that title is null or empty, so no earlier
                // text is left behind.
                mTvStudyHour.setText(modelA.getDescBottom());
                mTvDescBottom.setText(TextUtils.isEmpty(modelA.getActionTitle()) ? "" : modelA.getActionTitle());

                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), modelA.getItemClickCmd());
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true marks the long press as consumed; with no command it
                        // returns false, reporting the long press as not handled.
                        if (!TextUtils.isEmpty(modelA.getItemLongClickCmd())) {
                            Event.CMD.send(v.getContext(), modelA.getItemLongClickCmd());
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

}
