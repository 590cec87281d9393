/*
 * Feeds a spinner from a list of strings. It builds a fresh black TextView for every dropdown row
 * and for the closed spinner's selected view, where the entry at index 0 is drawn grey instead.
 * Item ids are just positions.
 */
package com.fenvidor.mahaveersales.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private ArrayList<String> items;
    private final Context context;

    public CustomSpinnerAdapter( Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }


    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup) {
        TextView txt = new TextView(context);
        txt.setPadding(10, 10, 10, 10);
        txt.setTextSize(18);
        txt.setGravity(Gravity.START);
        txt.setText(items.get(i));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        TextView txt = new TextView(context);
        txt.setGravity(Gravity.START);
         txt.setTextSize(18);
        // The first entry acts as a greyed-out hint
        if (i == 0) {
            txt.setTextColor(Color.parseColor("#797979"));
            // Every hyphen in the text is removed, not only leading ones; the dropdown row for the
            // same entry still shows its hyphens.
            txt.setText(items.get(i).replace("-", ""));
        } else {
            txt.setTextColor(Color.parseColor("#000000"));
            txt.setText(items.get(i));

        }
        return txt;
    }

    public long getItemId(int i) {
        // Ids equal positions, so an id only identifies the same string while the list order does
        // not change.
        return i;
    }


}
