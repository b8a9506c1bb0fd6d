/*
 * Turns configured strings into Android resources and loads icons for user info views. Font sizes
 * and named colors become resource names such as fontsize4 or color3, which are looked up in the
 * application package; a color starting with # is parsed directly instead. For icons, a value
 * containing a slash is used as a URL. Any other value goes to CsManager with a size bucket from
 * getCsSize and then gets an ext=webp query. TvTarget shows the placeholder, error or loaded image
 * as a fixed-size start compound drawable of a TextView.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.wrapper.Monet;

import okhttp3.HttpUrl;

final class ParticleUtil {
    private static final String TAG = "ParticleUtil";
    /**
     * The trimmed config value fills %s, so "3" gives color3 or fontsize3.
     */
    private static final String COLOR = "color%s";
    private static final String FONTSIZE_S = "fontsize%s";

    private ParticleUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns pixels for dimen fontsize<value> and falls back to fontsize4 for null or empty
     * input. A name with no match gives id 0, and getDimension then throws
     * Resources.NotFoundException.
     */
    static float getFontSize(Context context, String fontSize) {
        if (TextUtils.isEmpty(fontSize)) {
            fontSize = "4";
        }

        Resources res = context.getResources();
        int id = res.getIdentifier(String.format(FONTSIZE_S, fontSize.trim()), "dimen", context
                .getApplicationContext().getPackageName());
        return res.getDimension(id);
    }

    static int getColor(Context context, String colorValue) {
        if (TextUtils.isEmpty(colorValue)) {
            // Null or empty means fully transparent.
            return Color.parseColor("#00000000");
        }

        /* 兼容直接配置颜色值的场景; */
        if (colorValue.charAt(0) == '#') {
            // Only the untrimmed first character is checked, so " #FF0000" takes the resource path
            // below. A parse failure is logged and rethrown as UIVException with the localized
            // invalid-color message.
            try {
                return Color.parseColor(colorValue.trim());
            } catch (Exception e) {
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, EntLog.getMessage(e), e);
                throw new UIVException(context.getString(R.string.uivs_error_invalid_color));
            }
        }

        Resources resources = context.getResources();
        // Any other value names a color resource. An unknown name gives id 0, for which
        // ResourcesCompat.getColor throws.
        int colorId = resources.getIdentifier(String.format(COLOR, colorValue.trim()),
                "color", context.getApplicationContext().getPackageName());
        return ResourcesCompat.getColor(resources, colorId, null);
    }

    @NonNull
    static ShapeDrawable getRoundBg(float radius, int bgColor) {
        ShapeDrawable drawable = new ShapeDrawable();
        // The eight values are x/y radius pairs for the four corners; null inset and inner radii
        // give a solid fill.
        float[] outerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadius, null, null);
        drawable.setShape(roundRectShape);
        drawable.getPaint().setColor(bgColor);
        return drawable;
    }

    /**
     * The error image doubles as the placeholder; csSize -1 requests a URL with no size bucket.
     */
    static void loadIcon(String img, int csSize, TextView tv, int iconSize) {
        Monet.with(tv.getContext())
                .load(getImageUrl(img, csSize))
                .scaleType(ScaleType.FitCenter)
                .error(R.drawable.uivcs_error_100)
                .placeHolder(R.drawable.uivcs_error_100)
                .into(new TvTarget<>(iconSize, tv));
    }

    static void loadIcon(String img, int csSize, ImageView iv) {
        Monet.with(iv.getContext())
                .load(getImageUrl(img, csSize))
                .scaleType(ScaleType.FitCenter)
                .error(R.drawable.uivcs_error_100)
                .placeHolder(R.drawable.uivcs_error_100)
                .into(iv);
    }

    private static String getImageUrl(String img, int csSize) {
        // A slash means img is already a URL and is used unchanged.
        if (img.contains("/")) {
            Log.d(TAG, "Image url = " + img);
        } else {
            CS_FILE_SIZE size = getCsImageSize(csSize);
            img = CsManager.getDownCsUrlByRangeDen(img, size);
            img = tryAddExtWebP(img);
            Log.d(TAG, "Image url = " + img);
        }
        return img;
    }

    static CS_FILE_SIZE getCsImageSize(int csSize) {
        if (csSize == -1) {
            return null;
        } else {
            return getCsSize(csSize);
        }
    }

    static CS_FILE_SIZE getCsSize(int w) {
        // Picks the smallest bucket whose getSize() is at least w, checking upward from SIZE_80;
        // any w above SIZE_640's size gets SIZE_960.
        return w <= CS_FILE_SIZE.SIZE_80.getSize() ? CS_FILE_SIZE.SIZE_80 :
                (w <= CS_FILE_SIZE.SIZE_120.getSize() ? CS_FILE_SIZE.SIZE_120 :
                        (w <= CS_FILE_SIZE.SIZE_160.getSize() ? CS_FILE_SIZE.SIZE_160 :
                                (w <= CS_FILE_SIZE.SIZE_240.getSize() ? CS_FILE_SIZE.SIZE_240 :
                                        (w <= CS_FILE_SIZE.SIZE_320.getSize() ? CS_FILE_SIZE.SIZE_320 :
                                                (w <= CS_FILE_SIZE.SIZE_480.getSize() ? CS_FILE_SIZE.SIZE_480 :
                                                        (w <= CS_FILE_SIZE.SIZE_640.getSize() ? CS_FILE_SIZE.SIZE_640 : CS_FILE_SIZE.SIZE_960))))));
    }

    static String tryAddExtWebP(String csUrlString) {
        if (EntStringUtil.isEmpty(csUrlString)) return csUrlString;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // ext=webp is only requested on Android 4.3 and above
            HttpUrl parsedUrl = HttpUrl.parse(csUrlString);
            HttpUrl.Builder builder = parsedUrl.newBuilder();
            // setQueryParameter replaces an existing ext value, so ?ext=jpg becomes ?ext=webp
            // rather than gaining a second ext.
            builder.setQueryParameter("ext", "webp");
            HttpUrl newCsUrl = builder.build();
            csUrlString = newCsUrl.toString();
        }
        return csUrlString;
    }

    private static final class TvTarget<Z extends GlideDrawable> extends SimpleTarget<Z> {
        private final TextView mTextView;
        private final int mIconSize;

        private TvTarget(int iconSize, TextView textView) {
            // Asks Glide for an iconSize by iconSize result.
            super(iconSize, iconSize);
            this.mTextView = textView;
            this.mIconSize = iconSize;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onResourceReady(Z drawable, GlideAnimation<? super Z> glideAnimation) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so every callback
            // sets them to iconSize first. The image goes in the start slot, and the other three
            // slots are cleared.
            drawable.setBounds(0, 0, this.mIconSize, this.mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(this.mTextView, drawable, null, null, null);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            placeholder.setBounds(0, 0, this.mIconSize, this.mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(this.mTextView, placeholder, null, null, null);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            errorDrawable.setBounds(0, 0, this.mIconSize, this.mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(this.mTextView, errorDrawable, null, null, null);
        }
    }
}
