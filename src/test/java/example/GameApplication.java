package example;

import android.app.Application;
import android.content.Context;

import com.syverio.client.api.SYVERIOWrapper;

/** The example game's Application: hands its lifecycle to the SDK through SYVERIOWrapper. */
public class GameApplication extends Application {
    private final SYVERIOWrapper wrapper = new SYVERIOWrapper();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        wrapper.onApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wrapper.onApplicationCreate(this);
    }
}
