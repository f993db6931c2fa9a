/*
 * Lists the stored notification times one per row, in the platform's single-text layout. The times
 * are read from settings once, when the adapter is built, so a later change shows only in a new
 * adapter.
 */
package com.solvoza.amazingplaces;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A row for each notification time stored in "scheduletext", in stored order.
 */
public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Split from the stored text: for "07:30,09:05," split drops the trailing empty piece, giving
     * two rows.
     */
    private final String[] times = SettingActivity.scheduleTimes();

    public NoteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(times[position]);
    }

    @Override
    public int getItemCount() {
        return times.length;
    }
}
