package com.nd.hy.android.elearning.paycomponent.module;

import java.util.List;

/**
 * The user's VIP grade together with the VIP levels on offer, as the price fragment loads them.
 */
public class UserVipGradeAndVipInfoVo {
    /**
     * Both parts are stored as given, with no null check or copy.
     */
    public final UserVipGradeInfoVo mUserVipGradeInfoVo;
    public final List<VipInfoVo> mVipInfoVos;

    public UserVipGradeAndVipInfoVo(UserVipGradeInfoVo userVipGradeInfoVo, List<VipInfoVo> vipInfoVos) {
        mUserVipGradeInfoVo = userVipGradeInfoVo;
        mVipInfoVos = vipInfoVos;
    }
}
