package jkr.graphics.lib.java3d.shape.dim2;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.graphics.iLib.java3d.shape.dim2.IShape2d;
import jkr.graphics.iLib.java3d.shape.dim2.IShapeAttributes2d;
import jkr.graphics.iLib.java3d.shape.dim2.IShapeGroup2d;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim2.IVertexAttributes2d;
import jkr.graphics.iLib.java3d.shape.dim2.ShapeType2d;
import jkr.graphics.lib.java3d.shape.dim3.polygon.Polygon2d;
import jkr.graphics.lib.java3d.shape.dim3.polygon.PolygonTwoSided2d;
import jkr.graphics.lib.oographix.ElementKR08;
import jkr.graphics.lib.oographix.TransformKR08;

/**
 * Basic implementation of IShape2d. By default, a shape does not contain
 * any vertices
 */
public class Shape2d extends ElementKR08 implements IShape2d{
    
    /**
     * Shape base class: by default no border vertices, and size counts interior vertices only
     * after setInterior.
     */
    protected ShapeType2d shapeType;                           //shapetype
    protected List<IVertex2d> vertices;                    // Vertices defining the border of the shape
    protected Map<String, Double> parameters;                  // parameters
    protected Map<String, List<IVertex2d>> vertexParameters;
    protected List<IShapeGroup2d> parents;
    protected int size;
    protected Set<IVertex2d> interior;                         // interior -vertices
       
    protected IShapeAttributes2d shape2DAttributes;
    
    
    /**
     * Initialization
     */
    public Shape2d(){
        this.pointSize = 4;
        this.size = 0;
        this.interior = new LinkedHashSet<IVertex2d>();
        this.vertices = new ArrayList<IVertex2d>();
        this.parameters = new LinkedHashMap<String, Double>();
        this.vertexParameters = new LinkedHashMap<String, List<IVertex2d>>();
        this.parents = new ArrayList<IShapeGroup2d>();
        this.shape2DAttributes = new ShapeAttributes2d(this);
    }
    
    /**
     * Returns null for any shape type without a matching case, so callers must check the result.
     */
    public static IShape2d newInstance(ShapeType2d type){
        switch(type){
        case ELLIPSE:
            return new Ellipse2d();
        case POLYGON:
            return new Polygon2d();
        case SYM_POLYGON:
            return new PolygonTwoSided2d();
        default:
            return null;
        }
    }
    
    @Override
    public void setParameter(String name, double value){
        parameters.put(name, value);
    }
    
    @Override
    public void setVertexParameter(String name, List<IVertex2d> vertices){
        // Each vertex is pointed back at this shape, so a vertex listed under several shapes ends
        // with the last one set.
        this.vertexParameters.put(name, vertices);
        for (IVertex2d v:vertices){
            v.setShape(this);
        }
    }
    
    /**
     * This method identifies the the vertices contained within the shape
     * @param interior 
     */
    @Override
    public void setInterior(Set<IVertex2d> interior){
        // The set passed in is stored, not copied, so later changes to it alter membership but not
        // the cached size.
        this.interior = interior;
        this.size = interior.size();
    }
    /**
     * Set a parent for this shape
     * @param parent 
     */
    @Override
    public void addParent(IShapeGroup2d parent){
        // Duplicates are skipped so a parent is listed once however often it is added.
        if (!parents.contains(parent)) parents.add(parent);
    }
    
    /**
     * Remove a parent from this shape
     * @param parent 
     */
    @Override
    public void removeParent(IShapeGroup2d parent){
        parents.remove(parent);
    }
    
    @Override
    public void updateElement(){
        // empty method
    }
    
    /**
     * Paint the resulting shape
     * @param g
     * @param transformer
     * @see IShapeAttributes2d
     * @see IVertexAttributes2d
     * 
     */
    @Override
    public void paintComponent(Graphics g, TransformKR08 transformer){
        // The element is painted first, then interior vertices are drawn over it.
        super.paintComponent(g, transformer);
                // check whether only perimeter or also interior points should be drawn
        if (this.shape2DAttributes.isDisplayInterior()){
            // Save current color
            Color color = g.getColor();
            // Change to the color associate with this shape
            g.setColor(shape2DAttributes.getColor());
            // loop all interior vertices
            for (IVertex2d p:interior){
                // get the location of the vertex on the screen
                int x = p.getX();
                int y = p.getY();
                // get the settings
                IVertexAttributes2d pAttr = p.getVertexAttributes();
                // if not regular then paint the vertex
                if (!pAttr.isRegular()){
                    // Non-regular vertices paint themselves; with the default shape code nothing
                    // is drawn for them.
                    pAttr.paintVertex(g, x, y);
                    // otherwise paint a circle at predefined size
                }else{
                    // Regular vertices get a filled dot of pointSize centred on the vertex; with
                    // size 4 it spans x-2 to x+2.
                    g.fillOval(x-pointSize/2, y-pointSize/2, pointSize, pointSize);               
                }
            }
            // reset the color
            g.setColor(color);
        }
    }
    
    @Override
    public boolean belongToSet(IVertex2d v){
        // Membership uses Vertex2d equality, so any vertex with the same x and y matches.
        return this.interior.contains(v);
    }
    
    @Override
    public Map<String, Double> getParameters(){
        return parameters;
    }
    
    @Override
    public Map<String, List<IVertex2d>> getVertexParameters(){
        return vertexParameters;
    }
    
    @Override
    public List<IShapeGroup2d> getParents(){
        return parents;
    }

    @Override
    public ShapeType2d getShapeType(){
        return this.shapeType;
    }
    
    @Override
    public IShapeAttributes2d getShape2DAttributes() {
        return this.shape2DAttributes;
    }
    
    @Override
    public int getSize(){
        return size;
    }
    
    @Override
    public Set<IVertex2d> getInterior(){
        return interior;
    }

    @Override
    public List<IVertex2d> getVertices() {
        return vertices;
    }
    
    
    @Override
    public String toString(){
        return id + "("+shapeType+")";
    }
    
    protected void clear(){
        this.interior.clear();
    }
}
