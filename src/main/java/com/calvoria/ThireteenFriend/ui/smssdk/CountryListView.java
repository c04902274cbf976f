/*
 * Grouped, searchable list of the SMS SDK's countries. onSearch rebuilds two parallel lists,
 * titles and groups, from SMSSDK.getGroupedCountryList(), keeping only matching countries and only
 * non-empty groups, and then notifies the adapter. The adapter reads those lists for its counts,
 * titles and rows. getCountry gives callers the same entry that a row shows.
 */
package com.calvoria.ThireteenFriend.ui.smssdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.GroupListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The countries under their index letters, each row "name +zone"; a search keeps the countries
 * whose name or zone holds the text.
 */
public class CountryListView extends GroupListView {
    /**
     * titles and groups stay index-aligned: entry i of titles is the letter heading for entry i of
     * groups.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<List<String[]>> groups = new ArrayList<>();

    private final GroupAdapter countries = new GroupAdapter() {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getCount(int group) {
            return groups.get(group).size();
        }

        @Override
        public String getGroupTitle(int group) {
            return titles.get(group);
        }

        @Override
        public View getView(int group, int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView row when one is offered, otherwise creates a plain
            // TextView.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            row.setPadding(32, 24, 32, 24);
            String[] country = getCountry(group, position);
            row.setText(country[0] + "  +" + country[1]);
            return row;
        }
    };

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(countries);
        // Runs one search at construction so the adapter has groups before the first layout.
        onSearch("");
    }

    /** The country at that row as {name, zone, id}. */
    public String[] getCountry(int group, int position) {
        return groups.get(group).get(position);
    }

    public void onSearch(String text) {
        titles.clear();
        groups.clear();
        for (Map.Entry<Character, ArrayList<String[]>> entry : SMSSDK.getGroupedCountryList().entrySet()) {
            List<String[]> found = new ArrayList<>();
            for (String[] country : entry.getValue()) {
                // Only the name is lowercased before matching; the zone is matched as typed. For
                // example, "8" keeps every country whose zone contains an 8.
                if (country[0].toLowerCase().contains(text) || country[1].contains(text)) {
                    found.add(country);
                }
            }
            // Groups with no match are dropped together with their title, so no empty letter
            // heading is shown.
            if (!found.isEmpty()) {
                titles.add(String.valueOf(entry.getKey()));
                groups.add(found);
            }
        }
        countries.notifyDataSetChanged();
    }
}
