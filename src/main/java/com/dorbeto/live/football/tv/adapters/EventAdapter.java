/*
 * Fills a RecyclerView with event rows showing each event's name and status text and, when the
 * event has an image URL, that image in a circular view. onCreateViewHolder inflates the row, and
 * the holder wires itself as the row's click handler. onBindViewHolder picks which of the two icon
 * views is visible for the position. Taps reach the listener passed to the constructor with the
 * row's adapter position.
 */
package com.dorbeto.live.football.tv.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.listeners.ItemClickListener;
import com.dorbeto.live.football.tv.model.Event;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    private List<Event> events;
    private Context context;
    /**
     * Held per instance, as in the other adapters.
     */
    private ItemClickListener listener;

    public EventAdapter(Context context, List<Event> events, ItemClickListener listener) {
        this.events = events;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_events, parent, false);
        return new EventViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        holder.eventLabel.setText(events.get(position).getName());
        // The status string from the Event is shown exactly as it is stored.
        holder.eventStatus.setText(events.get(position).getStatus());



        // The square icon is swapped for the circular view only when a non-null, non-empty URL
        // exists. Otherwise the square icon shows again, as a recycled row may have hidden it.
        if(events.get(position).getImageUrl()!= null && !events.get(position).getImageUrl().isEmpty() && !events.get(position).getImageUrl().equalsIgnoreCase("")){
            holder.eventIcon.setVisibility(View.GONE);
            holder.eventIconCircle.setVisibility(View.VISIBLE);
            // The image goes only into the circular view, loaded without Picasso's memory cache
            // for lookup or storage, so each bind loads it again.
            Picasso.get().load(events.get(position).getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.eventIconCircle);
        } else {
            holder.eventIcon.setVisibility(View.VISIBLE);
            holder.eventIconCircle.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The list is the caller's own object; changes to it show only after the adapter is
        // notified.
        return events.size();
    }

    class EventViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView eventLabel;
        TextView eventStatus;
        ImageView eventIcon;
        CircleImageView eventIconCircle;

        private EventViewHolder(View itemView) {
            super(itemView);
            eventLabel = itemView.findViewById(R.id.eventLabel);
            eventStatus = itemView.findViewById(R.id.eventStatus);
            eventIcon = itemView.findViewById(R.id.eventIcon);
            eventIconCircle = itemView.findViewById(R.id.eventIconCircle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A position of RecyclerView.NO_POSITION (-1) is possible during a pending update and
            // is passed on as is.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
