package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.UserEnroll;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Enrols the current user in a unit, at once or with the answers of its form.
 */
public class ActionEnrollStore extends BaseEnrollStore {
    private final String mUnitId;

    /**
     * Private; each get() call returns a new store.
     */
    private ActionEnrollStore(String unitId) {
        mUnitId = unitId;
    }

    public static ActionEnrollStore get(String unitId) {
        return new ActionEnrollStore(unitId);
    }

    /** Enrols with no form. */
    public Observable<UserEnroll> network() {
        // Still sends {"form": {}}, with an empty form, rather than no body.
        return network(Collections.<EnrollFormItem>emptyList());
    }

    /** Enrols with the form's answers, sent as {"form": {item id: answer}}. */
    public Observable<UserEnroll> network(List<EnrollFormItem> items) {
        Map<String, Object> form = new HashMap<>();
        for (EnrollFormItem item : items) {
            // When two items share an id, the later answer wins. A null answer goes into the map
            // as null.
            form.put(item.getId(), item.getValue());
        }
        Map<String, Object> body = new HashMap<>();
        body.put("form", form);
        return api().enroll(mUnitId, body);
    }
}
