/*
 * Extrudes a closed polygon into the side walls of a prism. Each edge becomes a quad that spans
 * the edge and a copy of that edge moved by depthVector; this includes the closing edge from the
 * last vertex back to the first. setPolygon3D stores the vertices and the depth. resetElement then
 * turns them into a quad array with a new appearance.
 */
package jkr.graphics.lib.java3d.shape.dim3.polygon;

import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.appearance.AppearanceX;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

public class Polygon3d extends Shape3dX {

    /**
     * Offset added to a vertex to form the far edge of its wall. The default is one unit along +z.
     */
    private Vector3d depthVector;

    public Polygon3d() {
        super();
        depthVector = new Vector3d(0, 0, 1);
    }

    public void setPolygon3D(String name, List<Point3d> vertices, Vector3d depthVector) {

        // The vertices are stored as a geometry parameter, so resetElement can read them back
        // through getVertices.
        this.geometry.setVertexParameter(TypeParameter.VERTICES, vertices);
        this.depthVector = depthVector;

        setName(name);
        resetElement();
    }

    @Override
    public void resetElement() {
        // The coordinates are read from the current geometry's vertices, so this step must run
        // before the geometry is replaced below.
        Point3d[] coords = setCoordinates();
        this.geometry = new QuadArrayX(geometry, coords.length);
        this.geometry.setCoordinates(coords);
        setGeometry(this.geometry);

        setAppearance(new AppearanceX(this));
    }

    @Override
    public Shape3dX copyShape(String name) {
        return this;
    }

    public Vector3d getDepthVector() {
        return depthVector;
    }

    private Point3d[] setCoordinates() {

        List<Point3d> vertices = geometry.getVertices();
        int nv = vertices.size();
        // There are two passes of nv quads, each quad with four corners. A triangle gives 24
        // coordinates, which makes six quads.
        int n = 8 * nv;
        Point3d[] coords = new Point3d[n];

        int k = 0;
        // Pass 0 and pass 1 emit the same walls with opposite vertex order, so each wall has a
        // face toward both sides.
        for (int dir = 0; dir <= 1; dir++) {
            for (int i = 0; i < nv - 1; i++) {
                Point3d va = vertices.get(i);
                Point3d vb = vertices.get(i + 1);
                addQuad(coords, k, va, vb, dir);
                k += 4;
            }
            // The closing edge is added here, so the list needs at least one vertex.
            Point3d va = vertices.get(nv - 1);
            Point3d vb = vertices.get(0);
            addQuad(coords, k, va, vb, dir);
            k += 4;
        }

        return coords;
    }

    private void addQuad(Point3d[] coords, int k, Point3d va, Point3d vb, int dir) {

        // The far corners are new points; the near corners placed in coords are the list's own
        // point objects.
        Point3d _va = new Point3d(va.x, va.y, va.z);
        _va.add(depthVector);
        Point3d _vb = new Point3d(vb.x, vb.y, vb.z);
        _vb.add(depthVector);

        if (dir == 0) {
            coords[k + 0] = va;
            coords[k + 1] = vb;
            coords[k + 2] = _vb;
            coords[k + 3] = _va;
        } else {
            coords[k + 0] = va;
            coords[k + 1] = _va;
            coords[k + 2] = _vb;
            coords[k + 3] = vb;
        }
    }
}
