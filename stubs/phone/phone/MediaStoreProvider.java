// Stand-in for the phone's media store under Robolectric: the "media" authority, answering
// MediaStore.Video queries from an in-memory SQLite table of the columns the app reads. As the
// phone's media scan does, it takes only files whose extension's MIME type is video/*, reads the
// duration and resolution of MP4, MOV and 3GP files (metadata-extractor), and drops the rows of
// files that are no longer there.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.drew.imaging.mp4.Mp4MetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.mp4.Mp4Directory;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class MediaStoreProvider extends ContentProvider {
    public SQLiteDatabase db;

    /**
     * Registers the store for the "media" authority and returns it.
     */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Adds a video row for a file: title from its name, size and date from the file. The
     * duration (and resolution), which scan() reads from the file, are given.
     */
    public Uri addVideo(File file, long durationMs) {
        return addVideo(file, durationMs, null);
    }

    public Uri addVideo(File file, long durationMs, String resolution) {
        ContentValues values = new ContentValues();
        String name = file.getName();
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("duration", durationMs);
        values.put("resolution", resolution);
        values.put("_data", file.getAbsolutePath());
        return insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Adds every video file of the folder and its subfolders, in path order, as a media scan does.
     */
    public void addVideos(File folder) throws IOException {
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            paths.filter(Files::isRegularFile).filter(MediaStoreProvider::isVideo).sorted().forEach(path -> scan(path.toFile()));
        }
    }

    public static boolean isVideo(Path path) {
        String name = path.getFileName().toString();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null && type.startsWith("video/");
    }

    /**
     * Adds a video with the duration (ms) and resolution ("640x360") that its MP4 boxes give (MOV
     * and 3GP files have the same boxes); a file that can't be read keeps duration 0 and no
     * resolution.
     */
    public void scan(File file) {
        long durationMs = 0;
        String resolution = null;
        try {
            Metadata metadata = Mp4MetadataReader.readMetadata(file);
            Mp4Directory movie = metadata.getFirstDirectoryOfType(Mp4Directory.class);
            Mp4VideoDirectory video = metadata.getFirstDirectoryOfType(Mp4VideoDirectory.class);
            if (movie != null && movie.containsTag(Mp4Directory.TAG_DURATION) && movie.getLong(Mp4Directory.TAG_TIME_SCALE) > 0) {
                durationMs = movie.getLong(Mp4Directory.TAG_DURATION) * 1000 / movie.getLong(Mp4Directory.TAG_TIME_SCALE);
            }
            if (video != null && video.containsTag(Mp4VideoDirectory.TAG_WIDTH) && video.containsTag(Mp4VideoDirectory.TAG_HEIGHT)) {
                resolution = video.getInt(Mp4VideoDirectory.TAG_WIDTH) + "x" + video.getInt(Mp4VideoDirectory.TAG_HEIGHT);
            }
        } catch (Exception e) {
            System.out.println("media scan can't read " + file + ": " + e);
        }
        addVideo(file, durationMs, resolution);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _size INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, resolution TEXT, duration INTEGER, _data TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // a file deleted from storage leaves the store
        try (Cursor rows = db.query("video", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(1)).exists()) {
                    db.delete("video", "_id = ?", new String[]{rows.getString(0)});
                }
            }
        }
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("video", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("video", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/video";
    }
}
