/*
 * Runs the app end to end under Robolectric on a 360×640 dp xhdpi phone, against a local backend
 * server started on a free port, and prints what the screen shows. The main-thread order matters:
 * the server and its URLs come first, then the Picasso provider, then the manifest's launcher
 * activity, then HomeScreen built from the intent the launcher started. The main looper is pumped
 * until the app's static AppConfig data arrives, and the clock is then advanced past any splash.
 * Last, the decor view is laid out at phone size, its visible texts are printed, and a PNG is
 * written when native graphics are on.
 */
package com.dorbeto.live.football.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeto.live.football.tv.activities.HomeScreen;
import com.dorbeto.live.football.tv.model.ConfigEntry;
import com.dorbeto.live.football.tv.utils.AppConfig;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendStandIn;

/**
 * The start, not a test: runs the app as a phone would, on the backend stand-in (tools/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick any free port, which is read back below; the data file can
        // be chosen with the start.data property.
        HttpServer server = BackendStandIn.start(0, new File(System.getProperty("start.data", "stubs/backend/sample-data.json")));
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The server answers POSTs whose path ends in /details and requests ending in /ip, so the
        // API base keeps its trailing slash for the app to append to.
        System.setProperty("api.base.url", base + "/api/applications/");
        System.setProperty("ip.lookup.url", base + "/ip");
        System.out.println("Backend stand-in at " + base);

        // A phone creates the manifest's content providers before the app's activities.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Robolectric.setupContentProvider(PicassoProvider.class, app + ".com.squareup.picasso");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // The class comes from the manifest's launch intent, so this follows whichever activity
        // the manifest marks as launcher instead of naming one.
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + launcher.getClass().getSimpleName());
        // HomeScreen is built with the exact intent the launcher started, so any extras the
        // launcher put on it reach HomeScreen as on a phone.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        System.out.println("Opened " + home.getClass().getSimpleName());

        // Stops as soon as either configEntries or events is set, or after 250 rounds of 20 ms
        // (about 5 s of real time); running out of time is not an error here.
        for (int i = 0; i < 250 && AppConfig.configEntries == null && AppConfig.events == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The splash branch only runs while the splash layout is VISIBLE after the data has been
        // handled.
        if (home.findViewById(R.id.splashLayout).getVisibility() == View.VISIBLE) {
            System.out.println("Splash:");
            print(home.findViewById(R.id.splashLayout), "  ");
            int seconds = 0;
            // The last entry whose key is "time" in any letter case wins; with none, seconds stays
            // 0, and a non-numeric value makes parseInt throw.
            for (ConfigEntry entry : AppConfig.configEntries) {
                if (entry.getKey().equalsIgnoreCase("time")) {
                    seconds = Integer.parseInt(entry.getValue());
                }
            }
            // Advances Robolectric's clock and runs the tasks due in that span without real
            // waiting; for example a "time" value of "3" runs everything posted up to 3 s ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        }
        View screen = home.getWindow().getDecorView();
        // 720×1280 px is the 360×640 dp of the @Config qualifiers at xhdpi's density of 2.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        System.out.println("Screen:");
        print(screen, "  ");

        // The bitmap gets real pixels only in native graphics mode, so the screenshot is written
        // only then.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** The texts of the shown views, in screen order. */
    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; every level prints with the same indent, so nesting does not
        // show in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
