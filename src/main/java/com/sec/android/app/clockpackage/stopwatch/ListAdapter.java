/*
 * getView reuses the row it is given or inflates one from the layout passed in, then fills three
 * text views from the ListItem at that position. Each time field is shown joined to its hundredths
 * field.
 */
package com.sec.android.app.clockpackage.stopwatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import java.util.List;

/**
 * Lap list rows of the stopwatch: lap number, total time and split, each with its hundredths.
 */
public class ListAdapter extends ArrayAdapter<ListItem> {

    /**
     * The row layout every new row is inflated from; it must hold the three text views looked up
     * in getView.
     */
    private final int resource;

    public ListAdapter(Context context, int resource, List<ListItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // The lap number, total time and split are looked up by id on each call.
        ListItem item = getItem(position);
        ((TextView) view.findViewById(R.id.stopwatch_index)).setText(item.getIndex());
        ((TextView) view.findViewById(R.id.stopwatch_laptime)).setText(item.getTime() + item.getMillisecond());
        ((TextView) view.findViewById(R.id.stopwatch_timeDiff)).setText(item.getTimeDiff() + item.getMillisecondDiff());
        return view;
    }
}
