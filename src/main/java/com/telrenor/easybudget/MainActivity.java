/*
 * Shows SlideshowFragment as the whole screen by placing it in the activity's content view, and
 * adds it only on a fresh start.
 */
package com.telrenor.easybudget;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.telrenor.easybudget.ui.slideshow.SlideshowFragment;

/**
 * The launcher activity: shows SlideshowFragment.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being re-created and the fragment manager
        // restores the fragment itself, so adding here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SlideshowFragment()).commit();
        }
    }
}
