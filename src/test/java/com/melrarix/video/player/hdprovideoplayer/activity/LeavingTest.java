/*
 * Checks the two leaving screens. ThankYouActivity shows a native ad template, finishes without
 * starting anything on its exit icon, and starts HomeActivity on back; ExitActivity sends home or
 * back to HomeActivity and exit to ThankYouActivity.
 */
package com.melrarix.video.player.hdprovideoplayer.activity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.melrarix.video.player.hdprovideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrarix.video.player.hdprovideoplayer.activity.Fixtures.follow;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

    @Before
    public void setUp() {
        // Grants storage and installs a store, so the HomeActivity that follow builds can start.
        Fixtures.phone();
    }

    @Test
    public void thankYouExitsOnItsIconAndGoesHomeOnBack() {
        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        // instanceof also fails on null, so this checks the view is present and of the template
        // type.
        assertTrue(thanks.templateView instanceof TemplateView);
        thanks.exitbutton.performClick();
        assertTrue(thanks.isFinishing());
        // Nothing queued means the exit icon only finishes.
        assertNull(shadowOf(thanks).getNextStartedActivity());

        thanks = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        thanks.onBackPressed();
        follow(thanks, HomeActivity.class);
    }

    @Test
    public void exitScreenGoesHomeOrToThankYou() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertNotNull(exit.findViewById(R.id.my_template));
        exit.homeButton.performClick();
        assertTrue(exit.isFinishing());
        follow(exit, HomeActivity.class);

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.exitButton.performClick();
        follow(exit, ThankYouActivity.class);

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.onBackPressed();
        follow(exit, HomeActivity.class);
    }
}
