/*
 * Bottom popup for choosing how long a shared link stays valid and then copying it. The
 * constructor inflates the layout, marks "always" as the initial choice, and wires one listener to
 * the three duration options, the copy button and cancel. The options update mType, and copy hands
 * mType and its duration in seconds to the caller's OnCopyLinkClick. Tapping the backdrop slides
 * the content out and then dismisses. Dismissing also drops the PopupWindow, so every later show
 * call does nothing and a new instance is needed.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class ShareDialog {
    public static final int SHARE_TYPE_ALWAYS = 1;
    public static final int SHARE_TYPE_ONE_DAY = 2;
    public static final int SHARE_TYPE_SEVEN_DAYS = 3;
    /**
     * 3600 * 24 = 86400 seconds.
     */
    private static final long ONE_DAY = 3600 * 24;//一天的时间秒为单位
    /**
     * 86400 * 7 = 604800 seconds.
     */
    private static final long SEVEN_DAYS = ONE_DAY * 7;//七天的时间秒为单位

    private PopupWindow mPopupWindow;
    /**
     * Starts as ALWAYS to match tv_always being selected at construction.
     */
    private int mType = SHARE_TYPE_ALWAYS;

    public ShareDialog(final Context context, int height, final OnCopyLinkClick listener) {
        View view = View.inflate(context, R.layout.netdisk_pw_share, null);
        // A focusable popup; its height is then replaced by the caller's height while the width
        // stays full.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setHeight(height);
        Drawable drawable = context.getResources().getDrawable(R.drawable.netdisk_screen_background_light_transparent);
        mPopupWindow.setBackgroundDrawable(drawable);
        View rootView = mPopupWindow.getContentView();
        final TextView tvAlways = (TextView) rootView.findViewById(R.id.tv_always);
        tvAlways.setSelected(true);
        final TextView tvOneDay = (TextView) rootView.findViewById(R.id.tv_one_day);
        final TextView tvSevenDays = (TextView) rootView.findViewById(R.id.tv_seven_days);

        // An option tap selects exactly one of the three labels and records the matching type,
        // which keeps the visual selection and mType in step.
        View.OnClickListener clickListener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.tv_seven_days) {
                    tvSevenDays.setSelected(true);
                    tvOneDay.setSelected(false);
                    tvAlways.setSelected(false);
                    mType = SHARE_TYPE_SEVEN_DAYS;

                } else if (i == R.id.tv_always) {
                    tvSevenDays.setSelected(false);
                    tvOneDay.setSelected(false);
                    tvAlways.setSelected(true);
                    mType = SHARE_TYPE_ALWAYS;

                } else if (i == R.id.tv_one_day) {
                    tvSevenDays.setSelected(false);
                    tvOneDay.setSelected(true);
                    tvAlways.setSelected(false);
                    mType = SHARE_TYPE_ONE_DAY;

                } else if (i == R.id.tv_copy_link) {
                    if (listener != null) {
                        listener.onClick(mType, getDurationByType(mType));
                    }

                } else if (i == R.id.btn_cancel) {
                    dismiss();

                }

            }
        };
        tvAlways.setOnClickListener(clickListener);
        tvOneDay.setOnClickListener(clickListener);
        tvSevenDays.setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_copy_link).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);

        // Taps that no inner view handles fall through to this root listener, which closes the
        // popup with an animation.
        mPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The slide-out runs on llPopContent, and dismiss waits for onAnimationEnd so the
                // content is seen leaving before the window goes away.
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_slide_out_bottom);
                mPopupWindow.getContentView().findViewById(R.id.llPopContent).startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        //popWindow弹出动画
        mPopupWindow.setAnimationStyle(R.style.NetDiskModuleTheme_PopWindowAnimation);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Maps a type to seconds: ONE_DAY gives 86400, SEVEN_DAYS gives 604800, and ALWAYS or any
     * unknown value falls to the default and returns 0.
     */
    private static long getDurationByType(int type) {
        long duration = 0;

        switch (type) {
            case SHARE_TYPE_ONE_DAY:
                duration = ONE_DAY;
                break;
            case SHARE_TYPE_SEVEN_DAYS:
                duration = SEVEN_DAYS;
                break;
            default:
                break;
        }

        return duration;
    }

    public void dismiss() {
        // Only a popup that is showing is dismissed and released; once the field is null, show and
        // further dismiss calls do nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    public void show(View parent, int location) {
        if (mPopupWindow != null) {
            // Gravity 0 with x at 0, so location is used only as the y offset.
            mPopupWindow.showAtLocation(parent, 0, 0, location);
        }
    }

    public interface OnCopyLinkClick {
        void onClick(int type, long duration);
    }
}
