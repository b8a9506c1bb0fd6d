package com.nd.android.im.extend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.im.extend.dancingavatarview.DancingAvatarViewHolderList;
import com.nd.android.im.extend.dancingavatarview.IDancingAvatarViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The IM extension views on the main page: the dancing avatar over the chat tab. */
@RunWith(RobolectricTestRunner.class)
public class ImExtendTest {

    @After
    public void tearDown() {
        // The avatar list is a singleton, so holders added in one test would otherwise show in the
        // next.
        DancingAvatarViewHolderList.getInstance().clear();
    }

    @Test
    public void theFirstAvatarDancesOverTheChatTabAndTheNextTakesItsPlace() throws Exception {
        // A higher priority wins first, then a higher subPriority: "newer" (1, 20) beats "older"
        // (1, 10), and "lesser" (0, 30) loses despite its 30.
        Avatar older = new Avatar("older", 1, 10);
        Avatar newer = new Avatar("newer", 1, 20);
        Avatar lesser = new Avatar("lesser", 0, 30);
        Map<String, IDancingAvatarViewHolder> holders = new HashMap<>();
        holders.put("a", older);
        holders.put("b", newer);
        holders.put("c", lesser);
        DancingAvatarViewHolderList.getInstance().addAll(holders);

        // open(null) gives the main page, whose tab bar hosts the avatar.
        final Activity main = ShowScreen.open(null);
        shows(main, "newer");
        String texts = TestPages.texts(main);
        assertFalse(texts, texts.contains("older") || texts.contains("lesser"));
        // centred over the chat tab, the bar's first item, and down into it
        ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        View chatTab = ((ViewGroup) page.getChildAt(1)).getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) newer.view.getLayoutParams();
        // Centred: for a 200 px tab and a 60 px avatar, the left margin is 100 - 30 = 70.
        assertEquals(chatTab.getWidth() / 2 - newer.view.getWidth() / 2, params.leftMargin);
        assertEquals(chatTab.getHeight() - main.getResources().getDimensionPixelSize(R.dimen.dancingavatarview_view_margin_bottom),
                params.bottomMargin);

        // Removing the shown holder by its key "b" destroys it and shows the next best, "older".
        DancingAvatarViewHolderList.getInstance().removeAll(Collections.singletonList("b"));
        shows(main, "older");
        assertTrue(newer.destroyed);
    }

    private static void shows(final Activity page, final String text) throws Exception {
        TestPages.waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestPages.texts(page).contains(text);
            }
        });
    }

    /** A plug-in's avatar: its name as text. */
    private static final class Avatar implements IDancingAvatarViewHolder {
        private final String name;
        private final int priority;
        private final long subPriority;
        private TextView view;
        private boolean destroyed;

        Avatar(String name, int priority, long subPriority) {
            this.name = name;
            this.priority = priority;
            this.subPriority = subPriority;
        }

        @Override
        public View getView(Context context) {
            // The view is kept so the test can read its layout params.
            view = new TextView(context);
            view.setText(name);
            return view;
        }

        @Override
        public void onResume() {
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public long getSubPriority() {
            return subPriority;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }
}
