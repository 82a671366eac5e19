/*
 * Builds a branch group that holds the given background node, after setting it to a fixed white
 * color and to bounds centered at the origin, so the background can be attached to a scene through
 * getBranchGroup.
 */
package jkr.graphics.lib.java3d.scenegraph;

import java.awt.Color;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class BackgroundGroup {

	private BranchGroup branchGroup;

	public BackgroundGroup(Background back) {
		setBackground(back);
	}

	public BranchGroup getBranchGroup() {
		return branchGroup;
	}

	private void setBackground(Background back) {
		branchGroup = new BranchGroup();
		branchGroup.setName("bg[background]");
		// The background only applies where the view meets this sphere of radius 1 around the
		// origin.
		BoundingSphere worldBounds = new BoundingSphere(new Point3d(0, 0, 0),
				1.0);

		Color color = new Color(255, 255, 255, 50);
		Color3f c = new Color3f(color);
		back.setColor(c);
		back.setApplicationBounds(worldBounds);
		branchGroup.addChild(back);
	}
}
