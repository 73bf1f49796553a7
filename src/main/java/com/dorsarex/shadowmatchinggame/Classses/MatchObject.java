/*
 * Holds one match pair: left and right titles, left and right image resource ids, and a speech
 * title. Callers read and change it through plain getters and setters.
 */
package com.dorsarex.shadowmatchinggame.Classses;

public class MatchObject {

    String titleLeft,titleRight;

    String speechTitle;

    int imageLeft;
    /**
     * Boxed, unlike imageLeft, so it can be null, and getImageRight then returns null.
     */
    Integer imageRight;




    /**
     * Leaves every String and imageRight null and imageLeft at 0 until the setters run.
     */
    public MatchObject(){



    }

    /**
     * speechTitle comes first in the argument order, before the left pair and then the right pair.
     */
    public MatchObject(String speechTitle,String titleLeft,int imageLeft, String titleRight,Integer imageRight){
        this.titleLeft=titleLeft;
        this.imageLeft=imageLeft;
        this.titleRight=titleRight;
        this.imageRight=imageRight;
        this.speechTitle=speechTitle;

    }
    public String getTitleLeft() {
        return this.titleLeft;
    }
    public String getSpeechTitle() {
        return this.speechTitle;
    }
    public String getTitleRight() {
        return this.titleRight;
    }
    public int getImageLeft() {
        return this.imageLeft;
    }
    public Integer getImageRight() {
        return this.imageRight;
    }

    public void setTitleLeft(String titleLeft) {
        this.titleLeft = titleLeft;
    }
    public void setSpeechTitle(String speechTitle) {
        this.speechTitle = speechTitle;
    }
    public void setTitleRight(String titleRight) {
        this.titleRight = titleRight;
    }
    public void setImageLeft(int imageLeft) {
        this.imageLeft = imageLeft;
    }
    public void setImageRight(Integer imageRight) {
        this.imageRight = imageRight;
    }


}
