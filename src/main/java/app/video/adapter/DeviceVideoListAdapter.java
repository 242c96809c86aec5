/*
 * Shows the device's videos in a RecyclerView in which every even position is an ad row and every
 * odd position a plain video row, and both kinds of row show a video's name, duration, size and
 * thumbnail. Each row is a map of string fields read with VideoConstants keys. Tapping a row plays
 * that video, and the row's menu leads to play, favourite, delete, share and details. Each of
 * these reads the same shared videoList by position. Play and delete also update the recent and
 * favourite lists held in FavouriteStore.
 */
package app.video.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FavouriteEntry;
import app.model.FavouriteStore;
import app.model.VideoConstants;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import com.bumptech.glide.Glide;
import com.melrarix.video.player.hdprovideoplayer.R;
import com.melrarix.video.player.hdprovideoplayer.activity.VideoPlayActivity;
import com.google.android.ads.nativetemplates.TemplateView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DeviceVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the details dialog now open, if any, so that showDetailsDialog can dismiss it before
     * opening a new one and the OK button can reach it through getDetailsDialog.
     */
    public Dialog detailsDialog;
    public Dialog deleteDialog;

    /**
     * Kept by reference, not copied, so removing a row after a delete also changes the caller's
     * list.
     */
    public ArrayList<HashMap<String, String>> videoList;
    public Context context;
    public LayoutInflater inflater;
    public FavouriteStore database;
    public NativeTemplateStyle adStyles;

    public DeviceVideoListAdapter(Context context, ArrayList<HashMap<String, String>> arrayList, Fragment fragment) {
        this.context = context;
        videoList = arrayList;
        inflater = LayoutInflater.from(context);
        database = new FavouriteStore(this.context);
    }

    /**
     * Records the video as recent only when its ID does not match any favourite, ignoring case, so
     * favourites are never added to recents from here.
     */
    public final void playVideo(final int i) {
        boolean isFavourite = false;
        for (int i2 = 0; i2 < database.getFavouriteVideos().size(); i2++) {
            if (database.getFavouriteVideos().get(i2).getId().equalsIgnoreCase(getVideo(i).getId())) {
                isFavourite = true;
                break;
            }
        }
        if (!isFavourite) {
            database.addRecentVideo(getVideo(i));
        }
        // Copies the whole current list into the static VideoConstants.videoList, which is paired
        // with the VideoPosition extra below. If that static list is null, nothing is copied, but
        // the player is still started.
        if (VideoConstants.videoList != null) {
            VideoConstants.videoList.clear();
            VideoConstants.videoList.addAll(videoList);
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // Concatenating turns a null path into the text "null" rather than a null extra.
        intent.putExtra("vid", "" + videoList.get(i).get(VideoConstants.PATH));
        intent.putExtra("VideoPosition", i);
        context.startActivity(intent);
    }

    /**
     * Only one delete dialog is kept in the field. A previous one that is still showing is
     * dismissed first, and the position is captured when the dialog opens.
     */
    public final void showDeleteDialog(final int position) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new Dialog(context, R.style.Transparent);
        deleteDialog.setContentView(R.layout.deletedialog);
        deleteDialog.setCancelable(true);
        ((TextView) deleteDialog.findViewById(R.id.txt_videoname)).setText(videoList.get(position).get(VideoConstants.NAME));
        deleteDialog.findViewById(R.id.okbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(videoList.get(position).get(VideoConstants.PATH));
                boolean inFavourites = false;
                // Store entries are cleaned up only when the file existed and was actually
                // deleted. Otherwise the OK button just closes the dialog and the list is
                // unchanged.
                if (file.exists() && file.delete()) {
                    int inRecents = 0;
                    // Looks for the row's ID in the recent videos, ignoring case, and removes it
                    // only when it is found. The favourites get the same check below.
                    for (int i = 0; i < getDatabase(DeviceVideoListAdapter.this).getRecentVideos().size(); i++) {
                        if (getDatabase(DeviceVideoListAdapter.this).getRecentVideos().get(i).getId().equalsIgnoreCase(videoList.get(position).get(VideoConstants.ID))) {
                            inRecents = 1;
                            break;
                        }
                    }
                    if (inRecents == 1) {
                        getDatabase(DeviceVideoListAdapter.this).removeRecentVideo(videoList.get(position).get(VideoConstants.ID));
                    }
                    for (int y = 0; y < getDatabase(DeviceVideoListAdapter.this).getFavouriteVideos().size(); y++) {
                        if (getDatabase(DeviceVideoListAdapter.this).getFavouriteVideos().get(y).getId().equalsIgnoreCase(videoList.get(position).get(VideoConstants.ID))) {
                            inFavourites = true;
                            break;
                        }
                    }
                    if (inFavourites) {
                        getDatabase(DeviceVideoListAdapter.this).removeFavouriteVideo(videoList.get(position).get(VideoConstants.ID));
                    }

                    // Removing a row moves every later row up by one. Their parity and so their
                    // view type flip, which is why the full notifyDataSetChanged is used rather
                    // than a single-item notification.
                    videoList.remove(position);
                    notifyDataSetChanged();
                    refreshList(DeviceVideoListAdapter.this);
                }
                getDeleteDialog(DeviceVideoListAdapter.this).dismiss();
            }
        });
        deleteDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeleteDialog(DeviceVideoListAdapter.this).dismiss();
            }
        });
        deleteDialog.show();
    }




    /**
     * These static helpers let the anonymous listeners reach the adapter's methods and fields.
     * Each reads the field's value at the moment it is called.
     */
    public static void playVideoAt(DeviceVideoListAdapter adapter, int i) {
        adapter.playVideo(i);
    }

    public static FavouriteStore getDatabase(DeviceVideoListAdapter adapter) {
        return adapter.database;
    }


    public static void refreshList(DeviceVideoListAdapter adapter) {
        adapter.refresh();
    }

    public final void refresh() {
        // no-op
    }

    public static Dialog getDeleteDialog(DeviceVideoListAdapter adapter) {
        return adapter.deleteDialog;
    }


    /**
     * Every line of the dialog comes from a fresh getVideo entry, so the fields appear under the
     * entry names they were stored in. For example, "Path:" shows getThumbnailUrl, which getVideo
     * filled from VideoConstants.PATH, and "Size:" shows getIconUrl, which came from SIZE.
     */
    public final void showDetailsDialog(final int position) {
        if (detailsDialog != null && detailsDialog.isShowing()) {
            detailsDialog.dismiss();
            detailsDialog = null;
        }
        detailsDialog = new Dialog(context, R.style.Transparent);
        detailsDialog.setContentView(R.layout.details);
        detailsDialog.setCancelable(true);
        ((TextView) detailsDialog.findViewById(R.id.videoname)).setText("Name: " + getVideo(position).getBody());
        ((TextView) detailsDialog.findViewById(R.id.videopath)).setText("Path: " + getVideo(position).getThumbnailUrl());
        ((TextView) detailsDialog.findViewById(R.id.videotime)).setText("Time: " + getVideo(position).getVideoUrl());
        ((TextView) detailsDialog.findViewById(R.id.videosize)).setText("Size: " + getVideo(position).getIconUrl() + "MB");
        ((TextView) detailsDialog.findViewById(R.id.videodatemodified)).setText("Date Modified : " + getVideo(position).getCallToAction());
        ((TextView) detailsDialog.findViewById(R.id.videoresolution)).setText("Resolution: " + getVideo(position).getHeadline());
        detailsDialog.findViewById(R.id.img_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDetailsDialog(DeviceVideoListAdapter.this).dismiss();
            }
        });
        detailsDialog.show();
    }


    /**
     * The check is a linear scan of the favourites by ID, ignoring case. A toast reports either
     * result, so a second tap on the same video adds nothing.
     */
    public void addToFavourites(int position) {
        boolean exists = false;
        for (int j = 0; j < database.getFavouriteVideos().size(); j++) {
            if (database.getFavouriteVideos().get(j).getId().equalsIgnoreCase(videoList.get(position).get(VideoConstants.ID))) {
                exists = true;
                break;
            }
        }

        if (exists) {
            Toast.makeText(context, "Already in favourite..!!", Toast.LENGTH_LONG).show();
        } else {
            database.addFavouriteVideo(getVideo(position));
            Toast.makeText(context, "Added in favourite..!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new FavouriteEntry on every call from the row's map. PATH goes to thumbnailUrl,
     * NAME to body, TIME to videoUrl, SIZE to iconUrl, RESOLUTION to headline and DATE_MODIFIED to
     * callToAction. A missing key leaves that field null, because HashMap.get returns null.
     */
    public final FavouriteEntry getVideo(int position) {
        FavouriteEntry favouriteEntry = new FavouriteEntry();
        favouriteEntry.setId(videoList.get(position).get(VideoConstants.ID));
        favouriteEntry.setThumbnailUrl(videoList.get(position).get(VideoConstants.PATH));
        favouriteEntry.setBody(videoList.get(position).get(VideoConstants.NAME));
        favouriteEntry.setVideoUrl(videoList.get(position).get(VideoConstants.TIME));
        favouriteEntry.setIconUrl(videoList.get(position).get(VideoConstants.SIZE));
        favouriteEntry.setHeadline(videoList.get(position).get(VideoConstants.RESOLUTION));
        favouriteEntry.setCallToAction(videoList.get(position).get(VideoConstants.DATE_MODIFIED));
        return favouriteEntry;
    }

    public static Dialog getDetailsDialog(DeviceVideoListAdapter adapter) {
        return adapter.detailsDialog;
    }



    /**
     * Holder for odd-position rows. The thumbnail and the clickable container are looked up with
     * IDs from the native templates library's R class, and the text views use the app's own IDs.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbnail, menuButton;
        public TextView timeText;
        public TextView sizeText;
        public ConstraintLayout container;
        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(com.google.ads.nativetemplates.R.id.image);
            nameText = view.findViewById(R.id.txt_video_name);
            timeText = view.findViewById(R.id.txt_video_time);
            sizeText = view.findViewById(R.id.txt_video_size);
            menuButton = view.findViewById(R.id.menuitem);
            container = view.findViewById(com.google.ads.nativetemplates.R.id.constraintLayout);
        }
    }

        /**
         * Holder for even-position rows. It has the same video views as VideoViewHolder plus the
         * TemplateView that shows the native ad.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView timeText;
            public TemplateView adView;
            public TextView sizeText;
            public ImageView thumbnail, menuButton;
            public ConstraintLayout container;
        public AdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.my_template);
            menuButton = view.findViewById(R.id.menuitem);
            nameText = view.findViewById(R.id.txt_video_name);
            timeText = view.findViewById(R.id.txt_video_time);
            sizeText = view.findViewById(R.id.txt_video_size);
            thumbnail = view.findViewById(com.google.ads.nativetemplates.R.id.image);
            container = view.findViewById(com.google.ads.nativetemplates.R.id.constraintLayout);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for even positions. The ad layout is inflated with the
        // parent's context, and the video layout with the adapter's inflater. attachToRoot is
        // false because RecyclerView attaches the view itself.
        if (viewType == 0) {
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_ad, parent, false);
            return new AdViewHolder(adView);
        } else {
            View videoView = inflater.inflate(R.layout.video_list, parent, false);
            return new VideoViewHolder(videoView);
        }
    }

    /**
     * Builds a new popup on each tap, anchored to the tapped menu button. Every action uses the
     * position captured when the row was bound.
     */
    public void showPopupMenu(final int position, View v) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.home, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener((MenuItem menuItem) -> {
            switch (menuItem.getItemId()) {
                case R.id.play:
                    playVideo(position);
                    break;
                case R.id.addtofavourite:
                    addToFavourites(position);
                    break;
                case R.id.delete:
                    showDeleteDialog(position);
                    break;
                case R.id.share:
                    // FileProvider.getUriForFile throws IllegalArgumentException if the file lies
                    // outside the paths set up for that authority. The authority string must also
                    // match the provider declared for the app.
                    String path = videoList.get(position).get(VideoConstants.PATH);
                    File fileWithinMyDir = new File(path);
                    Uri videoURI = FileProvider.getUriForFile(context, "com.melrarix.video.player.hdprovideoplayer.provider", fileWithinMyDir);
                    Intent videoshare = new Intent(Intent.ACTION_SEND);
                    // The MIME type is always video/mp4, whatever the file's real format is.
                    videoshare.setType("video/mp4");
                    videoshare.putExtra(Intent.EXTRA_STREAM, videoURI);
                    context.startActivity(Intent.createChooser(videoshare, "Choose Option"));
                    break;
                case R.id.details:
                    showDetailsDialog(position);
                    break;
                default:
                    break;
            }
            // The listener returns false for every item, so no click is reported as consumed.
            return false;
        });
        popupMenu.show();
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both branches bind the same video fields. The ad branch also starts a new ad load on
        // every bind, including binds that reuse a recycled holder.
        if (getItemViewType(position) != 0) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
                viewHolder.nameText.setText(videoList.get(position).get(VideoConstants.NAME));
                // The size string is shown as stored, with " MB" added. A missing key would show
                // "null MB".
                viewHolder.sizeText.setText(videoList.get(position).get(VideoConstants.SIZE)+" MB");
                viewHolder.timeText.setText(videoList.get(position).get(VideoConstants.TIME));
                // load the thumbnail from the video file
                Glide.with(context).load(videoList.get(position).get(VideoConstants.PATH)).centerCrop().into(viewHolder.thumbnail);
                // The click listeners are replaced on every bind, so a recycled holder acts on its
                // new position and not the old one.
                viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupMenu(position, v);
                        }
                });
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideoAt(DeviceVideoListAdapter.this, position);
                        }
                });
            } else {
                AdViewHolder viewHolder = (AdViewHolder) holder;
                // A new style is built into the shared adStyles field on each bind. The ad
                // callback reads that field when it fires, not when it was registered.
                adStyles = new NativeTemplateStyle.Builder().build();
                // MobileAds.initialize is called on every ad-row bind, before the loader for this
                // row is built.
                MobileAds.initialize(context, context.getString(R.string.app_id));
                AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.adnativeads));
                builder.forUnifiedNativeAd(unifiedNativeAd -> {
                    // The callback fills the template view of the holder bound at that time, unless
                    // the holder has since been recycled for another row, which loads its own ad.
                    if (viewHolder.getAdapterPosition() != position) {
                        return;
                    }
                    viewHolder.adView.setStyles(adStyles);
                    viewHolder.adView.setNativeAd(unifiedNativeAd);
                });


                AdLoader adLoader = builder.build();
                // The request registers a test device before loading, and the callback above
                // receives the loaded native ad.
                AdRequest.Builder builder2= new AdRequest.Builder();
                builder2.addTestDevice("C6FF9A4BDF653C6C61A2DE6B1C76B374");
                adLoader.loadAd(builder2.build());
                viewHolder.nameText.setText(videoList.get(position).get(VideoConstants.NAME));
                viewHolder.timeText.setText(videoList.get(position).get(VideoConstants.TIME));
                viewHolder.sizeText.setText(videoList.get(position).get(VideoConstants.SIZE)+" MB");
                Glide.with(context).load(videoList.get(position).get(VideoConstants.PATH)).centerCrop().into(viewHolder.thumbnail);
                // As in video rows, tapping the container plays the video at this position and the
                // menu button opens the same popup. Even-position rows therefore show an ad and
                // act as video rows at the same time.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideoAt(DeviceVideoListAdapter.this, position);
                    }
                });
                viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupMenu(position,v);
                        }
                });
        }
    }

    @Override
    public int getItemCount() {
        // A list's size is never negative, so both branches return videoList.size(). An empty list
        // gives 0 rows.
        if (videoList.size() > 0)
            return videoList.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates the two view types by position. For example, position 4 gives 0, an ad row,
        // and position 5 gives 1, a video row. With 3 videos, positions 0 and 2 are ad rows.
        return position % 2;
    }
}
