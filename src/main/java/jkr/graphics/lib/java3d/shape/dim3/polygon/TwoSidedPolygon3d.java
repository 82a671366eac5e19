/*
 * Models a shape bounded by a left and a right curve of 3D vertices. resetElement applies
 * PolygonFactory.setVerticesUniform to the shape. If the interior is not empty, it recomputes
 * interior, border, size and centre of mass. It then rebuilds a quad array from GeometryFactory's
 * coordinates. getAbsoluteCoordinates maps a unit-square parameter onto the plane by bilinear
 * interpolation between the two curves.
 */
package jkr.graphics.lib.java3d.shape.dim3.polygon;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.calculator.ShapeStatsCalculator;
import jkr.graphics.lib.java3d.factory.geometry.GeometryFactory;
import jkr.graphics.lib.java3d.factory.shape.PolygonFactory;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.utils.TransformCoordinates;

public class TwoSidedPolygon3d extends Shape3dX {

    /**
     * Vertex counts across and along the shape, both defaulting to 50. ny also sets the row range
     * that getAbsoluteCoordinates interpolates over.
     */
    protected int nx = 50;
    protected int ny = 50;
    protected List<Point3d> verticesLeft;
    protected List<Point3d> verticesRight;

    public TwoSidedPolygon3d() {
        super();
        verticesLeft = new ArrayList<>();
        verticesRight = new ArrayList<>();
        // The initially empty left and right lists are registered under their parameter names from
        // the start.
        geometry.setVertexParameter(TypeParameter.VERTICES_LEFT, verticesLeft);
        geometry.setVertexParameter(TypeParameter.VERTICES_RIGHT, verticesRight);
    }

    @Override
    public void setVertexParameter(TypeParameter name, List<Point3d> _vertices) {

        // The geometry always receives the list. The left and right fields are replaced only for
        // their own names, so each field and its geometry parameter refer to the same list.
        geometry.setVertexParameter(name, _vertices);

        if (name.equals(TypeParameter.VERTICES_LEFT))
            this.verticesLeft = _vertices;
        else if (name.equals(TypeParameter.VERTICES_RIGHT))
            this.verticesRight = _vertices;
    }

    public void setCountVertexH(int nx) {
        this.nx = nx;
    }

    public void setCountVertexV(int ny) {
        this.ny = ny;
    }

    @Override
    public void resetElement() {

        // The superclass reset runs first and PolygonFactory is applied next, so the interior,
        // border and coordinate steps below work on the adjusted vertices.
        super.resetElement();

        PolygonFactory.setVerticesUniform(this);

        if (!emptyInterior) {
            TransformCoordinates.setInterior(this, interior);
            TransformCoordinates.setBorder(this, border);
            this.size = interior.size();
            Point3d cm = ShapeStatsCalculator.getShapeCenterMass(this);
            statistics.setCenterMassAbsolute(cm);
        }

        Point3d[] coordinates = GeometryFactory.getPolygonGeometryCoordinates(this);
        // If there are no coordinates, the previous geometry, bounds and texture are left as they
        // were.
        if (coordinates.length > 0) {
            this.geometry = new QuadArrayX(geometry, coordinates.length);
            this.geometry.setCoordinates(coordinates);
            // Bounds and texture are derived after the coordinates are set on the new geometry, so
            // they describe the rebuilt shape.
            ShapeStatsCalculator.setGeometryBounds(this);
            setTexture(coordinates);
            setGeometry(geometry);
        }

    }

    @Override
    public TwoSidedPolygon3d copyShape(String name) {

        TwoSidedPolygon3d poly = new TwoSidedPolygon3d();
        copyFields(poly, name);

        // The copy's fields hold the lists returned by copyVertices, and those same lists are
        // registered with the copy's geometry. No geometry is rebuilt here.
        poly.verticesLeft = copyVertices(verticesLeft);
        poly.verticesRight = copyVertices(verticesRight);

        QuadArrayX _geometry = poly.getGeometry();
        _geometry.setVertexParameter(TypeParameter.VERTICES_LEFT, poly.verticesLeft);
        _geometry.setVertexParameter(TypeParameter.VERTICES_RIGHT, poly.verticesRight);
        poly.setGeometry(_geometry);

        poly.nx = nx;
        poly.ny = ny;

        return poly;
    }

    public List<Point3d> getVerticesLeft() {
        return verticesLeft;
    }

    public List<Point3d> getVerticesRight() {
        return verticesRight;
    }

    public int getCountVertexH() {
        return nx;
    }

    public int getCountVertexV() {
        return ny;
    }

    public Point2d getAbsoluteCoordinates(Point2d v) {

        // v.x runs from the left curve (0) to the right curve (1), and v.y runs from row 0 (0) to
        // row ny-1 (1). ja is the row at or below v.y and jb is the next row, clamped at the last
        // row. With ny=50 and v.y=0.5, 24.5 gives ja=24, jb=25 and wy=0.5; v.y=1 gives ja=jb=49
        // and wy=0. Both lists need at least ny points.
        int ja = (int) ((ny - 1) * v.y), jb = (ja == ny - 1) ? ny - 1 : ja + 1;
        double wx = v.x, wy = (ny - 1) * v.y - ja;

        Point3d vaL = verticesLeft.get(ja);
        Point3d vbL = verticesLeft.get(jb);
        Point3d vaR = verticesRight.get(ja);
        Point3d vbR = verticesRight.get(jb);

        // Each side is first blended between rows ja and jb by wy, and the two results are then
        // blended from left to right by wx.
        double x = (1 - wx) * ((1 - wy) * vaL.x + wy * vbL.x) + wx * ((1 - wy) * vaR.x + wy * vbR.x);
        double y = (1 - wx) * ((1 - wy) * vaL.y + wy * vbL.y) + wx * ((1 - wy) * vaR.y + wy * vbR.y);
        Point2d w = new Point2d(x, y);

        return w;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append(getName());
        return out.toString();
    }
}
