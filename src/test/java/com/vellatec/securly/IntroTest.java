/*
 * Robolectric tests of the intro. The app's launch intent must open on_boarding, whose pager is
 * stepped with the next and previous buttons. On the last page, next hides and the start button
 * shows. Start opens login and stores isIntroOpen in myPrefs, and a later launch that finds the
 * flag goes straight to login.
 */
package com.vellatec.securly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void launcherWalksTheIntroToLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(on_boarding.class.getName(), launch.getComponent().getClassName());
        on_boarding intro = Robolectric.buildActivity(on_boarding.class, launch).setup().get();
        ViewPager pager = intro.findViewById(R.id.intro_display);
        Button next = intro.findViewById(R.id.nxtbutton);
        Button start = intro.findViewById(R.id.startButton);
        // One dot per page, so the pages run from 0 to 4.
        assertEquals(5, ((LinearLayout) intro.findViewById(R.id.dot_layout)).getChildCount());

        next.performClick();
        next.performClick();
        intro.findViewById(R.id.prvbutton).performClick();
        // Next twice goes to page 2, and previous goes back to page 1.
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        // Three more clicks of next from page 1 reach page 4, the last page.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("Let`s Go", start.getText().toString());

        start.performClick();
        assertEquals(pre_login.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The flag stored here is what sends later launches past the intro.
        assertTrue(app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isIntroOpen", false));
    }

    @Test
    public void laterLaunchGoesStraightToLogin() {
        // commit writes at once, so the flag is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("isIntroOpen", true).commit();
        on_boarding intro = Robolectric.buildActivity(on_boarding.class).setup().get();
        assertEquals(pre_login.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The skip path also finishes on_boarding, so going back does not show the intro.
        assertTrue(intro.isFinishing());
    }
}
