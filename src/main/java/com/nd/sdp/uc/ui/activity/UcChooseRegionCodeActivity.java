package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.uc.utils.RegionCodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The regions of mobile numbers, by name with their calling code; the one chosen is returned as
 * "RegionCode" (the calling code) and "RegionDisplayName".
 */
public class UcChooseRegionCodeActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_choose_region);
        final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        final List<String> names = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            // Name and region are joined by a tab so the sort orders by display name and the
            // region can be split off after the tab.
            names.add(new Locale("", region).getDisplayCountry() + "\t" + region);
        }
        // Plain string order of names in the device's language, not locale collation.
        Collections.sort(names);
        List<String> items = new ArrayList<>();
        for (String name : names) {
            String region = name.substring(name.indexOf('\t') + 1);
            // Row text is the name, a space, then the calling code as RegionCodeUtil formats it.
            items.add(name.substring(0, name.indexOf('\t')) + " "
                    + RegionCodeUtil.getRegionCodeStr(util.getCountryCodeForRegion(region)));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names and items share the same order, so position finds the region in names.
                String name = names.get(position);
                // RegionCode is put as an int extra holding the calling code.
                setResult(RESULT_OK, new Intent()
                        .putExtra("RegionCode", util.getCountryCodeForRegion(name.substring(name.indexOf('\t') + 1)))
                        .putExtra("RegionDisplayName", name.substring(0, name.indexOf('\t'))));
                finish();
            }
        });
        setContentView(list);
    }
}
