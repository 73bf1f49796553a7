/*
 * Draws finger lines from the single left image to one of four right images on the
 * Activity_Findshadow screen, and scores each drag when the finger lifts. onTouchEvent hit-tests
 * raw screen coordinates against that activity's static views through isViewInBounds. It copies
 * the text of the image under the finger into leftValue or rightValue, and keeps the drawn
 * segments in lines, which onDraw paints. On lift, equal texts count as a match: the like count is
 * saved and, once isImge1 is set, a completion dialog offers menu, retry or next level. Unequal
 * texts shake the right image under the finger, may lower the star rating through StarCount, and
 * drop the last line.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorsarex.shadowmatchinggame.Activity_Findshadow;
import com.dorsarex.shadowmatchinggame.Activity_FirstLevelSelect;
import com.dorsarex.shadowmatchinggame.R;

import java.util.ArrayList;

public class FingerLineFind extends View {

   ImageView CheckButton, CheckButtonR;
   TextView txtcheckButton;
   RelativeLayout view;
   SharedPreferences settings;
   SharedPreferences.Editor editorlike;
   Paint paint = null;
   /**
    * The last entry of lines, which ACTION_MOVE stretches to the finger.
    */
   Line current;
   /**
    * Each ACTION_DOWN appends one segment, a mismatched lift removes the last one, and every
    * dialog button clears the list.
    */
   ArrayList<Line> lines = new ArrayList<>();

    /**
     * The two defaults differ, so a lift counts as a match only after the left image and a right
     * image have copied equal texts into both fields.
     */
    String leftValue="Left";
    String  rightValue= "Right";


    /**
     * Loaded from the LikeDislike preferences so the totals carry over between sessions.
     */
    int like,dislike;

     /**
      * Reused by every isViewInBounds call instead of allocating per hit test.
      */
     Rect outRect = new Rect();
    int[] location = new int[2];
    MediaPlayer mpfalse,mplevelcomplete;


    /**
     * Becomes true when a drag starts on the left image. It blocks a second line from starting
     * there and decides whether a match opens the completion dialog.
     */
    boolean isImge1=false;
/**
 * Screen coordinates of the last ACTION_DOWN, checked on lift to confirm the drag began on
 * CheckButton.
 */
int x1=0,y1=0;
    /**
     * starcount counts the wrong drops made through StarCount, and backgroundResource is the star
     * drawable that the completion dialog shows.
     */
    int starcount=0;
    int backgroundResource= R.drawable.starfive;

    public FingerLineFind(Context context, RelativeLayout view) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor("#F36200"));
        paint.setStrokeWidth(7);
        this.view = view;
        // Both counters come from the same preferences file that the lift handler writes back with
        // commit.
        settings=getContext().getSharedPreferences("LikeDislike", Context.MODE_PRIVATE);
        editorlike=settings.edit();
        like=settings.getInt("LIKE",0);
        dislike=settings.getInt("DISLIKE",0);
        // Created once per view and released in onDetachedFromWindow.
        mpfalse = MediaPlayer.create(getContext(), R.raw.fail);
        mplevelcomplete = MediaPlayer.create(getContext(), R.raw.win);





    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Line line : lines) {
            canvas.drawLine(line.startX, line.startY, line.stopX, line.stopY, paint);
        }

    }

    /**
     * Endpoints are in this view's local coordinates, taken from event.getX and getY.
     */
    public class Line {
        float startX = 0;
        float startY = 0;
        float stopX = 0;
        float stopY = 0;

        public Line(float startX, float startY, float stopX, float stopY) {
            this.startX = startX;
            this.startY = startY;
            this.stopX = stopX;
            this.stopY = stopY;
        }

        /**
         * Starts as a zero-length segment that ACTION_MOVE later stretches.
         */
        public Line(float startX, float startY) {
            this(startX, startY, startX, startY);
        }
    }



    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {





        // Raw screen coordinates are used because isViewInBounds compares against
        // getLocationOnScreen, while the drawn lines use view-local coordinates.
        int evX = (int) event.getRawX();
        int evY = (int) event.getRawY();







        // These checks run for every action, so merely passing over an image during a move updates
        // the matching text.
        if(isViewInBounds(Activity_Findshadow.leftimg1,evX,evY))
        {
             leftValue=  Activity_Findshadow.lefttxt1.getText().toString();

        }

        if(isViewInBounds(Activity_Findshadow.rightimage1,evX,evY))
        {
            rightValue= Activity_Findshadow.righttxt1.getText().toString();
        }
        if(isViewInBounds(Activity_Findshadow.rightimage2,evX,evY))
        {
            rightValue= Activity_Findshadow.righttxt2.getText().toString();
        }
        if(isViewInBounds(Activity_Findshadow.rightimage3,evX,evY))
        {
            rightValue= Activity_Findshadow.righttxt3.getText().toString();
        }
        if(isViewInBounds(Activity_Findshadow.rightimage4,evX,evY))
        {
            rightValue= Activity_Findshadow.righttxt4.getText().toString();
        }


        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            x1=evX;
            y1=evY;


            // Fresh, unattached views replace the targets of the previous drag. They stay in place
            // unless the touch starts on the left image.
            CheckButton = new ImageView(getContext());
            txtcheckButton = new TextView(getContext());
            CheckButtonR= new ImageView(getContext());
            if (!isImge1 && isViewInBounds(Activity_Findshadow.leftimg1, evX, evY)) {
                isImge1 = true;
                lines.add(new Line(event.getX(), event.getY()));

                CheckButton = Activity_Findshadow.leftimg1;
                txtcheckButton=Activity_Findshadow.lefttxt1;

            } else {
                // placeholder line for touches that did not start on the left image
                lines.add(new Line(0, 0, 0, 0));
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (lines.size() > 0) {
                current = lines.get(lines.size() - 1);
                // A placeholder from ACTION_DOWN is kept collapsed at the origin, so nothing is
                // stretched and the event ends early.
                if (current.startX == 0 && current.startY == 0) {
                    current.stopX=0;
                    current.stopY=0;
                    invalidate();
                    return false;
                }
                current.stopX = event.getX();
                current.stopY = event.getY();

                if(!isViewInBounds(Activity_Findshadow.rightimage1,evX,evY) || !isViewInBounds(Activity_Findshadow.rightimage2,evX,evY)
                        || !isViewInBounds(Activity_Findshadow.rightimage3,evX,evY) || !isViewInBounds(Activity_Findshadow.rightimage4,evX,evY)){
                    rightValue= "Right";
                }


                // Remembers the first right image, in order one to four, under the finger. The
                // value stays after the finger leaves it.
                if(isViewInBounds(Activity_Findshadow.rightimage1,evX,evY))
                {
                    CheckButtonR= Activity_Findshadow.rightimage1;

                }else if(isViewInBounds(Activity_Findshadow.rightimage2,evX,evY))
                {
                    CheckButtonR=Activity_Findshadow.rightimage2;

                }else if(isViewInBounds(Activity_Findshadow.rightimage3,evX,evY))
                {
                    CheckButtonR=Activity_Findshadow.rightimage3;

                }else if(isViewInBounds(Activity_Findshadow.rightimage4,evX,evY))
                {
                    CheckButtonR=Activity_Findshadow.rightimage4;
                }


                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {


            // The texts differ, or one side was never touched, so the drag is a wrong answer.
            if(!leftValue.equals(rightValue))

            {
                leftValue="Left";
                rightValue="Right";

                // Scoring applies only when the drag began inside the left image.
                if(isViewInBounds(CheckButton,x1,y1))
                {

                        if(txtcheckButton.getText()== Activity_Findshadow.lefttxt1.getText())
                        {
                            isImge1=false;
                        }

                        // A penalty is counted only when the finger lifts on the right image it
                        // last hovered over.
                        if(isViewInBounds(CheckButtonR,evX,evY)) {

                            StarCount();




                        }

                }

                // Every right image under the lift point shakes. The fail sound plays only while
                // soundMuted is false.
                if(isViewInBounds(Activity_Findshadow.rightimage1,evX,evY))
                {
                    animateView(Activity_Findshadow.rrel1);
                    if(!Activity_FirstLevelSelect.soundMuted) {
                        mpfalse.start();
                    }
                }
                if(isViewInBounds(Activity_Findshadow.rightimage2,evX,evY))
                {
                    animateView(Activity_Findshadow.rrel2);
                    if(!Activity_FirstLevelSelect.soundMuted) {
                        mpfalse.start();
                    }
                }
                if(isViewInBounds(Activity_Findshadow.rightimage3,evX,evY))
                {
                    animateView(Activity_Findshadow.rrel3);
                    if(!Activity_FirstLevelSelect.soundMuted) {
                        mpfalse.start();
                    }
                }
                if(isViewInBounds(Activity_Findshadow.rightimage4,evX,evY))
                {
                    animateView(Activity_Findshadow.rrel4);
                    if(!Activity_FirstLevelSelect.soundMuted) {
                        mpfalse.start();
                    }
                }

                // Removes this drag's line, whether real or placeholder, so only the line of a
                // correct match stays drawn.
                if(lines.size() > 0)
                {
                    lines.remove(lines.size() - 1);
                }
                // dislike changes only inside StarCount; here its current value is written back.
                editorlike.putInt("DISLIKE",dislike);
                editorlike.commit();
            }else {

                // Reset so the next drag must pass over the left image and a right image again to
                // match.
                leftValue="Left";
                rightValue="Right";

                // A match is counted only when the drag began inside the left image.
                if(isViewInBounds(CheckButton,x1,y1)) {

                    like++;
                    editorlike.putInt("LIKE",like);
                    editorlike.commit();
                    Activity_Findshadow.txtlike.setText("" + like);
                }



                // The level completes once a line has been started from the left image and this
                // lift matched.
                if(isImge1)
                {
                    if(!Activity_FirstLevelSelect.soundMuted) {
                        mplevelcomplete.start();
                    }



                            // Because the dialog cannot be cancelled, one of its three buttons
                            // must be chosen.
                            final Dialog dialogs = new Dialog(getContext());
                            dialogs.setContentView(R.layout.completelevel_dialog);
                            dialogs.setCancelable(false);
                            dialogs.setCanceledOnTouchOutside(false);

                            Button mainMenu = dialogs.findViewById(R.id.main_menu);
                            Button nextLevel = dialogs.findViewById(R.id.next_level);
                            Button retryLevel = dialogs.findViewById(R.id.retry_level);
                ImageView star = dialogs.findViewById(R.id.completelevel_star);
                // Shows the rating that StarCount reached during this level.
                star.setBackgroundResource(backgroundResource);
                Animation bounce = AnimationUtils.loadAnimation(getContext(),
                        R.anim.bounce);
                star.setAnimation(bounce);

                            mainMenu.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    // Each button first clears the lines and resets the rating to
                                    // five stars, so the next level starts fresh.
                                    lines.removeAll(lines);
                                    Activity_Findshadow.rate_level.setBackgroundResource(R.drawable.starfive);

                                   backgroundResource=R.drawable.starfive;
                                    starcount=0;
                                    ((Activity) getContext()).finish();
                                    dialogs.dismiss();
                                    invalidate();

                                }
                            });
                            retryLevel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    lines.removeAll(lines);
                                    Activity_Findshadow.rate_level.setBackgroundResource(R.drawable.starfive);
                                    backgroundResource=R.drawable.starfive;
                                    starcount=0;
                                    // Reloads the same position's images and re-arms the left
                                    // image.
                                    Activity_Findshadow.getImages(Activity_Findshadow.position);
                                    isImge1=false;
                                    dialogs.dismiss();
                                    invalidate();

                                }
                            });
                            nextLevel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    lines.removeAll(lines);
                                    Activity_Findshadow.rate_level.setBackgroundResource(R.drawable.starfive);
                                    backgroundResource=R.drawable.starfive;
                                    starcount=0;



                                    // Wraps to the first level after the last one. With five
                                    // entries, position 3 goes to 4, and position 4 goes to 0
                                    // because 4 > 3.
                                    if (Activity_Findshadow.position > Activity_Findshadow.cutRightArrayList.size()-2)
                                    {

                                        Activity_Findshadow.position= 0;


                                    }
                                    else
                                    {
                                        Activity_Findshadow.position= Activity_Findshadow.position+1;
                                    }




                                    Activity_Findshadow.getImages(Activity_Findshadow.position);
                                    isImge1=false;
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
        mplevelcomplete.release();
        super.onDetachedFromWindow();
    }

    /**
     * Plays the shake animation resource on the given view.
     */
    public void animateView(View view)
    {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        view.startAnimation(shake);
    }

    /**
     * Counts one wrong drop and lowers the rating as starcount grows. For example, drop 2 gives
     * four stars, 4 three, 6 two, and 7 or more one. Odd counts up to 5 keep the previous rating.
     */
    public void StarCount()
    {
        dislike++;
        starcount++;

        if(starcount==2)
        {backgroundResource=R.drawable.starfour;

        Activity_Findshadow.rate_level.setBackgroundResource(R.drawable.starfour);

        }
        if(starcount==4)
        {backgroundResource=R.drawable.starthree;

            Activity_Findshadow.rate_level.setBackgroundResource(R.drawable.starthree);

        }
        if(starcount==6)
            {backgroundResource=R.drawable.startwo;

                Activity_Findshadow.rate_level.setBackgroundResource(R.drawable.startwo);

            }
            else if(starcount>6)
        {backgroundResource=R.drawable.starone;

            Activity_Findshadow.rate_level.setBackgroundResource(R.drawable.starone);
        }
        Activity_Findshadow.txtdislike.setText("" + dislike);
    }
    /**
     * Converts the view's drawing rectangle to screen space by offsetting it with the view's
     * on-screen position. It then tests a raw point, including the left and top edges and
     * excluding the right and bottom.
     */
    private boolean isViewInBounds(View view, int x, int y){
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }
}
