package com.solrarex.wixio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void finishButtonOpensCarousel() {
        ActivityFinish finish = Robolectric.buildActivity(ActivityFinish.class).setup().get();
        finish._finish.performClick();
        Intent next = shadowOf(finish).getNextStartedActivity();
        assertEquals(ActivityCarouselView.class.getName(), next.getComponent().getClassName());
    }
}
