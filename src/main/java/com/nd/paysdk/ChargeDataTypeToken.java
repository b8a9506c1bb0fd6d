package com.nd.paysdk;

import com.google.gson.reflect.TypeToken;
import com.nd.paysdk.model.ChargeData;

/** Gson's type of the charge data that a payment is asked for with. */
final class ChargeDataTypeToken extends TypeToken<ChargeData> {
    final PaySdkCore core;

    /**
     * Subclassing TypeToken lets Gson see ChargeData as the generic type.
     */
    ChargeDataTypeToken(PaySdkCore core) {
        this.core = core;
    }
}
