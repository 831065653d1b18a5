package example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.syverio.client.api.SYVERIO;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the example game under Robolectric against the backend stand-in and prints its session
 * (README: mvn -B test -Dtest=ExampleGame). Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleGame {

    @Test
    public void playOneSession() throws Exception {
        BackendServer backend = new BackendServer(0, BackendServer.DEFAULT_APP_KEY);
        try {
            System.out.println("[game] backend stand-in at " + backend.url());
            // Set before the Activity is built, because its onCreate hands control to the SDK,
            // which goes on to init, login and pay.
            SYVERIO.getInstance().setConfigProperties("{\"XgOrderUrl\":\"" + backend.url() + "\",\"XgBindUrl\":\"" + backend.url() + "\"}");
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            for (int i = 0; i < 2000 && !game.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Against this backend, payment ends in onPayFail; the exit that follows records
            // doExit.
            assertEquals(Arrays.asList("onInitSuccess", "onLoginSuccess", "onPayFail", "doExit"), game.session);
        } finally {
            backend.stop();
        }
    }
}
