package and.base.activity.kinds;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now. The app adds every activity under the kind Activity.class.
 */
public class ActivityCollector {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity, Class<?> kind) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }
}
