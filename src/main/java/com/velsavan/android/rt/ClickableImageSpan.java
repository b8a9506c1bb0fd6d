package com.velsavan.android.rt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.velsavan.android.rt.getter.LatexDrawable;
import com.velsavan.android.rt.getter.UrlDrawable;

import java.lang.ref.WeakReference;

class ClickableImageSpan extends ClickableSpan {

    private final String mUrl;
    private final Drawable mDrawable;
    private final WeakReference<Context> mContext;
    private final WeakReference<OnClickListener> mOnLatexClickListener;

    interface OnClickListener {
        void onLatexClick(String s);
    }

    ClickableImageSpan(Context context, String url, Drawable drawable, OnClickListener listener) {
        mContext = new WeakReference<>(context);
        mUrl = url;
        mDrawable = drawable;
        mOnLatexClickListener = new WeakReference<>(listener);
    }

    @Override
    public void onClick(View widget) {
        // The exact class is compared, so subclasses of UrlDrawable or LatexDrawable match neither
        // branch and the tap is ignored.
        if (UrlDrawable.class.equals(mDrawable.getClass())) {
            if (mContext.get() != null) {
                showImageDialog(mContext.get(), mUrl);
            }
        } else if (LatexDrawable.class.equals(mDrawable.getClass())) {
            if (mOnLatexClickListener.get() != null) {
                String url = null;
                if (mUrl != null) {
                    url = mUrl.replaceFirst("latex://", "");
                }
                // The listener receives null when no URL was given.
                mOnLatexClickListener.get().onLatexClick(url);
            }
        }
    }

    private void showImageDialog(Context context, String url) {
        if (context != null) {
            // The window is sized MATCH_PARENT both ways and its decor padding is cleared so the
            // image can fill the screen.
            final Dialog dialog = new Dialog(context, R.style.RtvDialogTheme);
            Window window = dialog.getWindow();
            if (window != null) {
                View view = window.getDecorView();
                if (view != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            dialog.setContentView(R.layout.rtv_dialog_image_enlarge);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_content);
            // If loading fails, the rtv_image_error drawable is shown instead.
            Glide.with(context).load(url).error(R.drawable.rtv_image_error).into(imageView);
            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.ll_layout);
            // Tapping anywhere on the layout dismisses the dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
