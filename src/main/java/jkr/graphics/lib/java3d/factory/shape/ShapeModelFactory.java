/*
 * Builds a 3D character model from a type name. buildShapeModel asks getShapeModel for the model,
 * sets up its skeleton structure through ModelCalculator and attaches a new BehaviorModel. Only
 * TYPE_HUMAN_BASIC is recognized; any other type yields null.
 */
package jkr.graphics.lib.java3d.factory.shape;

import jkr.graphics.lib.java3d.behavior.BehaviorModel;
import jkr.graphics.lib.java3d.calculator.ModelCalculator;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dModel;
import jkr.graphics.lib.java3d.shape.dim3.model.Shape3dSkeleton;
import jkr.graphics.lib.java3d.shape.dim3.model.human.ShapeHuman;

public class ShapeModelFactory {
	
	public static final String TYPE_HUMAN_BASIC = "human-basic";
	
	public Shape3dModel buildShapeModel(String model_type, double size){
		
		Shape3dModel shapeModel3d = getShapeModel(model_type, size);
		
		// unknown model type
		if(shapeModel3d==null)
			return null;
		
		Shape3dSkeleton skeletonModel3d = shapeModel3d.getSkeleton();
		
		ModelCalculator.setSkeletonStructure(skeletonModel3d);
		
		BehaviorModel bhvModelModel3d = new BehaviorModel(); 
		
		if(shapeModel3d!=null)
			shapeModel3d.setBehaviorModel(bhvModelModel3d);
		
		return shapeModel3d;
		
	}
	
	public Shape3dModel getShapeModel(String model_type, double size){
		
		// equals is called on model_type, so a null type throws. One size value serves as all
		// three constructor dimensions and as the height.
		if(model_type.equals(TYPE_HUMAN_BASIC)){
			
			ShapeHuman shapeModel3d = new ShapeHuman(size, size, size);
			
			ShapeSkeletonFactory.setSkeletonHuman(shapeModel3d);
			
			shapeModel3d.setHeight(size);
			
			shapeModel3d.setShapes();
			
			return shapeModel3d;
		}
		
		return null;
		
	}

}
