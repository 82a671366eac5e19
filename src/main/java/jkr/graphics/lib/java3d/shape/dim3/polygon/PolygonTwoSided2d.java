/*
 * Builds a polygon that is symmetric about the line through its first and last vertex.
 * setReflectionPolygon keeps the given vertices as the left side and mirrors each inner vertex
 * across that axis to form the right side. It then joins the left side and the reversed right side
 * into the outline, registers both sides as vertex parameters and calls updateElement.
 */
package jkr.graphics.lib.java3d.shape.dim3.polygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim2.ShapeType2d;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;

public class PolygonTwoSided2d extends Polygon2d {

    private List<IVertex2d> verticesLeft;
    private List<IVertex2d> verticesRight;


    public PolygonTwoSided2d() {
        super();
        this.shapeType = ShapeType2d.SYM_POLYGON;
        this.verticesLeft = new ArrayList<>();
        this.verticesRight = new ArrayList<>();
    }

    @Override
    public void setVertexParameter(String name, List<IVertex2d> vertices) {
        super.setVertexParameter(name, vertices);
        if (name.equals("verticesLeft"))
            this.verticesLeft = vertices;
        else if (name.equals("verticesRight"))
            this.verticesRight = vertices;
    }

    public void setReflectionPolygon() {

        List<IVertex2d> _vertices = this.vertexParameters.get("vertices");
        if (_vertices == null)
            return;
        int n = _vertices.size();
        IVertex2d a = _vertices.get(0);
        IVertex2d b = _vertices.get(n - 1);

        // The lists are cleared in place, so a list passed in through setVertexParameter is
        // emptied too.
        this.verticesLeft.clear();
        this.verticesRight.clear();

        int i = 0;
        for (IVertex2d p : _vertices) {
            verticesLeft.add(p);
            // The axis endpoints lie on the axis, so they are copied unchanged to both sides.
            if (i == 0 || i == n - 1) {
                this.verticesRight.add(p);
            } else {
                IVertex2d proj = getProjection(a, b, p);
                // The mirror point is p' = 2·proj − p. For example, with a=(0,0), b=(0,4) and
                // p=(2,1), proj=(0,1), so p'=(-2,1).
                int _x = 2 * proj.getX() - p.getX();
                int _y = 2 * proj.getY() - p.getY();
                IVertex2d _p = new Vertex2d(_x, _y);
                this.verticesRight.add(_p);
            }
            i++;
        }

        this.vertices.clear();
        this.vertices.addAll(verticesLeft);
        // Reversing walks the right side back from b to a, so the outline runs a, left side, b, b,
        // mirrored side, a, with both endpoints appearing twice.
        Collections.reverse(this.verticesRight);
        this.vertices.addAll(verticesRight);

        this.vertexParameters.clear();
        super.setVertexParameter("verticesLeft", verticesLeft);
        super.setVertexParameter("verticesRight", verticesRight);

        updateElement();
    }

    public void setPolygonVertexSymmetry() {

    }

    public List<IVertex2d> getVerticesLeft() {
        return this.verticesLeft;
    }

    public List<IVertex2d> getVerticesRight() {
        return this.verticesRight;
    }

    private IVertex2d getProjection(IVertex2d a, IVertex2d b, IVertex2d p) {

        int ax = a.getX(), ay = a.getY();
        int vx = b.getX() - ax, vy = b.getY() - ay;
        int wx = p.getX() - ax, wy = p.getY() - ay;

        // alpha is the dot product of a→p and a→b divided by |ab|². The int casts below truncate
        // toward zero, so the projected point, and therefore the mirror point, can be off by up to
        // one unit.
        double alpha = (vx * wx + vy * wy + 0.0) / (vx * vx + vy * vy + 0.0);

        int _x = ax + (int) (alpha * vx);
        int _y = ay + (int) (alpha * vy);
        IVertex2d _p = new Vertex2d(_x, _y);

        return _p;

    }
}
