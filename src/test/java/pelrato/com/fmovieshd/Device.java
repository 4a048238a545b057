package pelrato.com.fmovieshd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.Servers;

/** Runs the app under Robolectric as a device would: its main thread, and the screens it opens. */
public class Device {
    /** Runs the main thread and its clock beside the app's network threads until done holds, 5 s at most. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return false;
    }

    /** Waits for the screen that from starts, then starts it; null when none starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        if (!until(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            return null;
        }
        Class<T> screen = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** Starts the stand-in servers, launches the app as the device's launcher does and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws Exception {
        Servers.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return next(Robolectric.buildActivity(screen, intent).setup().get());
    }
}
