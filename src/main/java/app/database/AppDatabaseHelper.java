package app.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class AppDatabaseHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "appdatabase.db";
    private static final int DATABASE_VERSION = 4;

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // setForcedUpgrade() runs on every construction, after the superclass receives the fixed
        // name and version.
        setForcedUpgrade();
    }
}
