package and;

import android.content.Context;

/**
 * Initialises the and library once per process: it keeps the application context that
 * SharedUtils, ToastUtils and the other utilities use.
 */
public class Configuration {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static class Build {
        private final Context mContext;

        private Build(Context context) {
            mContext = context.getApplicationContext();
        }

        public static Build init(Context context) {
            return new Build(context);
        }

        public void perform() {
            sContext = mContext;
        }
    }
}
