package and.utils.view.graphics.basic;

import android.graphics.Path;

/**
 * see {@link Path}
 */
public class ZPath extends Path {

    /**
     * Set the beginning of the next contour to the point (x,y).
     *
     * @param point The start of a new contour that goes to (point.x,point.y)
     */
    public void moveTo(ZPointF point) {
        super.moveTo(point.x,point.y);
    }

    /**
     * Set the beginning of the next contour relative to the last point on the
     * previous contour. If there is no previous contour, this is treated the
     * same as moveTo().
     *
     * @param point The amount to add to the last point on the previous contour
     *            to specify the start of a new contour.
     */
    public void rMoveTo(ZPointF point) {
        super.rMoveTo(point.x,point.y);
    }

    /**
     * Each overload only unpacks x and y from the point, so a null point throws before anything is
     * added to the path.
     */
    public void lineTo(ZPointF point) {
        super.lineTo(point.x,point.y);
    }

    /**
     * The point is an offset from the last point of the contour, not an absolute position.
     */
    public void rLineTo(ZPointF point) {
        super.rLineTo(point.x,point.y);
    }

    public void quadTo(ZPointF pointControl, ZPointF pointDest) {
        super.quadTo(pointControl.x,pointControl.y,pointDest.x,pointDest.y);
    }

    /**
     * Both the control point and the end point are offsets from the last point of the contour.
     */
    public void rQuadTo(ZPointF pointControl, ZPointF pointDest) {
        super.rQuadTo(pointControl.x,pointControl.y,pointDest.x,pointDest.y);
    }

    public void cubicTo(ZPointF pointControl1, ZPointF pointControl2, ZPointF pointDest) {
        super.cubicTo(pointControl1.x,pointControl1.y,
                pointControl2.x,pointControl2.y,
                pointDest.x,pointDest.y);
    }

    /**
     * All three points are offsets from that same last point, not chained from one another.
     */
    public void rCubicTo(ZPointF pointControl1, ZPointF pointControl2, ZPointF pointDest) {
        super.rCubicTo(pointControl1.x,pointControl1.y,
                pointControl2.x,pointControl2.y,
                pointDest.x,pointDest.y);
    }

}
