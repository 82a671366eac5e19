/*
 * Builds blending transforms between a source and a target shape, tree or group, and applies them
 * either as texture blending or as surface blending. Single shapes get a BlendingTransformShape,
 * while trees get a point-based transform built from the parent and its children. Group operations
 * pair trees through a name map and hand each pair to the tree methods. Tree children are paired
 * by the iteration order of their child maps, so both trees must list matching children in the
 * same order.
 */
package jkr.graphics.lib.java3d.factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.graphics.lib.java3d.appearance.AppearanceX;
import jkr.graphics.lib.java3d.blending.BlendingTransform;
import jkr.graphics.lib.java3d.blending.BlendingTransformPoint;
import jkr.graphics.lib.java3d.blending.BlendingTransformShape;
import jkr.graphics.lib.java3d.blending.BlendingTransformTree;
import jkr.graphics.lib.java3d.blending.exception.BlendSurfaceException;
import jkr.graphics.lib.java3d.blending.exception.BlendTransformException;
import jkr.graphics.lib.java3d.factory.shape.PolygonFactory;
import jkr.graphics.lib.java3d.factory.shape.SurfaceFactory;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;

public class BlendingFactory {
	
	public BlendingFactory(){
	}	

	public static void setTextureBlending(Shape3dX shapeFrom, Shape3dX shapeTo){					
		//Appearance of shapeTo replaces appearance of shapeFrom.
		AppearanceX appearanceTo = shapeTo.getAppearance().copyAppearance();
		// The copy is rebound to shapeFrom before it is assigned, so the new appearance refers to
		// the shape that now holds it rather than to shapeTo.
		appearanceTo.setShape(shapeFrom);
		shapeFrom.setAppearance(appearanceTo);
			
		//BlendingTexture for ShapeFrom (shapeFrom -> shapeTo)
		BlendingTransform transform = BlendingFactory.getBlendingTransform(shapeFrom, shapeTo);
		shapeFrom.setBlendingTexture(transform);
	}
	
	public static void setTextureBlending(Shape3dTree treeFrom, Shape3dTree treeTo){
		//Appearance of shapeTo replaces appearance of shapeFrom.
		AppearanceX appearanceTo = treeTo.getParent().getAppearance().copyAppearance();
		// Only the parent's appearance is replaced; the children of treeFrom keep their own
		// appearances.
		appearanceTo.setShape(treeFrom.getParent());
		treeFrom.getParent().setAppearance(appearanceTo);
			
		//BlendingTexture for ShapeFrom (shapeFrom -> shapeTo)
		BlendingTransform transform = BlendingFactory.getBlendingTransform(treeFrom, treeTo);
		treeFrom.setBlendingTexture(transform);
	}
	
	public static void setSurfaceBlending(Shape3dX shapeFrom, Shape3dX shapeTo) throws BlendSurfaceException {
		BlendingTransform transform = BlendingFactory.getBlendingTransform(shapeFrom, shapeTo);
		SurfaceFactory.setSurfaceGroup(shapeFrom, shapeTo, transform);
	}
	
	public static void setSurfaceBlending(Shape3dTree treeFrom, Shape3dTree treeTo)
		throws BlendSurfaceException
	{
		//Calculate global Transform
		BlendingTransform transform = BlendingFactory.getBlendingTransform(treeFrom, treeTo);
		// The tree-wide transform is switched to relative coordinates before it shapes the parent
		// surface; the children below get their own shape transforms instead of this one.
		transform.setRelativeCoordinates(true);
		
		//Set surface grid for central shape (parent)
		Shape3dX parentFrom = treeFrom.getParent();
		Shape3dX parentTo = treeTo.getParent();
		SurfaceFactory.setSurfaceGroup(parentFrom, parentTo, transform);	
		
		Collection<Shape3dX> childsFrom = treeFrom.getChilds().values();
		Collection<Shape3dX> childsTo = treeTo.getChilds().values();
		
		//check length
		int n1 = childsFrom.size();
		int n2 = childsTo.size();
		// The parent's surface group is already set when this check throws. Example: 3 children
		// against 2 throws here, and no child surface is built.
		if(n1 != n2){
			throw new BlendSurfaceException("tree " + treeFrom.getName() + " num of childs=" + n1 + "; "
								   + "tree " + treeTo.getName() + " num of childs=" + n2 + "; "
									);
		}
		
		//Set local child geometry				
		Iterator<Shape3dX> iterFrom = childsFrom.iterator();
		Iterator<Shape3dX> iterTo = childsTo.iterator();
		// Children are paired by position in each map's value order, so the first child of
		// treeFrom blends with the first of treeTo, and so on.
		while(iterFrom.hasNext() && iterTo.hasNext()){
			Shape3dX childFrom = iterFrom.next();
			Shape3dX childTo = iterTo.next();
			transform = getBlendingTransform(childFrom, childTo);
			SurfaceFactory.setSurfaceGroup(childFrom, childTo, transform);
		}
	}
			
	public static void setSurfaceBlending(Shape3dGroup groupFrom, Shape3dGroup groupTo,
			Map<String, String> treeNameMap)
		throws BlendSurfaceException
	{		
		Map<String, Shape3dTree> treesFrom = groupFrom.getShapeTrees();
		Map<String, Shape3dTree> treesTo = groupTo.getShapeTrees();
		// Only trees whose names are keys of treeNameMap are blended; other trees of groupFrom are
		// left unchanged, and trees of groupTo that no key maps to are never visited.
		for(String nameFrom : treesFrom.keySet()){
			Shape3dTree treeFrom = treesFrom.get(nameFrom);
			if(treeNameMap.containsKey(nameFrom)){
				String nameTo = treeNameMap.get(nameFrom);
				Shape3dTree treeTo = treesTo.get(nameTo);
				setSurfaceBlending(treeFrom, treeTo);
			}
		}	
		
	}
	
	
	/**
	 * Each call creates a new transform, so no two shape pairs share one transform instance.
	 */
	public static BlendingTransform getBlendingTransform(Shape3dX shapeFrom, Shape3dX shapeTo)
	{
		BlendingTransform transform = new BlendingTransformShape(shapeFrom, shapeTo);
		return transform;
	}
	
	public static BlendingTransform getBlendingTransform(Shape3dTree treeFrom, Shape3dTree treeTo)
	{
		//Get parent shape
		Shape3dX parentFrom = treeFrom.getParent();
		Shape3dX parentTo = treeTo.getParent();
		
		//Get shape-childs
		List<Shape3dX> childsFrom = new ArrayList<Shape3dX>(treeFrom.getChilds().values());
		List<Shape3dX> childsTo = new ArrayList<Shape3dX>(treeTo.getChilds().values());
		
		//Construct BlendingTransformTree
		BlendingTransformTree transform;
		try{
			// Failure to build the point transform is printed and rethrown unchecked, so callers
			// never receive null.
			transform = new BlendingTransformPoint(parentFrom, childsFrom, parentTo, childsTo);
		}catch(BlendTransformException e){
			System.out.println(e.getMessage());
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		
		return transform;		
	}
	
	public static Map<Shape3dTree, BlendingTransform> getBlendingTransform(Shape3dGroup groupFrom, Shape3dGroup groupTo,
			Map<String, String> treeNameMap)
	{
		// The LinkedHashMap keeps the transforms in the iteration order of the source group's
		// trees, keyed by the source tree; unmapped trees get no entry.
		Map<Shape3dTree, BlendingTransform> transforms = new LinkedHashMap<Shape3dTree, BlendingTransform>();
		Map<String, Shape3dTree> treesFrom = groupFrom.getShapeTrees();
		for(String name : treesFrom.keySet()){
			Shape3dTree tree = treesFrom.get(name);
			if(treeNameMap.containsKey(name)){
				String nameTo = treeNameMap.get(name);
				Shape3dTree treeTo = groupTo.getShapeTree(nameTo);
				BlendingTransform transform = getBlendingTransform(tree, treeTo);
				transforms.put(tree, transform);
			}
		}
		return transforms;
	}
	
	
	/**
	 * Gives two polygons the same vertex grid by raising both counts to the larger of each pair
	 * and laying the vertices out uniformly again. Example: 4x3 against 6x3 makes both 6x3 and
	 * rebuilds both, including the one already at 6x3; if both counts already match, neither
	 * polygon is touched.
	 */
	public static void setShapesCongruent(TwoSidedPolygon3d shapeFrom, TwoSidedPolygon3d shapeTo){
		//Get number of polygon legs
		int nxFrom = shapeFrom.getCountVertexH();
		int nyFrom = shapeFrom.getCountVertexV();
		int nxTo = shapeTo.getCountVertexH();
		int nyTo = shapeTo.getCountVertexV();
		
		if((nxFrom != nxTo) || (nyFrom != nyTo)){
			int nx = Math.max(nxFrom, nxTo);
			int ny = Math.max(nyFrom, nyTo);
			
			//shape From
			shapeFrom.setCountVertexH(nx);
			shapeFrom.setCountVertexV(ny);
			PolygonFactory.setVerticesUniform(shapeFrom);
			
			//shape To
			shapeTo.setCountVertexH(nx);
			shapeTo.setCountVertexV(ny);
			PolygonFactory.setVerticesUniform(shapeTo);		
		}
		
	}
}
