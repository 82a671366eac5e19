package jkr.graphics.lib.java3d.factory.geometry;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.iLib.java3d.shape.dim3.IShapeInteriorConstraint;

/**
 * A class that make basic geoemtry coordinates.
 * 
 */

public class GeometryBasicFactory extends GeometryFactory
{
 
  /**
   * Constructor
   */
  public GeometryBasicFactory()
  {

  }

  
  /**
   * Create an array of Point3d as coordinates of a 3d co-ordinate axis.<P>
   * The co-ordinate axis consists of a line from the given point a along the given vector v
   * and an arrow head of three lines at the tip.
   * 
   * @param a Point3d as the start of the axis.
   * @param v Vector3d that determine the direction of the arrow.
   * @param eps : Positive value that determine the size (width) of the co-ordinate axe.
   * @param isDblSided If you need two-sided geoemtry, use isDblSided=true
   * @return Point3d[] : Array of Point3d that consists the co-ordinate axe.
   */
  public static Point3d[] getAxis3dGeometryCoordinates(Point3d a, Vector3d v, double eps, boolean isDblSided)
  {
    // The arrow head spans 0.9 to 1.2 of v, so the head base sits before the shaft tip and the
    // point lies past it.
    double w1 = 0.9;
    double w2 = 1.2;
    
    Point3d b1 = new Point3d(a.x+w1*v.x, a.y+w1*v.y, a.z+w1*v.z);
    Point3d b2 = new Point3d(a.x+w2*v.x, a.y+w2*v.y, a.z+w2*v.z);
    
    // The head half-width is a quarter of the head length: (1.2-0.9)/4 = 0.075 of |v| along the
    // side direction.
    Vector3d vn = getOrthogonalVector(v, (w2-w1)/4);
    
    Point3d c1 = new Point3d(b1.x+vn.x, b1.y+vn.y, b1.z+vn.z);
    Point3d d1 = new Point3d(b1.x-vn.x, b1.y-vn.y, b1.z-vn.z);

    int ni = isDblSided ? 8 : 4;
    
    // Four flat lines, each taking ni slots, so there are 16 points single-sided or 32
    // double-sided.
    Point3d[] coords = new Point3d[4*ni];
    // The head lines are widened by 1/(1.2-0.9), about 3.33, relative to the shaft width eps.
    double alpha = 1.0/(w2-w1);
    
    // These lines are built with the same sidedness as the axis, so each fills exactly its ni
    // slots.
    Point3d[] line1 = getLine3dGeometryCoordinates(a, v, eps, isDblSided);
    Point3d[] line2 = getLine3dGeometryCoordinates(c1, d1, alpha*eps, isDblSided);
    Point3d[] line3 = getLine3dGeometryCoordinates(c1, b2, alpha*eps, isDblSided);
    Point3d[] line4 = getLine3dGeometryCoordinates(d1, b2, alpha*eps, isDblSided);
    
    addCoordinates(coords, line1, 0);
    addCoordinates(coords, line2, ni);
    addCoordinates(coords, line3, 2*ni);
    addCoordinates(coords, line4, 3*ni);
    
    return coords;
  }
  
  
  /**
   * Create an array of Point3d as coordinates of a 3d line from a to b.
   * 
   * @param a Point3d as the start of the line.
   * @param b Point3d as the end of the line; b-a determines the direction and length.
   * @param eps : Positive value that determine the (half-)width of a (flat) line.
   * @param isDblSided If you need two-sided geoemtry, use isDblSided=true
   * @return Point3d[] : Array of Point3d that consists the line.
   */
  public static Point3d[] getLine3dGeometryCoordinates(Point3d a, Point3d b, double eps, boolean isDblSided)
  {
    Vector3d v = new Vector3d(b.x-a.x,b.y-a.y,b.z-a.z);
    Point3d[] coords = getLine3dGeometryCoordinates(a, v, eps, isDblSided);
    return coords;
  }
  
  /**
   * Create an array of Point3d as coordinates of a 3d line.
   * 
   * @param a Point3d as the start of the line.
   * @param v Vector3d that determine the direction and length 
   * @param eps : Positive value that determine the (half-)width of a (flat) line.
   * @param isDblSided If you need two-sided geoemtry, use isDblSided=true
   * @return Point3d[] : Array of Point3d that consists the line.
   */
  public static Point3d[] getLine3dGeometryCoordinates(Point3d a, Vector3d v, double eps, boolean isDblSided)
  {
    // The quad spans from a to a+v along the line and from a to a+vn across it, so eps sets its
    // full width.
    Vector3d vn = getOrthogonalVector(v, eps);
    
    Point3d b = new Point3d(a.x+v.x, a.y+v.y, a.z+v.z);
    Point3d c = new Point3d(a.x+vn.x, a.y+vn.y, a.z+vn.z);
    Point3d d = new Point3d(b.x+vn.x, b.y+vn.y, b.z+vn.z);
    
    Point3d[] coords = new Point3d[isDblSided ? 8 : 4];
    setQuadrant(coords, a, b, c, d, 0, isDblSided, null);
    
    return coords;
  }
  
  
  /**
   * Create an array of Point3d as geometry coordinates of the plane in the 3d space, 
   * starting from a and spanned by vx and vy.<P>
   * 
   * @param a Point3d that is one vertex of the plane.
   * @param vx Vector3d that determine one boundary of the plane.
   * @param vy Vector3d that determine the other boundary of the plane.
   * @param nx : Mesh counts <code>nx</code> to divide the boundary represented by <code>vx</code>.
   * @param ny : Mesh counts <code>ny</code> to divide the boundary represented by <code>vy</code>.
   * @param isDblSided : If the surface need be two-sided, use isDblSided=true.
   * @param interiorConstraint : (Option) Interior constraint. You can also use IShapeInteriorConstraint. 
   * @return Point3d[] as coordinates of the plane.
   */
  public static Point3d[] getPlane3dGeometryCoordinates(Point3d a, Vector3d vx, Vector3d vy, int nx, int ny, boolean isDblSided, IShapeInteriorConstraint interiorConstraint)
  {
    Point3d b = new Point3d(a.x+vx.x, a.y+vx.y, a.z+vx.z);
    Point3d c = new Point3d(a.x+vy.x, a.y+vy.y, a.z+vy.z);
    
    List<Point3d> verticesLeft = new ArrayList<Point3d>();
    List<Point3d> verticesRight = new ArrayList<Point3d>();
    
    // d is the corner opposite a, so the four points form a parallelogram.
    Point3d d = new Point3d(c.x+(b.x-a.x), c.y+(b.y-a.y), c.z+(b.z-a.z));
    // The loop makes ny+1 rows with weights 0..1. For ny = 2 the weights are 0, 0.5 and 1. A zero
    // ny gives 0/0, which is NaN.
    for (int iy = 0; iy <= ny; iy++)
    {
      double w = (iy+0.0)/(ny+0.0);
      Point3d aci = new Point3d(((1-w)*a.x+w*c.x), ((1-w)*a.y+w*c.y), ((1-w)*a.z+w*c.z));
      Point3d bdi = new Point3d(((1-w)*b.x+w*d.x), ((1-w)*b.y+w*d.y), ((1-w)*b.z+w*d.z));
      verticesLeft.add(aci);
      verticesRight.add(bdi);
    }

    // The height is constant 0, so the plane keeps the plane of a, vx and vy.
    Point3d[] coords = getGeometryCoordinates(verticesLeft, verticesRight, 0.0, nx, isDblSided, interiorConstraint);
    return coords;
  }

  /**
   * Create an array of Point3d as geometry coordinates of the cube in the 3d space.<P>
   * The cube is built from its six faces, each made as a meshed plane.
   * 
   * @param a Point3d that is one vertex of the 3d cube.
   * @param vx Vector3d that determine the size of the cubic in x-direction.
   * @param vy Vector3d that determine the size of the cubic in y-direction.
   * @param vz Vector3d that determine the size of the cubic in z-direction.
   * @param nx : Mesh counts <code>nx</code> to divide the boundary represented by <code>vx</code>.
   * @param ny : Mesh counts <code>ny</code> to divide the boundary represented by <code>vy</code>.
   * @param nz : Mesh counts <code>nz</code> to divide the boundary represented by <code>vz</code>.
   * @param isDblSided : If the surface need be two-sided, use isDblSided=true.
   * @param interiorConstraint : (Option) Interior constraint. You can also use IShapeInteriorConstraint. 
   * @return Point3d[] as coordinates of the cube.
   */
  public static Point3d[] getCube3dGeometryCoordinates(Point3d a, Vector3d vx, Vector3d vy, Vector3d vz, int nx, int ny, int nz, boolean isDblSided, IShapeInteriorConstraint interiorConstraint)
  {
    Point3d ax = new Point3d(a.x+vx.x, a.y+vx.y, a.z+vx.z);
    Point3d ay = new Point3d(a.x+vy.x, a.y+vy.y, a.z+vy.z);
    Point3d az = new Point3d(a.x+vz.x, a.y+vz.y, a.z+vz.z);
    
    // Each pair of opposite faces shares its span vectors and is offset by the third edge vector.
    Point3d[] coords_xy0 = getPlane3dGeometryCoordinates(a ,vx,vy,nx,ny, isDblSided, interiorConstraint);
    Point3d[] coords_xy1 = getPlane3dGeometryCoordinates(az,vx,vy,nx,ny, isDblSided, interiorConstraint);
    Point3d[] coords_xz0 = getPlane3dGeometryCoordinates(a ,vx,vz,nx,nz, isDblSided, interiorConstraint);
    Point3d[] coords_xz1 = getPlane3dGeometryCoordinates(ay,vx,vz,nx,nz, isDblSided, interiorConstraint);
    Point3d[] coords_yz0 = getPlane3dGeometryCoordinates(a ,vy,vz,ny,nz, isDblSided, interiorConstraint);
    Point3d[] coords_yz1 = getPlane3dGeometryCoordinates(ax,vy,vz,ny,nz, isDblSided, interiorConstraint);

    
    // Face arrays may be shorter than their worst case when the constraint drops quads, so offsets
    // use actual lengths.
    int n = coords_xy0.length+coords_xy1.length+coords_xz0.length+coords_xz1.length+coords_yz0.length+coords_yz1.length;
    Point3d[] coords = new Point3d[n];
    
    addCoordinates(coords,coords_xy0,0);
    addCoordinates(coords,coords_xy1,coords_xy0.length);
    addCoordinates(coords,coords_xz0,coords_xy0.length+coords_xy1.length);
    addCoordinates(coords,coords_xz1,coords_xy0.length+coords_xy1.length+coords_xz0.length);
    addCoordinates(coords,coords_yz0,coords_xy0.length+coords_xy1.length+coords_xz0.length+coords_xz1.length);
    addCoordinates(coords,coords_yz1,coords_xy0.length+coords_xy1.length+coords_xz0.length+coords_xz1.length+coords_yz0.length);
  
    return coords;

  }
  
  
  // Side vector of a flat line, scaled by eps.
  private static Vector3d getOrthogonalVector(Vector3d v, double eps)
  {
    // With no x/y component, v is rotated in the y-z plane. Otherwise x and y are rotated by 90
    // degrees and z is kept, so vn is perpendicular in x-y only when v.z is 0.
    Vector3d vn = (v.x==0 && v.y==0) ? new Vector3d(v.x, -v.z, v.y) : new Vector3d(-v.y, v.x, v.z);
    vn = new Vector3d(eps*vn.x, eps*vn.y, eps*vn.z);
    return vn;
  }
  
}
