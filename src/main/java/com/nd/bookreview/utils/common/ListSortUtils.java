/*
 * Holds a shared comparator that orders CmtIrtThreadInfo items by praise count, highest first.
 */
package com.nd.bookreview.utils.common;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;

import java.util.Comparator;

public class ListSortUtils {

    /*
                                点赞数逆序
     */
    public static Comparator<CmtIrtThreadInfo> praiseCountComparator = new Comparator<CmtIrtThreadInfo>() {
        @Override
        public int compare(CmtIrtThreadInfo lhs, CmtIrtThreadInfo rhs) {

            // rhs minus lhs is positive when rhs has more praises, so rhs sorts ahead; for
            // example, 5 versus 9 gives 4.
            return rhs.getPraiseNum() - lhs.getPraiseNum();
        }
    };
}
