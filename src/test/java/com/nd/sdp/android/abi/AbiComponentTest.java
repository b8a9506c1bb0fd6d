package com.nd.sdp.android.abi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.abi.ui.activity.ContactCompareActivity;
import com.nd.sdp.android.abi.ui.activity.ContactSelectorActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact export: the import page opened through the core, and the contact input event. */
@RunWith(RobolectricTestRunner.class)
public class AbiComponentTest {

    /**
     * Runs posted main-looper work first, so a page started from a callback is recorded before it
     * is read. Returns null when nothing was started, and each call takes the intent it returns
     * off the queue.
     */
    private static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The payload holds a single entry. The tests key it by the contact key from the page address,
     * for example K2.
     */
    private static MapScriptable input(String key, Object value) {
        MapScriptable m = new MapScriptable();
        m.put(key, value);
        return m;
    }

    @Test
    public void importPageOpensSelectorWithTheKey() {
        // The contact_key query value of the address reaches the selector page as its
        // KEY_STRING_EXTRA extra.
        Intent started = TestPages.go(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.contact-export/contactexportmain?contact_key=K1");
        assertEquals(ContactSelectorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("K1", started.getStringExtra("KEY_STRING_EXTRA"));
        // Built from the started intent so the page sees the same extras. The idle lets posted
        // work fill the page before its texts are read.
        Activity shown = Robolectric.buildActivity(ContactSelectorActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(shown), texts(shown).contains("Choose contacts"));
    }

    @Test
    public void importPageListsTheAddressBookWithThePermissionGranted() throws Exception {
        // Must run before the page opens, because the test expects the page to list the provider's
        // contact.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{ContactsContract.Data.CONTACT_ID,
                        ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1});
                rows.addRow(new Object[]{1L, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ann"});
                rows.addRow(new Object[]{1L, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5550101"});
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        Activity shown = ShowScreen.open("cmp://com.nd.sdp.contact-export/contactexportmain?contact_key=K3");
        assertTrue(shown instanceof ContactSelectorActivity);
        // The list fills in asynchronously, so wait for the phone number before reading the texts.
        until(() -> texts(shown).contains("5550101"));
        String texts = texts(shown);
        assertTrue(texts, texts.contains("Ann") && texts.contains("5550101"));
    }

    @Test
    public void inputEventAfterComparePageChecksTheData() {
        Context app = RuntimeEnvironment.getApplication();
        // The compare page opens nothing on its own; it returns null until the input event
        // supplies the data.
        assertNull("compare page waits for the data",
                TestPages.go(app, "cmp://com.nd.sdp.contact-export/contactexportcompare?contact_key=K2"));
        // bad JSON, an empty list and a non-string value are rejected with the toast
        for (Object bad : new Object[]{"{not json", "[]", 5}) {
            // Reset on each round so a toast left over from the previous value cannot pass the
            // check.
            ShadowToast.reset();
            AppFactory.instance().triggerEventSync(app, "event_input_contact", input("K2", bad));
            ShadowLooper.idleMainLooper();
            assertEquals(String.valueOf(bad), "Invalid contact data", ShadowToast.getTextOfLatestToast());
            // A rejected payload must start no page at all.
            assertNull(next());
        }
        // good data opens the compare page with the key
        ShadowToast.reset();
        AppFactory.instance().triggerEventSync(app, "event_input_contact",
                input("K2", "[{\"name\":{\"displayName\":\"Ann\"}}]"));
        Intent started = next();
        assertEquals(ContactCompareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("K2", started.getStringExtra("KEY_STRING_EXTRA"));
        // Accepted data shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // after the import page the same data no longer opens the compare page
        TestPages.go(app, "cmp://com.nd.sdp.contact-export/contactexportmain?contact_key=K2");
        AppFactory.instance().triggerEventSync(app, "event_input_contact",
                input("K2", "[{\"name\":{\"displayName\":\"Ann\"}}]"));
        // The first next() already took the compare page started by the good data, so null here
        // means this event started nothing.
        assertNull(next());
    }
}
