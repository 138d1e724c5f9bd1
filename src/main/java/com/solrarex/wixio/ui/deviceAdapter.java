/*
 * Turns a map of devices into a RecyclerView list. Only the map's values are kept, copied once
 * into a list when the adapter is built. Each bound row is a TextView that reports its current
 * adapter position to the listener when tapped.
 */
package com.solrarex.wixio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrarex.wixio.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One row per device name, in the map's order; a tap reports the row's position.
 */
public class deviceAdapter extends RecyclerView.Adapter<deviceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Integer position);
    }

    private final OnItemClickListener listener;
    private final ArrayList<String> names;

    public deviceAdapter(OnItemClickListener listener, LinkedHashMap<String, String> dataset) {
        this.listener = listener;
        // Values keep the map's insertion order and the keys are dropped, so the caller maps a
        // position back to its own ordered data; later changes to the map are not seen.
        this.names = new ArrayList<>(dataset.values());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_row, parent, false);
        // The device_row layout's root must itself be a TextView, or this cast fails.
        return new ViewHolder((TextView) view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
