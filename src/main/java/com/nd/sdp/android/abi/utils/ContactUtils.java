// Tells whether a contact's index letter is a plain A-Z letter (anything else is grouped under
// "#").
package com.nd.sdp.android.abi.utils;

public class ContactUtils {

    public static boolean belongToWellNumber(String letter) {
        // Only one uppercase A–Z character passes; "a", "AB" and null do not.
        return letter != null && letter.matches("[A-Z]");
    }
}
