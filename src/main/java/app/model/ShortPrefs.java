package app.model;

import android.content.Context;
import android.content.SharedPreferences;

public class ShortPrefs {

    public SharedPreferences prefs;

    public ShortPrefs(Context mContext){
        // Private preferences file named after the app package.
        prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);

    }

    public void saveShort(String short_n){
        prefs.edit().putString("short",short_n).apply();
    }

    public String getShort(){
        // Returns "0" when nothing has been saved yet.
        return prefs.getString("short","0");
    }

}
