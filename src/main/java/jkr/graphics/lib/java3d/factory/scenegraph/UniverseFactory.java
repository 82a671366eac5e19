package jkr.graphics.lib.java3d.factory.scenegraph;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Locale;
import javax.media.j3d.Screen3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.factory.shape.ShapeFactory;
import jkr.graphics.lib.java3d.scenegraph.SimpleUniverseX;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformComposite3d;

/**
 * Provides utility methods to create a SimpleUniverse object.
 */
public class UniverseFactory {
	/**
	 * Offscreen captures are rendered at twice the requested size. For example, a 400x300 request
	 * gives an 800x600 image.
	 */
	private static double OFF_SCREEN_SCALE = 2.0;
	private static OffScreenCanvas3D offScreenCanvas3D;
	
	/**
	 * Creates a SimpleUniverseX object. A TransformGroup for controlling the view 
	 * transformation is added to the Universe.
	 * @return the created universe
	 */
	public static SimpleUniverseX newUniverse(int width, int height,
			Vector3d translate, Vector3d rotate, Vector3d scale){
		
		GraphicsConfiguration gc = SimpleUniverse.getPreferredConfiguration();
		
		Canvas3D canvas3D = new Canvas3D(gc);
		canvas3D.setSize(width, height);
		
		canvas3D.setFocusable(true);
		// Focus is requested so that key behaviors receive events once the canvas is shown.
		canvas3D.requestFocus();

		SimpleUniverseX universe = new SimpleUniverseX(canvas3D);
		ViewingPlatform vp = universe.getViewingPlatform();
		vp.setNominalViewingTransform();
		// Behaviors and other scheduling bounds are active only within this radius of the view
		// platform.
		vp.getViewPlatform().setActivationRadius(10f);
		
		TransformGroup steerTG = vp.getViewPlatformTransform();
		
		TransformComposite3d t3d = new TransformComposite3d();
		universe.setViewerTransform(t3d);
		
		// By default the viewer sits at z = 3, looking at the origin with no rotation and unit
		// scale.
		t3d.setTranslateV(translate == null? new Vector3d(0.0, 0.0, 3.0) : translate);
		t3d.setRotateV(rotate == null? new Vector3d(0.0, 0.0, 0.0) : rotate);
		t3d.setScaleV(scale == null? new Vector3d(1.0, 1.0, 1.0) : scale);

		steerTG.setTransform(t3d);
		
        View view = universe.getViewer().getView();
        // The back clip distance is raised so that distant geometry is not cut off.
        view.setBackClipDistance(100.0);
        
        // off screen rendering
    	setOffScreenRendering(canvas3D, view, gc);
		
		return universe;
	}
	
	public static PickCanvas getPickCanvas(SimpleUniverse universe){
		Canvas3D canvas3D = universe.getCanvas();
		
		PickCanvas pickCanvas = new PickCanvas(canvas3D, universe.getLocale());
		// 1024 is the PickTool mode constant for picking by geometry, which is slower but exact
		// compared with bounds picking.
		pickCanvas.setMode(1024);
		// A pick tolerance of 4 pixels around the cursor.
		pickCanvas.setTolerance(4f);
		
		return pickCanvas;
	}
	
	/**
	 * Gets the offscreen rendered image.
	 * width and height should be supplied using the actual rendered size so that the image doesn't need post-processing like resize etc. 
	 */
	public static BufferedImage getCanvasImage(int width, int height){
		// Returns null until newUniverse has run. Only the most recently created universe's canvas
		// is captured, since the field is static and shared.
		if(offScreenCanvas3D != null){
			return offScreenCanvas3D.doRender((int)(width*OFF_SCREEN_SCALE),
					(int)(height*OFF_SCREEN_SCALE));
		}
		
		return null;
	}
	
	/**
	 * Updates every group attached to the locale of the given universe.
	 */
	public static void updateUniverse(SimpleUniverse u){

		Locale loc = u.getLocale();
		
		@SuppressWarnings("unchecked")
		Enumeration<Object> childs = loc.getAllBranchGraphs();			
		while(childs.hasMoreElements()){
			Object child = childs.nextElement();
			if(child instanceof Group){
				ShapeFactory.updateGroup((Group)child);
			}				
		}
	}
	
	/**
	 * Checks whether the given branch group is a member of the specified universe. 
	 * @param bg a BranchGroup which may have been added to the universe.
	 */
	public static boolean hasBranchGroup(SimpleUniverse x, BranchGroup bg){
		Locale loc = x.getLocale();
		
		@SuppressWarnings("unchecked")
		Enumeration<Object> childs = loc.getAllBranchGraphs();
		
		while(childs.hasMoreElements()){
			Object child = childs.nextElement();
			// This is an identity comparison, so an equal but distinct group does not count as a
			// match.
			if(child == bg){
				return true;
			}
		}
		
		return false;
	}
	
	private static void setOffScreenRendering(Canvas3D canvas3D, View view, GraphicsConfiguration gc){
    	// canvas for off-screen rendering
    	// need to be called after the view is set
    	offScreenCanvas3D = new OffScreenCanvas3D(gc, true);
    	
        Screen3D sOn = canvas3D.getScreen3D();
        Screen3D sOff = offScreenCanvas3D.getScreen3D();
        
        Dimension dim = sOn.getSize();
        // The offscreen screen keeps the onscreen pixel density. Both its pixel size and its
        // physical size are scaled by the same factor.
        dim.width = (int)(dim.width * OFF_SCREEN_SCALE);
        dim.height = (int)(dim.height * OFF_SCREEN_SCALE);
        
        sOff.setSize(dim);
        sOff.setPhysicalScreenWidth(sOn.getPhysicalScreenWidth() * OFF_SCREEN_SCALE);
        sOff.setPhysicalScreenHeight(sOn.getPhysicalScreenHeight() * OFF_SCREEN_SCALE);
        
        view.addCanvas3D(offScreenCanvas3D);		
	}
}
