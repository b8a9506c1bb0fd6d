/*
 * Serializable holder for the parts of a person's name, including phonetic forms. All fields are
 * public strings that start null and are assigned directly.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Name implements Serializable {
    public String displayName;
    public String nickName;
    public String prefix;
    public String middleName;
    public String familyName;
    public String suffix;
    public String phoneticFamilyName;
    public String phoneticMiddleName;
    public String phoneticGivenName;

    public String givenName;

    public Name() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
