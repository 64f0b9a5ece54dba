package and.utils.view.graphics.basic;

import android.graphics.PointF;

/**
 * A point for ZPath, see {@link PointF}.
 */
public class ZPointF extends PointF {
}
