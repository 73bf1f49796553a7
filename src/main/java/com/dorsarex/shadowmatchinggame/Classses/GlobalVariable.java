package com.dorsarex.shadowmatchinggame.Classses;

import com.dorsarex.shadowmatchinggame.R;

/**
 * The Find Shadow levels. Level n is left item n with right items 4n to 4n+3, four different
 * items of which exactly one has the left item's title. Left images are the pictures, right images
 * their shadows.
 */
public class GlobalVariable {

    public int[] findImageLeft = {R.drawable.apple, R.drawable.cat, R.drawable.mango};
    public String[] findTitleLeft = {"Apple", "Cat", "Mango"};

    public int[] findImageRight = {
            R.drawable.banana_shadow, R.drawable.apple_shadow, R.drawable.grapes_shadow, R.drawable.cherry_shadow,
            R.drawable.dog_shadow, R.drawable.cow_shadow, R.drawable.cat_shadow, R.drawable.duck_shadow,
            R.drawable.lemon_shadow, R.drawable.mango_shadow, R.drawable.orange_shadow, R.drawable.pear_shadow};
    public String[] findTitleRight = {
            "Banana", "Apple", "Grapes", "Cherry",
            "Dog", "Cow", "Cat", "Duck",
            "Lemon", "Mango", "Orange", "Pear"};
}
