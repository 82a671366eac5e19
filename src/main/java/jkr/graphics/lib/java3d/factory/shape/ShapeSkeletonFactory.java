/*
 * Builds the stick skeleton of a human model in the model's local coordinates. It creates a
 * SkeletonHuman and links it to the shape in both directions. It then places named nodes using the
 * shape's stored heights, widths and angles, and joins each new node to one already placed through
 * a named vertex. The body is centred on the origin; neck and head stack above its top, shoulders
 * and hips sit beside its top and bottom, and arms and legs chain down from them. Each limb
 * segment starts at the node where the previous one ends.
 */
package jkr.graphics.lib.java3d.factory.shape;

import javax.vecmath.Point3d;

import jkr.graphics.lib.java3d.shape.dim3.model.Node3d;
import jkr.graphics.lib.java3d.shape.dim3.model.Vertex3d;
import jkr.graphics.lib.java3d.shape.dim3.model.human.ShapeHuman;
import jkr.graphics.lib.java3d.shape.dim3.model.human.SkeletonHuman;

public class ShapeSkeletonFactory {
	
	/**
	 * ShapeModelFactory calls this right after constructing a ShapeHuman, before setHeight and
	 * setShapes. Every x and y below comes from getHeight, getWidth and getAngle, and z stays 0,
	 * so the skeleton lies flat in the x-y plane.
	 */
	public static void setSkeletonHuman(ShapeHuman shapeModel3d){
	
		SkeletonHuman skeletonModel3d = new SkeletonHuman();
		
		skeletonModel3d.setShape3dModel(shapeModel3d);
		
		shapeModel3d.setSkeleton(skeletonModel3d);
		
		double delta_x = shapeModel3d.getHeight("delta");
		
		double body_h = shapeModel3d.getHeight("body");
		double body_w = shapeModel3d.getWidth("body");
		
		// The body is centred vertically on the origin: with body_h = 2 the bottom node is at y =
		// -1 and the top node at y = 1. These two nodes anchor all the other vertices.
		Node3d nodeBodyLocal = new Node3d("body-bottom", new Point3d(0, - body_h/2, 0));
		
		Node3d nodeBodyLocal2 = new Node3d("body-top", new Point3d(0, body_h/2, 0));
		
		// In each Vertex3d the node being placed is passed first and the node it hangs from
		// second.
		Vertex3d vertexBodyLocal1 = new Vertex3d("body", nodeBodyLocal, nodeBodyLocal2);

		skeletonModel3d.addVertex(vertexBodyLocal1);

		double neck_h = shapeModel3d.getHeight("neck");
		
		// Neck and head stack straight up on x = 0, each adding its height to the previous node's
		// y. For example, a body top at y = 1 with neck_h = 0.2 puts the neck node at y = 1.2.
		Node3d nodeLocalNeck = new Node3d("neck", new Point3d(0, nodeBodyLocal2.getValue().y+neck_h, 0));			
		
		Vertex3d vertexNeckLocal = new Vertex3d("neck", nodeLocalNeck, nodeBodyLocal2);

		skeletonModel3d.addVertex(vertexNeckLocal);
				
		//=====================================================================//
		
		double head_h = shapeModel3d.getHeight("head");
		
		Node3d nodeLocalHead = new Node3d("head", new Point3d(0, nodeLocalNeck.getValue().y+ head_h, 0));
		
		Vertex3d vertexHeadLocal = new Vertex3d("head", nodeLocalHead, nodeLocalNeck);

		skeletonModel3d.addVertex(vertexHeadLocal);
		//=====================================================================//

		
		Node3d nodeLocselder_lft = new Node3d("shoulder-left", 
				new Point3d(- body_w/2 -delta_x, nodeBodyLocal2.getValue().y, 0));
		
		// The left shoulder node lies delta_x beyond half the body width, at the body-top height;
		// body_w = 1 and delta_x = 0.1 give x = -0.6. It hangs from the same body-top node object
		// as the neck.
		Vertex3d vertexLocalshoulder_lft = new Vertex3d("shoulder-left", nodeLocselder_lft, nodeBodyLocal2);

		skeletonModel3d.addVertex(vertexLocalshoulder_lft);
		//=====================================================================//

		
		Node3d nodeLocselder_rht = new Node3d("shoulder-right", new Point3d( body_w/2+ delta_x, nodeBodyLocal2.getValue().y, 0));
		
		// Mirrors the left shoulder across x = 0, at x = 0.6 in the same example.
		Vertex3d vertexLocalshoulder_rht = new Vertex3d("shoulder-right", nodeLocselder_rht, nodeBodyLocal2);

		skeletonModel3d.addVertex(vertexLocalshoulder_rht);
		//=====================================================================//
		
		
		
		double arm_alpha = shapeModel3d.getAngle("arm-left-top");

		// Math.cos and Math.sin treat the arm angle as radians. The upper arm leaves the shoulder
		// outward by arm_top_h*cos and downward by arm_top_h*sin, so an angle of 0 holds it
		// horizontal and pi/2 points it straight down.
		double arm_top_h = shapeModel3d.getHeight("arm-left-top");
		
		Node3d nodeArmLocalTop_lft = new Node3d("arm-left-top", new Point3d(nodeLocselder_lft.getValue().x - arm_top_h*Math.cos(arm_alpha), 
				nodeLocselder_lft.getValue().y - arm_top_h*Math.sin(arm_alpha), 0));
		
		Vertex3d vertexArmLocalTop_lft = new Vertex3d("arm-left-top", nodeArmLocalTop_lft, nodeLocselder_lft);

		skeletonModel3d.addVertex(vertexArmLocalTop_lft);
		//=====================================================================//
		
		

		double arm_middle_h = shapeModel3d.getHeight("arm-left-joint");
		
		// The middle and bottom arm segments drop straight down from the previous node by their
		// heights, keeping its x.
		Node3d nodeArmLocalMiddle_lft = new Node3d("arm-left-joint", new Point3d(nodeArmLocalTop_lft.getValue().x, 
				nodeArmLocalTop_lft.getValue().y - arm_middle_h, 0));
		
		Vertex3d vertexArmLocalMiddle_lft = new Vertex3d("arm-left-joint", nodeArmLocalMiddle_lft, nodeArmLocalTop_lft);

		skeletonModel3d.addVertex(vertexArmLocalMiddle_lft);
		//=====================================================================//

				

		double arm_bottom_h = shapeModel3d.getHeight("arm-left-bottom");
		
		Node3d nodeArmLocalBottom_lft = new Node3d("arm-left-bottom", new Point3d(nodeArmLocalMiddle_lft.getValue().x, 
				nodeArmLocalMiddle_lft.getValue().y - arm_bottom_h, 0));
		
		Vertex3d vertexArmLocalBottom_lft = new Vertex3d("arm-left-bottom", nodeArmLocalBottom_lft, nodeArmLocalMiddle_lft);

		skeletonModel3d.addVertex(vertexArmLocalBottom_lft);
		//=====================================================================//
				
		
		
		// =====================================================================//

				

		Node3d nodeArmLocalTop_rht = new Node3d("arm-right-top", new Point3d(nodeLocselder_rht.getValue().x + arm_top_h*Math.cos(arm_alpha), 
				nodeLocselder_rht.getValue().y - arm_top_h*Math.sin(arm_alpha), 0));
		
		// The right arm reuses the left arm's angle and lengths but adds the cos term to x instead
		// of subtracting it, so the two arms mirror each other across x = 0.
		Vertex3d vertexArmLocalTop_rht = new Vertex3d("arm-right-top", nodeArmLocalTop_rht, nodeLocselder_rht);

		skeletonModel3d.addVertex(vertexArmLocalTop_rht);
		//=====================================================================//
		
		

		Node3d nodeArmLocalMiddle_rht = new Node3d("arm-right-joint", new Point3d(nodeArmLocalTop_rht.getValue().x, 
				nodeArmLocalTop_rht.getValue().y - arm_middle_h, 0));
		
		Vertex3d vertexArmLocalMiddle_rht = new Vertex3d("arm-right-joint", nodeArmLocalMiddle_rht, nodeArmLocalTop_rht);

		skeletonModel3d.addVertex(vertexArmLocalMiddle_rht);
		//=====================================================================//

				

		Node3d nodeArmLocalBottom_rht = new Node3d("arm-right-bottom", new Point3d(nodeArmLocalMiddle_rht.getValue().x, 
				nodeArmLocalMiddle_rht.getValue().y - arm_bottom_h, 0));
		
		Vertex3d vertexArmLocalBottom_rht = new Vertex3d("arm-right-bottom", nodeArmLocalBottom_rht, nodeArmLocalMiddle_rht);

		skeletonModel3d.addVertex(vertexArmLocalBottom_rht);
		//=====================================================================//
		
		// =====================================================================//
		
		
		Node3d nodeLocalhip_lft = new Node3d("hip-left", new Point3d(- body_w/2 -delta_x, nodeBodyLocal.getValue().y, 0));
		
		// The hips take the shoulders' x offsets but their y from the body-bottom node, and they
		// hang from that node.
		Vertex3d vertexLocalhip_lft = new Vertex3d("hip-left", nodeLocalhip_lft, nodeBodyLocal);

		skeletonModel3d.addVertex(vertexLocalhip_lft);
		//=====================================================================//

		
		Node3d nodeLocalhip_rht = new Node3d("hip-right", new Point3d( body_w/2+ delta_x, nodeBodyLocal.getValue().y, 0));
		
		Vertex3d vertexLocalhip_rht = new Vertex3d("hip-right", nodeLocalhip_rht, nodeBodyLocal);

		skeletonModel3d.addVertex(vertexLocalhip_rht);
		//=====================================================================//
		
		
		double leg_angle =shapeModel3d.getAngle("leg-left-top");
		
		// The legs follow the arm scheme with the leg angle and the three leg-left heights: the
		// upper leg angles out from the hip, and the next two segments drop straight down.
		double leg_top_h = shapeModel3d.getHeight("leg-left-top");
		
		Node3d nodelegLocalTop_lft = new Node3d("leg-left-top", new Point3d(nodeLocalhip_lft.getValue().x - leg_top_h*Math.cos(leg_angle), 
				nodeLocalhip_lft.getValue().y - leg_top_h*Math.sin(leg_angle), 0));
		
		Vertex3d vertexlegLocalTop_lft = new Vertex3d("leg-left-top", nodelegLocalTop_lft, nodeLocalhip_lft);

		skeletonModel3d.addVertex(vertexlegLocalTop_lft);
		//=====================================================================//
		
		

		double leg_middle_h = shapeModel3d.getHeight("leg-left-joint");
		
		Node3d nodelegLocalMiddle_lft = new Node3d("leg-left-joint", new Point3d(nodelegLocalTop_lft.getValue().x, 
				nodelegLocalTop_lft.getValue().y - leg_middle_h, 0));
		
		Vertex3d vertexlegLocalMiddle_lft = new Vertex3d("leg-left-joint", nodelegLocalMiddle_lft, nodelegLocalTop_lft);

		skeletonModel3d.addVertex(vertexlegLocalMiddle_lft);
		//=====================================================================//

				

		double leg_bottom_h = shapeModel3d.getHeight("leg-left-bottom");
		
		Node3d nodelegLocalBottom_lft = new Node3d("leg-left-bottom", new Point3d(nodelegLocalMiddle_lft.getValue().x, 
				nodelegLocalMiddle_lft.getValue().y - leg_bottom_h, 0));
		
		Vertex3d vertexlegLocalBottom_lft = new Vertex3d("leg-left-bottom", nodelegLocalBottom_lft, nodelegLocalMiddle_lft);

		skeletonModel3d.addVertex(vertexlegLocalBottom_lft);
		//=====================================================================//
				
		
		
		// =====================================================================//

				

		Node3d nodelegLocalTop_rht = new Node3d("leg-right-top", new Point3d(nodeLocalhip_rht.getValue().x + leg_top_h*Math.cos(leg_angle), 
				nodeLocalhip_rht.getValue().y - leg_top_h*Math.sin(leg_angle), 0));
		
		// The right leg mirrors the left in x and reuses its angle and lengths.
		Vertex3d vertexlegLocalTop_rht = new Vertex3d("leg-right-top", nodelegLocalTop_rht, nodeLocalhip_rht);

		skeletonModel3d.addVertex(vertexlegLocalTop_rht);
		//=====================================================================//
		
		

		Node3d nodelegLocalMiddle_rht = new Node3d("leg-right-joint", new Point3d(nodelegLocalTop_rht.getValue().x, 
				nodelegLocalTop_rht.getValue().y - leg_middle_h, 0));
		
		Vertex3d vertexlegLocalMiddle_rht = new Vertex3d("leg-right-joint", nodelegLocalMiddle_rht, nodelegLocalTop_rht);

		skeletonModel3d.addVertex(vertexlegLocalMiddle_rht);
		//=====================================================================//

				

		Node3d nodelegLocalBottom_rht = new Node3d("leg-right-bottom", new Point3d(nodelegLocalMiddle_rht.getValue().x, 
				nodelegLocalMiddle_rht.getValue().y - leg_bottom_h, 0));
		
		Vertex3d vertexlegLocalBottom_rht = new Vertex3d("leg-right-bottom", nodelegLocalBottom_rht, nodelegLocalMiddle_rht);

		// The right lower leg is the nineteenth and last vertex added.
		skeletonModel3d.addVertex(vertexlegLocalBottom_rht);
		//=====================================================================//
				
				

	}
}
