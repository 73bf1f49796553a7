/*
 * Draws the lines a player drags from the left-hand pictures to the right-hand pictures of the
 * shadow-matching screen and scores each drag when the finger lifts. Each touch event is
 * hit-tested in raw screen coordinates against the screen's static image views, and the captions
 * under the finger are stored in leftValue and rightValue. A drag that ends with equal captions
 * keeps its line, adds a like and speaks the caption. A drag that ends with different captions
 * removes its line, shakes the right picture, plays the fail sound and may cost a star. When all
 * five left slots are flagged, a dialog offers main menu, retry or next level, and each choice
 * resets the line list and the star rating.
 */
package com.dorsarex.shadowmatchinggame.Classses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dorsarex.shadowmatchinggame.Activity_FirstLevelSelect;
import com.dorsarex.shadowmatchinggame.Activity_Matchshadow;
import com.dorsarex.shadowmatchinggame.R;

import java.util.ArrayList;
import java.util.Locale;

public class FingerLine extends View {
    /**
     * Paint for every line; it is set to an orange colour and a 7-pixel stroke in the constructor.
     */
    Paint paint = null;
    /**
     * Lines drawn by onDraw. A matched line stays in the list, a mismatched one is removed at
     * ACTION_UP, and the dialog buttons clear the whole list.
     */
    ArrayList<Line> lines = new ArrayList<>();
    Line current;
    RelativeLayout view;
    /**
     * Captions under the finger. The defaults "Left" and "Right" differ, so a drag that never
     * reaches a caption on both sides counts as a mismatch.
     */
    String leftValue = "Left";
    String rightValue = "Right";
    /**
     * Left picture and caption where the current drag began. A drag that began on a right picture
     * sets CheckButtonR, the right picture last passed over.
     */
    ImageView CheckButton;
    ImageView CheckButtonR;
    TextView txtcheckButton;
    /**
     * Scratch buffers reused by every isViewInBounds call; each call overwrites both before
     * reading them.
     */
    Rect outRect=new Rect();
    int location[]=new int[2];
    SharedPreferences.Editor editorlike;
    SharedPreferences settings;
    /**
     * One flag per left slot, set when a drag starts on that slot. The level ends when all five
     * are true.
     */
    boolean isImge1 = false;
    boolean isImge2 = false;
    boolean isImge3 = false;
    boolean isImge4 = false;
    boolean isImge5 = false;
    /**
     * Raw screen point where the current drag began, used at ACTION_UP to check whether it started
     * on CheckButton.
     */
    int x1 = 0,y1 = 0;
    MediaPlayer mplevelcomplete;
    MediaPlayer mpfalse;
    /**
     * Mismatches in the current level; StarCount maps it to a star drawable, and the dialog
     * buttons reset it to 0.
     */
    int starcount = 0;
    int backgroundResource = R.drawable.starfive;

    /**
     * Running totals shown on screen and saved under LIKE and DISLIKE. Unlike starcount, they are
     * not reset between levels.
     */
    int like, dislike;
    /**
     * A single static engine; setLanguage and setSpeechRate run only after onInit reports SUCCESS.
     */
    public static TextToSpeech textToSpeech;
    public FingerLine(Context context, RelativeLayout view) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor("#F36200"));
        paint.setStrokeWidth(7f);
        this.view = view;
        // LIKE and DISLIKE persist across sessions and are loaded into the counters here.
        settings = getContext().getSharedPreferences("LikeDislike", Context.MODE_PRIVATE);
        editorlike = settings.edit();
        like = settings.getInt("LIKE", 0);
        dislike = settings.getInt("DISLIKE", 0);

        textToSpeech=new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    textToSpeech.setLanguage(Locale.ENGLISH);
                    textToSpeech.setSpeechRate(0.7f);
                }else{
                    Toast.makeText(getContext(), "TTS Initialization failed!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        mpfalse = MediaPlayer.create(getContext(), R.raw.fail);
        mplevelcomplete = MediaPlayer.create(getContext(), R.raw.win);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each line is drawn in this view's local coordinates, taken from getX and getY, not from
        // the raw coordinates used for hit tests.
        for (Line line : lines) {
            canvas.drawLine(line.startX, line.startY, line.stopX, line.stopY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Raw coordinates are screen-absolute, matching isViewInBounds, which shifts each view's
        // rectangle by its on-screen location.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        //Get Image view Text
        if (isViewInBounds(Activity_Matchshadow.leftimg1, x, y)){
            leftValue = Activity_Matchshadow.lefttxt1.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.rightimage1, x, y)){
            rightValue = Activity_Matchshadow.righttxt1.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.leftimg2, x, y)){
            leftValue = Activity_Matchshadow.lefttxt2.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.rightimage2, x, y)){
            rightValue = Activity_Matchshadow.righttxt2.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.leftimg3, x, y)){
            leftValue = Activity_Matchshadow.lefttxt3.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.rightimage3, x, y)){
            rightValue = Activity_Matchshadow.righttxt3.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.leftimg4, x, y)){
            leftValue = Activity_Matchshadow.lefttxt4.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.rightimage4, x, y)){
            rightValue = Activity_Matchshadow.righttxt4.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.leftimg5, x, y)){
            leftValue = Activity_Matchshadow.lefttxt5.getText().toString();
        }
        if (isViewInBounds(Activity_Matchshadow.rightimage5, x, y)){
            rightValue = Activity_Matchshadow.righttxt5.getText().toString();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = x;
            y1 = y;
            // Fresh unattached views act as placeholders. If no left image is hit, CheckButton
            // stays unattached, so its drawing rect is empty and contains no point at ACTION_UP.
            CheckButton = new ImageView(getContext());
            txtcheckButton = new TextView(getContext());
            CheckButtonR = new ImageView(getContext());
            // Only a left slot not yet flagged can start a real line; its flag is set now, before
            // the drag is judged, and a mismatch later clears it.
            if (!isImge1 && isViewInBounds(Activity_Matchshadow.leftimg1, x, y)) {
                isImge1 = true;
                // A start-only Line has stop equal to start, so it draws as a zero-length line
                // until the first move.
                lines.add(new Line(event.getX(), event.getY()));
                CheckButton = Activity_Matchshadow.leftimg1;
                txtcheckButton = Activity_Matchshadow.lefttxt1;
            } else if (!isImge2 && isViewInBounds(Activity_Matchshadow.leftimg2, x, y)) {
                isImge2 = true;
                lines.add(new Line(event.getX(), event.getY()));
                CheckButton = Activity_Matchshadow.leftimg2;
                txtcheckButton = Activity_Matchshadow.lefttxt2;
            } else if (!isImge3 && isViewInBounds(Activity_Matchshadow.leftimg3, x, y)) {
                isImge3 = true;
                lines.add(new Line(event.getX(), event.getY()));
                CheckButton = Activity_Matchshadow.leftimg3;
                txtcheckButton = Activity_Matchshadow.lefttxt3;
            } else if (!isImge4 && isViewInBounds(Activity_Matchshadow.leftimg4, x, y)) {
                isImge4 = true;
                lines.add(new Line(event.getX(), event.getY()));
                CheckButton = Activity_Matchshadow.leftimg4;
                txtcheckButton = Activity_Matchshadow.lefttxt4;
            } else if (!isImge5 && isViewInBounds(Activity_Matchshadow.leftimg5, x, y)) {
                isImge5 = true;
                lines.add(new Line(event.getX(), event.getY()));
                CheckButton = Activity_Matchshadow.leftimg5;
                txtcheckButton = Activity_Matchshadow.lefttxt5;
            }else {
                // An all-zero line is added as a marker for a drag that did not start on a free
                // left picture; ACTION_MOVE sees its (0,0) start and keeps it from stretching.
                lines.add(new Line(0, 0, 0, 0));
            }
            invalidate();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (lines.size() > 0) {
                // Only the newest line follows the finger; earlier lines keep their end points.
                current = lines.get(lines.size() - 1);
                if (current.startX == 0 && current.startY == 0) {
                    current.stopY = 0;
                    current.stopX = 0;
                    invalidate();
                    return false;
                } else {
                    // The end point follows the finger in local coordinates, so the line stretches
                    // as the finger moves.
                    current.stopX = event.getX();
                    current.stopY = event.getY();

                    if (!isViewInBounds(Activity_Matchshadow.rightimage1, x, y) ||
                            !isViewInBounds(Activity_Matchshadow.rightimage2, x, y) ||
                            !isViewInBounds(Activity_Matchshadow.rightimage3, x, y) ||
                            !isViewInBounds(Activity_Matchshadow.rightimage4, x, y) ||
                            !isViewInBounds(Activity_Matchshadow.rightimage5, x, y)) {
                        rightValue = "Right";
                    }
                    // CheckButtonR keeps the last right picture the finger passed over, even after
                    // the finger leaves it.
                    if (isViewInBounds(Activity_Matchshadow.rightimage1, x, y)) {
                        CheckButtonR = Activity_Matchshadow.rightimage1;
                    } else if (isViewInBounds(Activity_Matchshadow.rightimage2, x, y)) {
                        CheckButtonR = Activity_Matchshadow.rightimage2;
                    } else if (isViewInBounds(Activity_Matchshadow.rightimage3, x, y)) {
                        CheckButtonR = Activity_Matchshadow.rightimage3;
                    } else if (isViewInBounds(Activity_Matchshadow.rightimage4, x, y)) {
                        CheckButtonR = Activity_Matchshadow.rightimage4;
                    } else if (isViewInBounds(Activity_Matchshadow.rightimage5, x, y)) {
                        CheckButtonR = Activity_Matchshadow.rightimage5;
                    }
                }
                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any difference between the captions, including the defaults, ends up here as a
            // failed match.
            if (!leftValue.equals(rightValue)) {
                leftValue = "Left";
                rightValue = "Right";

                // The penalty and flag reset only apply when the drag began on the picked left
                // picture, checked with the saved start point x1, y1.
                if (isViewInBounds(CheckButton, x1, y1)) {
                    if (txtcheckButton.getText() == Activity_Matchshadow.lefttxt1.getText()) {
                        isImge1 = false;
                    } else if (txtcheckButton.getText() == Activity_Matchshadow.lefttxt2.getText()) {
                        isImge2 = false;
                    } else if (txtcheckButton.getText() == Activity_Matchshadow.lefttxt3.getText()) {
                        isImge3 = false;
                    } else if (txtcheckButton.getText() == Activity_Matchshadow.lefttxt4.getText()) {
                        isImge4 = false;
                    } else if (txtcheckButton.getText() == Activity_Matchshadow.lefttxt5.getText()) {
                        isImge5 = false;
                    }
                    // A star is lost only when the finger is lifted over the same right picture
                    // last passed over during the move.
                    if (isViewInBounds(CheckButtonR, x, y)) {
                        StarCount();
                    }
                }
                // The shake animation and fail sound fire for every right picture under the lift
                // point.
                if (isViewInBounds(Activity_Matchshadow.rightimage1, x, y)) {
                    animateView(Activity_Matchshadow.rrel1);
                    soundonOff();
                }
                if (isViewInBounds(Activity_Matchshadow.rightimage2, x, y)) {
                    animateView(Activity_Matchshadow.rrel2);
                    soundonOff();
                }
                if (isViewInBounds(Activity_Matchshadow.rightimage3, x, y)) {
                    animateView(Activity_Matchshadow.rrel3);
                    soundonOff();
                }
                if (isViewInBounds(Activity_Matchshadow.rightimage4, x, y)) {
                    animateView(Activity_Matchshadow.rrel4);
                    soundonOff();
                }
                if (isViewInBounds(Activity_Matchshadow.rightimage5, x, y)) {
                    animateView(Activity_Matchshadow.rrel5);
                    soundonOff();
                }
                // Removes the newest line, the one this drag added (a real line or the zero
                // marker), so a failed drag leaves nothing drawn.
                if(lines.size() > 0){
                    lines.remove(lines.size()-1);
                }
                // The stored dislike count is written on every failed drag; it only changes when
                // StarCount ran.
                editorlike.putInt("DISLIKE", dislike);
                editorlike.commit();
            } else {
                // Defaults are restored so the next drag starts unmatched.
                leftValue = "Left";
                rightValue = "Right";

                // A like is counted only when the drag started on a real left picture, not on the
                // zero marker.
                if (isViewInBounds(CheckButton, x1, y1)) {
                    like++;
                    editorlike.putInt("LIKE", like);
                    editorlike.commit();
                    Activity_Matchshadow.txtlike.setText(like + "");
                }
                if (!Activity_FirstLevelSelect.soundMuted) {

                    // Each right picture under the lift point has its caption spoken; QUEUE_FLUSH
                    // cuts off any earlier speech.
                    if (isViewInBounds(Activity_Matchshadow.rightimage1, x, y)) {
                        speekout(Activity_Matchshadow.righttxt1.getText().toString());
                    }if (isViewInBounds(Activity_Matchshadow.rightimage2, x, y)) {
                        speekout(Activity_Matchshadow.righttxt2.getText().toString());
                    }if (isViewInBounds(Activity_Matchshadow.rightimage3, x, y)) {
                        speekout(Activity_Matchshadow.righttxt3.getText().toString());
                    }if (isViewInBounds(Activity_Matchshadow.rightimage4, x, y)) {
                        speekout(Activity_Matchshadow.righttxt4.getText().toString());
                    }if (isViewInBounds(Activity_Matchshadow.rightimage5, x, y)) {
                        speekout(Activity_Matchshadow.righttxt5.getText().toString());
                    }
                } else {
                    // An empty utterance with QUEUE_FLUSH drops whatever is queued, silencing
                    // speech while sound is muted.
                    textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null);
                }

                // All five flags are set only after each left slot has started a drag not undone
                // by a failure, so reaching this point means the level is complete.
                if (isImge1 && isImge2 && isImge3 && isImge4 && isImge5) {
                    if (!Activity_FirstLevelSelect.soundMuted) {
                        mplevelcomplete.start();
                    }

                    final Dialog dialogs = new Dialog(getContext());
                    dialogs.setContentView(R.layout.completelevel_dialog);
                    // The dialog cannot be dismissed by back or an outside tap, so one of the
                    // three buttons must be chosen.
                    dialogs.setCancelable(false);
                    dialogs.setCanceledOnTouchOutside(false);
                    Button mainMenu = dialogs.findViewById(R.id.main_menu);
                    Button nextLevel = dialogs.findViewById(R.id.next_level);
                    Button retryLevel = dialogs.findViewById(R.id.retry_level);
                    ImageView star = dialogs.findViewById(R.id.completelevel_star);
                    // Shows the rating left by StarCount, for example starthree after four or five
                    // misses.
                    star.setBackgroundResource(backgroundResource);
                    Animation bounce = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
                    star.setAnimation(bounce);

                    mainMenu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lines.removeAll(lines);
                            // Each button restores the five-star rating and clears starcount, so
                            // the next level starts fresh.
                            Activity_Matchshadow.rate_level.setBackgroundResource(R.drawable.starfive);
                            backgroundResource = R.drawable.starfive;
                            starcount = 0;
                            ((Activity) getContext()).finish();
                            dialogs.dismiss();
                            invalidate();
                        }
                    });
                    retryLevel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lines.removeAll(lines);
                            Activity_Matchshadow.rate_level.setBackgroundResource(R.drawable.starfive);
                            backgroundResource = R.drawable.starfive;
                            starcount = 0;
                            // Reloads the same level's images and clears the slot flags so all
                            // five left pictures can start drags again.
                            Activity_Matchshadow.getImages(Activity_Matchshadow.position);
                            isImge1 = false;
                            isImge2 = false;
                            isImge3 = false;
                            isImge4 = false;
                            isImge5 = false;
                            dialogs.dismiss();
                            invalidate();
                        }
                    });
                    nextLevel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lines.removeAll(lines);
                            Activity_Matchshadow.rate_level.setBackgroundResource(R.drawable.starfive);
                            backgroundResource = R.drawable.starfive;
                            starcount = 0;
                            // Wraps to the first level after the last. For example, with 5
                            // entries, position 4 becomes 0 and position 3 becomes 4.
                            if (Activity_Matchshadow.position > Activity_Matchshadow.cutArrayList.size() - 2) {
                                Activity_Matchshadow.position = 0;
                            } else {
                                Activity_Matchshadow.position = Activity_Matchshadow.position + 1;
                            }
                            Activity_Matchshadow.getImages(Activity_Matchshadow.position);
                            isImge1 = false;
                            isImge2 = false;
                            isImge3 = false;
                            isImge4 = false;
                            isImge5 = false;
                            dialogs.dismiss();
                            invalidate();
                        }
                    });
                    dialogs.show();
                }
            }
            invalidate();
        }

        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is closing, so its two sounds are released.
        mpfalse.release();
        // The MediaPlayers cannot be used after release, so this view must not play sounds once
        // detached.
        mplevelcomplete.release();
        super.onDetachedFromWindow();
    }

    /**
     * Plays the fail sound unless sound is muted; when muted, the player is stopped instead.
     */
    public void soundonOff() {
        if (!Activity_FirstLevelSelect.soundMuted) {
            mpfalse.start();
        } else {
            mpfalse.stop();
        }
    }

    public void speekout(String speek_value) {
        // QUEUE_FLUSH replaces anything still being spoken with the new text.
        textToSpeech.speak(speek_value, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void animateView(View view) {
        // Loads a new shake animation each time and starts it at once on the given view.
        Animation shake=AnimationUtils.loadAnimation(getContext(),R.anim.shake);
        view.startAnimation(shake);
    }

    /**
     * Counts a mismatch. dislike grows without limit, while starcount sets the rating: 2 gives
     * four stars, 4 gives three, 6 gives two and 7 or more gives one. Odd counts such as 3 keep
     * the previous rating. The on-screen dislike label is updated each time.
     */
    public void StarCount() {
        dislike++;
        starcount++;
        if (starcount == 2) {
            backgroundResource = R.drawable.starfour;
            Activity_Matchshadow.rate_level.setBackgroundResource(R.drawable.starfour);
        }
        if (starcount == 4) {
            backgroundResource = R.drawable.starthree;
            Activity_Matchshadow.rate_level.setBackgroundResource(R.drawable.starthree);
        }
        if (starcount == 6) {
            backgroundResource = R.drawable.startwo;
            Activity_Matchshadow.rate_level.setBackgroundResource(R.drawable.startwo);
        }
        if (starcount > 6) {
            backgroundResource = R.drawable.starone;
            Activity_Matchshadow.rate_level.setBackgroundResource(R.drawable.starone);
        }
        Activity_Matchshadow.txtdislike.setText(dislike + "");
    }

    /**
     * A segment in this view's local coordinates. An all-zero line marks a drag that did not start
     * on a free left picture.
     */
    public class Line {
        float startX = 0, startY = 0;
        float stopX = 0, stopY = 0;

        public Line(float startX, float startY, float stopX, float stopY) {
            this.startX = startX;
            this.startY = startY;
            this.stopX = stopX;
            this.stopY = stopY;
        }

        /**
         * Starts as a single point; ACTION_MOVE then moves the stop coordinates.
         */
        public Line(float startX, float startY) {
            this(startX, startY, startX, startY);
        }
    }

    private boolean isViewInBounds(View view, int x, int y){
        // getDrawingRect gives the view's local bounds. Shifting them by getLocationOnScreen
        // converts them to screen space so they can be compared with raw touch coordinates.
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }
}
