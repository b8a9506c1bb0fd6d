package nd.sdp.elearning.autoform.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture of the form full screen; a tap closes it.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    public static void showImage(Context context, String url) {
        // An empty or null address shows nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Full screen with no title bar. The picture is the only content, so a tap anywhere on it
        // closes the dialog.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Glide.with(context).load(url).into(image);
        dialog.setContentView(image);
        dialog.show();
    }
}
