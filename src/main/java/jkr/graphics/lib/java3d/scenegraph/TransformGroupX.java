/*
 * Extends the Java3D transform group so it keeps a custom transform and the set of custom shapes
 * placed under it. Setting a transform also moves the vertices of every connector on those shapes,
 * and then applies the transform to the scene graph. addChild accepts only branch groups and
 * custom shapes, and each shape gets a back reference to this group. addChildGroup places the
 * parent shape of each tree in a shape group under its own new nested transform group.
 */
package jkr.graphics.lib.java3d.scenegraph;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.Connector3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformComposite3d;

public class TransformGroupX extends TransformGroup {

    private BranchGroupX branchGroup;
    private Transform3dX transform;
    private Set<Shape3dX> shapes;

    /**
     * Starts with an empty composite transform. The transform and children capabilities let it
     * move and gain children while live.
     */
    public TransformGroupX() {
        transform = new TransformComposite3d();
        setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        shapes = new LinkedHashSet<Shape3dX>();
    }

    public TransformGroupX(String name) {
        this();
        setName(name);
    }

    /**
     * This constructor sets the given transform on the group.
     */
    public TransformGroupX(Transform3dX transform) {
        // When this() finishes, the shape set is still empty, so setTransform below moves no
        // connectors here and only stores and applies the transform.
        this();
        setTransform(transform);
    }

    public void setBranchGroup(BranchGroupX branchGroup) {
        this.branchGroup = branchGroup;
    }

    /**
     * Any Transform3D that is not a Transform3dX fails the cast with ClassCastException.
     * Connectors are moved with their type parameter before super.setTransform applies the matrix
     * to Java3D.
     */
    @Override
    public void setTransform(Transform3D transform) {
        this.transform = (Transform3dX) transform;
        this.transform.setTransformGroup(this);
        for (Shape3dX shape : shapes) {
            Map<Connector3d,TypeParameter> connectors = shape.getConnectors();
            if (connectors != null) {
                for (Connector3d connector : connectors.keySet()) {
                    TypeParameter type = connectors.get(connector);
                    connector.transformVertices(type, (Transform3dX) transform);
                }
            }
        }
        super.setTransform(transform);
    }

    /**
     * Nodes that are neither BranchGroupX nor Shape3dX are ignored without error, and so are
     * shapes already present. The shape set keeps insertion order for the connector pass in
     * setTransform.
     */
    @Override
    public void addChild(Node child) {
        if (child instanceof BranchGroupX) {
            super.addChild(child);
        } else {
            if (child instanceof Shape3dX && !shapes.contains(child)) {
                super.addChild(child);
                ((Shape3dX)child).setTransformGroup(this);
                shapes.add((Shape3dX) child);
            }
        }
    }

    /**
     * Each nested group has a default transform and no branch group set. Only tree parents are
     * added here; other shapes in the trees are not.
     */
    public void addChildGroup(Shape3dGroup group) {
        Collection<Shape3dTree> trees = group.getShapeTrees().values();
        for (Shape3dTree tree : trees) {
            Shape3dX parent = tree.getParent();
            TransformGroupX tgi = new TransformGroupX();
            tgi.addChild(parent);
            tgi.setName("tg(" + parent.getName() + ")");
            // the overridden addChild only accepts shapes and branch groups
            super.addChild(tgi);
        }
    }

    public BranchGroupX getBranchGroup() {
        return branchGroup;
    }

    /**
     * Returns the stored Transform3dX object, which is the same one given to setTransform.
     */
    public Transform3dX getTransform() {
        return transform;
    }
    
    @Override
    public String toString() {
    	return getName();
    }
}
