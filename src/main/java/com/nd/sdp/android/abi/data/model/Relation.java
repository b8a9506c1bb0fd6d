/*
 * Serializable pair of a relation type label and the related person's name, as public strings.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Relation implements Serializable {
    public String type;
    public String name;

    public Relation(String type, String name) {
        this.type = type;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
