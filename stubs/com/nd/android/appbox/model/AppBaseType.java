// Stand-in for the app box SDK's AppBaseType (outside code): the common base of the list's
// entries (categories and apps); a bare one is a separator.
package com.nd.android.appbox.model;

import java.io.Serializable;

public class AppBaseType implements Serializable {
}
