/*
 * Static helpers that set view margins given in dp, check for an active network, and apply a fixed
 * bottom margin to a banner layout through the margin helper.
 */
package com.dorsarex.shadowmatchinggame.Classses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class GlobleFun {

    /**
     * Each dp value is multiplied by the screen density and truncated, so 50 at density 2.0
     * becomes 100 px. Views whose layout params are not margin params are left unchanged.
     */
    public static void setMargins(Context context, View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            float  scale = context.getResources().getDisplayMetrics().density;
            left = (int) (left * scale);
            top = (int) (top * scale);
            right = (int) (right * scale);
            bottom = (int) (bottom * scale);
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    public static boolean isNetworkConnectionAvailable(Context context){
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when ConnectivityManager reports any active network, without checking whether it
        // can reach anything.
        return cm.getActiveNetworkInfo() != null;
    }

    public static void setBannerMargin(Context context, RelativeLayout relativeLayout)
    {
        // Sets a 50 dp bottom margin and zero elsewhere.
        setMargins(context, relativeLayout,0,0,0,50);
    }
}
