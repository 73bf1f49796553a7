/*
 * Shows one round of the find-the-shadow screen: one left picture with its title, and up to four
 * right pictures with titles in random order. onCreate builds MatchObject lists from
 * GlobalVariable's parallel arrays, cuts the right list into groups of four and the left list into
 * groups of one, and getImages fills the views from group number position, so left item n is shown
 * with right items 4n to 4n+3. The views, lists and position are static, so getImages can be
 * called without this instance once onCreate has filled them. A Handler waits for a network before
 * adding a banner ad.
 */
package com.dorsarex.shadowmatchinggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorsarex.shadowmatchinggame.Classses.FingerLineFind;
import com.dorsarex.shadowmatchinggame.Classses.GlobalVariable;
import com.dorsarex.shadowmatchinggame.Classses.GlobleFun;
import com.dorsarex.shadowmatchinggame.Classses.Interstitial_Ads;
import com.dorsarex.shadowmatchinggame.Classses.MatchObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Activity_Findshadow extends AppCompatActivity {

    public static ImageView leftimg1;
    public static TextView lefttxt1;
    public static TextView righttxt1;

    public static ImageView rightimage1, rightimage2, rightimage3, rightimage4;
    public static RelativeLayout rrel1, rrel2, rrel3, rrel4, rrel5;
    public static TextView righttxt2, righttxt3, righttxt4;
    public static FingerLineFind fingerLine;

    /**
     * Set to the application context, which outlives this screen.
     */
    public static Context context;

    public static RelativeLayout mainRelative, adMobViewPlay;
    AdView adView;

    SharedPreferences settings;
    GlobalVariable globalVariable;

    Handler handler;

    public static int[] leftImageArray;
    public static int[] rightImageArray;
    public static String[] leftTitleArray;
    public static String[] rightTitleArray;
    public static ArrayList<MatchObject> arrayListLeft;
    public static ArrayList<MatchObject> arrayListRight;
    public static ArrayList<List<MatchObject>> cutLeftArrayList;
    public static ArrayList<List<MatchObject>> cutRightArrayList;
    public static TextView txtlike, txtdislike, txttitle;
    public static ImageView rate_level;
    Interstitial_Ads interAds;
    /**
     * Index of the group that getImages shows. Being static, it starts at 0 and keeps whatever
     * value it was given while the process lives, even across new instances of this screen.
     */
    public static int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_findshadow);
        mainRelative = findViewById(R.id.mrelative);

        rrel1 = findViewById(R.id.rrel1);
        rrel2 = findViewById(R.id.rrel2);
        rrel3 = findViewById(R.id.rrel3);
        rrel4 = findViewById(R.id.rrel4);
        rrel5 = findViewById(R.id.rrel5);
        leftimg1 = findViewById(R.id.leftimg1);
        rightimage1 = findViewById(R.id.rightimg1);
        rightimage2 = findViewById(R.id.rightimg2);
        rightimage3 = findViewById(R.id.rightimg3);
        rightimage4 = findViewById(R.id.rightimg4);
        righttxt1 = findViewById(R.id.righttxt1);
        righttxt2 = findViewById(R.id.righttxt2);
        righttxt3 = findViewById(R.id.righttxt3);
        righttxt4 = findViewById(R.id.righttxt4);
        lefttxt1 = findViewById(R.id.lefttxt1);
        txtlike = findViewById(R.id.txtlike);
        txtdislike = findViewById(R.id.txtdislike);
        txttitle = findViewById(R.id.txttitle);
        rate_level = findViewById(R.id.rate_level);
        adMobViewPlay = findViewById(R.id.adMobViewPlay);
        context = getApplicationContext();

        // Like and dislike counts come from the LikeDislike preferences; either one shows 0 when
        // it was never stored.
        settings = getSharedPreferences("LikeDislike", MODE_PRIVATE);
        txtlike.setText("" + settings.getInt("LIKE", 0));
        txtdislike.setText("" + settings.getInt("DISLIKE", 0));

        // The four arrays are read as parallel arrays: index j of an image array goes with index j
        // of the matching title array.
        globalVariable = new GlobalVariable();
        leftImageArray = globalVariable.findImageLeft;
        rightImageArray = globalVariable.findImageRight;
        leftTitleArray = globalVariable.findTitleLeft;
        rightTitleArray = globalVariable.findTitleRight;

        // New lists are needed before setLeftImages and setRightImages append to them; since the
        // fields are static, this also drops items left by an earlier instance.
        arrayListLeft = new ArrayList<>();
        arrayListRight = new ArrayList<>();

        cutLeftArrayList = new ArrayList<>();
        cutRightArrayList = new ArrayList<>();

        setLeftImages();
        setRightImages();

        // Example: 12 right items give the groups [0,4), [4,8) and [8,12), and 3 left items give
        // three groups of one, so group pos pairs left item pos with right items 4*pos to 4*pos+3.
        // The groups are subList views over arrayListRight and arrayListLeft, so those lists must
        // not change size afterwards.
        cutRightArrayList = getChunkList(arrayListRight, 4);
        cutLeftArrayList = getChunkList(arrayListLeft, 1);

        // Must come after the chunking, since getImages reads both chunk lists.
        getImages(position);

        // Added after the layout's other children, so it draws on top of them.
        fingerLine = new FingerLineFind(this, mainRelative);

        mainRelative.addView(fingerLine);

        handler = new Handler();
        // Retries every 3 seconds until a network connection is available, then loads the banner
        handler.postDelayed(new Runnable() {
            // On success the banner is added and every pending callback is cleared; offline, the
            // layout margins are zeroed and the check is posted again. An exception is only
            // logged, and no further retry is posted.
            public void run() {
                try {
                    if (GlobleFun.isNetworkConnectionAvailable(getApplicationContext())) {
                        GlobleFun.setBannerMargin(Activity_Findshadow.this, mainRelative);

                        adView = new AdView(getApplicationContext());
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(ActivityLevel.apban);
                        adMobViewPlay.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);

                        // Created only once a network has been found.
                        interAds = new Interstitial_Ads();
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        GlobleFun.setMargins(getApplicationContext(), mainRelative, 0, 0, 0, 0);
                        handler.postDelayed(this, 3000);
                    }
                } catch (Exception e) {
                    Log.e("Exception : ", e.toString());
                }
            }
        }, 3000);

    }

    /**
     * Fills the views from group pos of both chunk lists. arrNum holds 0 to n-1 in shuffled order,
     * and right item arrNum[i] goes to slot i+1. Example: with arrNum shuffled to [2,0,3,1], slot
     * 1 shows item 2 of the group and slot 2 shows item 0. A pos at or past the number of groups
     * throws IndexOutOfBoundsException.
     */
    public static void getImages(int pos) {
        Integer[] arrNum = new Integer[cutRightArrayList.get(pos).size()];

        for (int i = 0; i < arrNum.length; i++) {
            arrNum[i] = i;
        }
        // Arrays.asList wraps arrNum without copying, so shuffling the list reorders arrNum
        // itself.
        Collections.shuffle(Arrays.asList(arrNum));

        // A final group with fewer than four items fills only the first slots; the others keep
        // whatever they showed before.
        for (int i = 0; i < cutRightArrayList.get(pos).size(); i++) {
            List<MatchObject> listgetRightImg = cutRightArrayList.get(pos);
            List<MatchObject> listgetlefttImg = cutLeftArrayList.get(pos);

            // The left group holds a single item, so it is set once, on the first pass.
            if (i == 0) {
                leftimg1.setBackgroundResource(listgetlefttImg.get(i).getImageLeft());
                lefttxt1.setText(listgetlefttImg.get(i).getTitleLeft());

                righttxt1.setText(listgetRightImg.get(arrNum[i]).getTitleRight());
                rightimage1.setBackgroundResource(listgetRightImg.get(arrNum[i]).getImageRight());
            }
            if (i == 1) {
                righttxt2.setText(listgetRightImg.get(arrNum[i]).getTitleRight());
                rightimage2.setBackgroundResource(listgetRightImg.get(arrNum[i]).getImageRight());
            }
            if (i == 2) {
                righttxt3.setText(listgetRightImg.get(arrNum[i]).getTitleRight());
                rightimage3.setBackgroundResource(listgetRightImg.get(arrNum[i]).getImageRight());
            }
            if (i == 3) {
                righttxt4.setText(listgetRightImg.get(arrNum[i]).getTitleRight());
                rightimage4.setBackgroundResource(listgetRightImg.get(arrNum[i]).getImageRight());
            }
        }
    }

    /**
     * Builds one MatchObject per left image with only its left fields set. leftTitleArray must be
     * at least as long as leftImageArray, or this throws ArrayIndexOutOfBoundsException.
     */
    public static void setLeftImages() {
        for (int j = 0; j < leftImageArray.length; j++) {
            MatchObject matchObject = new MatchObject();
            matchObject.setImageLeft(leftImageArray[j]);
            matchObject.setTitleLeft(leftTitleArray[j]);
            arrayListLeft.add(matchObject);
        }
    }

    /**
     * Same as setLeftImages for the right side. rightTitleArray must be at least as long as
     * rightImageArray.
     */
    public static void setRightImages() {
        for (int j = 0; j < rightImageArray.length; j++) {
            MatchObject matchObject = new MatchObject();
            matchObject.setImageRight(rightImageArray[j]);
            matchObject.setTitleRight(rightTitleArray[j]);
            arrayListRight.add(matchObject);
        }
    }

    // Splits the list into consecutive sublists of at most chunkSize elements
    public static ArrayList<List<MatchObject>> getChunkList(ArrayList<MatchObject> largeList, int chunkSize) {
        // A size of zero would never advance i in the loop below, so it is rejected up front.
        if (chunkSize <= 0) {
            throw new IllegalArgumentException("Invalid chunk size: " + chunkSize);
        }
        ArrayList<List<MatchObject>> chunkList = new ArrayList<>(largeList.size() / chunkSize);

        for (int i = 0; i < largeList.size(); i += chunkSize) {
            // The end index is clamped to the list size, so the last group can be shorter than
            // chunkSize.
            chunkList.add(largeList.subList(i, i + chunkSize >= largeList.size() ? largeList.size() : i + chunkSize));
        }
        return chunkList;
    }

    @Override
    public void onBackPressed() {
        // The default Back handling closes the screen, and the pending network check is dropped
        // with it.
        super.onBackPressed();
        handler.removeCallbacksAndMessages(null);

        // The interstitial is shown only when ActivityLevel.apintr is non-empty.
        if (!ActivityLevel.apintr.equals("")) {
            Interstitial_Ads.ShowIAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a queued network retry and stops the banner, however the screen is closed.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
