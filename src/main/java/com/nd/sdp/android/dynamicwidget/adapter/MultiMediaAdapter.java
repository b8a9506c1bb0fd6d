/*
 * Fills a container of four image slots with media elements and turns slot clicks into page jumps.
 * The constructor wraps each slot in a SignlePictureAdapter, in a fixed order that
 * getClickPosition maps back to. setInfos hides the whole container on empty input and hides
 * unused slots. For each shown element it picks an overlay (an audio icon, a video icon over the
 * preview, or a "+N" count on the last allowed image slot), loads the picture and sets a click
 * listener. The clicked slot index is passed to the IGoPage set through setListener.
 */
package com.nd.sdp.android.dynamicwidget.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.contentwidget.model.AudioElement;
import com.nd.android.contentwidget.model.BaseStandardElement;
import com.nd.android.contentwidget.model.ImageElement;
import com.nd.android.contentwidget.model.VideoElement;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.inter.IGoPage;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.view.AttachImageView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 shows up to four media elements in the attach image views of a container
 */
public class MultiMediaAdapter {
    /**
     * Default cap on shown elements; it equals the number of slots, and pictureCount must not go
     * above it because the loop index is used directly on mSignleAdapters.
     */
    private static final int mDefaultPictureCount = 4;
    private final LinearLayout mLlContainer;
    private IGoPage mListener;
    /**
     * Slot adapters in the order aivOne to aivfour; a slot's index here is the position that
     * getClickPosition reports.
     */
    private List<SignlePictureAdapter> mSignleAdapters;
    /**
     * The last list given to setInfos; initViewStatus reads its size, so this must be set before
     * that call.
     */
    private List<BaseStandardElement> mInfos;

    public MultiMediaAdapter(LinearLayout llContainer) {
        mLlContainer = llContainer;
        getImageView();
        // Boolean.FALSE unboxes to false, so the print never runs and only the class reference to
        // Hack remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //init the attachimageview list
    public void getImageView() {
        mSignleAdapters = new ArrayList<>();
        mSignleAdapters.add(new SignlePictureAdapter((AttachImageView) mLlContainer.findViewById(R.id.aivOne)));
        mSignleAdapters.add(new SignlePictureAdapter((AttachImageView) mLlContainer.findViewById(R.id.aivTwo)));
        mSignleAdapters.add(new SignlePictureAdapter((AttachImageView) mLlContainer.findViewById(R.id.aivThree)));
        mSignleAdapters.add(new SignlePictureAdapter((AttachImageView) mLlContainer.findViewById(R.id.aivfour)));
    }

    //hide the views that have no info
    public void initViewStatus() {
        // Counts down from the last slot to the list size. For example, 2 infos make slots 3 and 2
        // INVISIBLE, which keeps their space. With 4 or more infos the loop does not run.
        for (int i = mSignleAdapters.size() - 1; i >= mInfos.size(); i--) {
            mSignleAdapters.get(i).setVisible(View.INVISIBLE);
        }
    }

    public void setInfos(List<BaseStandardElement> infos) {
        setInfos(infos, mDefaultPictureCount);
    }

    /**
     * deal the relation between infos and  AttachImageView view and to set the real info
     */
    public void setInfos(List<BaseStandardElement> infos, int pictureCount) {
        // Null or empty input, or a count of zero or below, collapses the container with GONE and
        // leaves mInfos and the slots as they were.
        if (infos == null || infos.isEmpty() || pictureCount <= 0) {
            mLlContainer.setVisibility(View.GONE);
            return;
        }
        mLlContainer.setVisibility(View.VISIBLE);
        // Assigned before initViewStatus because that method reads mInfos.size().
        mInfos = infos;
        int viewCount;
        initViewStatus();
        viewCount = infos.size();
        BaseStandardElement info;
        SignlePictureAdapter adapter;
        // Bounded by both the list size and the cap. For example, 6 infos with a cap of 4 fill
        // slots 0 to 3.
        for (int i = 0; i < viewCount && i < pictureCount; i++) {
            info = infos.get(i);
            adapter = mSignleAdapters.get(i);
            // Detaches the overlay from an earlier call so that reused slots do not stack
            // overlays.
            adapter.clearMaskView();
            View maskView = null;
            // Audio and video overlays apply only off the last allowed slot. On that slot, a video
            // falls to the else branch and shows its preview with no icon, and audio loads a null
            // url.
            if (info instanceof AudioElement && i + 1 != pictureCount) {
                maskView = ReminderWidgetUtil.getAudioMaskView(mLlContainer.getContext(), R.drawable.social_weibo_icon_voice, R.color
                        .dynamicwidget_main_list_view_dynamic_album_background_color);
                adapter.addMaskView(maskView).setMaskView();
            } else if (info instanceof VideoElement && i + 1 != pictureCount) {
                maskView = ReminderWidgetUtil.getVideoMaskView(mLlContainer.getContext(), R.drawable.social_weibo_button_video_normal);
                // The preview may be absent, in which case a null url goes to the loader.
                ImageElement preView = ((VideoElement) info).getPreview();
                adapter.addMaskView(maskView)
                        .addUrl(preView == null ? null : preView.getSrc())
                        .loadPicture()
                        .setMaskView();
            } else if (info instanceof ImageElement && i + 1 == pictureCount) {
                // Shows how many elements were cut off. For example, 7 infos with a cap of 4 put a
                // "3" overlay on slot 3. Otherwise maskView stays null and setMaskView adds
                // nothing.
                if (viewCount > pictureCount) {
                    maskView = ReminderWidgetUtil.getNumMasView(mLlContainer.getContext(), R.color
                                    .dynamicwidget_main_list_view_dynamic_album_text_background_color, R.color
                                    .dynamicwidget_main_list_view_dynamic_album_text_color,
                            viewCount - pictureCount);
                }
                adapter.addMaskView(maskView)
                        .addUrl(((ImageElement) info).getSrc())
                        .loadPicture()
                        .setMaskView();
            } else {
                // Images load their own url, video its preview, and anything else a null url.
                String url = null;
                if (info instanceof ImageElement) {
                    url = ((ImageElement) info).getSrc();
                } else if (info instanceof VideoElement && ((VideoElement) info).getPreview() != null) {
                    url = ((VideoElement) info).getPreview().getSrc();
                }
                adapter.addUrl(url)
                        .loadPicture();
            }
            // Replaces the slot's previous listener on each call. mListener is read at click time,
            // so setListener may be called before or after this.
            adapter.addOnListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onGoPage(getClickPosition(v));
                    }
                }
            });
            adapter.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Undoes an INVISIBLE set by an earlier call with a shorter list.
            adapter.setVisible(View.VISIBLE);
        }
    }

    public void setListener(IGoPage listener) {
        mListener = listener;
    }

    /**
     * Turns a slot view id back into its index; an id matching none of the four gives 0.
     */
    private int getClickPosition(@NonNull View v) {
        int result = 0;
        if (v.getId() == R.id.aivOne) {
            result = 0;
        } else if (v.getId() == R.id.aivTwo) {
            result = 1;
        } else if (v.getId() == R.id.aivThree) {
            result = 2;
        } else if (v.getId() == R.id.aivfour) {
            result = 3;
        }
        return result;
    }

}
