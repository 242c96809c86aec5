package app.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SortPrefs;
import app.video.adapter.DeviceVideoListAdapter;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.activity.SearchActivity;

/**
 * Every video of the device, in the order of the sort code saved in SortPrefs.
 */
public class VideoFragment extends Fragment {

    /**
     * Sort orders indexed by the saved code: name asc "0", name desc "1", date asc "2", date desc
     * "3", size asc "4", size desc "5".
     */
    public static final String[] SORT_ORDERS = {"title COLLATE NOCASE ASC", "title COLLATE NOCASE DESC",
            "date_modified ASC", "date_modified DESC", "_size ASC", "_size DESC"};

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fevourite, container, false);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupRecycler();
        return rootView;
    }

    public void setupRecycler() {
        String sortOrder = SORT_ORDERS[Integer.parseInt(new SortPrefs(getContext()).getSort())];
        recyclerView.setAdapter(new DeviceVideoListAdapter(getContext(), SearchActivity.readVideos(getContext(), sortOrder), this));
    }
}
