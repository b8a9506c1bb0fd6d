/*
 * Two-way mapping contract between a model object and a JSONObject.
 */
package com.nd.cloudatlas.data;

import org.json.JSONObject;

public interface JsonModel<T> {
    T fromJson(JSONObject json);
    JSONObject toJson();
}
