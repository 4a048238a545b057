package pelrato.com.fmovieshd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelrato.com.fmovieshd.Model.CGlobal;

/**
 * Starts the app in its host against the stand-ins in stubs/ and prints the screen it opens (the
 * README's start command). Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        Activity screen = Device.launch();
        System.out.println("status: " + (CGlobal.appStatus == null ? null : CGlobal.appStatus.getStatus()));
        System.out.println("screen: " + (screen == null ? "none opened" : screen.getClass().getName()));
        if (screen != null) {
            shadowOf(Looper.getMainLooper()).idle();
            print(screen.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
