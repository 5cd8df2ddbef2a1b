package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bravalia.tvs.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void launcherOpensWithItsLayoutAndVersion() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v - 1.23", ((TextView) splash.findViewById(R.id.versionCodeTV)).getText().toString());
    }
}
