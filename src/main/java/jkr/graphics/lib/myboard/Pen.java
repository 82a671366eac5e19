/*
 * Records a pen path on a Board by turning mouse pixels into the board's plot coordinates. While
 * isActive is true, each drag appends one point to PEN_PATH and moves PEN_LOCATION. Each click
 * appends either that point or, once the path is non-empty, a straight run of points from the last
 * one. The thread from start() only sleeps until stop().
 */
package jkr.graphics.lib.myboard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Pen implements Runnable {
	public boolean ON = false;
	public Board PANEL;
	public int NUM_POINTS = 20;
	public boolean isActive = false;
	Thread Animator;

	public Pen(Board pan) {
		PANEL = pan;
		PANEL.addMouseMotionListener(new MouseMotionListener() {
			public void mouseMoved(MouseEvent e) {
			}

			public void mouseDragged(MouseEvent e) {
				if(!isActive) return;

				Double[] point = new Double[2];
				// Inverts the board mapping; y is flipped from HEIGHT because screen y grows
				// downward.
				point[0] = new Double(
						(e.getX() - PANEL.SHIFT_X) / PANEL.SCALE_X);
				point[1] = new Double(
						(PANEL.HEIGHT - e.getY() - PANEL.SHIFT_Y)
								/ PANEL.SCALE_Y);
				PANEL.PEN_PATH.add(point);
				PANEL.PEN_LOCATION[0] = point[0];
				PANEL.PEN_LOCATION[1] = point[1];
				PANEL.FRAME.toFront();
			}
		});

		PANEL.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseClicked(MouseEvent e) {
				if(!isActive) return;
				Double[] point = new Double[2];
				point[0] = new Double(
						(e.getX() - PANEL.SHIFT_X) / PANEL.SCALE_X);
				point[1] = new Double(
						(PANEL.HEIGHT - e.getY() - PANEL.SHIFT_Y)
								/ PANEL.SCALE_Y);

				if (PANEL.PEN_PATH.size() != 0) {
					// Interpolate a straight line from the last point to the clicked one
					Double[] last = PANEL.PEN_PATH.getLast();
					// With NUM_POINTS 20, i runs 1 to 19 and i/19 reaches 1, so the final point
					// equals the click and the last path point is not added again.
					for (int i = 1; i < NUM_POINTS; i++) {
						Double[] p = new Double[2];
						p[0] = new Double(last[0].doubleValue()
								+ (point[0] - last[0]) * i
								/ (NUM_POINTS - 1));
						p[1] = new Double(last[1].doubleValue()
								+ (point[1] - last[1]) * i
								/ (NUM_POINTS - 1));
						PANEL.PEN_PATH.add(p);
					}
				} else {
					PANEL.PEN_PATH.add(point);
				}
				PANEL.FRAME.toFront();
			}
		});
	}

	public void start() {
		Animator = new Thread(this);
		Animator.start();
	}

	public void run() {
		long tm = System.currentTimeMillis();
		// Ends once stop() nulls Animator or a later start() replaces it.
		while (Thread.currentThread() == Animator) {
			try {
				tm += 500;
				Thread.sleep(Math.max(0, tm - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	public void stop() {
		Animator = null;
	}
}
