/*
 * Shows the saved favourite videos in a vertical list, with a native ad in a placeholder frame.
 * onCreateView inflates the layout, starts the ad load and creates the empty list and layout
 * manager. Each onResume then refills that list from FavouriteStore and attaches an adapter over
 * it. The ad arrives later through the loader callback, which swaps it into the placeholder. The
 * fragment keeps the loaded ad until it is replaced or the fragment is destroyed. The lifecycle
 * runs onCreateView before onResume, and the ad callback relies on adContainer already being set.
 */
package app.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FavouriteEntry;
import app.model.FavouriteStore;
import app.video.adapter.VideoListAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.melrarix.video.player.hdprovideoplayer.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public FavouriteStore favouriteStore;
    /**
     * Holds the rows shown on screen; each VideoListAdapter created here is given this same list
     * object, so clearing or refilling it changes what the adapter reads.
     */
    public ArrayList<FavouriteEntry> favourites;
    public FrameLayout adContainer;
    /**
     * The ad currently shown, held so it can be destroyed when a newer one replaces it or when the
     * fragment is destroyed.
     */
    public UnifiedNativeAd nativeAd;

    public FavouriteFragment() {
    }

    @Override
    public void onResume() {
        // Clears the list before reloading so repeated calls do not duplicate entries. The list is
        // created in onCreateView, so onCreateView must run first or clear() throws.
        super.onResume();
        favourites.clear();
        loadFavourites();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fevourite, container, false);
        adContainer = rootView.findViewById(R.id.fl_adplaceholder);
        // adContainer is set on the line above because the ad callback adds its view to it.
        loadNativeAd();
        recyclerView = rootView.findViewById(R.id.recycle_view);
        favourites = new ArrayList<>();
        favourites.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stays null if no ad has loaded yet.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    public final void loadFavourites() {

        // A new store is built on every reload, so each call reads the current saved state.
        favouriteStore = new FavouriteStore(getContext());
        if (favouriteStore.getFavouriteVideos() != null && favouriteStore.getFavouriteVideos().size() > 0) {

            // Copies five fields of each stored video into a fresh entry; callToAction and
            // headline are left null. For example, three stored videos append three entries to the
            // list cleared in onResume.
            for (int i = 0; i < favouriteStore.getFavouriteVideos().size(); i++) {
                FavouriteEntry favouriteEntry = new FavouriteEntry();
                favouriteEntry.setId(favouriteStore.getFavouriteVideos().get(i).getId());
                favouriteEntry.setBody(favouriteStore.getFavouriteVideos().get(i).getBody());
                favouriteEntry.setThumbnailUrl(favouriteStore.getFavouriteVideos().get(i).getThumbnailUrl());
                favouriteEntry.setVideoUrl(favouriteStore.getFavouriteVideos().get(i).getVideoUrl());
                favouriteEntry.setIconUrl(favouriteStore.getFavouriteVideos().get(i).getIconUrl());
                favourites.add(favouriteEntry);
            }
        }
        // With no entries, no adapter is created; the one already set reads the same, now empty,
        // list and is told so.
        if (favourites.size() > 0) {
            // A new adapter replaces the previous one on every non-empty reload.
            adapter = new VideoListAdapter(favourites, getContext());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadNativeAd() {

        // The ad unit id comes from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.adnativeads));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // An ad that arrives after the fragment has left its activity is not shown.
                if (getActivity() == null) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // Destroys the previous ad before storing the new one, so at most one ad is held.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity().getLayoutInflater()
                        .inflate(R.layout.native_ad_admob_small, null);
                populateAdView(unifiedNativeAd, adView);
                // Removing old views first keeps a single ad view in the placeholder.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start without sound.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptionsBuilder.build());


        // On failure the placeholder is left as it was.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                String error =
                        "roundads Failed" + errorCode;

            }
        });

        AdLoader adLoader = builder.build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("C6FF9A4BDF653C6C61A2DE6B1C76B374");
        // Loading is asynchronous; a loaded ad is delivered to the listener registered above.
        adLoader.loadAd(requestBuilder.build());
    }

    /**
     * Registers each asset view with the ad view, then fills it from the ad. Missing body, call to
     * action, price, store and rating become INVISIBLE and keep their space, while a missing icon
     * is GONE and frees its space. The headline is set without a null check.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd,
                                UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Assets that are missing are hidden.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // Binds the ad to this view, which uses the asset views registered above.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Callbacks are attached only for ads that carry video; the end callback just defers to
        // the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
}
