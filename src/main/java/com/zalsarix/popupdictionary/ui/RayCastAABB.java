/*
 * Finds the point where the line through two points leaves an axis-aligned rectangle given by its
 * min and max corners. findTargetPoint derives the line's slope and y-intercept, computes its
 * crossings with the top, bottom, left and right edges, and keeps those inside the rectangle. It
 * then uses getAngle to pick the crossing that lies in the line's direction from the second point.
 * Angles are in degrees from 0 to under 360, with 0 pointing to smaller y (up on screen), growing
 * clockwise through 90 at larger x.
 */
package com.zalsarix.popupdictionary.ui;

import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

public class RayCastAABB {

    public static Point findTargetPoint(Point PFirst, Point PSecond, Point min, Point max){

        float slope = getSlope(PFirst, PSecond);
        float yIntercept = getB(PFirst, PSecond);

        // Direction from PFirst to PSecond, truncated to whole degrees.
        int lineAngle = (int)getAngle(PFirst, PSecond);

        float top_x = 0;
        float bottom_x = 0;

        // getSlope yields 0 for both horizontal and vertical lines, so lineAngle separates them: 0
        // (up) and 180 (down) are vertical and meet top and bottom at PFirst.x, while 90 and 270
        // are horizontal.
        if (slope == 0){
            if (lineAngle == 0){
                top_x = PFirst.x;
                bottom_x = PFirst.x;
            }
            else if (lineAngle == 90){
                top_x = min.x;
                bottom_x = max.x;
            }
            else if (lineAngle == 180){
                top_x = PFirst.x;
                bottom_x = PFirst.x;
            }
            else if (lineAngle == 270){
                top_x = min.x;
                bottom_x = min.x;
            }

        }
        else{
            // x where y = slope * x + yIntercept reaches the top edge, e.g. slope 2, intercept 0
            // and min.y 10 give 5.
            top_x = (min.y - yIntercept) / slope;
            bottom_x = (max.y - yIntercept) / slope;
        }

        // These are the y values where the line meets the left (min.x) and right (max.x) edges.
        float left_y = min.x * slope + yIntercept;
        float right_y = max.x * slope + yIntercept;

        ArrayList<Point> points = new ArrayList<Point>();

        float dot_x = top_x; float dot_y = min.y;
        // A crossing is kept only if it lies on or inside the rectangle.
        if (dot_x <= max.x && dot_x >= min.x && dot_y >= min.y && dot_y <= max.y){
            points.add(new Point((int)dot_x, (int) dot_y));
        }

        dot_x = bottom_x; dot_y = max.y;
        if (dot_x <= max.x && dot_x >= min.x && dot_y >= min.y && dot_y <= max.y){
            points.add(new Point((int)dot_x, (int) dot_y));
        }

        // A line heading left (270) returns its left-edge crossing straight away, without the
        // in-rectangle test.
        if (lineAngle == 270){
            dot_x = min.x; dot_y = left_y;
            return new Point((int)dot_x, (int)dot_y);
        }
        dot_x = min.x; dot_y = left_y;
        if (dot_x <= max.x && dot_x >= min.x && dot_y >= min.y && dot_y <= max.y){
            points.add(new Point((int)dot_x, (int) dot_y));
        }

        // Likewise a line heading right (90) returns its right-edge crossing at once.
        if (lineAngle == 90){
            dot_x = max.x; dot_y = right_y;
            return new Point((int)dot_x, (int)dot_y);
        }
        dot_x = max.x; dot_y = right_y;
        if (dot_x <= max.x && dot_x >= min.x && dot_y >= min.y && dot_y <= max.y){
            points.add(new Point((int)dot_x, (int) dot_y));
        }

        Point point_result;
        // With no crossing inside the rectangle, the second point itself is returned.
        if (points.size() == 0){
            point_result = PSecond;
        }
        else{
            // Each crossing's direction from PSecond is compared with the line's; the first
            // crossing wins when it matches within under 2 degrees, which tolerates the int
            // truncation, otherwise the second is taken.
            int angle_0 = (int)getAngle(PSecond, points.get(0));
            int angle_1 = (int)getAngle(PSecond, points.get(1));

            Log.d("TAG", "LineAngle = " + lineAngle + "   Angle 0 = " + angle_0 + "   Angle_1 = " + angle_1);

            if (lineAngle == angle_0){
                point_result = points.get(0);
            }
            else if (Math.abs(lineAngle - angle_0) < 2){
                point_result = points.get(0);
            }
            else{
                point_result = points.get(1);
            }
        }

        return point_result;
    }

    /**
     * Rise over run, or 0 when both points share an x, e.g. (0,0) and (2,4) give 2.
     */
    private static float getSlope(Point pt1, Point pt2){
        float slopeY = pt1.y - pt2.y;
        float slopeX = pt1.x - pt2.x;
        return slopeX != 0 ? slopeY / slopeX : 0;
    }

    private static float getB(Point pt1, Point pt2){
        float slope = getSlope(pt1, pt2); //m = slope of line
        float b = pt1.y - pt1.x * slope; //calculate b of line y = mx + b
        return b;
    }

    public static double getAngle(Point centerPt, Point targetPt)
    {
        double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x) + Math.PI/2.0;
        double angle = Math.toDegrees(theta);

        // atan2 plus 90 degrees spans -90 to 270, so negatives are shifted up, e.g. a target
        // straight left gives -90 + 360 = 270.
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

}
