package com.nd.common.widget.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.common.widget.popupmenu.animations.ConfPopupFadeInAnimation;

/**
 * A popup list of a menu resource's items shown under an anchor view; a pick closes it and goes
 * to the click callback with the item's id.
 */
public class ConfPopupMenuPopup {

    public interface OnDismissCallback {
        void call();
    }

    private final PopupWindow window;
    private final View anchor;
    private final LinearLayout content;
    private final ConfPopupFadeInAnimation animation;
    private final int xOffset;

    private ConfPopupMenuPopup(final Builder builder) {
        anchor = builder.anchor;
        animation = builder.animation;
        xOffset = builder.xOffset;
        Context context = builder.context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Focusable, a touch outside (on the anchor too) only closes the popup; else it also
        // reaches the view under it.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                !builder.triggerOnAnchorClick);
        // Older Android versions only close a PopupWindow on an outside touch when it has a
        // background.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The PopupMenu is never shown; it only supplies a Menu to inflate into.
        Menu menu = new PopupMenu(context, anchor).getMenu();
        new MenuInflater(context).inflate(builder.menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            // The row's id is the menu id, so the callback's view and id agree.
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setTextColor(Color.BLACK);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the dismiss callback also fires on a pick, not only on
                    // an outside touch.
                    window.dismiss();
                    if (builder.onClick != null) {
                        builder.onClick.call(v, item.getItemId());
                    }
                }
            });
            content.addView(row);
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (builder.onDismiss != null) {
                    builder.onDismiss.call();
                }
            }
        });
    }

    public void show() {
        // xOffset shifts the popup sideways from the anchor's left edge; there is no vertical
        // offset.
        window.showAsDropDown(anchor, xOffset, 0);
        if (animation != null) {
            // Animated after showing, once the content is attached to the window.
            animation.animate(content);
        }
    }

    public static class Builder {
        private final Context context;
        private final View anchor;
        /**
         * Required: the constructor inflates it, and it has no default resource.
         */
        private int menuRes;
        /**
         * With the default true, the window is not focusable.
         */
        private boolean triggerOnAnchorClick = true;
        private ConfPopupClickCallbackInterface onClick;
        private OnDismissCallback onDismiss;
        private ConfPopupFadeInAnimation animation;
        private int xOffset;

        public Builder(Context context, View anchor) {
            this.context = context;
            this.anchor = anchor;
        }

        public Builder fromMenu(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public Builder triggerOnAnchorClick(boolean trigger) {
            this.triggerOnAnchorClick = trigger;
            return this;
        }

        public Builder setOnClick(ConfPopupClickCallbackInterface onClick) {
            this.onClick = onClick;
            return this;
        }

        public Builder setOnDismissCallback(OnDismissCallback onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }

        public Builder setPopupAnimation(ConfPopupFadeInAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setXOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        /**
         * The menu is inflated and the rows are built here, not in show().
         */
        public ConfPopupMenuPopup build() {
            return new ConfPopupMenuPopup(this);
        }
    }
}
