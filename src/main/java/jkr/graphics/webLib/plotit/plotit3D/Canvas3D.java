/*
 * Swing panel that paints a set of Surface3D objects and then a bounding box and axes over them,
 * all through one shared projection matrix. setBounds passes the data range to the box and axes,
 * and setScaleParameters stores per-axis factors and an overall factor. redraw combines these with
 * the caller's matrix and the panel size, gives the result to the box, axes and every surface, and
 * requests a repaint. setBounds and setScaleParameters should be called before redraw, since its
 * matrix reads their fields.
 */
package jkr.graphics.webLib.plotit.plotit3D;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class Canvas3D extends JPanel {

	private static final long serialVersionUID = 1L;
	private Box3D box;
	private Axes3D axes;
	private Map<String,Surface3D> surfaceList;
	private float transx, transy, transz;
	private float xmin, xmax, ymin, ymax, zmin, zmax;
	private float xfac;
	private float pf1;
	private float pf2;
	private float pf3;
	private float upf1;
	private float upf2;
	private float upf3;

	private Color DefaultColor = Color.WHITE;
	private Color CurrentColor = DefaultColor;

	public Canvas3D() {

		this.box = new Box3D();

		this.axes = new Axes3D();

		this.surfaceList = new HashMap<>();

		setBackground(CurrentColor);
		setOpaque(false);

	}

	public void setBounds(float xminimum, float xmaximum, float yminimum, float ymaximum, float zminimum,
			float zmaximum) {

		this.xmin = xminimum;
		this.xmax = xmaximum;
		this.ymin = yminimum;
		this.ymax = ymaximum;
		this.zmin = zminimum;
		this.zmax = zmaximum;

		this.box.setBounds(xminimum, xmaximum, yminimum, ymaximum, zminimum, zmaximum);

		this.axes.setBounds(xminimum, xmaximum, yminimum, ymaximum, zminimum, zmaximum);
	}

	public void setScaleParameters(float xfaktor, float pff1, float pff2, float pff3) {

		xfac = xfaktor;
		pf1 = pff1;
		pf2 = pff2;
		pf3 = pff3;

	}

	public void setAxesLabels(String xAxesLabel, String yAxesLabel, String zAxesLabel) {

		this.axes.setAxesLabels(xAxesLabel, yAxesLabel, zAxesLabel);

	}

	public void redraw(Map<String,Surface3D> surfaces, Matrix3D matrix3D) {

		this.surfaceList = surfaces;

		// An infinite per-axis factor is replaced by 1 so the matrix stays finite.
		if (Float.isInfinite(pf1)) {
			upf1 = 1;
		} else {
			upf1 = pf1;
		}

		if (Float.isInfinite(pf2)) {
			upf2 = 1;
		} else {
			upf2 = pf2;
		}

		if (Float.isInfinite(pf3)) {
			upf3 = 1;
		} else {
			upf3 = pf3;
		}

		Matrix3D mat = new Matrix3D();
		// Create scale matrix
		mat.unit();
		mat.scale(upf1, upf2, upf3);
		// Shifts by the scaled centre of the data range, e.g. x from 0 to 10 with upf1 = 2 gives
		// -10.
		mat.translate(-(xmin + xmax) * upf1 / 2, -(ymin + ymax) * upf2 / 2, -(zmin + zmax) * upf3 / 2);
		mat.mult(matrix3D);
		// y is negated because screen y grows downward; z is scaled relative to the panel width.
		mat.scale(xfac, -xfac, 16 * xfac / (getSize().width));
		mat.translate(getSize().width / 2 + transx, getSize().height / 2 + transy, 8 + transz);
		this.box.setMatrix3D(mat);
		this.axes.setMatrix3D(mat);

		for (Surface3D surface : this.surfaceList.values()) {
			surface.setMatrix3D(mat);
			surface.setTransformed(false);
		}

		repaint();

	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);

		setBackground(CurrentColor);

		if (surfaceList != null) {
			for (Surface3D surface : this.surfaceList.values()) {
				surface.paint(g);
			}
		}

		this.box.paint(g);

		this.axes.paint(g);

	}
}
