/*
 * Robolectric tests that open the backpack component's pages through ShowScreen or the app
 * factory. They check what the pages show, the toasts they raise and the item amounts they change.
 * Each test seeds the shared item-type store and the item service with its own ids, then polls the
 * page with until before asserting. Rows are found by their line in the list's text, and that line
 * index is used as the row's position.
 */
package com.nd.android.backpacksystem;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.nd.android.backpacksystem.activity.BackpackActivity;
import com.nd.android.backpacksystem.activity.MybagActivity;
import com.nd.android.backpacksystem.activity.OpenGiftbagActivity;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backpack component: its pages (the list, giving a gift, opening a gift bag, copying a code) and its events. */
@RunWith(RobolectricTestRunner.class)
public class BackpackTest {

    /**
     * Items added here are the ones the opened pages list and change; the tests read amounts back
     * from the same Item objects.
     */
    private static BackpackManager.ItemService items() {
        return BackpackManager.getInstance().getItemService();
    }

    @Test
    public void mainPageListsTheItemsAndOpensAGiftBag() throws Exception {
        BackpackSystemData.INSTANCE.putItemType(new ItemType(7, "Rose", "", ""));
        BackpackSystemData.INSTANCE.putItemType(new ItemType(8, "Gift bag", "", ""));
        items().addItem(new Item(71, 7, 3));
        // A bag row of amount 2 whose single content entry is two roses of type 7; opening it adds
        // those roses to the existing rose row.
        items().addItem(new Item(81, 8, 2, Collections.singletonList(new Item(72, 7, 2))));
        Activity page = ShowScreen.open("cmp://com.nd.social.backpack/backpackMain");
        assertTrue(page instanceof BackpackActivity);
        until(() -> texts(page).contains("Rose ×3"));
        assertTrue(texts(page), texts(page).contains("Gift bag ×2"));

        ListView list = (ListView) page.findViewById(R.id.bp_item_list);
        int bag = Arrays.asList(texts(list).split("\n")).indexOf("Gift bag ×2");
        // The row's index in the list text serves as child view index, position and id, which
        // holds while every row is on screen and shows one line.
        list.performItemClick(list.getChildAt(bag), bag, bag);
        // what the bag held is counted into the row of the roses already held, bag after bag
        until(() -> texts(page).contains("Rose ×5") && texts(page).contains("Gift bag ×1"));
        bag = Arrays.asList(texts(list).split("\n")).indexOf("Gift bag ×1");
        list.performItemClick(list.getChildAt(bag), bag, bag);
        // Trace: 3 roses plus 2 from the first bag make 5, and plus 2 from the second make 7,
        // while the bag count goes from 2 to 1 and then its row is gone.
        until(() -> texts(page).contains("Rose ×7"));
        assertEquals("The gift bag held: Rose ×2", ShadowToast.getTextOfLatestToast());
        // After the last bag no bag row is left, and the contents never form a separate two-rose
        // row.
        assertFalse(texts(page), texts(page).contains("Gift bag") || texts(page).contains("Rose ×2"));
    }

    @Test
    public void presentPageGivesThePickedItemToTheUserOrSaysItFailed() throws Exception {
        BackpackSystemData.INSTANCE.putItemType(new ItemType(9, "Cake", "", ""));
        Item cake = new Item(91, 9, 1);
        items().addItem(cake);
        // The uid query value must parse as a number; the extra extend parameter does not stop the
        // page from opening.
        Activity page = ShowScreen.open("cmp://com.nd.social.backpack/myPack?uid=42&extend=x");
        assertTrue(page instanceof MybagActivity);
        ListView list = (ListView) page.findViewById(R.id.bp_item_list);
        until(() -> list.getCount() > 0);
        // The last line of the list text is taken as the cake's row.
        int at = texts(list).split("\n").length - 1;
        list.performItemClick(list.getChildAt(at), at, at);
        until(page::isFinishing);
        assertEquals("Gift sent", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Giving hands over the one cake held, so the amount drops from 1 to 0 on the same Item
        // object.
        assertEquals(0, cake.getAmount());

        // a uid that isn't a number opens nothing
        assertNull(ShowScreen.open("cmp://com.nd.social.backpack/myPack?uid=abc"));
    }

    @Test
    public void aSecondTapWhileTheGiftIsOnItsWayGivesNoSecondOne() throws Exception {
        BackpackSystemData.INSTANCE.putItemType(new ItemType(10, "Tulip", "", ""));
        Item tulips = new Item(101, 10, 2);
        items().addItem(tulips);
        Activity page = ShowScreen.open("cmp://com.nd.social.backpack/myPack?uid=43");
        ListView list = (ListView) page.findViewById(R.id.bp_item_list);
        until(() -> texts(list).contains("Tulip ×2"));
        int at = Arrays.asList(texts(list).split("\n")).indexOf("Tulip ×2");
        // Both taps arrive before the page finishes, yet only one of the two tulips leaves, so the
        // amount ends at 1.
        list.performItemClick(list.getChildAt(at), at, at);
        list.performItemClick(list.getChildAt(at), at, at);
        until(page::isFinishing);
        assertEquals(1, tulips.getAmount());
    }

    @Test
    public void eventsAnswerAndTheCouponCodeIsCopied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cache-info event is answered synchronously; the joined answers must include a
        // backpack entry and entries whose type is 4 and 2.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "event_appsetting_get_cache_info", new MapScriptable());
        String info = Arrays.toString(answers);
        assertTrue(info, info.contains("\"type\":4") && info.contains("backpack") && info.contains("\"type\":2"));

        BackpackSystemData.INSTANCE.putItemType(new ItemType(5, "Old", "", ""));
        // A language change clears the cached item types, so type 5, registered just before, is
        // gone.
        AppFactory.instance().triggerEventSync(app, "event_app_language_changed", new MapScriptable());
        assertNull(BackpackSystemData.INSTANCE.getItemType(5));

        AppFactory.instance().goPage(app, "cmp://com.nd.social.backpack/copyGiftCouponCode?itemcode=ABC123");
        // The copy page gives no other visible result, so the test waits for its toast before
        // reading the clipboard.
        until(() -> "Code copied".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openingAGiftBagThatIsNotHeldFailsAndClosesThePage() throws Exception {
        // Item id 999 is never added in these tests, so the page finds no bag to open.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OpenGiftbagActivity.class).putExtra("itemid", 999);
        Activity page = Robolectric.buildActivity(OpenGiftbagActivity.class, i).setup().get();
        until(page::isFinishing);
        assertEquals("The gift bag could not be opened", ShadowToast.getTextOfLatestToast());
    }
}
