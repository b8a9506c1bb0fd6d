package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.UserVipGradeInfoVo;
import com.nd.hy.android.elearning.paycomponent.module.VipInfoVo;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The VIP service (elepaycomponent_evip_gateway_host): GET /v1/users/{user_id}/vip_grade and
 * GET /v1/vips (the levels on offer, {"items":[...]}).
 */
public class VipInfoStore extends PayStore {
    /**
     * The one shared instance; callers reach it through get().
     */
    private static final VipInfoStore INSTANCE = new VipInfoStore();

    public static VipInfoStore get() {
        return INSTANCE;
    }

    public Observable<UserVipGradeInfoVo> getUserVipGrade(final String userId) {
        return request(new Callable<UserVipGradeInfoVo>() {
            @Override
            public UserVipGradeInfoVo call() throws Exception {
                ClientResource resource = resource("elepaycomponent_evip_gateway_host", "/v1/users/${user_id}/vip_grade");
                // The name must match the ${user_id} placeholder in the path, or the id is never
                // filled in.
                resource.bindArgument("user_id", userId);
                return resource.get(UserVipGradeInfoVo.class);
            }
        });
    }

    public Observable<List<VipInfoVo>> getVipInfoVo() {
        return request(new Callable<List<VipInfoVo>>() {
            @Override
            public List<VipInfoVo> call() throws Exception {
                // The service wraps the levels as {"items":[...]}. VipInfoList unwraps them, and
                // only the list is handed on.
                return resource("elepaycomponent_evip_gateway_host", "/v1/vips").get(VipInfoList.class).items;
            }
        });
    }

    /**
     * Public, static and with a public field, so the response mapper can build and fill it.
     */
    public static class VipInfoList {
        public List<VipInfoVo> items;
    }
}
