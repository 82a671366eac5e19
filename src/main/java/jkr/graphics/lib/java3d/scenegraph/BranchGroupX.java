/*
 * Extends the Java3D branch group so it can also record which transform group and which behavior
 * belong to each custom shape, and which universe it is attached to. Adding a transform group or
 * behavior through this class makes it a child of this branch, maps it to the shape, and sets this
 * branch as its owner. One group or behavior may be shared by several shapes, but it becomes a
 * child only once. Both maps keep insertion order, so toString lists entries in the order they
 * were added.
 */
package jkr.graphics.lib.java3d.scenegraph;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.media.j3d.BranchGroup;

import jkr.graphics.lib.java3d.behavior.BehaviorX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

public class BranchGroupX extends BranchGroup {

    private SimpleUniverse universe;
    /**
     * Maps each shape to its transform group. The first mapping for a shape is kept, and later
     * ones are ignored.
     */
    private Map<Shape3dX, TransformGroupX> transformGroups = new LinkedHashMap<Shape3dX, TransformGroupX>();
    private Map<Shape3dX, BehaviorX> behaviors = new LinkedHashMap<Shape3dX, BehaviorX>();
    
    /**
     * These capabilities let children be read, added and changed, and let the branch be detached,
     * after the branch has been made live in a universe.
     */
    public BranchGroupX() {
    	setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        setCapability(BranchGroup.ALLOW_DETACH);
    }

    public BranchGroupX(String name) {
        this();
        setName(name);
    }

    public void setUniverse(SimpleUniverse universe) {
        this.universe = universe;
    }

    /**
     * If the shape is already mapped, nothing happens, even when a different group is passed. If
     * the group already serves another shape, it is mapped again but not added as a second child.
     * The contains check scans all map values.
     */
    public void addTransformGroup(Shape3dX shape, TransformGroupX tg) {
        if (!transformGroups.containsKey(shape)) {
            if (!transformGroups.values().contains(tg)) {
                addChild(tg);
            }
            transformGroups.put(shape, tg);
            tg.setBranchGroup(this);
        }
    }

    /**
     * Behaviors follow the same rules as addTransformGroup. A behavior shared by several shapes is
     * added as a child once.
     */
    public void addBehavior(Shape3dX shape, BehaviorX bhv) {
        if (!behaviors.containsKey(shape)) {
            if (!behaviors.values().contains(bhv)) {
                addChild(bhv);
            }
            behaviors.put(shape, bhv);
            bhv.setBranchGroup(this);
        }
    }

    public SimpleUniverse getUniverse() {
        return universe;
    }

    public TransformGroupX getTransformGroup(Shape3dX shape) {
        return transformGroups.get(shape);
    }

    /**
     * Returns the live map itself, so changes made by callers affect this branch's lookups and its
     * toString output.
     */
    public Map<Shape3dX, TransformGroupX> getTransformGroups() {
        return transformGroups;
    }

    public BehaviorX getBehavior(Shape3dX shape) {
        return behaviors.get(shape);
    }

    public Map<Shape3dX, BehaviorX> getBehaviors() {
        return behaviors;
    }

    /**
     * The shapes line lists each mapped key. The behaviors and transform groups lines use a set,
     * so a shared entry is printed only once, at its first position.
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("bg: " + getName() + ";\n");
        out.append("shapes: ");
        int i = 0;
        for (Shape3dX shape : transformGroups.keySet()) {
            out.append(((i == 0) ? "" : ",") + shape.toString());
            i++;
        }
        out.append("\n");
        out.append("behaviors: ");
        Set<BehaviorX> bhvs = new HashSet<BehaviorX>();
        if (behaviors.values() != null) {
            i = 0;
            for (BehaviorX bhv : behaviors.values()) {
                if (!bhvs.contains(bhv)) {
                    String name = bhv.getName();
                    out.append(((i == 0) ? "" : ",") + name);
                    i++;
                    bhvs.add(bhv);
                }
            }
        }
        out.append("\n");
        out.append("transform groups: ");
        Set<TransformGroupX> tgs = new HashSet<TransformGroupX>();
        i = 0;
        for (TransformGroupX tg : transformGroups.values()) {
            if (!tgs.contains(tg)) {
                out.append(((i == 0) ? "" : ",") + tg.toString());
                i++;
                tgs.add(tg);
            }
        }
        return out.toString();
    }
}
