/*
 * Supplies the drawer list with one CheckedTextView per entry of the shared items list. Rows are
 * recycled through convertView, so getView sets both the title and the checked state on every
 * call; a reused row would otherwise keep the previous entry's mark.
 */
package ru.brirono.OneOrTwo.CustomActionBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import ru.brirono.OneOrTwo.R;

/**
 * Drawer menu rows: the item's title, marked when the item is checked. items is the list passed
 * in, so revItems' changes show after notifyDataSetChanged.
 */
public class MenuList_Adapter extends BaseAdapter {
    LayoutInflater lInflater;
    ArrayList<Item_MenuList> items;

    public MenuList_Adapter(Context context, ArrayList<Item_MenuList> items) {
        this.items = items;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the entry, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            // Both casts need item_menu's root to be a CheckedTextView; the parent only supplies
            // layout params, and the list attaches the row itself.
            view = (CheckedTextView) lInflater.inflate(R.layout.item_menu, parent, false);
        }
        view.setText(items.get(position).title);
        view.setChecked(items.get(position).checked);
        return view;
    }
}
