/*
 * Fetches pages of the signed-in user's study units from the study service and keeps the first
 * page of each list in memory. getUserStudyList binds the user, status, types and paging into the
 * request URL and, for page 0, stores the result under a key made of user, status and types.
 * bindWithoutExam returns that stored page without any network call. The keys match only when
 * bindWithoutExam is given unitType and businessType joined with no separator, because that is how
 * getUserStudyList builds them.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * The user's study units from the study service (emylearn_host):
 * GET /v1/users/{user_id}/study_units?status=&unit_types=&business_types=&page=&size=
 * (status 0 not started, 1 learning, 2 completed). The first page of each list is kept, so a list
 * shows it again at once when it opens.
 */
public class PagerResultUserStudyUnitVoStore {
    private static final PagerResultUserStudyUnitVoStore INSTANCE = new PagerResultUserStudyUnitVoStore();
    /**
     * Keyed by user id as well, so pages stored for one user are not returned for another.
     */
    private final Map<String, PagerResultUserStudyUnitVo> firstPages = new ConcurrentHashMap<>();

    public static PagerResultUserStudyUnitVoStore get() {
        return INSTANCE;
    }

    public Observable<PagerResultUserStudyUnitVo> getUserStudyList(final int status, final String unitType,
                                                                   final String businessType, final int pageSize, final int pageNo) {
        // The request runs only on subscription, on the subscriber's scheduler.
        return Observable.fromCallable(new Callable<PagerResultUserStudyUnitVo>() {
            @Override
            public PagerResultUserStudyUnitVo call() throws Exception {
                ClientResource resource = new ClientResource(AppFactoryConfWrapper.get().getHost("emylearn_host")
                        + "/v1/users/${user_id}/study_units?status=${status}&unit_types=${unit_types}"
                        + "&business_types=${business_types}&page=${page}&size=${size}");
                resource.bindArgument("user_id", UCManagerUtil.getUserId());
                resource.bindArgument("status", String.valueOf(status));
                resource.bindArgument("unit_types", unitType);
                resource.bindArgument("business_types", businessType);
                resource.bindArgument("page", String.valueOf(pageNo));
                resource.bindArgument("size", String.valueOf(pageSize));
                PagerResultUserStudyUnitVo result = resource.get(PagerResultUserStudyUnitVo.class);
                // Only page 0 is kept, so page numbers here start at 0; a later successful first
                // page replaces the kept one.
                if (pageNo == 0 && result != null) {
                    firstPages.put(key(unitType + businessType, status), result);
                }
                return result;
            }
        });
    }

    /** The kept first page of the list of these types and status; nothing when none is kept. */
    public Observable<PagerResultUserStudyUnitVo> bindWithoutExam(String types, int status) {
        PagerResultUserStudyUnitVo kept = firstPages.get(key(types, status));
        // The empty observable completes without a value, so a subscriber never receives null.
        return kept == null ? Observable.<PagerResultUserStudyUnitVo>empty() : Observable.just(kept);
    }

    private static String key(String types, int status) {
        // For example, user 42, status 1 and types "ab" give "42:1:ab".
        return UCManagerUtil.getUserId() + ":" + status + ":" + types;
    }
}
