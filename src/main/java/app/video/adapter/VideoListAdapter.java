/*
 * Shows saved video entries in a RecyclerView and starts playback on a tap. showVideo is the
 * shared row filler, also used by the search adapter, writing name, time, size and a Glide
 * thumbnail into a video_list row. onBindViewHolder maps each FavouriteEntry's fields onto it, and
 * a tap turns the whole entry list into path-only maps so VideoPlayActivity.play can page through
 * it from the tapped position.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FavouriteEntry;
import app.model.VideoConstants;

import com.bumptech.glide.Glide;
import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of saved entries (favourites, recents), in the fields DeviceVideoListAdapter.getVideo fills:
 * body is the name, videoUrl the duration, iconUrl the size and thumbnailUrl the path.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<FavouriteEntry> videos;
    public Context context;

    public VideoListAdapter(ArrayList<FavouriteEntry> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    /**
     * Fills a video_list row; its menu button is hidden, as these rows have no menu.
     */
    public static void showVideo(View row, String name, String time, String size, String path) {
        ((TextView) row.findViewById(R.id.txt_video_name)).setText(name);
        ((TextView) row.findViewById(R.id.txt_video_time)).setText(time);
        ((TextView) row.findViewById(R.id.txt_video_size)).setText(size + " MB");
        // The thumbnail is loaded by Glide from the file path itself, cropped to fill the image
        // view.
        Glide.with(row.getContext()).load(path).centerCrop().into((ImageView) row.findViewById(com.google.ads.nativetemplates.R.id.image));
        row.findViewById(R.id.menuitem).setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row needs
        // no holder fields because showVideo looks its views up each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavouriteEntry video = videos.get(position);
        showVideo(holder.itemView, video.getBody(), video.getVideoUrl(), video.getIconUrl(), video.getThumbnailUrl());
        holder.itemView.setOnClickListener(v -> {
            // Built at tap time from the current entries; each map holds only PATH, the one key
            // VideoPlayActivity reads.
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            for (FavouriteEntry entry : videos) {
                HashMap<String, String> row = new HashMap<>();
                row.put(VideoConstants.PATH, entry.getThumbnailUrl());
                list.add(row);
            }
            VideoPlayActivity.play(context, list, position);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
