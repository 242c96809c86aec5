/*
 * Shows the recent list kept by FavouriteStore, newest first, with VideoListAdapter rows.
 */
package app.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FavouriteStore;
import app.video.adapter.VideoListAdapter;

import com.melrarix.video.player.hdprovideoplayer.R;

/**
 * The videos last played from a list, newest first, reloaded each time the page resumes.
 */
public class RecentFragment extends Fragment {

    /**
     * Set in onCreateView; the adapter is attached only in onResume.
     */
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fevourite, container, false);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new store and adapter are built on every resume, so videos played from another page
        // show on return; onResume follows onCreateView, so recyclerView is already set.
        recyclerView.setAdapter(new VideoListAdapter(new FavouriteStore(getContext()).getRecentVideos(), getContext()));
    }
}
