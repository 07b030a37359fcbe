/*
 * Shows a list of Channel objects as rows, each with the channel's name, the one category name
 * given at construction, and an image or placeholder. The highlighted row follows the selected
 * flag on each Channel. selectPosition clears the flag at the index stored under "position" in the
 * private "channels" preferences, stores the new index, sets the new flag and rebinds every row.
 * onBindViewHolder then paints selected rows grey and the rest white. Because the index lives in
 * preferences, it outlasts this adapter and is read by later calls, including from a new adapter.
 * Taps go to the checked listener and long presses to the long-click listener, each with the row's
 * adapter position.
 */
package com.dorbeto.live.football.tv.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.listeners.ItemCheckedListener;
import com.dorbeto.live.football.tv.listeners.ItemLongClickListener;
import com.dorbeto.live.football.tv.model.Channel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private Context context;
    private List<Channel> channels;
    /**
     * Both listeners are held per instance, so each list's holders reach the screen that built it.
     */
    private ItemCheckedListener channelListener;
    private String categoryName;
    private ItemLongClickListener channelLongListener;
    /**
     * Made by every constructor. Here it is only handed to the checked listener.
     */
    private SparseBooleanArray selectedPositions;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public ChannelAdapter(Context context, List<Channel> channels,
                          ItemCheckedListener channelListener, ItemLongClickListener channelLongListener,
                          String categoryName) {
        this.context = context;
        this.channels = channels;
        this.channelListener = channelListener;
        this.channelLongListener = channelLongListener;
        this.categoryName = categoryName;
        selectedPositions = new SparseBooleanArray();
        // Private mode keeps the file to this app; any code opening "channels" shares the same
        // stored index.
        preferences = context.getSharedPreferences("channels", Context.MODE_PRIVATE);
        // One editor is kept for the adapter's life and reused for every write in selectPosition.
        editor = preferences.edit();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_channellist, parent, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        holder.channelName.setText(channels.get(position).getName());
        // Every row gets the same text, the category name passed to the constructor.
        holder.channelCategory.setText(categoryName);
        // Only a non-null, non-empty URL is loaded, with Picasso's memory cache neither read nor
        // written; otherwise the placeholder replaces whatever a recycled row held.
        if (channels.get(position).getImageUrl() != null && !channels.get(position).getImageUrl().isEmpty() && !channels.get(position).getImageUrl().equalsIgnoreCase("")) {
            Picasso.get().load(channels.get(position).getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.channelImage);
        } else {
            holder.channelImage.setImageResource(R.drawable.placeholder_image);
        }

        // The colour follows the Channel's own flag, not the view, and both branches set it, so a
        // recycled row never keeps the grey of a row selected before.
        if (channels.get(position).isSelected()) {
            holder.channelRow.setBackgroundColor(Color.parseColor("#BDBDBD"));
        } else {
            holder.channelRow.setBackgroundColor(Color.WHITE);
        }

    }

    // Clears the previously stored selection, stores the new position and marks it selected.
    public void selectPosition(int position) {
        try {
            // With one channel or none, the stored index is neither read nor changed, and only the
            // new row is flagged. Example: with stored 2 and five channels, selectPosition(4)
            // clears channel 2, stores 4 and flags channel 4.
            if (channels.size() > 1) {
                // The stored index defaults to 0. One from a longer list is out of range here: there
                // is nothing to clear, and the new index replaces it.
                if (preferences.getInt("position", 0) < channels.size())
                    channels.get(preferences.getInt("position", 0)).setSelected(false);
                editor.putInt("position", position);
                // commit writes synchronously on the calling thread; its boolean result is not
                // checked.
                editor.commit();
            }
            // An out-of-range position throws here and lands in the catch, so nothing is redrawn;
            // with more than one channel that index has already been stored.
            channels.get(position).setSelected(true);

            // A full rebind is needed because two rows change: the one cleared and the one
            // flagged.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView channelName;
        TextView channelCategory;
        SelectableRoundedImageView channelImage;
        RelativeLayout channelRow;

        private ChannelViewHolder(View itemView) {
            super(itemView);
            channelName = itemView.findViewById(R.id.channelName);
            channelCategory = itemView.findViewById(R.id.channelCategory);
            channelImage = itemView.findViewById(R.id.channelImage);
            channelRow = itemView.findViewById(R.id.channelsRow);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during a pending update and
            // is passed on unchecked.
            channelListener.onItemChecked(v, getAdapterPosition(), selectedPositions);
        }

        @Override
        public boolean onLongClick(View v) {
            channelLongListener.onItemLongClick(v, getAdapterPosition());
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        }


    }

}
