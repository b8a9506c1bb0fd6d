package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 币种配置: the currency the donation server takes (GET config/currencies).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrencyConfig implements Serializable {

    /**
     * A fixed serial version, so instances serialized earlier stay readable while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    /** Code the payment component knows the currency by (also the pay channel query's payment_type). */
    @JsonProperty("code_internal")
    private String codeInternal;

    /** ISO 4217 code, shown when there is no symbol. */
    @JsonProperty("code_iso")
    private String codeISO;

    /**
     * May be absent; codeISO stands in for it then.
     */
    @JsonProperty("symbol")
    private String symbol;

    /** Whether amounts may have decimals; otherwise only whole numbers are taken. */
    @JsonProperty("is_double")
    private boolean isDouble;

    public String getCodeInternal() {
        return codeInternal;
    }

    public void setCodeInternal(String codeInternal) {
        this.codeInternal = codeInternal;
    }

    public String getCodeISO() {
        return codeISO;
    }

    public void setCodeISO(String codeISO) {
        this.codeISO = codeISO;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public boolean isDouble() {
        return isDouble;
    }

    /**
     * The bean name is "double" (isDouble/setDouble), but JSON reads and writes the field under
     * "is_double".
     */
    public void setDouble(boolean isDouble) {
        this.isDouble = isDouble;
    }

    @Override
    public String toString() {
        // A plain dump of the fields for logs; nothing parses it.
        return "CurrencyConfig{codeInternal=" + codeInternal + ", codeISO=" + codeISO + ", symbol=" + symbol
                + ", isDouble=" + isDouble + "}";
    }
}
