/*
 * Shows one room subject as a selectable text row. bindSubjects copies the wrapper's selected flag
 * and name into the text view. A click makes this wrapper the only selected one in the given list,
 * runs the callback, then opens CreateRoomDetailActivity with the subject id.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.app.factory.ap1538287635133.R;

import java.util.List;

import rx.functions.Action0;

public class RoundRecyclerViewItem extends LinearLayout implements RoomSubjectBinder {

    private TextView roomTypeText;
    public RoundRecyclerViewItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout, and
        // the findViewById below can find the text view in it.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_item_room_type, this, true);
        roomTypeText = (TextView) findViewById(R.id.item_room_type_text);
    }

    @Override
    public void bindSubjects(final List<ChatRoomSubjectWrapper> subjects,final ChatRoomSubjectWrapper subjectWrapper, final Action0 onSelected) {
        // A null wrapper rebinds nothing, so the text, the selected state and the click listener
        // from an earlier binding stay on the view.
        if(subjectWrapper != null) {
            roomTypeText.setSelected(subjectWrapper.isSelected());
            roomTypeText.setText(subjectWrapper.getRoomSubject().getName());
            roomTypeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every wrapper in the list is cleared before this one is set, so after the
                    // click this wrapper is the only selected one.
                    for(ChatRoomSubjectWrapper wrapper : subjects) {
                        wrapper.setSelected(false);
                    }
                    subjectWrapper.setSelected(true);
                    // The callback runs after the flags are updated and before the activity
                    // starts, so it already sees the new selection.
                    onSelected.call();
                    CreateRoomDetailActivity.start(getContext(), subjectWrapper.getRoomSubject().getId());
                }
            });
        }
    }
}
