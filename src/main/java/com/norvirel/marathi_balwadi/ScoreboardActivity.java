/*
 * Shows the stored scores for one quiz type. It first reads the score dates and the number of quiz
 * items for the unprefixed type. Then it adds the "english_" or "marathi_" prefix from the saved
 * category and loads the scores saved under that prefixed key. The scores and the item count are
 * handed to a list adapter.
 */
package com.norvirel.marathi_balwadi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ScoreListAdapter;
import app.database.DatabaseAccess;
import app.score.Score;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScoreboardActivity extends AppCompatActivity {

		
	public List<String> dates;
	public ArrayList<Score> allscoreList;
	public ListView list;
	public DatabaseAccess databaseAccess;
	public ScoreListAdapter scoreAdapter;
	public String type;
	public TextView textScore;
	public int totalscore;
	
	public SharedPreferences prefs;
	public int category = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard);
		prefs = this.getSharedPreferences("APP_CATEGORY", this.MODE_PRIVATE);
	    category = prefs.getInt("category_id", 0);
		list = (ListView)findViewById(R.id.score_list);
		textScore = (TextView) findViewById(R.id.textScore);
		
		// Arrives unprefixed from the quiz screen; the language prefix is added only after the
		// first queries.
		type = getIntent().getStringExtra("type");
		
		//Format the date.
		SimpleDateFormat dateformat=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		dateformat.format(new Date(System.currentTimeMillis()));
		
		// Read the score dates and the quiz item count

				databaseAccess = DatabaseAccess.getInstance(ScoreboardActivity.this);

				dates = new ArrayList<String>();

				databaseAccess.openDatabase();
				
				dates = databaseAccess.getScoreDates(type);
				
				//Get the total quiz items count.
				totalscore=databaseAccess.countQuizItems(type);

				databaseAccess.close();
				
		System.out.println("***Date wise List***  "+dates);
		
		// Category 1 means English, as in the quiz screen. The prefix is the same one the quiz
		// saves scores under, so both screens use the same key.
		if (category == 1)
		{
			type = "english_" + type;
			textScore.setText("Score");
		}
		else{
			type = "marathi_" + type;
			textScore.setText("गुण");
		}
		
		//Get all scores from db.
		
		databaseAccess.openDatabase(); 
				allscoreList = databaseAccess.getScores(type);
				databaseAccess.close();
		
		// The adapter receives the quiz item count along with the score rows.
		scoreAdapter = new ScoreListAdapter(this , allscoreList, totalscore);
		
		list.setAdapter(scoreAdapter);
		
				
	}

}
