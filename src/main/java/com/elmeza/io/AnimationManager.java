/*
 * Loads the R.anim.myanim animation resource through the given context and starts it on the given
 * view, building a fresh Animation on each call.
 */
package com.elmeza.io;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elmeza.R;

public class AnimationManager {
    public static void onJitter(Context context,View view){
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.myanim);
        view.startAnimation(shake);
    }
}
