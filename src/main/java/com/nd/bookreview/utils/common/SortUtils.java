/*
 * Sorts lists in place with Collections.sort. Forum posts are ordered by reply count and threads
 * by praise count, in both cases highest first, with newer creation time breaking ties. The two
 * comparators have the same shape.
 */
package com.nd.bookreview.utils.common;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 有关数据的排序操作。
 *
 */
public class SortUtils {

    /**
     * 先按照回复数逆序排列，再按照创建时间逆序排序。
     * @param unSortForumList
     */
    public static void sortForumList(List<ForumPostInfo> unSortForumList) {
        Collections.sort(unSortForumList, new Comparator<ForumPostInfo>() {
            @Override
            public int compare(ForumPostInfo o1, ForumPostInfo o2) {
                // Only the sign of the result matters: 3 against 7 gives -4, so the method returns
                // 2 and o2, with more replies, sorts first.
                int Difference = o1.getThreadNum()-o2.getThreadNum();
                if(Difference != 0) {
                    if(Difference < 0) return 2;
                    else    return -1;
                } else {
                    // On equal counts, the later createdAt (larger milliseconds) returns -1 and
                    // sorts first; when both are equal the result is 0, and the stable sort keeps
                    // the input order.
                    long time = o1.getCreatedAt().getTime() - o2.getCreatedAt().getTime();
                    if(time != 0) {
                        if(time < 0) return 1;
                        else    return -1;
                    }
                }
                return 0;
            }
        } );
    }

    /**
     * 先按照点赞数逆序排列，再按照创建时间逆序排序。
     * @param unSortForumList
     */
    public static void sortThreadList(List<CmtIrtThreadInfo> unSortForumList) {
        Collections.sort(unSortForumList, new Comparator<CmtIrtThreadInfo>() {
            @Override
            public int compare(CmtIrtThreadInfo o1, CmtIrtThreadInfo o2) {
                // Applies the same rule as sortForumList, using praise count in place of reply
                // count.
                int Difference = o1.getPraiseNum()-o2.getPraiseNum();
                if(Difference != 0) {
                    if(Difference < 0) return 2;
                    else    return -1;
                } else {
                    long time = o1.getCreatedAt().getTime() - o2.getCreatedAt().getTime();
                    if(time != 0) {
                        if(time < 0) return 1;
                        else    return -1;
                    }
                }
                return 0;
            }
        } );
    }
}
