package app.database;

import android.content.Context;

import app.io.a_2;

public class AppDatabaseHelper extends a_2 {

    private static final String DATABASE_NAME = "appdatabase.db";
    private static final int DATABASE_VERSION = 4;

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // e() runs on every construction, after the superclass receives the fixed name and
        // version.
        e();
    }
}
