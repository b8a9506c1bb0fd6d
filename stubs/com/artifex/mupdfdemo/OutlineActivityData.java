// Stand-in for MuPDF's OutlineActivityData (outside code): the document outline shared with the
// outline page, which is not rebuilt; set() keeps the value given.
package com.artifex.mupdfdemo;

public class OutlineActivityData {
    private static OutlineActivityData singleton;

    public static void set(OutlineActivityData data) {
        singleton = data;
    }

    public static OutlineActivityData get() {
        return singleton;
    }
}
