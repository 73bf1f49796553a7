/*
 * Runs the start menu: a sound toggle, share, rate, privacy and exit buttons, and two buttons that
 * open either ActivityLevel or the find-shadow screen. The mute choice lives in the static
 * soundMuted flag, which the two sound buttons flip while each shows the other. Back and the exit
 * button both open a confirm dialog instead of closing at once, and only its yes button finishes
 * the activity. A MediaPlayer for a button sound is created in onCreate and released in onDestroy.
 */
package com.dorsarex.shadowmatchinggame;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsarex.shadowmatchinggame.Classses.Interstitial_Ads;

public class Activity_FirstLevelSelect extends AppCompatActivity {
    Button findshadow, matchshadow;
    /**
     * True while sounds and speech are off. Static, so the choice lasts only while the process
     * lives, and sound starts on.
     */
    public static boolean soundMuted;
    Button soundon, soundof;
    Button share, rate, privacy, exit;
    public MediaPlayer mplyerbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_level_select);

        matchshadow = findViewById(R.id.matchshadow);
        findshadow = findViewById(R.id.findshadow);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        privacy = findViewById(R.id.privacy);
        exit = findViewById(R.id.exit);
        soundon = findViewById(R.id.soundon);
        soundof = findViewById(R.id.soundof);

        // Owned by this activity until onDestroy releases it.
        mplyerbutton = MediaPlayer.create(this, R.raw.msc_colorbutton);
        // Loads the interstitial that the game screens show when Back leaves them.
        new Interstitial_Ads().LoadIAd(this);

        // While sound is on, soundon is shown and a tap on it mutes; while muted, soundof is shown.
        if (!soundMuted) {
            soundof.setVisibility(View.GONE);
            soundon.setVisibility(View.VISIBLE);
        } else {
            soundof.setVisibility(View.VISIBLE);
            soundon.setVisibility(View.GONE);
        }
        soundon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundMuted = true;
                // INVISIBLE keeps the hidden button's space in the layout, unlike the GONE used
                // when the screen opens.
                soundof.setVisibility(View.VISIBLE);
                soundon.setVisibility(View.INVISIBLE);
            }
        });
        soundof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundMuted = false;
                soundof.setVisibility(View.INVISIBLE);
                soundon.setVisibility(View.VISIBLE);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the Back handler, so exit shows the same confirm dialog.
                onBackPressed();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityPrivacy.class);
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens a plain-text share chooser carrying a store link built from this app's
                    // package name. Any failure to start it is ignored.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "2131492903");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you to Download this application\n\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market URI needs an installed store app to open it; with none, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "App Not Available",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        matchshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_FirstLevelSelect.this, ActivityLevel.class);
                startActivity(intent);
            }
        });
        findshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_FirstLevelSelect.this, Activity_Findshadow.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes the screen directly. A new
        // dialog is built on each press.
        final Dialog dialogs = new Dialog(this);
        dialogs.setContentView(R.layout.exit_dialog);
        ImageView no_txt = dialogs.findViewById(R.id.no_txt);
        ImageView yes_txt = dialogs.findViewById(R.id.yes_txt);

        // No only closes the dialog and leaves the menu open.
        no_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        yes_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then finishes only this activity.
                dialogs.dismiss();
                finish();
            }
        });
        dialogs.show();
    }

    @Override
    protected void onDestroy() {
        // Frees the button sound player made in onCreate before the activity goes away.
        mplyerbutton.release();
        super.onDestroy();
    }
}
