/*
 * Gives the rest of the app one shared entry point to the bundled SQLite database: score rows are
 * written here, and quiz items, good-habit entries, scores and score dates are read back.
 * getInstance hands out a single shared object that wraps AppDatabaseHelper. openDatabase must run
 * before any query or insert, because each of those uses the database field, which stays null
 * until then. Each reader walks a cursor from first to last row, builds one object per row, closes
 * the cursor and returns the list. An empty result gives an empty list.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.habit.GoodHabit;
import app.score.QuizItem;
import app.score.Score;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseAccess {
	public SQLiteOpenHelper openHelper;
	public SQLiteDatabase database;
	public static DatabaseAccess instance;
	public static String scoreTable = "ScoreData";
	public static String dateColumn = "date";
	public static String scoreColumn = "score";
	public static String typeColumn = "type";

	/**
	 * Creates the access object with its database helper.
	 *
	 * @param context
	 */
	public DatabaseAccess(Context context) {
		// The helper is created here, but no connection is opened until openDatabase is called.
		this.openHelper = new AppDatabaseHelper(context);
	}

	/**
	 * Return a singleton instance of DatabaseAccess.
	 *
	 * @param context
	 *            the Context
	 * @return the instance of DabaseAccess
	 */
	public static DatabaseAccess getInstance(Context context) {
		// The first caller's context builds the instance. Later calls return that same object
		// whatever context they pass.
		if (instance == null) {
			instance = new DatabaseAccess(context);
		}
		return instance;
	}

	/**
	 * Open the database connection.
	 */
	public void openDatabase(){
		// Calling this again replaces the field with whatever handle the helper returns. close()
		// later shuts only the handle that is current at that time.
		this.database = openHelper.getWritableDatabase();
	}

	/**
	 * Close the database connection.
	 */
	public void close() {
		// The check lets close() run before openDatabase without failing. The instance stays
		// cached, so openDatabase can reopen it later.
		if (database != null) {
			this.database.close();
		}
	}

	public long saveScore(int score, String type) {
		System.out.println("******SCORE******* " + score);
		ContentValues contentValues = new ContentValues();
		contentValues.put(scoreColumn, score);
		// Dates are stored as month/day/year text in the US locale. Other code that groups or
		// matches by date must use this same pattern.
		String currentDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new java.util.Date(System.currentTimeMillis()));
		contentValues.put(dateColumn, currentDate);
		contentValues.put(typeColumn, type);
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return database.insert(scoreTable, null, contentValues);
	}

	public ArrayList<String> getDataByType(int type) {
		ArrayList<String> list = new ArrayList<String>();
		// The int type is written straight into the SQL text, so only the data column of the
		// matching barakhadi rows is read.
		Cursor cursor = database.rawQuery("SELECT data FROM barakhadi WHERE type=" + type, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * These fields are overwritten for each row the quiz and habit readers visit. After a call
	 * they hold the values from the last row read.
	 */
	public int id;
	public String habitText;
	public String questionText;
	public String image1;
	public String image2;
	public String image3;
	public String image4;
	public String answer;
	public String soundFile;

	public ArrayList<QuizItem> getEnglishQuizItems(String table_id) {
		ArrayList<QuizItem> list = new ArrayList<QuizItem>();
		// The table name is table_id with "_quiz_data" appended, so "abc" reads abc_quiz_data. The
		// question text is looked up by column name. The image, answer and sound columns are read
		// by position 2 to 7 and must stay in that order.
		Cursor cursor = database.rawQuery("SELECT * FROM " + table_id + "_quiz_data", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getInt(0);
			questionText = cursor.getString(cursor.getColumnIndex("text_english"));
			image1 = cursor.getString(2);
			image2 = cursor.getString(3);
			image3 = cursor.getString(4);
			image4 = cursor.getString(5);
			answer = cursor.getString(6);
			soundFile = cursor.getString(7);
			QuizItem e = new QuizItem(id, questionText, image1, image2, image3, image4, answer, soundFile);
			list.add(e);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public ArrayList<QuizItem> getMarathiQuizItems(String table_id) {
		ArrayList<QuizItem> list = new ArrayList<QuizItem>();
		// Same as the English reader, except the question text is read from the text_marathi
		// column.
		Cursor cursor = database.rawQuery("SELECT * FROM " + table_id + "_quiz_data", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getInt(0);
			questionText = cursor.getString(cursor.getColumnIndex("text_marathi"));
			image1 = cursor.getString(2);
			image2 = cursor.getString(3);
			image3 = cursor.getString(4);
			image4 = cursor.getString(5);
			answer = cursor.getString(6);
			soundFile = cursor.getString(7);
			QuizItem e = new QuizItem(id, questionText, image1, image2, image3, image4, answer, soundFile);
			list.add(e);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public int countQuizItems(String table_id){
		Cursor cursor = database.rawQuery("SELECT * FROM " + table_id + "_quiz_data", null);
		// Counts rows by running the full query and taking the cursor's size, without reading any
		// row.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public ArrayList<GoodHabit> getEnglishHabits(){
		ArrayList<GoodHabit> list = new ArrayList<>();
		Cursor cursor = database.rawQuery("SELECT * FROM GoodHabits", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int id = cursor.getInt(0);
			String habit_text = cursor.getString(cursor.getColumnIndex("habit_english"));
			// The good and bad image ids are read by position at columns 2 and 3 of GoodHabits.
			String good_image_id = cursor.getString(2);
			String bad_image_id = cursor.getString(3);
			System.out.println("***In databaseacess***" + id + " ; " + habit_text + " ; " + good_image_id + " ; " + bad_image_id);
			GoodHabit e = new GoodHabit(id, habit_text, good_image_id, bad_image_id);
			list.add(e);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public ArrayList<GoodHabit> getMarathiHabits(){
		ArrayList<GoodHabit> list = new ArrayList<>();
		Cursor cursor = database.rawQuery("SELECT * FROM GoodHabits", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int id = cursor.getInt(0);
			String habit_text = cursor.getString(cursor.getColumnIndex("habit_marathi"));
			String good_image_id = cursor.getString(2);
			String bad_image_id = cursor.getString(3);
			System.out.println("***In databaseacess***" + id + " ; " + habit_text + " ; " + good_image_id + " ; " + bad_image_id);
			GoodHabit e = new GoodHabit(id, habit_text, good_image_id, bad_image_id);
			list.add(e);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public int score;
	public String type;
	public String date;
	public ArrayList<Score> getScores(String game_type) {
		ArrayList<Score> list = new ArrayList<Score>();
		// game_type is passed as a bound argument. Columns 1, 2 and 3 are read as date, score and
		// type, so their order in ScoreData must match this.
		Cursor cursor = database.rawQuery("SELECT * FROM ScoreData WHERE type=?", new String[]{String.valueOf(game_type)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			date = cursor.getString(1);
			score = cursor.getInt(2);
			type = cursor.getString(3);
			System.out.println("***Date In DBAccess***  " + date);
			System.out.println("***Score In DBAccess***  " + score);
			System.out.println("***Date In DBAccess***  " + type);
			Score e = new Score(score, type, date);
			list.add(e);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public List<String> getScoreDates(String game_type) {
		List<String> list = new ArrayList<>();
		// DISTINCT keeps each date text once, however many scores share it. With no ORDER BY, the
		// list comes back in whatever order SQLite returns.
		Cursor cursor = database.rawQuery("SELECT DISTINCT date FROM ScoreData WHERE type=?", new String[]{String.valueOf(game_type)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String date = cursor.getString(0);
			System.out.println("***In databaseacess***" + date);
			list.add(date);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public ArrayList<GoodHabit> getEnglishHabitItems(String table_id) {
		ArrayList<GoodHabit> list = new ArrayList<GoodHabit>();
		// Reads only the id and habit_english columns from table_id plus "_quiz_data". The
		// two-argument GoodHabit constructor is used, so no image ids are set.
		Cursor cursor = database.rawQuery("SELECT * FROM " + table_id + "_quiz_data", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getInt(0);
			habitText = cursor.getString(cursor.getColumnIndex("habit_english"));
			GoodHabit e = new GoodHabit(id, habitText);
			list.add(e);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public ArrayList<GoodHabit> getMarathiHabitItems(String table_id) {
		ArrayList<GoodHabit> list = new ArrayList<GoodHabit>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + table_id + "_quiz_data", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getInt(0);
			habitText = cursor.getString(cursor.getColumnIndex("habit_marathi"));
			GoodHabit e = new GoodHabit(id, habitText);
			list.add(e);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}



}
