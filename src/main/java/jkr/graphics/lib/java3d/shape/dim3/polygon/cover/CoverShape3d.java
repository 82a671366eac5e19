/*
 * Takes its shape from a host polygon. It shares the host's vertex lists, vertex counts, surface
 * group, interior and border. It forwards value, getAbsoluteCoordinates and isInteriorPoint to the
 * host. Its grid spans the host's bounding box, with 10 by 10 cells and an edge tolerance of 0.05
 * of a cell by default.
 */
package jkr.graphics.lib.java3d.shape.dim3.polygon.cover;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Point2d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.lib.java3d.appearance.image.ColorFunctionSurface;
import jkr.graphics.lib.java3d.appearance.image.ColorFunctionSurfaceGrid;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dStats;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

public class CoverShape3d extends Cover3d {

    private TwoSidedPolygon3d hostShape;

    public CoverShape3d(TwoSidedPolygon3d hostShape) {

        super();

        // The grid colormap is added before setHostShape, whose loop then attaches it to the host.
        ColorFunctionSurface colormap = new ColorFunctionSurfaceGrid(this);
        colormap.setAlpha((float) alpha);
        appearance.getColormapGroup().addColorMap(this.getName(), colormap);

        this.grid_nx = 10;
        this.grid_ny = 10;
        this.eps = 0.05;
        // The map must exist before setHostShape runs, because setGrid clears and refills it.
        this.isShapeInterior = new LinkedHashMap<>();

        this.setHostShape(hostShape);
    }

    public void setHostShape(TwoSidedPolygon3d hostShape) {

        this.hostShape = hostShape;
        // The host's lists and objects are assigned rather than copied, so changes made to them
        // appear in this cover.
        this.verticesLeft = hostShape.getVerticesLeft();
        this.verticesRight = hostShape.getVerticesRight();
        this.nx = hostShape.getCountVertexH();
        this.ny = hostShape.getCountVertexV();
        this.surfaceGroup = hostShape.getSurfaceGroup();
        this.interior = hostShape.getInterior();
        this.border = hostShape.getBorder();

        Map<String, IFunctionX<List<Double>, Color4f>> colormaps = this.appearance.getColormapGroup().getColorMaps();
        for (IFunctionX<List<Double>, Color4f> colormap : colormaps.values()) {
            ((ColorFunctionSurface) colormap).setShape(hostShape);
        }

        // Rebuilds the grid from the host's current bounds.
        setGrid();
    }

    public void setGrid(int grid_nx, int grid_ny) {

        this.grid_nx = grid_nx;
        this.grid_ny = grid_ny;
        setGrid();
    }

    @Override
    public Double value(List<Double> xy) {
        return hostShape.value(xy);
    }

    @Override
    public Point2d getAbsoluteCoordinates(Point2d v) {
        return hostShape.getAbsoluteCoordinates(v);
    }

    public TwoSidedPolygon3d getHostShape() {
        return this.hostShape;
    }

    public IVertex2d getGridCoordinates(Point2d v) {

        // The position is truncated and then clamped. With vmin.x=0, dx=0.5 and grid_nx=10, x=1.3
        // gives cell 2, x=5.2 gives 10 clamped to 9, and x=-1.2 gives -2 clamped to 0.
        int i = (int) ((v.x - vmin.x) / dx);
        int j = (int) ((v.y - vmin.y) / dy);

        i = Math.max(0, Math.min(grid_nx - 1, i));
        j = Math.max(0, Math.min(grid_ny - 1, j));

        IVertex2d w = new Vertex2d(i, j);

        return w;
    }

    @Override
    public boolean isInteriorPoint(Point2d v) {
        return hostShape.isInteriorPoint(v);
    }

    public boolean isGridPoint(Point2d v) {

        IVertex2d w = getGridCoordinates(v);

        // Only cells that lie fully inside the host shape can report grid points.
        if (isShapeInterior.get(w)) {

            double x = (v.x - vmin.x) / dx;
            double y = (v.y - vmin.y) / dy;
            // This is the fractional position inside the cell. A value of 2.03 cells is 0.03 past
            // an edge, which is below eps=0.05.
            double _dx = x - (int) x;
            double _dy = y - (int) y;

            // true when the point lies within eps of a grid cell edge
            return (_dx < eps || _dy < eps || _dx > 1 - eps || _dy > 1 - eps);
        }
        return false;
    }

    @Override
    protected void setGrid() {

        // The bounds are read from the host statistics on every call, so a new grid follows the
        // host's latest bounds.
        Shape3dStats stats = hostShape.getStatistics();
        this.vmin = stats.getBoundMin();
        this.vmax = stats.getBoundMax();
        super.setGrid();
    }
}
