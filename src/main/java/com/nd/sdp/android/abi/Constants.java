/*
 * Defines the comparison statuses a contact can take, each pairing an int code from 0 to 3 with a
 * Chinese label naming the side or outcome it marks.
 */
package com.nd.sdp.android.abi;

import com.nd.sdp.imapp.fix.Hack;

public interface Constants {
    enum STATUS_CODE {
        L_MORE(0, "手机通讯录"), L_LESS(1, "外部输入"), MODIFY(2, "不同联系人"), SAME(3, "相同联系人");

        int code;
        String desc;

        STATUS_CODE(int code, String desc) {
            this.code = code;
            this.desc = desc;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
