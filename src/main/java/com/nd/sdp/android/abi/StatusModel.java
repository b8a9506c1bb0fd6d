/*
 * Wraps any item with a mutable Status holding an int code, a selection flag and extra text, so
 * lists can carry per-item UI state without changing the items. Equality and hashing follow the
 * wrapped item alone, so two wrappers of equal items match even if their statuses differ. The
 * static helpers convert between plain and wrapped lists, passing a null list through as null.
 */
package com.nd.sdp.android.abi;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

/**
 * Status model.
 */

public class StatusModel<T> implements Serializable {
    public T item;
    public Status status;

    public StatusModel(T item) {
        this.item = item;
        status = new Status();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hashes the item, matching equals, which compares items.
     */
    @Override
    public int hashCode() {
        return item == null ? 0 : item.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof StatusModel) {
            // Status is ignored here; any object that is not a StatusModel falls to Object.equals,
            // which compares identity and so gives false.
            return item.equals(((StatusModel) obj).item);
        } else {
            return super.equals(obj);
        }
    }

    public static class Status implements Serializable {
        private int statusCode; //状态码
        private boolean isSelect; //选中状态
        private String info; //附加信息

        public Status() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Flips the flag and returns the new value, e.g. false becomes true and true is returned.
         */
        public boolean toggleSelect() {
            isSelect = !isSelect;
            return isSelect;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    public static <T> List<StatusModel<T>> toStatusList(List<T> list) {
        return toStatusList(list, null);
    }

    public static <T> List<T> toNormalList(List<StatusModel<T>> statusItemModels) {
        if (statusItemModels == null) {
            return null;
        }

        Iterator<StatusModel<T>> iterator = statusItemModels.iterator();
        List<T> list = new ArrayList<>();
        // Unwraps in order, dropping every Status; an empty input gives a new empty list.
        while (iterator.hasNext()){
            list.add(iterator.next().item);
        }

        return list;
    }

    public static <T> List<StatusModel<T>> toStatusList(List<T> list, Func1<StatusModel<T>, StatusModel<T>> process) {
        if (list == null) {
            return null;
        }

        Iterator<T> iterator = list.iterator();
        List<StatusModel<T>> statusItemModels = new ArrayList<>();
        while (iterator.hasNext()) {
            // Each item gets a fresh default Status (code 0, unselected, no info) before process
            // runs; whatever process returns is stored, so it may edit the model or substitute
            // another, including null.
            StatusModel<T> model = new StatusModel<>(iterator.next());
            if (process != null) {
                statusItemModels.add(process.call(model));
            } else {
                statusItemModels.add(model);
            }
        }

        return statusItemModels;
    }
}
