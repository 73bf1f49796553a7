/*
 * Runs one shadow-matching round: it reads a title, a string array and an int array of drawable
 * ids from the launching intent, then pairs them into MatchObjects. It shuffles the pairs and cuts
 * them into groups of five, and getImages fills the five rows from the group at position. Each row
 * shows colour pictures with titles on the left and black silhouettes with titles on the right,
 * with the two sides in separate random orders. Views and data sit in static fields so the static
 * methods can reach them, which means onCreate must run before setImages or getImages. A handler
 * checks the network every three seconds until it can load a banner.
 */
package com.dorsarex.shadowmatchinggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorsarex.shadowmatchinggame.Classses.FingerLine;
import com.dorsarex.shadowmatchinggame.Classses.GlobleFun;
import com.dorsarex.shadowmatchinggame.Classses.Interstitial_Ads;
import com.dorsarex.shadowmatchinggame.Classses.MatchObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Activity_Matchshadow extends AppCompatActivity
{
    /**
     * Root layout; it receives the FingerLine child and the margin changes made while checking the
     * network.
     */
    public static RelativeLayout mainRelative;
    public static RelativeLayout rrel1, rrel2, rrel3, rrel4, rrel5;
    public static ImageView leftimg1, leftimg2, leftimg3, leftimg4, leftimg5;
    public static ImageView rightimage1, rightimage2, rightimage3, rightimage4, rightimage5;
    public static TextView righttxt1, righttxt2, righttxt3, righttxt4, righttxt5;
    public static TextView lefttxt1, lefttxt2, lefttxt3, lefttxt4, lefttxt5;
    public static TextView txttitle, txtlike, txtdislike;
    /**
     * Index into cutArrayList of the group getImages shows; nothing here assigns it, and as a
     * static field it keeps any value from an earlier instance, otherwise 0.
     */
    public static int position;
    /**
     * Application context kept so the static getImages can load drawables and colours without an
     * activity reference.
     */
    public static Context context;
    /**
     * Both arrays are read from the same "ImgTitle" extra, so each speech title equals its display
     * title.
     */
    public static String[] rightTitleArray, speechArray;
    /**
     * Drawable resource ids read in step with rightTitleArray; entry i belongs to title i.
     */
    public static int[] leftImageArray;
    public static FingerLine fingerLine;
    public static ArrayList<MatchObject> arrayList;
    /**
     * Each group is a subList view of arrayList, so arrayList must not be structurally changed
     * after chunking or the views become invalid.
     */
    public static ArrayList<List<MatchObject>> cutArrayList;

    //banner ads
    public static RelativeLayout adMobViewPlay;
    AdView adView;
    /**
     * Created in onCreate on the main thread and used to re-run the network check; pending work is
     * cleared on back press and on destroy.
     */
    Handler handler;
    public static ImageView rate_level;
    Interstitial_Ads interAds;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is inflated without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_matchshadow);

        mainRelative = findViewById(R.id.mrelative);

        //*****************************************************************
        //                            Relative Layout
        //*****************************************************************

        rrel1 = findViewById(R.id.rrel1);
        rrel2 = findViewById(R.id.rrel2);
        rrel3 = findViewById(R.id.rrel3);
        rrel4 = findViewById(R.id.rrel4);
        rrel5 = findViewById(R.id.rrel5);

        //*****************************************************************
        //                             LEFT Image ID
        //*****************************************************************

        leftimg1 = findViewById(R.id.leftimg1);
        leftimg2 = findViewById(R.id.leftimg2);
        leftimg3 = findViewById(R.id.leftimg3);
        leftimg4 = findViewById(R.id.leftimg4);
        leftimg5 = findViewById(R.id.leftimg5);

        //*****************************************************************
        //                            Right Image ID
        //*****************************************************************

        rightimage1 = findViewById(R.id.rightimg1);
        rightimage2 = findViewById(R.id.rightimg2);
        rightimage3 = findViewById(R.id.rightimg3);
        rightimage4 = findViewById(R.id.rightimg4);
        rightimage5 = findViewById(R.id.rightimg5);

        //*****************************************************************
        //                            TextView ID
        //*****************************************************************

        righttxt1 = findViewById(R.id.righttxt1);
        righttxt2 = findViewById(R.id.righttxt2);
        righttxt3 = findViewById(R.id.righttxt3);
        righttxt4 = findViewById(R.id.righttxt4);
        righttxt5 = findViewById(R.id.righttxt5);

        lefttxt1 = findViewById(R.id.lefttxt1);
        lefttxt2 = findViewById(R.id.lefttxt2);
        lefttxt3 = findViewById(R.id.lefttxt3);
        lefttxt4 = findViewById(R.id.lefttxt4);
        lefttxt5 = findViewById(R.id.lefttxt5);

        txtlike = findViewById(R.id.txtlike);
        txtdislike = findViewById(R.id.txtdislike);
        txttitle = findViewById(R.id.txttitle);

        rate_level = findViewById(R.id.rate_level);

        //*****************************************************************
        //                   Banner Implement and Adjust
        //*****************************************************************

        adMobViewPlay = findViewById(R.id.adMobViewPlay);

        //*****************************************************************
        //                      Prefrences Where file Save
        //*****************************************************************

        context = getApplicationContext();
        // Counts that were never saved show as 0.
        settings = getSharedPreferences("LikeDislike", MODE_PRIVATE);
        txtlike.setText(settings.getInt("LIKE", 0) + "");
        txtdislike.setText(settings.getInt("DISLIKE", 0) + "");

        // The intent must carry "Title", "ImgTitle" and "LeftImage" extras; getExtras returns null
        // when there are none and the next line would throw.
        Bundle bundle = getIntent().getExtras();
        txttitle.setText(bundle.getString("Title"));
        rightTitleArray = bundle.getStringArray("ImgTitle");
        speechArray = bundle.getStringArray("ImgTitle");
        leftImageArray = bundle.getIntArray("LeftImage");

        arrayList = new ArrayList<>();
        cutArrayList = new ArrayList<>();

        // Order matters: the arrays and arrayList must exist before setImages, and shuffling
        // before chunking makes each group random; 12 pairs give groups of 5, 5 and 2.
        setImages();
        Collections.shuffle(arrayList);
        cutArrayList = getChunkList(arrayList, 5);
        getImages(position);

        // Added after all rows so, as the last child, it is drawn on top of them.
        fingerLine = new FingerLine(this, mainRelative);
        mainRelative.addView(fingerLine);

        handler = new Handler();
        // First check runs 3000 ms after creation and repeats until a connection is seen.
        handler.postDelayed(new Runnable() {

            public void run() {
                try {
                    // When online, this sets margins for the banner, builds and loads it, creates
                    // interAds and clears the handler so no further checks run.
                    if (GlobleFun.isNetworkConnectionAvailable(getApplicationContext()))
                    {
                        GlobleFun.setBannerMargin(Activity_Matchshadow.this, mainRelative);
                        adView = new AdView(getApplicationContext());
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(ActivityLevel.apban);
                        adMobViewPlay.addView(adView);

                        final AdRequest adRequest = new AdRequest.Builder()
                                .build();
                        adView.loadAd(adRequest); // Load the adRequest into the adView

                        //*****************************************************************
                        //                  Interstitial Ads Implement
                        //*****************************************************************
                        interAds = new Interstitial_Ads();
                        handler.removeCallbacksAndMessages(null);
                    }
                    else
                    {
                        // When offline, margins are reset to zero and this same runnable is posted
                        // again in 3000 ms.
                        GlobleFun.setMargins(getApplicationContext(), mainRelative, 0, 0, 0, 0);
                        handler.postDelayed(this, 3000);
                    }
                }
                catch (Exception e)
                {
                    // An exception is only logged; no repost happens on this path, so checking
                    // stops.
                    Log.e("Exception : ", e.toString());
                }
            }
        }, 3000);
    }

    //*****************************************************************
    //                              Get Images
    //*****************************************************************

    public static void getImages(int position) {

        // Two separate permutations of 0..n-1 are built; Arrays.asList is backed by the array, so
        // shuffling the list reorders the array itself.
        Integer[] integerLeft = new Integer[cutArrayList.get(position).size()];
        for (int i = 0; i < integerLeft.length; i++) {
            integerLeft[i] = i;
        }
        Collections.shuffle(Arrays.asList(integerLeft));

        Integer[] integerRight = new Integer[cutArrayList.get(position).size()];
        for (int i = 0; i < integerRight.length; i++) {
            integerRight[i] = i;
        }
        Collections.shuffle(Arrays.asList(integerRight));


        // Row i shows item integerLeft[i] on the left and integerRight[i] on the right, so a pair
        // usually lands in different rows: with left [2,0,1] and right [1,2,0], item 2 sits in
        // left row 1 and right row 2. A group smaller than five leaves the remaining rows with
        // their old content.
        for (int i = 0; i < cutArrayList.get(position).size(); i++) {

            List<MatchObject> matchObjectList = cutArrayList.get(position);

            if (i == 0) {
                leftimg1.setBackgroundResource(matchObjectList.get(integerLeft[i]).getImageLeft());
                lefttxt1.setText(matchObjectList.get(integerLeft[i]).getTitleLeft());
                righttxt1.setText(matchObjectList.get(integerRight[i]).getTitleLeft());
                // mutate gives this drawable its own state so the filter does not tint other uses
                // of the same resource; SRC_IN with black keeps only the image's alpha, producing
                // the silhouette. The right title comes from the same item as the silhouette.
                Drawable silhouette = context.getResources().getDrawable(matchObjectList.get(integerRight[i]).getImageLeft()).mutate();
                silhouette.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                rightimage1.setImageDrawable(silhouette);
            }
            if (i == 1) {
                leftimg2.setBackgroundResource(matchObjectList.get(integerLeft[i]).getImageLeft());
                lefttxt2.setText(matchObjectList.get(integerLeft[i]).getTitleLeft());
                righttxt2.setText(matchObjectList.get(integerRight[i]).getTitleLeft());
                Drawable silhouette = context.getResources().getDrawable(matchObjectList.get(integerRight[i]).getImageLeft()).mutate();
                silhouette.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                rightimage2.setImageDrawable(silhouette);
            }
            if (i == 2) {
                leftimg3.setBackgroundResource(matchObjectList.get(integerLeft[i]).getImageLeft());
                lefttxt3.setText(matchObjectList.get(integerLeft[i]).getTitleLeft());
                righttxt3.setText(matchObjectList.get(integerRight[i]).getTitleLeft());
                Drawable silhouette = context.getResources().getDrawable(matchObjectList.get(integerRight[i]).getImageLeft()).mutate();
                silhouette.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                rightimage3.setImageDrawable(silhouette);
            }
            if (i == 3) {
                leftimg4.setBackgroundResource(matchObjectList.get(integerLeft[i]).getImageLeft());
                lefttxt4.setText(matchObjectList.get(integerLeft[i]).getTitleLeft());
                righttxt4.setText(matchObjectList.get(integerRight[i]).getTitleLeft());
                Drawable silhouette = context.getResources().getDrawable(matchObjectList.get(integerRight[i]).getImageLeft()).mutate();
                silhouette.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                rightimage4.setImageDrawable(silhouette);
            }
            if (i == 4) {
                leftimg5.setBackgroundResource(matchObjectList.get(integerLeft[i]).getImageLeft());
                lefttxt5.setText(matchObjectList.get(integerLeft[i]).getTitleLeft());
                righttxt5.setText(matchObjectList.get(integerRight[i]).getTitleLeft());
                Drawable silhouette = context.getResources().getDrawable(matchObjectList.get(integerRight[i]).getImageLeft()).mutate();
                silhouette.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                rightimage5.setImageDrawable(silhouette);
            }
        }
    }

    //*****************************************************************
    //                              Set Images
    //*****************************************************************

    public static void setImages() {
        // Length comes from rightTitleArray, so leftImageArray and speechArray need at least as
        // many entries or indexing throws. Each call appends, so calling twice without clearing
        // would duplicate every pair.
        for (int i = 0; i < rightTitleArray.length; i++) {
            MatchObject matchObject = new MatchObject();
            matchObject.setImageLeft(leftImageArray[i]);
            matchObject.setTitleLeft(rightTitleArray[i]);
            matchObject.setSpeechTitle(speechArray[i]);
            arrayList.add(matchObject);
        }
    }

    /**
     * This splits largeList into consecutive groups of chunkSize items, with the last group
     * holding any remainder.
     */
    public static ArrayList<List<MatchObject>> getChunkList(ArrayList<MatchObject> largeList, int chunkSize)
    {
        if (chunkSize <= 0) {
            throw new IllegalArgumentException("Invalid chunk size: " + chunkSize);
        }
        // Capacity is only a hint; 12 items with size 5 give 2 but the list grows to 3.
        ArrayList<List<MatchObject>> chunkList = new ArrayList<>(largeList.size() / chunkSize);
        for (int i = 0; i < largeList.size(); i += chunkSize) {
            // End index is capped at the list size: for 12 items, i=0 gives [0,5), i=5 gives
            // [5,10), i=10 gives [10,12). An empty list yields no groups, and getImages(0) would
            // then fail on cutArrayList.get.
            chunkList.add(largeList.subList(i, i + chunkSize >= largeList.size() ? largeList.size() : i + chunkSize));
        }
        return chunkList;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, pending checks are dropped, and the interstitial is
        // shown only when ActivityLevel.apintr is not the empty string.
        super.onBackPressed();
        handler.removeCallbacksAndMessages(null);
        if (!ActivityLevel.apintr.equals(""))
            Interstitial_Ads.ShowIAd();
    }

    @Override
    protected void onDestroy() {
        // Drops a queued network retry and stops the banner, however the screen is closed.
        handler.removeCallbacksAndMessages(null);
        if (adView != null)
            adView.destroy();
        // FingerLine's static text-to-speech engine is shut down with this screen, so any later
        // use needs a new engine.
        FingerLine.textToSpeech.shutdown();
        super.onDestroy();
    }
}
