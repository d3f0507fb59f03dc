/*
 * Shows intro, quiz and score buttons for one content category. The artwork and analytics event
 * names depend on a language flag stored in shared preferences. The category index and a type
 * string arrive in the launching intent. Each tap logs the event named at that index in the
 * button's array, animates the button, locks all three buttons and posts a delayed Runnable that
 * opens the next screen. Intro and quiz open a separate good-habit screen when type is "goodhabit"
 * and the general screen otherwise; score always opens the scoreboard. onResume unlocks the
 * buttons again.
 */
package com.norvirel.marathi_balwadi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import com.flurry.android.FlurryAgent;

public class CategoryActivity extends AppCompatActivity {


    //Category Buttons
    public Button introButton, quizButton, scoreButton;
    /**
     * Indexes introNames, quizNames and scoreNames, so it must stay below their length for the
     * chosen language, which is 17 in English and 12 in Marathi; a larger value throws
     * ArrayIndexOutOfBoundsException on tap.
     */
    public int categoryId; // Category Button ID
    public int[] categoryImages; //To access Array of Image Category Button's
    /**
     * Each entry is the name of a string resource rather than the event text; the click handlers
     * resolve it at run time.
     */
    public String[] introNames, quizNames, scoreNames;
    public SharedPreferences preferences;
    public int selectedCategory; //for determine which category is Marathi or English
    /**
     * The intro and quiz runnables call type.equals, so the launching intent has to supply a
     * non-null "type".
     */
    public String type; // determine it is a quiz or Good Habit Quiz

    //Run handler for button click animation to trigger next activity after some delay
    public Handler handler = new Handler();
    /**
     * Holds only the latest runnable; each tap overwrites it.
     */
    public Runnable startNextScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        //To differentiate which level selected Marathi or English
        preferences = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        // Only 1 selects English. The default 0, used when nothing is stored, and any other value
        // select Marathi.
        selectedCategory = preferences.getInt("category_id", 0);
        if (selectedCategory == 1) {
            //English
            categoryImages = new int[]{R.drawable.intro_english, R.drawable.quiz_english, R.drawable.score_english};
            introNames = new String[]{"barakhadi_clicked", "number_english_intro_clicked", "color_english_intro_clicked", "shape_english_intro_clicked", "animal_english_intro_clicked", "bird_english_intro_clicked", "flower_english_intro_clicked", "fruit_english_intro_clicked", "vehicle_english_intro_clicked", "vegetable_english_intro_clicked", "profession_english_intro_clicked", "electronics_english_intro_clicked", "dangerous_english_intro_clicked", "part_english_intro_clicked", "school_english_intro_clicked", "sports_english_intro_clicked", "goodhabit_english_intro_clicked"};
            quizNames = new String[]{"barakhadi_clicked", "number_english_quiz_clicked", "color_english_quiz_clicked", "shape_english_quiz_clicked", "animal_english_quiz_clicked", "bird_english_quiz_clicked", "flower_english_quiz_clicked", "fruit_english_quiz_clicked", "vehicle_english_quiz_clicked", "vegetable_english_quiz_clicked", "profession_english_quiz_clicked", "electronics_english_quiz_clicked", "dangerous_english_quiz_clicked", "part_english_quiz_clicked", "school_english_quiz_clicked", "sports_english_quiz_clicked", "goodhabit_english_quiz_clicked"};
            scoreNames = new String[]{"barakhadi_clicked", "number_english_score_clicked", "color_english_score_clicked", "shape_english_score_clicked", "animal_english_score_clicked", "bird_english_score_clicked", "flower_english_score_clicked", "fruit_english_score_clicked", "vehicle_english_score_clicked", "vegetable_english_score_clicked", "profession_english_score_clicked", "electronics_english_score_clicked", "dangerous_english_score_clicked", "part_english_score_clicked", "school_english_score_clicked", "sports_english_score_clicked", "goodhabit_english_score_clicked"};
        } else {
            // Marathi
            categoryImages = new int[]{R.drawable.intro_marathi, R.drawable.quiz_marathi, R.drawable.score_marathi};
            introNames = new String[]{"barakhadi_clicked", "number_intro_clicked", "color_intro_clicked", "shape_intro_clicked", "animal_intro_clicked", "bird_intro_clicked", "flower_intro_clicked", "fruit_intro_clicked", "vehicle_intro_clicked", "vegetable_intro_clicked", "goodhabit_intro_clicked", "devghar_clicked"};
            quizNames = new String[]{"barakhadi_clicked", "number_quiz_clicked", "color_quiz_clicked", "shape_quiz_clicked", "animal_quiz_clicked", "bird_quiz_clicked", "flower_quiz_clicked", "fruit_quiz_clicked", "vehicle_quiz_clicked", "vegetable_quiz_clicked", "goodhabit_quiz_clicked", "devghar_clicked"};
            scoreNames = new String[]{"barakhadi_clicked", "number_score_clicked", "color_score_clicked", "shape_score_clicked", "animal_score_clicked", "bird_score_clicked", "flower_score_clicked", "fruit_score_clicked", "vehicle_score_clicked", "vegetable_score_clicked", "goodhabit_score_clicked", "devghar_clicked"};
        }
        //Determine Which Level Selected
        categoryId = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");

        //Category Buttons initialize
        introButton = (Button) findViewById(R.id.btn_intro);
        quizButton = (Button) findViewById(R.id.btn_test);
        scoreButton = (Button) findViewById(R.id.btn_score);


        //Setting Background for buttons
        introButton.setBackgroundResource(categoryImages[0]);
        quizButton.setBackgroundResource(categoryImages[1]);
        scoreButton.setBackgroundResource(categoryImages[2]);

        final Animation clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.category_btn_anim);

        //Category Intro button click event
        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resources = getResources();
                // Turns a name such as "number_intro_clicked" (categoryId 1 in Marathi) into a
                // string resource id. An unknown name yields 0, and getString then throws
                // Resources.NotFoundException.
                int flurryId = resources.getIdentifier(introNames[categoryId], "string", getPackageName());
                FlurryAgent.logEvent(getResources().getString(flurryId));
                System.out.println("Flurry res inIntro = " + flurryId + " Flurry name = " + introNames[categoryId]);
                introButton.startAnimation(clickAnimation);
                // All three buttons stay disabled until onResume, so taps on any of them during
                // the delay cannot start a second screen.
                setButtonsClickable(false);
                startNextScreen = new Runnable() {
                    public void run() {
                        Intent intent;
                        if (type.equals("goodhabit"))
                            intent = new Intent(CategoryActivity.this, IntroductionGoodHabitActivity.class);
                        else
                            intent = new Intent(CategoryActivity.this, IntroductionActivity.class);

                        // As the pager does: the id, and the type as the book's category.
                        intent.putExtra("id", categoryId);
                        intent.putExtra("category", type);
                        startActivity(intent);
                    }
                };
                // The intro screen opens after 1000 ms, 200 ms later than quiz and score.
                handler.postDelayed(startNextScreen, 1000);
            }
        }); //end of intro button click
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resources = getResources();
                // Same lookup as the intro button, but against quizNames.
                int flurryId = resources.getIdentifier(quizNames[categoryId], "string", getPackageName());
                FlurryAgent.logEvent(getResources().getString(flurryId));
                System.out.println("Flurry res inQuiz = " + flurryId + " Flurry name = " + quizNames[categoryId]);
                quizButton.startAnimation(clickAnimation);
                setButtonsClickable(false);
                startNextScreen = new Runnable() {
                    public void run() {
                        Intent intent;
                        if (type.equals("goodhabit")) {
                            intent = new Intent(CategoryActivity.this, QuestionGoodHabitActivity.class);
                        } else {
                            intent = new Intent(CategoryActivity.this, QuizMainActivity.class);
                        }
                        // The quiz receives the index as "position" along with the type, unlike
                        // the intro's "id" and "category" extras.
                        intent.putExtra("type", type);
                        intent.putExtra("position", categoryId);
                        startActivity(intent);
                    }
                };
                handler.postDelayed(startNextScreen, 800);
            } //end of on click
        }); //end quiz button click


        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resources = getResources();
                int flurryId = resources.getIdentifier(scoreNames[categoryId], "string", getPackageName());
                FlurryAgent.logEvent(getResources().getString(flurryId));
                System.out.println("Flurry res inScore = " + flurryId + " Flurry name = " + scoreNames[categoryId]);
                scoreButton.startAnimation(clickAnimation);
                setButtonsClickable(false);
                startNextScreen = new Runnable() {
                    public void run() {
                        // The scoreboard gets only the type, not the category index, whatever the
                        // type is.
                        Intent intent = new Intent(CategoryActivity.this, ScoreboardActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);

                    }
                };
                handler.postDelayed(startNextScreen, 800);
            }
        });
    }  // end of onCreate

    //After getting back from the next screen make all buttons clickable again
    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return from an opened screen, which is what lifts the
        // lock set by a tap.
        setButtonsClickable(true);
    }

    /**
     * Changes only clickability; the buttons stay visible and enabled.
     */
    public void setButtonsClickable(boolean clickable) {
        introButton.setClickable(clickable);
        quizButton.setClickable(clickable);
        scoreButton.setClickable(clickable);
    }

}
