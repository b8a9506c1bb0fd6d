// Stand-in for the strong-remind module's StrongRemindAdapter (outside code): the grid of members
// to remind, one check box a member (its uid); ticking it sets the member's isCheck.
package com.nd.strongremind;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.conference.bean.PhoneNumber;

import java.util.ArrayList;

public class StrongRemindAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PhoneNumber> members;

    public StrongRemindAdapter(Context context, ArrayList<PhoneNumber> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public PhoneNumber getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final PhoneNumber member = getItem(position);
        box.setOnCheckedChangeListener(null);
        box.setText(member.uid);
        box.setChecked(member.isCheck);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                member.isCheck = isChecked;
            }
        });
        return box;
    }
}
