/*
 * Combines key, mouse and mouse-motion listening with zoom, shift and rotate operations driven by
 * integer direction codes. The codes overlap: IN and LEFT are both 0, and OUT and RIGHT are both
 * 1. A code therefore only has meaning together with the method it is passed to.
 */
package jkr.graphics.iLib.draw3d;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface MyObservable3D extends KeyListener, MouseListener,
		MouseMotionListener {
	public final static int IN = 0;
	public final static int OUT = 1;
	public final static int LEFT = 0;
	public final static int RIGHT = 1;
	public final static int UP = 2;
	public final static int DOWN = 3;
	public final static int CLOCKWISE = 4;
	public final static int COUNTER_CLOCKWISE = 5;

	public void reset();

	public void zoom(int direction);

	public void shift(int direction);

	public void rotate(int direction);

	/**
	 * mouseDown and mouseDrag take plain pixel coordinates rather than AWT events.
	 */
	public void mouseDown(int x, int y);

	public void mouseDrag(int x, int y);
}
