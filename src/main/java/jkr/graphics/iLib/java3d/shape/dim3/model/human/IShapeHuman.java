/*
 * Names the string keys that a human-figure model uses. KEY_ constants name body parts and overall
 * dimensions, VKEY_ constants add left and right sides for vertex keys, and NKEY_ constants do the
 * same for node keys. Interface fields are implicitly public static final, so these literal
 * strings are compile-time constants inlined into callers.
 */
package jkr.graphics.iLib.java3d.shape.dim3.model.human;

import jkr.graphics.iLib.java3d.shape.dim3.model.IShape3dModel;

public interface IShapeHuman extends IShape3dModel{
	
	/**
	 * Values repeat across families: KEY_HEAD, VKEY_HEAD and NKEY_HEAD are all "head". Keys from
	 * more than one family held in one map would therefore collide.
	 */
	public static String KEY_HEAD  = "head";
	public static String KEY_BODY  = "body";
	public static String KEY_NECK  = "neck";
	
	/**
	 * Arm and leg keys here carry no side. The VKEY_ and NKEY_ forms add "left" or "right", for
	 * example "arm-left-top".
	 */
	public static String KEY_ARM_TOP    = "arm-top";
	public static String KEY_ARM_JOINT  = "arm-joint";
	public static String KEY_ARM_BOTTOM = "arm-bottom";
	
	public static String KEY_LEG_TOP    = "leg-top";
	public static String KEY_LEG_JOINT  = "leg-joint";
	public static String KEY_LEG_BOTTOM = "leg-bottom";
	
	public static String KEY_HIP 		= "hip";
	public static String KEY_SHOULDER 	= "shoulder";
	
	public static String KEY_DELTA  = "delta"; // upper body height from upper hip positions to neck positions
	/**
	 * These three keys name overall dimensions rather than body parts.
	 */
	public static String KEY_HEIGHT = "height";
	public static String KEY_WIDTH  = "width";
	public static String KEY_DEPTH  = "depth";
	
	/**
	 * Each VKEY_ with a side has the same string as the matching NKEY_; for example, VKEY_HIP_LEFT
	 * and NKEY_HIP_LEFT are both "hip-left".
	 */
	public static String VKEY_HEAD  = "head";
	public static String VKEY_BODY  = "body";
	public static String VKEY_NECK  = "neck";
	
	public static String VKEY_ARM_LEFT_TOP     = "arm-left-top";
	public static String VKEY_ARM_RIGHT_TOP    = "arm-right-top";
	
	public static String VKEY_ARM_LEFT_BOTTOM  = "arm-left-bottom";
	public static String VKEY_ARM_RIGHT_BOTTOM = "arm-right-bottom";
	
	public static String VKEY_ARM_LEFT_JOINT   = "arm-left-joint";
	public static String VKEY_ARM_RIGHT_JOINT  = "arm-right-joint";

	public static String VKEY_LEG_LEFT_TOP     = "leg-left-top";
	public static String VKEY_LEG_RIGHT_TOP    = "leg-right-top";
	
	public static String VKEY_LEG_LEFT_BOTTOM  = "leg-left-bottom";
	public static String VKEY_LEG_RIGHT_BOTTOM = "leg-right-bottom";
	
	public static String VKEY_LEG_LEFT_JOINT   = "leg-left-joint";
	public static String VKEY_LEG_RIGHT_JOINT  = "leg-right-joint";
	
	public static String VKEY_HIP_LEFT   	   = "hip-left";
	public static String VKEY_HIP_RIGHT 	   = "hip-right";
	
	public static String VKEY_SHOULDER_LEFT    = "shoulder-left";
	public static String VKEY_SHOULDER_RIGHT   = "shoulder-right";
	
	/**
	 * Node keys split the body into "body-bottom" and "body-top" and have no single "body" entry,
	 * while vertex keys have "body" but neither split entry.
	 */
	public static String NKEY_BODY_BOTTOM = "body-bottom";
	public static String NKEY_BODY_TOP    = "body-top";
	public static String NKEY_NECK        = "neck";
	public static String NKEY_HEAD        = "head";
	
	public static String NKEY_SHOULDER_LEFT     = "shoulder-left";
	public static String NKEY_SHOULDER_RIGHT    = "shoulder-right";
	
	public static String NKEY_ARM_LEFT_TOP      = "arm-left-top";
	public static String NKEY_ARM_LEFT_JOINT    = "arm-left-joint";
	public static String NKEY_ARM_LEFT_BOTTOM   = "arm-left-bottom";
	
	public static String NKEY_ARM_RIGHT_TOP     = "arm-right-top";
	public static String NKEY_ARM_RIGHT_JOINT   = "arm-right-joint";
	public static String NKEY_ARM_RIGHT_BOTTOM  = "arm-right-bottom";
	
	public static String NKEY_HIP_LEFT      	= "hip-left";
	public static String NKEY_HIP_RIGHT      	= "hip-right";
		
	public static String NKEY_LEG_LEFT_TOP      = "leg-left-top";
	public static String NKEY_LEG_LEFT_JOINT    = "leg-left-joint";
	public static String NKEY_LEG_LEFT_BOTTOM   = "leg-left-bottom";
	
	public static String NKEY_LEG_RIGHT_TOP     = "leg-right-top";
	public static String NKEY_LEG_RIGHT_JOINT   = "leg-right-joint";
	public static String NKEY_LEG_RIGHT_BOTTOM  = "leg-right-bottom";
	
}
