/*
 * Stores and reads integers under caller-given keys in the private "UserData" preferences file;
 * saveUserData takes the key as its last argument and getUserData as its second.
 */
package zenvenex.grplinkforwhatsapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves and reads user integer values in shared preferences.
 */
public class SharedPreferenceHelper {
    public static final String USER_DATA_PREF = "UserData";
    /**
     * ListFragment saves its join counter under this key.
     */
    public static final String ADDED_LINK_COUNT = "count";
    public static void saveUserData(Context context, int data, String value) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(value, data);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
    public static int getUserData(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_PREF, Context.MODE_PRIVATE);
        // A key that has never been saved reads as 15.
        return preferences.getInt(type, 15);
    }

}
