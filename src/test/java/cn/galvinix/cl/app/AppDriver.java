/*
 * Starts a BackendServer, points the app's API, passport and QQ "me" URLs at it, grants the app's
 * runtime permissions, and then drives activities through Robolectric controllers. launch and next
 * both pass intents to start, which builds each activity, records its controller and idles so that
 * HTTP replies and posted work arrive before the caller reads the screen. signIn chains these
 * calls into a login, and screenshot renders a window to PNG. close must be the last call.
 */
package cn.galvinix.cl.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.galvinix.cl.app.api.ApiModule;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way a user meets it: from the launcher, against the backend
 * stand-in, following each screen the app opens. Shared by the tests and the start command.
 */
public class AppDriver {
    /**
     * Started in the constructor and stopped only in close; its url() is the base of every address
     * the app is pointed at.
     */
    public final BackendServer server;
    /**
     * Every controller that start built, in start order, so close can take each activity through
     * the rest of its lifecycle.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public AppDriver() throws Exception {
        server = BackendServer.start();
        // Both hosts point at the stand-in before the first call builds a Retrofit client; so does
        // QQ's "me" endpoint.
        ApiModule.baseUrl = server.url();
        PassportModule.passportBaseUrl = server.url();
        AccountViewModel.URL_QQ_ME_PREFIX = server.url() + "/oauth2.0/me?access_token=";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS", "android.permission.CAMERA");
    }

    /** The activity the launcher opens, found through the manifest. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            // asSubclass rejects a component that is not an Activity with a ClassCastException
            // before any controller is built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the returned activity
            // is resumed and attached to a window.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the app's background work (HTTP, sync) run for a while. */
    public void idle() {
        // Twenty rounds of 100 ms looper time plus 20 ms real sleep give 2 s of scheduled
        // main-thread messages and about 400 ms of wall time for background threads doing real
        // HTTP.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // With the flag restored, later sleeps throw at once, so the remaining rounds
                // advance only looper time.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits until the app starts another activity, and opens it; null when none comes. */
    public Activity next() {
        // At most 50 polls, each followed by a full idle: up to 100 s of looper time and about 20
        // s of real sleep before it returns null.
        for (int i = 0; i < 50; i++) {
            // Each call removes the oldest recorded start intent, so every started activity is
            // opened once and the others stay queued for later calls.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            idle();
        }
        return null;
    }

    /**
     * From the launcher to the login screen, then signs in with the password tab; returns the
     * screen the app opens next (MainActivity after the first sync, SelectOrgActivity with
     * several organisations), or the login screen itself when it stays there.
     */
    public Activity signIn(String account, String password) {
        launch();
        Activity login = next();
        View form = null;
        // The last non-hidden fragment wins, so the form is the password tab only when that tab is
        // the one showing.
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) login)
                .getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                form = fragment.getView();
            }
        }
        ((android.widget.TextView) form.findViewById(R.id.editAccount)).setText(account);
        ((android.widget.TextView) form.findViewById(R.id.editPassword)).setText(password);
        form.findViewById(R.id.loginButton).performClick();
        Activity next = next();
        // If nothing opens within next's wait, the sign-in stayed on the login screen.
        return next != null ? next : login;
    }

    public void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so a decor view that was never laid out still yields a
        // 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void close() {
        // Lets pending main-thread work run first: ButterKnife re-enables clicks through a posted
        // message, and a test that ends before it would leave clicks off for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        server.stop();
    }
}
