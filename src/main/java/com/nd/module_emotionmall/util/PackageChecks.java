package com.nd.module_emotionmall.util;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;

/**
 * What a package asks of the user before it can be downloaded.
 */
public final class PackageChecks {

    public static final String CODE_BILL_REQUIRED = "IME/BILL_REQUIRED";

    private PackageChecks() {
    }

    /** The package is limited to users with a privilege (VIP level or user rank). */
    public static boolean isVipRequired(Package pkg) {
        // Only the first entry decides, and a list whose first entry is null counts as no
        // privilege.
        return pkg != null && pkg.getPrivileges() != null && !pkg.getPrivileges().isEmpty()
                && pkg.getPrivileges().get(0) != null;
    }

    /** The server said the current user has not bought the package. */
    public static boolean isBillRequired(Package pkg) {
        return pkg != null && CODE_BILL_REQUIRED.equals(pkg.getAvailableCode());
    }

    /**
     * The package has a price in a known currency and the user still has to buy it, so its price
     * is shown and a tap opens the payment page.
     */
    public static boolean isPayable(Package pkg) {
        // A package with price 0 or a pay type with no channel is not payable even when the server
        // asks for a bill.
        return isBillRequired(pkg) && pkg.getPrice() > 0 && PaymentChannel.channel(pkg.getPayType()) != null;
    }
}
