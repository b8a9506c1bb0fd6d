package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean SecretUnlockInfo. */
public class SecretUnlockInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean unlocked;
    /**
     * Held as an opaque string; this class neither checks nor changes it, whatever unlocked says.
     */
    private String cipher;
    private int type;
    public boolean isUnlocked() { return unlocked; }
    public void setUnlocked(boolean v) { this.unlocked = v; }
    public String getCipher() { return cipher; }
    public void setCipher(String v) { this.cipher = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }

}
