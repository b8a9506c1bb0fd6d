package nd.sdp.elearning.studytasks.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.concurrent.Callable;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;

import rx.Observable;
import rx.functions.Action1;

/**
 * The user's tasks of a status: fetched from the task service a page at a time, the first page
 * kept on the device to show at once next time.
 */
public final class PagerResultUserTaskVoStore {

    private static final String CACHE = "el_task_list_cache";
    private static final PagerResultUserTaskVoStore INSTANCE = new PagerResultUserTaskVoStore();
    private final Gson gson = new Gson();

    private PagerResultUserTaskVoStore() {
    }

    public static PagerResultUserTaskVoStore get() {
        return INSTANCE;
    }

    public Observable<PagerResultUserTaskVo> getPagerResultUserTaskVo(final int status, final int offset, int limit) {
        return new ElTaskComponentServiceManager().getClientApi().getUserTasks(status, offset, limit)
                .doOnNext(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo page) {
                        if (offset == 0) {
                            cache().edit().putString(key(status), gson.toJson(page)).apply();
                        }
                    }
                });
    }

    /** The first page kept for the status; null when none is kept. */
    public Observable<PagerResultUserTaskVo> bindList(final int status) {
        return Observable.fromCallable(new Callable<PagerResultUserTaskVo>() {
            @Override
            public PagerResultUserTaskVo call() {
                return gson.fromJson(cache().getString(key(status), null), PagerResultUserTaskVo.class);
            }
        });
    }

    private static SharedPreferences cache() {
        return AppContextUtils.getContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    private static String key(int status) {
        return "status_" + status;
    }
}
