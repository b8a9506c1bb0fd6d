// Stand-in for the Android-PullToRefresh library's PullToRefreshBase (outside code, not served by
// any registry): a vertical layout holding a header label, the refreshable view and a footer label.
// Dragging past the edge of the refreshable view shows the label; releasing far enough starts a
// refresh and tells the listeners.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean showStart() {
            return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean showEnd() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean permitsPull() {
            return this == PULL_FROM_START || this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Labels of one or both loading indicators (header and/or footer). */
    public class LoadingLayoutProxy {
        private final boolean start;
        private final boolean end;

        LoadingLayoutProxy(boolean start, boolean end) {
            this.start = start;
            this.end = end;
        }

        public void setPullLabel(CharSequence label) {
            set(0, label);
        }

        public void setReleaseLabel(CharSequence label) {
            set(1, label);
        }

        public void setRefreshingLabel(CharSequence label) {
            set(2, label);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            set(3, label);
        }

        private void set(int index, CharSequence label) {
            if (start) {
                headerLabels[index] = label;
            }
            if (end) {
                footerLabels[index] = label;
            }
            updateLabels();
        }
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /** pull, release, refreshing, last-updated. */
    private final CharSequence[] headerLabels = {"Pull to refresh", "Release to refresh", "Loading...", null};
    private final CharSequence[] footerLabels = {"Pull to load more", "Release to load more", "Loading...", null};
    private final int touchSlop;
    private final int refreshHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private float initialY;
    private float lastY;
    private boolean beingDragged;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The XML attributes are ignored; the library reads ptrMode and its other ptr attributes from
     * them.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        headerView = createLabel(context);
        footerView = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    /** Children added later (a layout's own children) go into the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != headerView && child != refreshableView && child != footerView
                && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    /** Builds the view that scrolls and gets refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very first content (a pull down may start). */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very last content (a pull up may start). */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(includeStart, includeEnd);
    }

    public void setPullLabel(CharSequence label, Mode mode) {
        getLoadingLayoutProxy(mode.showStart(), mode.showEnd()).setPullLabel(label);
    }

    public void setReleaseLabel(CharSequence label, Mode mode) {
        getLoadingLayoutProxy(mode.showStart(), mode.showEnd()).setReleaseLabel(label);
    }

    public void setRefreshingLabel(CharSequence label, Mode mode) {
        getLoadingLayoutProxy(mode.showStart(), mode.showEnd()).setRefreshingLabel(label);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** Shows the start indicator as refreshing and tells the listeners, as a pull down would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING);
            setIndicatorHeight(doScroll ? refreshHeight : 0);
        }
    }

    public final void onRefreshComplete() {
        if (state != State.RESET) {
            setState(State.RESET);
        }
        setIndicatorHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing()) {
                    return true;
                }
                float dy = event.getY() - initialY;
                // Only vertical distance counts here; the library by default also requires the
                // move to be more vertical than horizontal.
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.showStart() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (dy < 0 && mode.showEnd() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPull() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    float pulled = (lastY - initialY) / FRICTION;
                    int distance = (int) (currentMode == Mode.PULL_FROM_START ? Math.max(0, pulled)
                            : Math.max(0, -pulled));
                    setIndicatorHeight(distance);
                    State next = distance >= refreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (next != state) {
                        setState(next);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // This refreshes even with no listener set; the library then only springs
                    // back.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setIndicatorHeight(refreshHeight);
                        setState(State.REFRESHING);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void setState(State newState) {
        state = newState;
        updateLabels();
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
        // Listeners are called at once; when the library scrolls to the refreshing position, it
        // calls them only after that scroll ends.
        if (state == State.REFRESHING || state == State.MANUAL_REFRESHING) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (onRefreshListener2 != null) {
                if (currentMode == Mode.PULL_FROM_END) {
                    onRefreshListener2.onPullUpToRefresh(this);
                } else {
                    onRefreshListener2.onPullDownToRefresh(this);
                }
            }
        }
    }

    private void updateLabels() {
        headerView.setText(labelFor(headerLabels));
        footerView.setText(labelFor(footerLabels));
    }

    private CharSequence labelFor(CharSequence[] labels) {
        int index;
        switch (state) {
            case RELEASE_TO_REFRESH:
                index = 1;
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                index = 2;
                break;
            default:
                index = 0;
                break;
        }
        CharSequence text = labels[index];
        // The library shows the last-updated text in its own view under the label; here it is
        // appended after a line break.
        if (labels[3] != null) {
            return text + "\n" + labels[3];
        }
        return text;
    }

    /**
     * The library scrolls the whole view to reveal a loading layout with an icon; this stub only
     * resizes a text label.
     */
    private void setIndicatorHeight(int height) {
        TextView shown = currentMode == Mode.PULL_FROM_END ? footerView : headerView;
        TextView hidden = shown == headerView ? footerView : headerView;
        shown.getLayoutParams().height = height;
        hidden.getLayoutParams().height = 0;
        shown.requestLayout();
        hidden.requestLayout();
    }
}
