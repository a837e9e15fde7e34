/*
 * Walks the app from its launcher through each activity it opens on its own, saving each screen as
 * a PNG named by step number and class name and printing the class. The driver is closed in
 * finally, even when a screenshot throws.
 */
package cn.galvinix.cl.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its launcher under Robolectric with the
 * backend stand-in running, and saves a PNG of each screen it reaches under target/screenshots/.
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            Activity activity = driver.launch();
            int step = 1;
            // Stops after nine screens or when next finds none, so a loop between screens still
            // ends.
            while (activity != null && step < 10) {
                driver.screenshot(activity, step + "-" + activity.getClass().getSimpleName());
                System.out.println("screen " + step + ": " + activity.getClass().getName());
                activity = driver.next();
                step++;
            }
        } finally {
            driver.close();
        }
    }
}
