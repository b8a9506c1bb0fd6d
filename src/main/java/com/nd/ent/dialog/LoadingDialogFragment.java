/*
 * Shows a modal loading indicator: a spinning image with an optional message in a small dimmed
 * dialog. newInstance stores a LoadingDialogParam in the arguments. onCreateDialog reads its
 * cancelable flag, and onCreateView reads its message and styles the window. A missing bundle or
 * param gives a non-cancelable dialog with no message.
 */
package com.nd.ent.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingDialogFragment extends DialogFragment {
    private static final String PARAM = "param";

    public LoadingDialogFragment() {
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }

    public static LoadingDialogFragment newInstance(LoadingDialogParam pParam) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM, pParam);
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a param the dialog stays non-cancelable, so back and outside touches cannot
        // close it.
        boolean cancelable = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            LoadingDialogParam param =(LoadingDialogParam) bundle.getParcelable(PARAM);
            if (param != null) {
                cancelable = param.isCancelable();
            }
        }
        setCancelable(cancelable);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The empty default, or a null or empty message from the param, hides the message view
        // below.
        String message = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            LoadingDialogParam param = (LoadingDialogParam) bundle.getParcelable(PARAM);
            if (param != null) {
                message = param.getMessage();
            }
        }

        Window window = getDialog().getWindow();
        View view = null;
        if (window != null) {
            // Window.requestFeature must run before the dialog's content is set, which is why the
            // title is removed here in onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // set dialog window dim
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only a light 30% dim is applied behind the dialog.
            lp.dimAmount = 0.3f;
            window.setAttributes(lp);

            // The inflated view is not attached here; the fragment adds the returned view to the
            // dialog itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.ent_dialog_loading_fragment,
                    (ViewGroup) window.findViewById(android.R.id.content), false);
            // loading
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_fragent_loading);
            // Turns one full circle about the image's centre; with a 1000 ms duration, infinite
            // repeat and linear speed, that is a steady turn each second.
            Animation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            imageView.setAnimation(animation);
            // message
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_fragent_loading_message);
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(message);
            } else {
                tvMessage.setVisibility(View.GONE);
            }

            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width wraps the content, and height is fixed at 101 dp converted to pixels through
            // EntUiUtil.dip2px.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    EntUiUtil.dip2px(getContext(),101));
        }
        // Stays null when the dialog has no window, so no content view is shown.
        return view;
    }
}
