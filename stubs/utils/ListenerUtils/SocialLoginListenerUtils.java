// Stand-in for the social common library's SocialLoginListenerUtils (outside code): pages register
// under a key; a component's sign-in handler tells all listeners of that key.
package utils.ListenerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SocialLoginListenerUtils {
    private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();

    private final Map<String, List<ISocialLoginListener>> listeners = new HashMap<String, List<ISocialLoginListener>>();

    private SocialLoginListenerUtils() {
    }

    public static SocialLoginListenerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<ISocialLoginListener>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void notifyLoginSuccess(String key) {
        for (ISocialLoginListener listener : snapshot(key)) {
            listener.onLogin();
        }
    }

    private synchronized List<ISocialLoginListener> snapshot(String key) {
        List<ISocialLoginListener> list = listeners.get(key);
        return list == null ? new ArrayList<ISocialLoginListener>() : new ArrayList<ISocialLoginListener>(list);
    }
}
