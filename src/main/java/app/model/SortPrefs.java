/*
 * Saves one sort code string in the app-named private preferences under the key "short". It
 * returns "0" when none is saved, and apply writes in the background.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SortPrefs {

    public SharedPreferences prefs;

    public SortPrefs(Context mContext){
        prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);

    }

    public void saveSort(String sortCode){
        prefs.edit().putString("short",sortCode).apply();
    }

    public String getSort(){
        return prefs.getString("short","0");
    }

}
