package jkr.graphics.lib.java3d.factory.appearance;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.appearance.image.IColorMapGroup;
import jkr.graphics.lib.java3d.blending.BlendingTransform;
import jkr.graphics.lib.java3d.blending.BlendingTransformTree;
import jkr.graphics.lib.java3d.factory.BlendingFactory;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dGroup;
import jkr.graphics.lib.java3d.shape.dim3.structure.Shape3dTree;

/**
 * Die Klasse ist verantwortlich f&uuml;r Textur-Z&uuml;ge in Form von TexCoord2f[]-Koordinaten.
 * 
 */
public class TextureFactory {
	
	/**
	 * Konstruktor
	 */
	public TextureFactory(){
		
	}	
	
	/**
     * Bilden Blended Textur im ShapeGroup-Kontext.
     * 
     * @param groupFrom ={@code group}
     * @param groupTo = {@code group}
     * @param treeNameMap = {@code Map<String,String>} (thisKey -> otherKey)
     */
    public static void setTextureCoordinates(Shape3dGroup groupFrom, Shape3dGroup groupTo,
            Map<String, String> treeNameMap) {
        // get trees of group1
        Map<String, Shape3dTree> treesFrom = groupFrom.getShapeTrees();
        // Trees with no entry in treeNameMap are skipped; a mapped name missing from groupTo gives
        // a null treeTo.
        Map<String, Shape3dTree> treesTo = groupTo.getShapeTrees();

        for (String nameFrom : treesFrom.keySet()) {
            // get tree-name of group1
            Shape3dTree treeFrom = treesFrom.get(nameFrom);

            if (treeNameMap.containsKey(nameFrom)) {
                // get tree-name of group2
                String nameTo = treeNameMap.get(nameFrom);
                Shape3dTree treeTo = treesTo.get(nameTo);

                setBlendedTextureCoordinates(treeFrom, treeTo);
            }
        }

    }
    
    /**
     * Each tree gets the transform stored under its own name, or null when transforms has none.
     */
    public static void setTextureCoordinates(Shape3dGroup group, Map<String, BlendingTransformTree> transforms){
    	Map<String, Shape3dTree> trees = group.getShapeTrees();
    	for(String name : trees.keySet()){
    		Shape3dTree tree = trees.get(name);
    		BlendingTransform transform = transforms.get(name);
    		tree.setBlendingTexture(transform);
    	}
    }
    
    /**
     * Bilden Blended Textur im ShapeTree-Kontext.
     * 
     * @param treeFrom - Ausgangstree
     * @param treeTo - Zieltree, dessen Blending-Textur gesetzt wird
     */
    public static void setBlendedTextureCoordinates(Shape3dTree treeFrom, Shape3dTree treeTo)
    {            	
    	BlendingTransform transform = BlendingFactory.getBlendingTransform(treeFrom, treeTo);
    	// Texture blending uses absolute coordinates, in contrast to the relative ones used for
    	// surface blending.
    	transform.setRelativeCoordinates(false);
    	// In the tree case the transform is attached to the target tree, while the shape overload
    	// attaches it to the source.
    	treeTo.setBlendingTexture(transform);
    }

    public static void setBlendedTextureCoordinates(Shape3dX shapeFrom, Shape3dX shapeTo)
    {        	
    	// getBlendingTransform for shapes never returns null, so setRelativeCoordinates is always
    	// safe to call here.
    	BlendingTransform transform = BlendingFactory.getBlendingTransform(shapeFrom, shapeTo);
    	transform.setRelativeCoordinates(false);
    	shapeFrom.setBlendingTexture(transform);
    }    
    
    /**
     * Errechnen TexturKoordinaten (TexCoord2f)
     * 
     * @param coordinates - Geometriekoordinaten (Point3d);
     * @param transform - Blendingtransform (Point2d->Point2d)
     * @return textureCoordinates -Texturkoordinaten (TexCoord2f)
     */
	public static TexCoord2f[] getTextureCoordinates(Point3d[] coordinates, BlendingTransform transform)
	{
		int n = coordinates.length;
		TexCoord2f[] texcoordinates = new TexCoord2f[n];
		
		for(int i=0; i<n; i++){			
			Point3d pi = coordinates[i];
			// z is dropped; texture coordinates come only from the x and y of each point.
			Point2d _pi = new Point2d(pi.x, pi.y);    
            // A null transform uses the projected point itself as the texture coordinate.
            Point2d _ti = (transform == null) ? _pi : transform.value(_pi);
			TexCoord2f ti = new TexCoord2f((float) _ti.x, (float) _ti.y);			
			texcoordinates[i] = ti;
		}
		return texcoordinates;
	}
	
	public static Color4f[] getColors(Shape3dX shape, Point3d[] coordinates, 
			IColorMapGroup colormapGroup, Color4f colorDefault)
	{
		int n = coordinates.length;
		Color4f[] colors = new Color4f[n];
		IFunctionX<List<Double>, Color4f> colormap = colormapGroup.getColorMap();
		
		for(int i=0; i<n; i++){
			//coordinates under z=0 register
			Point3d v = coordinates[i];
			Point2d w = new  Point2d(v.x, v.y);
			// A null relative point means the vertex falls outside the shape's range and gets the
			// default colour.
			Point2d _w = shape.getRelativeCoordinates(w);
			
			//From the parent ranges of color map return color under _w-point.
			if(_w == null){
				colors[i] = colorDefault;
			}else{
				// The colour map takes the relative point as a two-element list, x then y.
				List<Double> _xy = Arrays.asList(_w.x, _w.y);
				Color4f color = colormap.value(_xy);
				colors[i] = color;
			}
		}
		return colors;
	}

}
