/*
 * Feeds a ViewPager2 with one VideoView page per url: binding a page sets its path, starts it at
 * once, and on completion asks the pager for the following page, so a feed plays through in order.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melrarix.video.player.hdprovideoplayer.R;

import java.util.ArrayList;

/**
 * One page a video url; when a video ends, the pager moves to the next page.
 */
public class VideoPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<String> urls;
    public ViewPager2 viewPager;

    public VideoPlayerAdapter(Context context, ArrayList<String> urls, ViewPager2 viewPager) {
        this.context = context;
        this.urls = urls;
        this.viewPager = viewPager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Empty anonymous subclass because RecyclerView.ViewHolder is abstract; the VideoView is
        // found again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_view, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoView videoView = holder.itemView.findViewById(R.id.video_view);
        videoView.setVideoPath(urls.get(position));
        // position + 1 is the next page; FeedsTest finishes page 0 and expects page 1.
        videoView.setOnCompletionListener(mp -> viewPager.setCurrentItem(position + 1));
        videoView.start();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
