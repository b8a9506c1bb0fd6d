package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the e-learning state view library's StateViewManager, which is outside code:
 * shows a loading, empty or failure view in place of (over) a content view, built in code. With
 * {@link #with(View)} the content is wrapped in a container holding the state views; with
 * {@link #in(ViewGroup)} the state views go into the given container.
 */
public class StateViewManager {

    /** State views are centred in the container (the default puts them at the top). */
    public static final int SHOW_MODE_CENTER = 1;
    private static final int SHOW_MODE_TOP = 0;

    private static final String TEXT_LOAD_FAIL = "Loading failed. Tap to retry.";
    private static final String TEXT_NET_FAIL = "Network unavailable. Tap to retry.";

    private final Builder builder;
    private ViewGroup container;
    private View content;
    private View stateView;

    private StateViewManager(Builder builder) {
        this.builder = builder;
    }

    /** State views over a content view (wrapped in a container on first use). */
    public static Builder with(View content) {
        return new Builder(content, null, null);
    }

    /** State views over a fragment's root view. */
    public static Builder with(Fragment fragment) {
        return new Builder(null, fragment, null);
    }

    /** State views placed inside the given container. */
    public static Builder in(ViewGroup container) {
        return new Builder(null, null, container);
    }

    /** The view holding content and state views. */
    public ViewGroup getContainer() {
        ensureContainer();
        return container;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        Context c = context();
        if (c != null) {
            show(new ProgressBar(c));
        }
    }

    public void showEmpty() {
        Context c = context();
        if (c == null) {
            return;
        }
        LinearLayout box = column(c);
        if (builder.emptyIcon != null) {
            android.widget.ImageView icon = new android.widget.ImageView(c);
            icon.setImageDrawable(builder.emptyIcon);
            box.addView(icon);
        }
        if (builder.emptyText != null) {
            box.addView(text(c, builder.emptyText));
        }
        if (builder.emptySubText != null) {
            box.addView(text(c, builder.emptySubText));
        }
        show(box);
    }

    public void showLoadFail() {
        showFailure(TEXT_LOAD_FAIL);
    }

    public void showNetWorkFail() {
        showFailure(TEXT_NET_FAIL);
    }

    private void showFailure(String message) {
        Context c = context();
        if (c == null) {
            return;
        }
        TextView t = text(c, message);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.retryListener != null) {
                    builder.retryListener.onRetry();
                }
            }
        });
        show(t);
    }

    private Context context() {
        ensureContainer();
        return container == null ? null : container.getContext();
    }

    private void show(View view) {
        ensureContainer();
        if (container == null) {
            return;
        }
        if (stateView != null) {
            container.removeView(stateView);
            stateView = null;
        }
        if (content != null) {
            content.setVisibility(view == null ? View.VISIBLE : View.INVISIBLE);
        }
        if (builder.inContainer != null) {
            container.setVisibility(view == null ? View.GONE : View.VISIBLE);
        }
        if (view != null) {
            int gravity = builder.showMode == SHOW_MODE_CENTER ? Gravity.CENTER
                    : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            if (container instanceof FrameLayout) {
                container.addView(view, lp);
            } else {
                container.addView(view);
            }
            stateView = view;
        }
    }

    /** Finds or makes the container; for a fragment this waits until it has a view. */
    private void ensureContainer() {
        if (container != null) {
            return;
        }
        if (builder.inContainer != null) {
            container = builder.inContainer;
            return;
        }
        View target = builder.content != null ? builder.content
                : builder.fragment != null ? builder.fragment.getView() : null;
        if (target == null) {
            return;
        }
        content = target;
        FrameLayout frame = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(frame, index, lp != null ? lp : new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (lp != null) {
            frame.setLayoutParams(lp);
        }
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container = frame;
    }

    private static LinearLayout column(Context c) {
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        return box;
    }

    private static TextView text(Context c, CharSequence s) {
        TextView t = new TextView(c);
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        t.setText(s);
        return t;
    }

    public static class Builder {

        private final View content;
        private final Fragment fragment;
        private final ViewGroup inContainer;
        private int showMode = SHOW_MODE_TOP;
        private RetryListener retryListener;
        private Drawable emptyIcon;
        private CharSequence emptyText;
        private CharSequence emptySubText;

        Builder(View content, Fragment fragment, ViewGroup inContainer) {
            this.content = content;
            this.fragment = fragment;
            this.inContainer = inContainer;
        }

        public Builder showModel(int mode) {
            this.showMode = mode;
            return this;
        }

        public Builder retry(RetryListener listener) {
            this.retryListener = listener;
            return this;
        }

        /** What the empty view shows: an icon, a message and a second line (each may be null). */
        public Builder empty(Drawable icon, CharSequence text, CharSequence subText) {
            this.emptyIcon = icon;
            this.emptyText = text;
            this.emptySubText = subText;
            return this;
        }

        public StateViewManager build() {
            return new StateViewManager(this);
        }
    }
}
