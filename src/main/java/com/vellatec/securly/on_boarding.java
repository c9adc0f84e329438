/*
 * Shows a paged introduction with a row of dot indicators and Back, Next and start buttons. The
 * page-change listener keeps the dots, the current index and the buttons in step with the pager.
 * Next and Back move one page from the stored index. The start button, wired on the last page,
 * saves a flag in shared preferences and opens pre_login. On later launches that flag sends the
 * user straight to pre_login.
 */
package com.vellatec.securly;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class on_boarding extends AppCompatActivity {

    ViewPager viewPager;

    Button startBU, nxtBU, prvBU;
    LinearLayout dotLayout;
    /**
     * Supplies the pages to the ViewPager.
     */
    sliderAdapter myAdapter;
    /**
     * Rebuilt on each page change; its length, fixed at 5, also marks which index counts as the
     * last page.
     */
    TextView[] dotView;
    /**
     * Updated only in onPageSelected, and starts at 0; the Next and Back buttons work from it.
     */
    private int myCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.on_boarding_layout);

        nxtBU = findViewById(R.id.nxtbutton);
        prvBU = findViewById(R.id.prvbutton);
        startBU = findViewById(R.id.startButton);
        viewPager = findViewById(R.id.intro_display);

        dotLayout = findViewById(R.id.dot_layout);

        // The flag is true once the start button has been used. finish() does not return from
        // onCreate, so the setup below still runs.
        if (restorePrefData()) {
            Intent nxtPage = new Intent(getApplicationContext(), pre_login.class);
            startActivity(nxtPage);
            finish();
        }


        myAdapter = new sliderAdapter(this);
        viewPager.setAdapter(myAdapter);

        // Draws the dots for page 0 directly, since only later page changes call the listener.
        addDotIndicator(0);

        viewPager.addOnPageChangeListener(viewListener);

        //action when next button is clicked
        nxtBU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves from the stored index, so a tap before any page change goes from page 0 to
                // page 1.
                viewPager.setCurrentItem(myCurrentPage + 1);
            }
        });
        prvBU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(myCurrentPage - 1);
            }
        });

    }

    public void addDotIndicator(int position) {
        // Always makes five dots, whatever the adapter's page count.
        dotView = new TextView[5];
        // Removes the previous dots first; otherwise each page change would add five more.
        dotLayout.removeAllViews();

        for (int i = 0; i < dotView.length; i++) {
            dotView[i] = new TextView(this);
            dotView[i].setText(Html.fromHtml("&#8226;"));
            dotView[i].setTextSize(35);
            dotView[i].setTextColor(getResources().getColor(R.color.colorLiteBlue));
            dotLayout.addView(dotView[i]);
        }
        // Always true for a five-element array; position must be 0 to 4, or the index fails.
        if (dotView.length > 0) {
            dotView[position].setTextColor(getResources().getColor(R.color.colorBlack));
        }

    }

    //page change listener
    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPageSelected(int i) {
            addDotIndicator(i);
            myCurrentPage = i;

            if (i == 0) {
                nxtBU.setEnabled(true);
                prvBU.setEnabled(false);
                prvBU.setVisibility(View.INVISIBLE);

                nxtBU.setText("Next");
                prvBU.setText("");

            } else if (i == dotView.length - 1) {
                nxtBU.setEnabled(true);
                prvBU.setEnabled(true);
                // Both navigation buttons are hidden on the last page, so the start button is the
                // only way forward.
                prvBU.setVisibility(View.INVISIBLE);

                nxtBU.setVisibility(View.INVISIBLE);
                startBU.setVisibility(View.VISIBLE);

                startBU.setText("Let`s Go");
                startBU.setEnabled(true);

                //functionality of start button
                startBU.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent(getApplicationContext(), pre_login.class);
                        // Saved before leaving, so restorePrefData returns true on the next launch
                        // and the intro is skipped.
                        savePrefsData();
                        Pair[] pairs = new Pair[1];
                        // Animates startBU into the next screen as a shared element under the name
                        // "imageTransition".
                        pairs[0] = new Pair<View, String>(startBU, "imageTransition");
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(on_boarding.this, pairs);
                        startActivity(myIntent, options.toBundle());
                        finish();

                    }
                });
            } else {
                // Middle pages show both Back and Next and hide the start button, which the last
                // page may have made visible.
                nxtBU.setEnabled(true);
                prvBU.setEnabled(true);
                prvBU.setVisibility(View.VISIBLE);
                nxtBU.setVisibility(View.VISIBLE);

                nxtBU.setText("Next");
                prvBU.setText("Back");
                startBU.setVisibility(View.INVISIBLE);
            }


        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private boolean restorePrefData() {
        // Reads from the "myPrefs" file, the same one savePrefsData writes; with no value stored,
        // the default false keeps the intro showing.
        SharedPreferences mySharedPreferences= getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
        return mySharedPreferences.getBoolean("isIntroOpen", false);

    }

    private void savePrefsData() {
        SharedPreferences mySharedPreferences= getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor= mySharedPreferences.edit();
        editor.putBoolean("isIntroOpen", true);
        // apply writes in the background without blocking, and later reads in this process see the
        // new value at once.
        editor.apply();

    }
}
