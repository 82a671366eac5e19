package jkr.graphics.lib.java3d.shape.dim2;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.graphics.iLib.java3d.shape.dim2.IShape2d;
import jkr.graphics.iLib.java3d.shape.dim2.IShapeGroup2d;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.lib.oographix.TransformKR08;

/**
 * This shape groups a set of lower shapes together
 */
public class ShapeGroup2d extends Shape2d implements IShapeGroup2d {

    /**
     * Shapegroup can contain multiple shapes
     */
    private Map<String, IShape2d> childs;
    /**
     * Path of the associated image
     */
    private String imgFilePath;
    /**
     * Path of the associated 3D surface
     */
    private String surface3dFilePath;
    /**
     * Width 
     */
    private int width = 0;
    /**
     * Height
     */
    private int height = 0;

    /**
     * Bounds are computed at once; with no children they stay at +infinity and -infinity.
     */
    public ShapeGroup2d() {

        this.childs = new LinkedHashMap<String, IShape2d>();
        // Children must be created before updateElement, which iterates over them.
        this.updateElement();
    }

    /**
     * 
     * @param imgFilePath
     */
    @Override
    public void setImgFilePath(String imgFilePath) {
        this.imgFilePath = imgFilePath;
    }
    
    
    @Override
    public void setSurface3dFilePath(String surface3dFilePath) {
        this.surface3dFilePath = surface3dFilePath;        
    }
    
    @Override
    public void setWidth(int width){
        this.width = width;
    }
    
    @Override
    public void setHeight(int height){
        this.height = height;
    }

    /**
     * Add a child
     * @param child
     */
    @Override
    public void addChild(IShape2d child) {
        // set this as a parent
        child.addParent(this);
        // and add it to the list
        childs.put(child.getId(), child);
        // update the elements
        this.updateElement();
    }
    
    /**
     * Remove a child from this set
     * @param child 
     */
    @Override
    public void removeChild(IShape2d child){
        String id = child.getId();
        // The parent link is dropped only for a child actually held under that id.
        if (childs.containsKey(id)){
            child.removeParent(this);
            childs.remove(id);
        }
        this.updateElement();
    }

    /**
     * Total number of shapes contained within this shapegroup
     * @return
     */
    @Override
    public int countChilds() {
        return childs.size();
    }

    @Override
    public boolean belongToSet(IVertex2d point) {
        for (IShape2d child:childs.values()){
            if (child.belongToSet(point)) return true;
        }
        return false;
    }

    /**
     * Update the bounds of the element
     * @see Shape2d
     */
    @Override
    public void updateElement() {
        // update each shape
        for (IShape2d shape : childs.values()) {
            // Children are updated before the group bounds are taken from them.
            shape.updateElement();
        }
        this.setBounds();
    }

    /**
     * Paint the shapegroup and all its childs
     * @param g
     * @param transformer
     */
    @Override
    public void paintComponent(Graphics g, TransformKR08 transformer) {
        // The group's own paint is followed by its children, which are drawn over it in insertion
        // order.
        super.paintComponent(g, transformer);
        // save the original color
        Color color = g.getColor();
        // set highlight color
        g.setColor(shape2DAttributes.getColor());
        // then paint each shape individually
        for (IShape2d shape : this.childs.values()) {
            shape.paintComponent(g, transformer);
        }
        // reset color
        g.setColor(color);
    }
    
    @Override
    public String getImgFilePath(){
        return this.imgFilePath;
    }
    
    @Override
    public String getSurface3dFilePath(){
        return this.surface3dFilePath;
    }
    
    
    @Override
    public int getWidth(){
        return this.width;
    }
    
    @Override
    public int getHeight(){
        return this.height;
    }
    
    /**
     * Get the shape associated with this id - if any
     * @param id
     * @return 
     */
    @Override
    public IShape2d getChild(String id){
        return childs.get(id);
    }
    
    /**
     * Return a list of all childs of a certain type
     * @param <S>
     * @param cls - type of the shape to be returned
     * @return 
     */
    @Override
    public <S extends IShape2d> List<S> getChilds(Class<S> cls){
        List<S> list = new ArrayList<S>();
        for (IShape2d child:childs.values()){
            // The test is whether the child is an instance of cls; a matching group is added
            // itself rather than searched.
            if (cls.isInstance(child)){
                list.add((S)child);
            }else if (child instanceof IShapeGroup2d){
                List<S> _list = ((IShapeGroup2d)child).getChilds(cls);
                list.addAll(_list);
            }
        }
        return list;
    }
    
    @Override
    public boolean hasChild(IShape2d child){
        // Lookup is by id only, so another shape with the same id also counts as present.
        if (childs.get(child.getId()) != null){
            return true;
        }
        return false;
    }
    

    /**
     * Return all shapes
     * @return
     */
    @Override
    public Map<String, IShape2d> getChilds() {
        return childs;
    }

    /**
     * Return all border-pixels for all child-shapes
     * @return
     */
    @Override
    public List<IVertex2d> getVertices() {
        List<IVertex2d> vertices = new ArrayList<IVertex2d>();
        for (IShape2d shape : childs.values()) {
            List<IVertex2d> points = shape.getVertices();
            vertices.addAll(points);
        }
        return vertices;
    }

    /**
     * Collect the shapes that contain the given vertex
     *
     * @param point
     * @param shapes
     */
    @Override
    public void getShape(IVertex2d point, List<IShape2d> shapes) {
        // loop all shapes contained within this shapes
        for (IShape2d child : childs.values()) {
            // Groups are searched recursively and never added themselves; only leaf shapes
            // containing the point are collected.
            if (child instanceof IShapeGroup2d) {
                ((IShapeGroup2d) child).getShape(point, shapes);
            } else if (child.belongToSet(point)) {
                shapes.add(child);
            }
        }
        // Always false here, since this class implements IShapeGroup2d.
        if ((!(this instanceof IShapeGroup2d)) && belongToSet(point)) {
            shapes.add(this);
        }
    }

    /**
     * Return a string that shows which shapes belong to which group
     * @return
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append(id + " => [");
        int i = 0;
        for (IShape2d shape : childs.values()) {
            out.append((i == 0 ? "" : ", ") + shape.toString());
            i++;
        }
        out.append("]");
        return out.toString();
    }

    /**
     * Union of child bounds; starting at the infinities lets the first child set every limit.
     */
    protected void setBounds() {
        this.xmin = Double.POSITIVE_INFINITY;
        this.ymin = Double.POSITIVE_INFINITY;
        this.xmax = Double.NEGATIVE_INFINITY;
        this.ymax = Double.NEGATIVE_INFINITY;
        for (IShape2d child : this.childs.values()) {
            xmin = Math.min(xmin, child.getXMin());
            xmax = Math.max(xmax, child.getXMax());
            ymin = Math.min(ymin, child.getYMin());
            ymax = Math.max(ymax, child.getYMax());
        }
    }
}
