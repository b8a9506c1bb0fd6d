/*
 * Orders ProjectInfo items in three ways. The item whose name equals the constructor's string
 * sorts last. END projects come before STARTING ones, and projects with the same one of those two
 * statuses run in ascending create time. Any other status follows END and STARTING.
 */
package com.nd.sdp.donate.util;

import com.nd.android.donatesdk.bean.ProjectInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

public class MeritMenuCompator implements Comparator<ProjectInfo> {

        {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

        final String hack;

        public MeritMenuCompator(String hack) {
            this.hack = hack;
        }


        @Override
        public int compare(ProjectInfo lhs, ProjectInfo rhs) {

            // The name check on lhs runs first, so a match there returns 1 even if rhs matches as
            // well.
            if (lhs.getName() != null && lhs.getName().equals(hack)) {
                return 1;
            }
            else if (rhs.getName() != null && rhs.getName().equals(hack)) {
                return -1;
            }
            else {
                // Statuses must be non-null because equals is called on them, and matching END or
                // STARTING pairs also need non-null create times. Example: lhs STARTING with rhs
                // END returns 1, placing END first.
                String leftStatus = lhs.getStatus();
                String rightStatus = rhs.getStatus();
                if (leftStatus.equals("STARTING") && rightStatus.equals("END"))
                    return 1;

                if (leftStatus.equals("END") && rightStatus.equals("STARTING"))
                    return -1;

                if ((leftStatus.equals("END") && rightStatus.equals("END")) || (leftStatus.equals("STARTING") && rightStatus.equals("STARTING"))) {
                    Long range1 = lhs.getCreateTime();
                    Long range2 = rhs.getCreateTime();
                    return range1.compareTo(range2);
                }

                // Any other status sorts after END and STARTING; two other statuses compare as equal.
                boolean leftKnown = leftStatus.equals("END") || leftStatus.equals("STARTING");
                boolean rightKnown = rightStatus.equals("END") || rightStatus.equals("STARTING");
                if (leftKnown != rightKnown)
                    return leftKnown ? -1 : 1;
                return 0;
            }

        }
    }
