package utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;

/**
 * Stand-in for the social common UserInfoDisplayManager, which is outside code: shows a user's
 * display name in a TextView (the uid at once, then the cached/fetched user's name when known).
 */
public class UserInfoDisplayManager {

    private static final UserInfoDisplayManager INSTANCE = new UserInfoDisplayManager();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static UserInfoDisplayManager getInstance() {
        return INSTANCE;
    }

    public void displayUserName(final TextView textView, final long uid) {
        if (textView == null) {
            return;
        }
        textView.setTag(uid);
        User cached = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        textView.setText(nameOf(cached, uid));
        if (cached != null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final User user;
                try {
                    user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                } catch (Exception e) {
                    return;
                }
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Long.valueOf(uid).equals(textView.getTag())) {
                            textView.setText(nameOf(user, uid));
                        }
                    }
                });
            }
        }).start();
    }

    private static String nameOf(User user, long uid) {
        if (user != null && user.getNickName() != null && !user.getNickName().isEmpty()) {
            return user.getNickName();
        }
        return String.valueOf(uid);
    }
}
