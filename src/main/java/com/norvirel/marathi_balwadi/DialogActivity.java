/*
 * Shows a layout that bounces on entry and, at 4.8 seconds, starts a slide-down animation and is
 * set invisible. A counter runs every 800 ms alongside the animations but changes nothing on
 * screen.
 */
package com.norvirel.marathi_balwadi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DialogActivity extends Activity{

    public RelativeLayout relativeLayout;
    public int tickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);

        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        ImageView img_bg = (ImageView) findViewById(R.id.image);
        TextView txt_Change = (TextView) findViewById(R.id.text);

        // load the animation
        Animation bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);
        bounceAnimation.setRepeatMode(Animation.RESTART);

        // start the animation
        relativeLayout.startAnimation(bounceAnimation);


        //code for bounce
        tickCount = 0;
        final Handler bounceHandler = new Handler();
        final Handler slideHandler = new Handler();
        // Runs at 800, 1600, 2400, 3200 and 4000 ms; the fifth run sets tickCount to 5 and stops
        // reposting.
        final Runnable bounceRunnable = new Runnable() {

            @Override
            public void run() {
                tickCount++;
                if(tickCount < 5){
                    bounceHandler.postDelayed(this, 800);
                }
            }
        };
        bounceHandler.postDelayed(bounceRunnable, 800);

        Runnable slideRunnable = new Runnable() {
            public void run() {
                Animation slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down);
                relativeLayout.startAnimation(slideAnimation);
                relativeLayout.setVisibility(View.INVISIBLE);
            }
        };
        // 4800 ms falls after the last counter tick at 4000 ms.
        slideHandler.postDelayed(slideRunnable, 4800);
    }
}
