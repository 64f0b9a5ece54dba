package and.base.activity.kinds;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now, with the kind each was added under.
 */
public class ActivityCollector {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity, Class<?> kind) {
        if (kind.isInstance(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }
}
