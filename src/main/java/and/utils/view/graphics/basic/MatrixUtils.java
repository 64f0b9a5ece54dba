/*
 * Builds corner arrays from rectangles and rewrites the perspective terms of an android Matrix in
 * place. The two adjust methods copy the nine values out, change MPERSP_0 and MPERSP_1, then write
 * them back, leaving every other entry untouched.
 */
package and.utils.view.graphics.basic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.DisplayMetrics;

public class MatrixUtils {

    public static float[] getVertices(RectF rectF) {
        return getVertices(rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    /**
     * Corners run top-left, top-right, bottom-right, bottom-left as x,y pairs, e.g. (0,0,10,5)
     * gives [0,0,10,0,10,5,0,5].
     */
    public static float[] getVertices(float left, float top, float right, float bottom) {
        return new float[]{
                left, top,
                right, top,
                right, bottom,
                left, bottom
        };
    }

    /**
     * Divides both perspective terms by density, e.g. 0.004 at density 2.0 becomes 0.002.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static Matrix adjustMatrix(Context context, Matrix matrix) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        float[] values = new float[9];
        matrix.getValues(values);

        // scale the perspective components by the display density
        float persp_x = (values[Matrix.MPERSP_0] / density);
        float persp_y = (values[Matrix.MPERSP_1] / density);

        values[Matrix.MPERSP_0] = persp_x;
        values[Matrix.MPERSP_1] = persp_y;

        // The caller's matrix is mutated, not a copy, so the returned reference is the argument.
        matrix.setValues(values);
        return matrix;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public static Matrix adjustClipMatrix(Context context, Matrix matrix) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        float[] values = new float[9];
        matrix.getValues(values);

        // clear the perspective components
        float persp_x = 0;
        float persp_y = 0;

        // Zeroing these two entries keeps only the affine part; MPERSP_2 is kept as it was.
        values[Matrix.MPERSP_0] = persp_x;
        values[Matrix.MPERSP_1] = persp_y;

        matrix.setValues(values);
        return matrix;
    }
}
