/*
 * Checks a cold start with no stored sign-in under Robolectric: launching goes through the splash
 * screen to the login screen. The login screen must have two tabs with the first one selected and
 * exactly two fragments. A new AppDriver is created before each test and closed after it, so
 * nothing carries over between tests.
 */
package cn.galvinix.cl.app;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.galvinix.cl.app.activity.LoginActivity;
import cn.galvinix.cl.app.activity.SplashActivity;
import cn.galvinix.cl.app.fragment.PhoneLoginFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void withoutStoredLoginTheLauncherLeadsToLoginWithItsTwoTabs() {
        Activity splash = driver.launch();
        assertTrue(splash instanceof SplashActivity);

        Activity login = driver.next();
        assertTrue(login instanceof LoginActivity);
        TabLayout tabs = login.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        // The password tab is the one shown; the SMS-code tab waits hidden.
        List<Fragment> fragments = ((FragmentActivity) login).getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        for (Fragment fragment : fragments) {
            // The equality ties type to visibility: the PhoneLoginFragment must be hidden and the
            // other fragment must be shown, so the test fails whichever way the two are swapped.
            assertEquals(fragment instanceof PhoneLoginFragment, fragment.isHidden());
        }
    }
}
