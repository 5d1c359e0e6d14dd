package alsadex.light.crown.photoeffect.customlibs;

import android.graphics.Path;

/**
 * A regular polygon: a closed path through points evenly spaced on a circle, the first at angle 0.
 */
public class MyPolyGone {
    public final Path path = new Path();

    /**
     * For example, sides 4 and radius 10 at (0,0) give (10,0), (0,10), (-10,0), (0,-10). With
     * sides 0 or less the path ends up empty.
     */
    public void setPolygon(float x, float y, float radius, int sides) {
        this.path.reset();
        for (int i = 0; i < sides; i++) {
            double angle = 2 * Math.PI * i / sides;
            float px = x + (float) (radius * Math.cos(angle));
            float py = y + (float) (radius * Math.sin(angle));
            if (i == 0) {
                this.path.moveTo(px, py);
            } else {
                this.path.lineTo(px, py);
            }
        }
        this.path.close();
    }

    public Path getPath() {
        return this.path;
    }
}
