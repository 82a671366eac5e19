package jkr.graphics.lib.java3d.factory.geometry;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.shape.dim3.IShapeInteriorConstraint;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;

/**
 * A class that make coordinates of various 3D models
 * including flat surface and 3D shapes.
 * 
 */

public class GeometryFactory
{
  
   // Constant height function of two variables.
   protected static class FC implements IFunctionX<List<Double>,Double>
   {
     private double z;
     FC(double z) {this.z=z;}
     public Double value(List<Double> x) {return z;}
     public void setParameter(String name, Object value) throws ClassCastException {}
     public Object getParameter(String name)
     {
       // The constant function reports two input variables under "xdim".
       if (name.equals("xdim")) return 2;
       else return null;
     }
   }
   
   
   /**
    * Only TwoSidedPolygon3d shapes are recomputed; other shapes are left untouched.
    */
   public static void setShapeGeometryCoordinates(Shape3dX shape, IFunctionX<List<Double>, Double> surface, IShapeInteriorConstraint interiorConstraint)
   {
     if (shape instanceof TwoSidedPolygon3d)
     {
        TwoSidedPolygon3d poly = (TwoSidedPolygon3d)shape;
        List<Point3d> verticesLeft  = poly.getVerticesLeft();
        List<Point3d> verticesRight = poly.getVerticesRight();
        QuadArrayX geometry = poly.getGeometry();
        boolean isDblSided = geometry.isDblSided();
        int nx = poly.getCountVertexH();  
        
        Point3d[] _coordinates = getGeometryCoordinates(verticesLeft, verticesRight, surface, nx, isDblSided, interiorConstraint);
        geometry.setCoordinates(_coordinates);
     }
   }
  
  /**
   * Set the coordinates of the 3d tree.
   * 
   * @param tree : A Shape3dTree that serves as the height function for its parent and children, and as interior constraint for the parent.
   */
  public static void setTreeGeometryCoordinates(Shape3dTree tree)
  {
    Shape3dX parent = tree.getParent();
    // The tree supplies both the height of the parent and the interior constraint that cuts holes
    // where children lie. Children use the height only.
    setShapeGeometryCoordinates(parent, tree, tree);
      
    for (Shape3dX child : tree.getChilds().values())
    {
        setShapeGeometryCoordinates(child, tree, null);
    }
  }
 
  
  /**
   * Compute the coordinates as array of Point3d of a given 3d polygon.<P>
   * 
   * @param poly : TwoSidedPolygon3d.
   * @return Point3d[] : Array of Point3d's that represent the quadrilaterals.
   */
  public static Point3d[] getPolygonGeometryCoordinates(TwoSidedPolygon3d poly)
  {
    List<Point3d> verticesLeft  = poly.getVerticesLeft();
    List<Point3d> verticesRight = poly.getVerticesRight();
    QuadArrayX geometry = poly.getGeometry();
    boolean isDblSided = geometry.isDblSided();
    int nx = poly.getCountVertexH();    
    Point3d[] coordinates = getGeometryCoordinates(verticesLeft, verticesRight, poly, nx, isDblSided, null); 
    return coordinates;
  }

  
  /**
   * Compute the coordinates as array of Point3d of a given geometry parameters.<P>
   * 
   * @param verticesLeft : List of Point3d that represents the leftward bound.
   * @param verticesRight : List of Point3d that represents the rightward bound.
   * @param z : constant value of the heights
   * @param nx : positive Int
   * @param isDblSided : boolean that is true if the surface is double-sided.
   * @param interiorConstraint : IShapeInteriorConstraint as (Optional) parameter if the geometry involves interior shapes.
   * @return Point3d[] : Array of Point3d that represent the quadrilaterals.
   */
  public static Point3d[] getGeometryCoordinates(List<Point3d> verticesLeft, List<Point3d> verticesRight, double z, int nx, boolean isDblSided, IShapeInteriorConstraint interiorConstraint)
  {
    IFunctionX<List<Double>,Double> F = new GeometryFactory.FC(z);
    return getGeometryCoordinates(verticesLeft, verticesRight, F, nx, isDblSided, interiorConstraint);
  }
  
  
  /**
   * Compute the coordinates as array of Point3d of a given geometry parameters.<P>
   * 
   * @param verticesLeft : List of Point3d that represents the leftward bound.
   * @param verticesRight : List of Point3d that represents the rightward bound.
   * @param F : IFunctionX&lt;List&lt;Double&gt;, Double&gt; that represents the height of the 3D surface
   * @param nx : positive Int
   * @param isDblSided : boolean that is true if the surface is double-sided.
   * @param interiorConstraint : IShapeInteriorConstraint as (Optional) parameter if the geometry involves interior shapes.
   * @return Point3d[] : Array of Point3d that represent the quadrilaterals.
   */
  public static Point3d[] getGeometryCoordinates(List<Point3d> verticesLeft, List<Point3d> verticesRight, IFunctionX<List<Double>,Double> F, int nx, boolean isDblSided, IShapeInteriorConstraint interiorConstraint)
  {
    
    int ni = isDblSided ? 8 : 4;
    int ny = verticesLeft.size();
    // This is the upper bound: ny-1 strips with nx+1 steps, each taking ni slots. Quads skipped by
    // the constraint leave the tail unused.
    int n = ni*(nx+1)*(ny-1);
    List<Double> xy = new ArrayList<Double>();
    // One two-element list is reused for every height lookup and is overwritten by getFx.
    xy.add(0.0); xy.add(0.0);  
    Point3d[] coords = new Point3d[n];
    int k = 0;
    for (int j=1; j<ny; j++)
    {
      Point3d p11 = verticesLeft.get(j-1);
      Point3d p12 = verticesLeft.get(j);
      Point3d p21 = verticesRight.get(j-1);
      Point3d p22 = verticesRight.get(j);

      Point3d q11 = new Point3d(p11.x, p11.y, p11.z);
      // Heights are added to z, so the vertex z becomes the base offset plus F(x, y).
      Double z = F==null ? 0.0 : getFx(q11, xy, F);
      q11.z += z;
      
      Point3d q12 = new Point3d(p12.x, p12.y, p12.z);
      z = F==null ? 0.0 : getFx(q12, xy, F);
      q12.z += z;
      
      for (int i=0; i<=nx; i++)
      {
        // wx runs from 1 down to 0. At i = 0 the first quad is degenerate, with q21 equal to q11.
        // nx = 0 divides by zero.
        double wx = 1 - (i+0.0)/nx;

        Point3d q21 = new Point3d(p11.x *  wx + p21.x * (1.0-wx), p11.y *  wx + p21.y * (1.0-wx), p11.z *  wx + p21.z * (1.0-wx));
        z = F==null ? 0.0 : getFx(q21, xy, F);
        q21.z += z;
        Point3d q22 = new Point3d(p12.x *  wx + p22.x * (1.0-wx), p12.y *  wx + p22.y * (1.0-wx), p12.z *  wx + p22.z * (1.0-wx));
        z = F==null ? 0.0 : getFx(q22, xy, F);
        q22.z += z;

        setQuadrant(coords, q11, q12, q21, q22, k, isDblSided, interiorConstraint);
        // k advances by a full slot only if setQuadrant wrote the quad, so skipped quads leave
        // no null gaps before k.
        if (coords[k] != null) k += (isDblSided ? 8 : 4);
        q11 = q21;
        q12 = q22;
      }

      
    }
    
    // The result is trimmed to the k slots used.
    Point3d[] _coords = new Point3d[k];
    for (int i=0; i<k; i++) _coords[i] = coords[i];
    return _coords;
    
  }
  
  
  // Writes the quad with the winding that faces up (both windings if double-sided), unless its center lies inside a child.
  protected static void setQuadrant(Point3d[] coords, Point3d q11, Point3d q12,  Point3d q21, Point3d q22, int k, boolean isDblSided, IShapeInteriorConstraint interiorConstraint)
  {
    if (q11==null || q12==null || q21==null  || q22==null)
    {
      System.out.println("GeometryFactory: q11="+q11+"; q12="+q12+"; q21"+q21+"; q22="+q22);

    }
    // D is the z part of the cross product of the edges q11->q12 and q11->q21, so its sign tells
    // the orientation in x-y.
    double D = (q12.x-q11.x)*(q21.y-q11.y) - (q12.y-q11.y)*(q21.x-q11.x);        
    double x = (q11.x+q12.x+q21.x+q22.x)/4.0;
    double y = (q11.y+q12.y+q21.y+q22.y)/4.0;    
    
    
    // The quad center in x-y decides whether the quad lies inside a child and is dropped.
    if (interiorConstraint==null || interiorConstraint.isNotChildInterior(x, y))
    {
        if (D<0 || isDblSided)
        {
          coords[k+0] = q11;
          coords[k+1] = q12;
          coords[k+2] = q22;
          coords[k+3] = q21;
          // The second winding goes in the next four slots, which is why a double-sided quad needs
          // eight.
          k += 4;
        }
          
        if (D>=0 || isDblSided)
        {
          coords[k+0] = q11;
          coords[k+1] = q21;
          coords[k+2] = q22;
          coords[k+3] = q12;
        }
    }
    
  
    
  }


  protected static Double getFx(Point3d p, List<Double> xy, IFunctionX<List<Double>,Double> F)
  {
    xy.set(0, p.x); xy.set(1, p.y);
    Double fx =  F.value(xy);
    if (fx==null) 
    {
      System.out.println("GeometryFactory: getFx=null at "+p+"; F="+F);
    }
    // A null height is treated as 0 so that vertex coordinates stay numeric.
    return fx==null ? 0.0 : fx;
    
  }
  

  protected static void addCoordinates(Point3d[] coords, Point3d[] _coords, int k)
  {
    // The caller must size coords to hold at least k + _coords.length entries.
    for (int i=0; i<_coords.length; i++)
    {
      coords[k+i] = _coords[i];
    }
    
  }
  
  protected static double getLength(Vector3d v)
  {
    double d = Math.sqrt(v.x*v.x+v.y*v.y+v.z*v.z);
    return d;
  }

}
