/*
 * Backs a search list: filter rebuilds filteredVideos from the full videos list by title and tells
 * the list view to redraw, and getView fills each recycled row through VideoListAdapter.showVideo.
 * Both lists are the ones the caller passed in, so filter changes the caller's filteredVideos in
 * place. Tapping a row hands filteredVideos and the row's position to VideoPlayActivity.play, so
 * playback goes on through the filtered rows only.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.VideoConstants;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * SearchActivity's list: the rows of filteredVideos, which filter refills from videos.
 */
public class SearchVideoListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<HashMap<String, String>> videos;
    public ArrayList<HashMap<String, String>> filteredVideos;

    public SearchVideoListAdapter(Context context, ArrayList<HashMap<String, String>> videos, ArrayList<HashMap<String, String>> filteredVideos) {
        this.context = context;
        this.videos = videos;
        this.filteredVideos = filteredVideos;
    }

    /**
     * Keeps the videos whose title, in lower case, holds the (lower-case) text; empty text keeps all.
     */
    public void filter(String text) {
        // Cleared first so a new query replaces the old matches instead of adding to them.
        filteredVideos.clear();
        for (HashMap<String, String> video : videos) {
            // Only the title is lower-cased here, so the text must already be lower case: "hol"
            // keeps "Holiday", while "Hol" keeps nothing.
            if (video.get(VideoConstants.TITLE).toLowerCase(Locale.getDefault()).contains(text)) {
                filteredVideos.add(video);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.video_list, parent, false);
        HashMap<String, String> video = filteredVideos.get(position);
        VideoListAdapter.showVideo(row, video.get(VideoConstants.TITLE), video.get(VideoConstants.DURATION), video.get(VideoConstants.SIZE), video.get(VideoConstants.PATH));
        // Set on every bind, as convertView may come from another row; the position captured is
        // the row now shown.
        row.setOnClickListener(v -> VideoPlayActivity.play(context, filteredVideos, position));
        return row;
    }
}
