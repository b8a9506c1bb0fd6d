package com.nd.sdp.userinfoview.group.di;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the user info view library's UserInfoGroupDagger, which is outside code: holds the
 * component giving the {@link IGroupViewManager}. The blocks it makes (built in code) show the
 * user's display name, loaded through the account service off the main thread, next to an
 * optional caller view. A GroupRequestBuilder is read through its getUid(), getContext() and
 * getRecycleUIV() methods.
 */
public final class UserInfoGroupDagger {

    public static final UserInfoGroupDagger instance = new UserInfoGroupDagger();

    private final UserInfoGroupCmp component = new UserInfoGroupCmp();

    private UserInfoGroupDagger() {
    }

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        return component;
    }

    /** The component of the library; gives the manager. */
    public static final class UserInfoGroupCmp {
        private final IGroupViewManager manager = new Manager();

        public IGroupViewManager manager() {
            return manager;
        }
    }

    private static final class Manager implements IGroupViewManager {

        private static final String TAG = "UserInfoGroupView";
        private final ExecutorService loader = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public IUserInfoGroupView getGroupView(Object requestBuilder) {
            Object ctx = call(requestBuilder, "getContext");
            if (!(ctx instanceof Context)) {
                throw new IllegalArgumentException("request builder has no context");
            }
            Block block = new Block((Context) ctx, null);
            bind(block, uidOf(requestBuilder));
            return block;
        }

        @Override
        public void bindGroupView(Object requestBuilder) {
            Object view = call(requestBuilder, "getRecycleUIV");
            if (view instanceof Block) {
                bind((Block) view, uidOf(requestBuilder));
            }
        }

        @Override
        public IUserInfoGroupView getGroupView(Context context, String configKey, long uid, Map<String, String> extras,
                                               int width, View extraView) {
            Block block = new Block(context, extraView);
            bind(block, uid);
            return block;
        }

        @Override
        public void bindGroupView(IUserInfoGroupView view, String configKey, long uid, Map<String, String> extras,
                                  int width, View extraView) {
            if (view instanceof Block) {
                ((Block) view).setExtra(extraView);
                bind((Block) view, uid);
            }
        }

        private void bind(final Block block, final long uid) {
            block.uid = uid;
            block.name.setText(String.valueOf(uid));
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    String name;
                    try {
                        User user = UCManager.getInstance().getUserById(uid, null);
                        name = UserHelper.getUserDisplayName(user);
                    } catch (Exception e) {
                        Log.w(TAG, "user " + uid + " not loaded", e);
                        return;
                    }
                    final String shown = name;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (block.uid == uid) {
                                block.name.setText(shown);
                            }
                        }
                    });
                }
            });
        }

        private static long uidOf(Object builder) {
            Object uid = call(builder, "getUid");
            return uid instanceof Number ? ((Number) uid).longValue() : 0L;
        }

        private static Object call(Object target, String method) {
            if (target == null) {
                return null;
            }
            try {
                Method m = target.getClass().getMethod(method);
                return m.invoke(target);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }

    private static final class Block implements IUserInfoGroupView {
        final LinearLayout root;
        final TextView name;
        View extra;
        volatile long uid;

        Block(Context context, View extraView) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            root.addView(name);
            setExtra(extraView);
        }

        void setExtra(View extraView) {
            if (extra == extraView) {
                return;
            }
            if (extra != null) {
                root.removeView(extra);
            }
            extra = extraView;
            if (extraView != null) {
                if (extraView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) extraView.getParent()).removeView(extraView);
                }
                root.addView(extraView);
            }
        }

        @Override
        public View getView() {
            return root;
        }
    }
}
