/*
 * Keeps two id-keyed video lists, favourites and recents, as Gson JSON strings under separate keys
 * of one private preferences file. Every operation reads the whole list, changes it in memory and
 * writes it back, so nothing is cached between calls.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Favourite and recent videos, each kept as a JSON list in the app's private preferences so they
 * survive restarts.
 */
public class FavouriteStore {
    public static final String FAVOURITES = "favourites";
    public static final String RECENTS = "recents";

    public SharedPreferences prefs;
    public Gson gson = new Gson();

    public FavouriteStore(Context context) {
        prefs = context.getSharedPreferences("favourite_store", Context.MODE_PRIVATE);
    }

    public ArrayList<FavouriteEntry> getFavouriteVideos() {
        return read(FAVOURITES);
    }

    /**
     * No duplicate check here; DeviceVideoListAdapter.addToFavourites does it before calling.
     */
    public void addFavouriteVideo(FavouriteEntry entry) {
        ArrayList<FavouriteEntry> list = read(FAVOURITES);
        list.add(entry);
        write(FAVOURITES, list);
    }

    public void removeFavouriteVideo(String id) {
        remove(FAVOURITES, id);
    }

    public ArrayList<FavouriteEntry> getRecentVideos() {
        return read(RECENTS);
    }

    /**
     * Puts the video first; an earlier entry with the same id is dropped.
     */
    public void addRecentVideo(FavouriteEntry entry) {
        remove(RECENTS, entry.getId());
        ArrayList<FavouriteEntry> list = read(RECENTS);
        list.add(0, entry);
        write(RECENTS, list);
    }

    public void removeRecentVideo(String id) {
        remove(RECENTS, id);
    }

    public void remove(String key, String id) {
        ArrayList<FavouriteEntry> list = read(key);
        // Walking backwards keeps indexes valid while removing: ids [A, a, B] with id A drop i=1
        // then i=0, leaving [B].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId().equalsIgnoreCase(id)) {
                list.remove(i);
            }
        }
        write(key, list);
    }

    public ArrayList<FavouriteEntry> read(String key) {
        // A missing key yields "[]", so an empty store reads as an empty list.
        return gson.fromJson(prefs.getString(key, "[]"), new TypeToken<ArrayList<FavouriteEntry>>() {
        }.getType());
    }

    public void write(String key, ArrayList<FavouriteEntry> list) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // change.
        prefs.edit().putString(key, gson.toJson(list)).apply();
    }
}
