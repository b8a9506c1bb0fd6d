package com.nd.bookreview.activity.view;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.bookreview.bussiness.bean.PBLRank;

import java.util.List;

/**
 * @describe 点书的View接口
 */

public interface IReadBookReport {
    //获取加号数
    void onGetGraphData(int count);
    //获取精彩片段
    void onGetRankData(List<CmtIrtThreadInfo> bean, int count);
    //获取帖子的信息
    void onGetPostInfo(ForumPostInfo postInfo);
    //获取PBL数据
    void onGetPBLRankData(PBLRank bean);
    //加载完成
    void onLoadComplete();
}
