/*
 * Shows the device's videos grouped by parent directory. showFolders loads the video rows into the
 * videos field and fills folders from them. A tapped folder row calls openFolder, which filters
 * that same cached list and swaps in a DeviceVideoListAdapter. Leaving the page swaps the folder
 * list back in.
 */
package app.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoConstants;
import app.video.adapter.DeviceVideoListAdapter;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.activity.SearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The folders that hold videos; a tapped folder lists its videos with the video tab's rows.
 */
public class FolderFragment extends Fragment {

    /**
     * Set in onCreateView; showFolders and openFolder each replace its adapter, so only one of the
     * two lists shows at a time.
     */
    public RecyclerView recyclerView;
    /**
     * Snapshot from the last showFolders; openFolder filters it, so files added later appear only
     * after showFolders runs again.
     */
    public ArrayList<HashMap<String, String>> videos;
    public ArrayList<String> folders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fevourite, container, false);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        showFolders();
        return rootView;
    }

    /**
     * Lists each folder once, in path order.
     */
    public void showFolders() {
        videos = SearchActivity.readVideos(getContext(), "_data ASC");
        folders.clear();
        for (HashMap<String, String> video : videos) {
            String folder = new File(video.get(VideoConstants.PATH)).getParent();
            // The whole list is scanned, not just the last folder, because path order can put a
            // subfolder's file between two files of one folder: /a/a.mp4, /a/b/c.mp4, /a/z.mp4
            // gives [/a, /a/b].
            if (!folders.contains(folder)) {
                folders.add(folder);
            }
        }
        recyclerView.setAdapter(new FolderAdapter());
    }

    public void openFolder(String folder) {
        ArrayList<HashMap<String, String>> folderVideos = new ArrayList<>();
        for (HashMap<String, String> video : videos) {
            if (folder.equals(new File(video.get(VideoConstants.PATH)).getParent())) {
                folderVideos.add(video);
            }
        }
        recyclerView.setAdapter(new DeviceVideoListAdapter(getContext(), folderVideos, this));
    }

    /**
     * An opened folder goes back to the folder list once its page is left.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while recyclerView is still null.
        if (!isVisibleToUser && recyclerView != null) {
            showFolders();
        }
    }

    public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String folder = folders.get(position);
            ((TextView) holder.itemView).setText(new File(folder).getName());
            holder.itemView.setOnClickListener(v -> openFolder(folder));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
}
