/*
 * Lazily creates one shared AddressBookStoreImpl behind IAddressBookStore. Double-checked locking
 * on a volatile field makes concurrent first calls build only one instance.
 */
package com.nd.sdp.android.abi.store;

/**
 * 单例 AddressBookStore
 */
public class AddressBookStore {

    private static volatile IAddressBookStore instance;

    public AddressBookStore() {
    }

    public static final IAddressBookStore getInstance() {
        if (instance == null) {
            synchronized (IAddressBookStore.class) {
                if (instance == null) {
                    instance = new AddressBookStoreImpl();
                }
            }
        }
        return instance;
    }
}
