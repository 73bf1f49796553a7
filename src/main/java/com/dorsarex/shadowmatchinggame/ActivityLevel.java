/*
 * Offers two fixed categories of Match Shadow items, each held as a pair of parallel arrays of ten
 * titles and ten drawables. onCreate switches the window to full screen, inflates the layout and
 * gives each category button a listener that calls startMatchshadow. That method packs the
 * category's display title and both arrays into one Intent and starts Activity_Matchshadow.
 */
package com.dorsarex.shadowmatchinggame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Match Shadow level screen: a tap on a category starts Activity_Matchshadow with its items.
 */
public class ActivityLevel extends AppCompatActivity {
    /**
     * Ad unit ids handed to the banner and the interstitial: AdMob's published test ids.
     */
    public static String apban = "ca-app-pub-3940256099942544/6300978111";
    public static String apintr = "ca-app-pub-3940256099942544/1033173712";

    /**
     * fruitTitles[i] names fruitImages[i], so both arrays must keep the same order and length; the
     * game tests find each picture by its lowercased title, e.g. "Pear" gives pear.
     */
    String[] fruitTitles = {"Apple", "Banana", "Cherry", "Grapes", "Lemon",
            "Mango", "Orange", "Pear", "Pineapple", "Strawberry"};
    int[] fruitImages = {R.drawable.apple, R.drawable.banana, R.drawable.cherry, R.drawable.grapes, R.drawable.lemon,
            R.drawable.mango, R.drawable.orange, R.drawable.pear, R.drawable.pineapple, R.drawable.strawberry};
    /**
     * Same pairing rule as the fruits: animalTitles[i] goes with animalImages[i].
     */
    String[] animalTitles = {"Cat", "Cow", "Dog", "Duck", "Elephant",
            "Horse", "Lion", "Monkey", "Rabbit", "Tiger"};
    int[] animalImages = {R.drawable.cat, R.drawable.cow, R.drawable.dog, R.drawable.duck, R.drawable.elephant,
            R.drawable.horse, R.drawable.lion, R.drawable.monkey, R.drawable.rabbit, R.drawable.tiger};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level);

        Button fruits = findViewById(R.id.fruits);
        Button animals = findViewById(R.id.animals);

        fruits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMatchshadow(getString(R.string.fruits), fruitTitles, fruitImages);
            }
        });
        animals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMatchshadow(getString(R.string.animals), animalTitles, animalImages);
            }
        });
    }

    /**
     * Sends the whole category under the keys Title, ImgTitle and LeftImage; FingerLineTest plays
     * the ten fruits as two rounds of five.
     */
    void startMatchshadow(String title, String[] titles, int[] images) {
        Intent intent = new Intent(ActivityLevel.this, Activity_Matchshadow.class);
        intent.putExtra("Title", title);
        intent.putExtra("ImgTitle", titles);
        intent.putExtra("LeftImage", images);
        startActivity(intent);
    }
}
