/*
 * Fills a RecyclerView with cards built from a list of Category objects, one card per entry. The
 * list is held by reference, not copied. onCreateViewHolder inflates the card layout, and the
 * holder looks up its views and registers itself as the card's click handler. onBindViewHolder
 * then writes the name and loads both images for the row's position. A tap reaches the listener
 * given to the constructor with the row's adapter position, so the caller maps it back to the list
 * it supplied.
 */
package com.dorbeto.live.football.tv.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.listeners.ItemClickListener;
import com.dorbeto.live.football.tv.model.Category;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import java.util.List;

/**
 * Binds Category items to cards. Clicks go to the listener given to this adapter.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    private List<Category> categories;
    /**
     * Held per instance, so each list's clicks go to the screen that built it.
     */
    private ItemClickListener categoryListener;

    public CategoryAdapter(Context context, List<Category> categories, ItemClickListener categoryListener) {
        this.categories = categories;
        this.context = context;
        this.categoryListener = categoryListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_categories, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.categoryName.setText(categories.get(position).getName());
        if (categories.get(position).getImageUrl() != null && !categories.get(position).getImageUrl().equalsIgnoreCase("")) {
            // NO_CACHE and NO_STORE make Picasso skip its memory cache both for lookup and for
            // saving, so each bind loads the image again rather than reusing a copy held in
            // memory.
            Picasso.get().load(categories.get(position).getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.backgroundImage);
        } else {
            // Both branches set the image, so a recycled card never keeps the picture of the
            // category it showed before.
            holder.backgroundImage.setImageResource(R.drawable.placeholder_image);
        }
        if (categories.get(position).getThumbnailImage() != null && !categories.get(position).getThumbnailImage().equalsIgnoreCase("")) {
            Picasso.get().load(categories.get(position).getThumbnailImage()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.thumbnailImage);
        } else {
            // With no thumbnail URL the view is emptied rather than given the placeholder, so the
            // card shows only its background.
            holder.thumbnailImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the caller's own list object; after changing that list the caller
        // must notify the adapter for the rows to match.
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView categoryName;
        SelectableRoundedImageView backgroundImage;
        ImageView thumbnailImage;
        private CardView cardView;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            backgroundImage = itemView.findViewById(R.id.bgImage);
            thumbnailImage = itemView.findViewById(R.id.thumbnailImage);
            cardView = itemView.findViewById(R.id.card_view_layout);
            // Lets the card's content reach its edges instead of being padded inward to clear the
            // rounded corners.
            cardView.setPreventCornerOverlap(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is pending
            // removal or before layout; that value is passed to the listener unchecked.
            categoryListener.onItemClick(v, getAdapterPosition());
        }
    }
}
