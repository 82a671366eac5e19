package jkr.graphics.lib.java3d.factory.shape;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.media.j3d.Group;
import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

import jkr.graphics.iLib.java3d.appearance.image.IColorMapGroup;
import jkr.graphics.iLib.java3d.shape.dim2.ShapeAttribute2d;
import jkr.graphics.lib.java3d.appearance.AppearanceX;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.appearance.image.ImageGroup;
import jkr.graphics.lib.java3d.calculator.ShapeStatsCalculator;
import jkr.graphics.lib.java3d.factory.appearance.TextureFactory;
import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;
import jkr.graphics.lib.java3d.shape.dim3.polygon.cover.CoverShape3d;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class ShapeFactory {

	
	/** Returns a shape. should be treated as base class. 
	 * does not add children or other stuff.
	 * initializes the appearance and geometry. all other stuff is blank.
	 */
	public static Shape3dX getShape(String layerShape, Point3d[] points) {

		// Each call builds a new shape named after layerShape. The center of mass of points is
		// stored as its absolute position before any geometry is built.
		Shape3dX shape3d = new Shape3dX();

		shape3d.setName(layerShape);

		Point3d pointRoot = ShapeStatsCalculator.getCenterMass(points);

		shape3d.getStatistics().setCenterMassAbsolute(pointRoot);

		// The quad array is sized to the number of points, so points should hold a multiple of
		// four to form whole quads. An empty or null array fails here or in the center-mass step.
		int cntPoints = points.length;

		// CREATING THE GEOMETRY
		QuadArrayX geometryShape3dMain = new QuadArrayX(null, cntPoints);

		// CREATING APPEARANCE
		AppearanceX appearanceShape = shape3d.getAppearance();

		IColorMapGroup colorMapGroup = appearanceShape.getColormapGroup();
		// New shapes always start as line geometry; callers switch this off through
		// setShapeParameters with LINE_GEOMETRY set to 0.
		boolean lineGeometry = true;
		appearanceShape.setLineGeometry(lineGeometry);		
		
		// CREATING COLOR ARRAY
		Color4f[] colors = TextureFactory.getColors(shape3d, points,
				colorMapGroup, ParametersGlobal.BLUE);

		// setting coordinates
		geometryShape3dMain.setCoordinates(points);

		// setting colors
		geometryShape3dMain.setColors(colors);

		// setting the geometries
		shape3d.setGeometry(geometryShape3dMain);

		return shape3d;
	}


	
		

	
	/**
	 * Sets some parameters for all shapes in a group, like alpha or LINE_GEOMETRY
	 * 
	 * @param shapeGroup
	 *            the group whose tree parents get the parameters
	 * @param shapeParams
	 *            the parameters of the shape
	 */
	public static void setShapeGroupParameters(Shape3dGroup shapeGroup, Map<String, Object> shapeParams) {

		// Only the parent shape of each tree is changed, not its children.
		for (Iterator iterator = shapeGroup.getShapeTrees().values().iterator(); iterator
				.hasNext();) {

			Shape3dTree shapeTree = (Shape3dTree) iterator.next();

			Shape3dX shape3d = shapeTree.getParent();

			setShapeParameters(shape3d, shapeParams);
		}

	}

	
	/**
	 * Sets some parameters for the shape, like alpha or LINE_GEOMETRY
	 * 
	 * @param shape3d
	 * @param shapeParams
	 */
	public static void setShapeParameters(Shape3dX shape3d,
			Map<String, Object> shapeParams) {

		for (Iterator iterator = shapeParams.keySet().iterator(); iterator
				.hasNext();) {

			String key = (String) iterator.next();

			Object value = shapeParams.get(key);

			// Every key must map to a known attribute, because the switch on a null attribute
			// throws. Attributes with no case here are silently ignored.
			ShapeAttribute2d attr = ShapeAttribute2d.getShapeAttribute(key);

			switch (attr) {

			case GEOMETRY_GRID:

				// Flags arrive as numbers, and only the exact value 1 means true. A Boolean or
				// String value throws ClassCastException.
				boolean hasGeometryGrid = ((Number) value).intValue() == 1;
				shape3d.hasGeometryGrid(hasGeometryGrid);

				break;

			case NX:

				// NX and NY cast the shape to TwoSidedPolygon3d, so they may only be passed for
				// such shapes.
				int count_h = ((Number) value).intValue();

				((TwoSidedPolygon3d) shape3d).setCountVertexH(count_h);

				break;

			case NY:

				int count_y = ((Number) value).intValue();

				((TwoSidedPolygon3d) shape3d).setCountVertexV(count_y);

				break;

			case ALPHA:

				double alpha = ((Number) value).doubleValue();

				shape3d.getAppearance().setAlpha(alpha);

				break;

			case LINE_GEOMETRY:

				boolean lineGeometry = ((Number) value).intValue() == 1;

				shape3d.getAppearance().setLineGeometry(lineGeometry);

				break;

			case DBL_SIDED:

				boolean dblSided = ((Number) value).intValue() == 1;

				shape3d.getGeometry().setDblSided(dblSided);

				break;
			}
		}

	}

	/**
	 * 
	 * Returns a copied list of shapes.
	 * 
	 * @param shape3d
	 *            shape3d to be copied.
	 * @param count
	 *            the number of copies
	 * @return
	 */
	public static List<Shape3dX> getShapeCopyList(Shape3dX shape3d,
			int count) {

		// A count of zero or less gives an empty list. The copies are named with suffixes [0] to
		// [count-1].
		List<Shape3dX> connectionLine3dList = new ArrayList<Shape3dX>();

		for (int i = 0; i < count; i++) {

			Shape3dX shape3dCopy = getShapeCopy(shape3d, i);

			connectionLine3dList.add(shape3dCopy);

		}

		return connectionLine3dList;
	}

	/**
	 * 
	 * Returns a copied shape. Is of help when shape appears in multiple areas.
	 * 
	 * @param shape3dMain
	 *            shape to be copied.
	 * @param count
	 *            the index appended to the name of the copy
	 * @return
	 */

	public static Shape3dX getShapeCopy(Shape3dX shape3dMain, int count) {

		// The copy is named original[count], for example "wall[2]". resetElement is then called on
		// the copy, not the original.
		Shape3dX shape3dSelectedCopy = shape3dMain
				.copyShape((shape3dMain.getName() + "[" + count + "]"));

		shape3dSelectedCopy.resetElement();
		
		return shape3dSelectedCopy;
	}

	
	/**
	 * 
	 * Checks whether a group has a node-shape3d
	 * 
	 * @param grp
	 * @param shape3d
	 * @return
	 */

	public static boolean hasChildShape(Group grp, Shape3dX shape3d) {

		// Nodes are compared by identity, not equals, and only direct children are searched.
		Enumeration enumerationChilds = grp.getAllChildren();

		while (enumerationChilds.hasMoreElements()) {

			Object object = enumerationChilds.nextElement();

			if (object == shape3d)
				return true;
		}

		return false;
	}

	
	/**
	 * 
	 * Checks whether a group has a node-group
	 * 
	 * @param grp
	 * @param _grp
	 * @return
	 */

	public static boolean hasChildGroup(Group grp, Group _grp) {

		// Only direct children are checked, by reference.
		Enumeration enumerationChilds = grp.getAllChildren();

		while (enumerationChilds.hasMoreElements()) {

			Object object = enumerationChilds.nextElement();

			if (object == _grp)
				return true;
		}

		return false;
	}

	
	
	
	/**
	 * 
     * Updates group. Groups are static, updates configuration to graphic card.
     * 
	 * @param grp
	 */

	public static void updateGroup(Group grp) {
		
		// Writing back the group's own transform pushes it to the live scene graph. The recursion
		// then repeats this for every nested group below.
		if(grp instanceof TransformGroupX){
			   		
    		Transform3dX transform3d = ((TransformGroupX)grp).getTransform();
    		if(transform3d!=null)    		
    			((TransformGroupX)grp).setTransform(transform3d);    			   			
    	}

    	
		// GO THROUGH ALL GROUPS
		Enumeration enumerationChilds = grp.getAllChildren();

		while (enumerationChilds.hasMoreElements()) {

			Object object = enumerationChilds.nextElement();

			
			if (object instanceof Group) {
				
				updateGroup((Group)object);
				
			}
					
		}

	}

	/**
	 * 
	 * add a shape-geometry twin, gives shape possibility either to show image or geometry.
	 * 
	 * @param shape3d
	 * @param tg
	 */
	public static void addShapeGeometryTwin(Shape3dX shape3d, TransformGroupX tg) {
		
		// A cover shape is redirected to its host, so the twin copies the host and not the cover.
		shape3d = shape3d instanceof CoverShape3d ? ((CoverShape3d)shape3d).getHostShape() : shape3d;
		
		// A twin is added only when the shape has a grid and is currently not drawn as lines, so
		// the tg group can show either the image or the wireframe.
		if (shape3d.hasGeometryGrid() && !shape3d.getAppearance().isLineGeometry()) {
						
			// The twin's name is the original name prefixed with "_", and it gets an empty image
			// group so only its lines are drawn.
			Shape3dX shape3dGeomety = shape3d
				.copyShape("_" + shape3d.getName());

			shape3dGeomety.getAppearance().setLineGeometry(true);

			shape3dGeomety.getAppearance()
				.setImageGroup(new ImageGroup());

			shape3dGeomety.resetElement();
			
			tg.addChild(shape3dGeomety);			
			
		}
		
		
	}
}
