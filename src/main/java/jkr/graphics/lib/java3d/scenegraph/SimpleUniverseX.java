/*
 * Extends the Java3D simple universe to wire a single input listener to the canvas and to hold the
 * root branch, the viewer transform and an output console. The constructor connects key, mouse and
 * motion events to the listener and gives it a pick canvas. The listener then uses
 * getViewerTransform and getTransformGroup to move the camera, so setViewerTransform must be
 * called before view keys are used.
 */
package jkr.graphics.lib.java3d.scenegraph;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JTextArea;

import jkr.graphics.lib.java3d.factory.scenegraph.UniverseFactory;
import jkr.graphics.lib.java3d.scenegraph.listener.UniverseListener;
import jkr.graphics.lib.java3d.transform.dim3.composite.TransformComposite3d;

public class SimpleUniverseX extends SimpleUniverse {

    private BranchGroupX branchGroup;
    private UniverseListener universeListener = new UniverseListener();
    private TransformComposite3d viewerTransform;
    private JTextArea console;

    /**
     * The pick canvas is created after super(canvas) has built the universe, and it is passed to
     * the listener. Until then, the listener cannot handle picks.
     */
    public SimpleUniverseX(Canvas3D canvas) {
        super(canvas);
        canvas.addKeyListener(universeListener);
        canvas.addMouseListener(universeListener);
        canvas.addMouseMotionListener(universeListener);
        PickCanvas pickCanvas = UniverseFactory.getPickCanvas(this);
        universeListener.setUniverse(this);
        universeListener.setPickCanvas(pickCanvas);
    }

    /**
     * addBranchGraph makes the branch live. After that, the branch is changed only through the
     * capabilities set by BranchGroupX.
     */
    public void setRootBranchGroup(BranchGroupX rootBranchGroup) {
        branchGroup = rootBranchGroup;
        addBranchGraph(rootBranchGroup);
        rootBranchGroup.setUniverse(this);
    }
    
    public void setViewerTransform(TransformComposite3d viewerTransform) {
        this.viewerTransform = viewerTransform;
    }

    /**
     * The console is shared with the listener, which also registers itself as a key listener on
     * it.
     */
    public void setConsole(JTextArea console) {
        this.console = console;
        universeListener.setConsole(console);
    }

    public BranchGroupX getBranchGroup() {
        return branchGroup;
    }

    /**
     * Returns the view platform's transform group. Writing a transform to it moves the camera.
     */
    public TransformGroup getTransformGroup() {
        ViewingPlatform vp = getViewingPlatform();
        return vp.getViewPlatformTransform();
    }

    public TransformComposite3d getViewerTransform() {
        return viewerTransform;
    }

    public JTextArea getConsole() {
        return console;
    }
}
