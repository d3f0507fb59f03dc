/*
 * Thin wrapper over a private SharedPreferences file. open() must run before any get, put or
 * commit, because prefs and editor stay null until then. Puts are held in the editor until
 * commitEdits writes them.
 */
package app.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class AudioPrefs {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;
    public AudioPrefs(Context context) {
        this.context = context;
    }

    public void commitEdits() {
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    /**
     * Missing keys read as false here and as 0 in getInt.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void open() {
        prefs = context.getSharedPreferences("Audio_Recorder", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
