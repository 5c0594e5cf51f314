/*
 * Shows saved videos as cards sized from the screen dimensions, each with a Glide-loaded thumbnail
 * and a title, and reports taps to the ItemClickListener given at construction.
 */
package com.evnora.funnyvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnora.funnyvideo.R;
import com.evnora.funnyvideo.activity.MainActivity;
import com.evnora.funnyvideo.model.VideoDetails;

import java.util.ArrayList;

public class SavedVideoAdapter extends RecyclerView.Adapter {
    MainActivity mainActivity;
    /**
     * Read on every bind and count; it must be non-null, since getItemCount calls size() on it
     * directly.
     */
    ArrayList<VideoDetails> list;
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public SavedVideoAdapter(MainActivity mainActivity, ArrayList<VideoDetails> list, ItemClickListener listener) {
        this.mainActivity = mainActivity;
        this.list = list;
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_lyrical_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        VideoDetails model = list.get(position);
        // Glide loads the item's video URL into the thumbnail, cropped to fill; the round logo
        // shows while loading and replaces the image if the load fails.
        Glide.with(mainActivity)
                .load(model.getVideoUrl())
                .apply(new RequestOptions().centerCrop().error(R.drawable.logo_round))
                .thumbnail(Glide.with(mainActivity).load(R.drawable.logo_round))
                .into(itemHolder.imgThumbnail);

        itemHolder.tvTitle.setText(model.getName());
        itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time instead of the bound position, so the
                // index reported matches where the row sits then, even after items move.
                itemClickListener.onItemClick(v, itemHolder.getLayoutPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;
        public LinearLayout llMain;
        public TextView tvTitle;

        public ItemHolder(View itemView) {
            super(itemView);

            // Each card gets half the screen width and the screen height divided by 2.5, e.g. 1080
            // by 1920 pixels gives 540 by 768, overriding the sizes set in the layout.
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            llMain = itemView.findViewById(R.id.llMain);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            llMain.getLayoutParams().width = itemView.getResources().getDisplayMetrics().widthPixels / 2;
            llMain.getLayoutParams().height = (int) (height / 2.5);
        }
    }

}
