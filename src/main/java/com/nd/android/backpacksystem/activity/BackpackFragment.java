/*
 * Shows every held backpack item as a text row and opens gift bags on tap. onCreateView inflates
 * the layout, wires the click listener and calls load, which hands this fragment's list view,
 * empty view and item list to loadItems. loadItems fetches the items on a worker thread and posts
 * the result back to the main thread, where the items list is refilled and a new adapter is built
 * from it. Because both the list and the labels come from the same result in the same order, a
 * click position always indexes the matching item. MybagActivity reuses loadItems and label with
 * its own views and list.
 */
package com.nd.android.backpacksystem.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.helper.OpenGiftBagTask;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The backpack's main list: every item the user holds with its amount; tapping a gift bag opens it.
 * MybagActivity shows the same list to pick a gift from.
 */
public class BackpackFragment extends Fragment {
    /**
     * loadItems makes a single getItemList call with 0 and this value; there is no further paging,
     * so only what that one call returns is shown.
     */
    private static final int PAGE_SIZE = 200;

    private ListView listView;
    private TextView emptyView;
    /**
     * Holds the same items as the rows on screen, in row order; it is only cleared and refilled on
     * the main thread inside loadItems.
     */
    private final List<Item> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bp_item_list, container, false);
        listView = (ListView) root.findViewById(R.id.bp_item_list);
        emptyView = (TextView) root.findViewById(R.id.bp_item_list_empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches this list because the adapter labels were built from the
                // same result, in the same order, right after the list was refilled.
                Item item = items.get(position);
                // Only items with contents are opened as gift bags; a tap on any other item does
                // nothing.
                if (!item.getContents().isEmpty()) {
                    new OpenGiftBagTask(getActivity(), getActivity(), item.getItemId(), new Runnable() {
                        @Override
                        public void run() {
                            // Reloads once the bag is opened, so the changed amounts and any new
                            // items appear.
                            load();
                        }
                    }).execute();
                }
            }
        });
        load();
        return root;
    }

    private void load() {
        loadItems(listView, emptyView, items);
    }

    /** Fills the list with the held items off the main thread. */
    static void loadItems(final ListView listView, final TextView emptyView, final List<Item> items) {
        // The handler on the main looper lets the blocking fetch run off the UI thread while every
        // view change still happens on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Item> held;
                String failure = null;
                try {
                    // This is a blocking service call; any exception becomes a null result
                    // together with its text.
                    held = BackpackManager.getInstance().getItemService().getItemList(0, PAGE_SIZE);
                } catch (Exception e) {
                    held = null;
                    failure = e.toString();
                }
                // These are copied into final locals so the posted Runnable can capture them.
                final List<Item> result = held;
                final String error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the old rows stay in place and the empty view shows the
                        // exception text, which is visible only while the list has no rows.
                        if (result == null) {
                            emptyView.setText(error);
                            return;
                        }
                        Context context = listView.getContext();
                        // The list is refilled here, on the main thread, just before the new
                        // adapter is set, so a click never sees a list that does not match the
                        // rows.
                        items.clear();
                        items.addAll(result);
                        List<String> labels = new ArrayList<>();
                        for (Item item : result) {
                            labels.add(label(context, item));
                        }
                        // Puts back the normal empty text that an earlier failure may have
                        // replaced.
                        emptyView.setText(R.string.bp_empty);
                        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
                    }
                });
            }
        }).start();
    }

    /** "Name ×amount", the name from the item type cache (or "#type id" when it isn't known). */
    static String label(Context context, Item item) {
        // The type comes from the BackpackSystemData cache; for example, an unknown type id 7
        // gives the name "#7".
        ItemType type = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
        String name = type == null ? "#" + item.getItemTypeId() : type.getName();
        // The bp_item string gets the name and the amount as its two format arguments.
        return context.getString(R.string.bp_item, name, item.getAmount());
    }
}
