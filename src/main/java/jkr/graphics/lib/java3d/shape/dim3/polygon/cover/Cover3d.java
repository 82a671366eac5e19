/*
 * Overlays a two-sided polygon, holds child shapes and places them on a regular grid. It draws
 * single-sided and semi-transparent, with alpha 0.25. addChild registers a child by name and wraps
 * the child's surface functions so they are evaluated through this cover. setGrid splits the box
 * vmin..vmax into grid_nx by grid_ny cells and marks which cells lie fully inside the shape.
 * resetChild moves a polygon child so its centre of mass sits on a cell corner. Subclasses must
 * set vmin, vmax, the grid sizes and isShapeInterior before setGrid or resetChild runs.
 */
package jkr.graphics.lib.java3d.shape.dim3.polygon.cover;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Color4f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.appearance.surface.ISurfaceGroup;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.appearance.image.ColorFunctionSurface;
import jkr.graphics.lib.java3d.appearance.surface.SurfaceFunctionComposite;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

public abstract class Cover3d extends TwoSidedPolygon3d {

    protected double alpha;
    /**
     * Children are keyed by name. positions maps a name to its grid cell, and positionsReverse
     * maps a cell to the names placed there; setChildPosition updates both together.
     */
    protected Map<String, Shape3dX> childs;
    protected Map<String, IVertex2d> positions;
    protected Map<IVertex2d, Set<String>> positionsReverse;
    protected int grid_nx, grid_ny;
    protected Point3d vmin, vmax;
    protected double dx, dy, eps;
    /**
     * Records whether each grid cell (i, j) has all four corners inside the shape. Subclasses
     * create the map, and setGrid clears and refills it.
     */
    protected Map<IVertex2d, Boolean> isShapeInterior;

    public Cover3d() {
        super();
        this.alpha = 0.25;
        this.geometry.setDblSided(false);
        this.appearance.setAlpha(alpha);

        this.childs = new LinkedHashMap<>();
        this.positions = new LinkedHashMap<>();
        this.positionsReverse = new LinkedHashMap<>();
    }

    public void addChild(Shape3dX child) {

        String id = child.getName();
        // A child whose name is already present replaces the earlier one.
        this.childs.put(id, child);

        ISurfaceGroup surfaceGroup = child.getSurfaceGroup();
        Map<String, IFunctionX<List<Double>, Double>> surfaces = surfaceGroup.getSurfaces();

        Map<String, IFunctionX<List<Double>, Double>> _surfaces = new LinkedHashMap<>();
        for (String surfaceId : surfaces.keySet()) {
            IFunctionX<List<Double>, Double> surface = surfaces.get(surfaceId);

            // Each surface is replaced, under the same id, by a composite that ties it to this
            // cover and the child. The child's surface group ends up holding only the wrapped
            // functions.
            IFunctionX<List<Double>, Double> _surface = new SurfaceFunctionComposite(this, child, surface);

            _surfaces.put(surfaceId, _surface);

        }
        surfaceGroup.setSurfaces(_surfaces);
    }

    public void setChildPosition(Shape3dX child, IVertex2d position) {

        String id = child.getName();
        // The position maps change only for a child already listed in positions, but resetChild
        // moves the child in every case.
        if (positions.containsKey(id)) {

            IVertex2d v = positions.get(id);
            positions.put(id, position);

            Set<String> _ids = positionsReverse.get(v);
            if (_ids.contains(id)) _ids.remove(id);

            if (!positionsReverse.containsKey(position)) {
                positionsReverse.put(position, new LinkedHashSet<>());
            }
            _ids = positionsReverse.get(position);
            _ids.add(id);
        }

        resetChild(child, position);
    }

    public void setAlpha(double alpha) {

        this.alpha = alpha;
        this.appearance.setAlpha(alpha);

        // Every colormap must be a ColorFunctionSurface, or the cast throws ClassCastException.
        for (IFunctionX<List<Double>, Color4f> colormap : this.appearance.getColormapGroup().getColorMaps().values()) {
            ((ColorFunctionSurface) colormap).setAlpha((float) alpha);
        }
    }

    public Map<String, Shape3dX> getChilds() {
        return this.childs;
    }

    public List<Shape3dX> getChilds(IVertex2d position) {

        Set<String> _ids = positionsReverse.get(position);
        List<Shape3dX> _childs = new ArrayList<>();

        // Ids whose child is no longer in childs are skipped, and the result follows the set's
        // order.
        for (String _id : _ids) {
            if (childs.containsKey(_id)) {
                Shape3dX _child = childs.get(_id);
                _childs.add(_child);
            }
        }

        return _childs;
    }

    public Shape3dX getChild(String id) {
        return this.childs.get(id);
    }

    public IVertex2d getPosition(Shape3dX child) {
        String id = child.getName();
        return positions.get(id);
    }

    protected void resetChild(Shape3dX child, IVertex2d pos) {

        // The target is the lower corner of cell pos. With vmin=(0,0), dx=dy=0.5 and pos=(2,3),
        // the target is (1.0, 1.5); a centre of mass at (0.2, 0.4) then gives dv=(0.8, 1.1, 0). z
        // is never shifted.
        double x = vmin.x + dx * pos.getX();
        double y = vmin.y + dy * pos.getY();
        Point3d v = child.getStatistics().getCenterMassAbsolute();
        Point3d dv = new Point3d(x - v.x, y - v.y, 0);

        // Only two-sided polygon children are moved; other shapes stay where they are.
        if (child instanceof TwoSidedPolygon3d) {

            TwoSidedPolygon3d poly = (TwoSidedPolygon3d) child;

            List<Point3d> verticesLeft = poly.getVerticesLeft();
            List<Point3d> _verticesLeft = shiftVertexList(verticesLeft, dv);
            List<Point3d> verticesRight = poly.getVerticesRight();
            List<Point3d> _verticeRight = shiftVertexList(verticesRight, dv);

            // The new shifted lists replace the old ones, and resetElement then rebuilds the child
            // from them.
            poly.setVertexParameter(TypeParameter.VERTICES_LEFT, _verticesLeft);
            poly.setVertexParameter(TypeParameter.VERTICES_RIGHT, _verticeRight);
            poly.resetElement();
        }
    }

    protected void setGrid() {

        // Cell size. For example, vmin.x=0, vmax.x=5 and grid_nx=10 give dx=0.5.
        this.dx = (vmax.x - vmin.x) / grid_nx;
        this.dy = (vmax.y - vmin.y) / grid_ny;

        this.isShapeInterior.clear();

        for (int i = 0; i < grid_nx; i++)
            for (int j = 0; j < grid_ny; j++) {
                double x = vmin.x + i * dx;
                double y = vmin.y + j * dy;

                Point2d v00 = new Point2d(x, y);
                Point2d v10 = new Point2d(x + dx, y);
                Point2d v01 = new Point2d(x, y + dy);
                Point2d v11 = new Point2d(x + dx, y + dy);

                // A cell counts as interior only when all four of its corners are inside, so a
                // cell that crosses the boundary is marked false.
                boolean isInterior = isInteriorPoint(v00) && isInteriorPoint(v10)
                        && isInteriorPoint(v01) && isInteriorPoint(v11);

                IVertex2d v = new Vertex2d(i, j);
                this.isShapeInterior.put(v, isInterior);
            }

    }

    protected List<Point3d> shiftVertexList(List<Point3d> vertices, Point3d dv) {

        // Builds new points, so the input list and its points are left unchanged.
        List<Point3d> _vertices = new ArrayList<>();
        for (Point3d v : vertices) {
            Point3d _v = new Point3d(v.x + dv.x, v.y + dv.y, v.z + dv.z);
            _vertices.add(_v);
        }

        return _vertices;
    }
}
