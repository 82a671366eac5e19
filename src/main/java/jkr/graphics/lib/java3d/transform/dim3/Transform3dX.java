package jkr.graphics.lib.java3d.transform.dim3;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;

import jkr.graphics.lib.java3d.scenegraph.TransformGroupX;
import jkr.graphics.lib.java3d.utils.Formatter;

/**
 * класс преобразований Transform3dX для представления пространственной детали
 */
public class Transform3dX extends Transform3D
{
	/**полный выводимый текст*/
	protected boolean fullOutput = true;
	/**группа трансформации*/
	protected TransformGroupX transformGroup;
	
	public Transform3dX() 
	{
		// Starts as the identity, so an unset transform leaves points unchanged.
		setIdentity();
	}
	
	/**
	 * установка группы трансформации
	 * @param transformGroup
	 */
	public void setTransformGroup(TransformGroupX transformGroup)
	{
		this.transformGroup = transformGroup;
	}

	/**
	 * @return transformGroup
	 */
	public TransformGroupX getTransformGroup()
	{
		return transformGroup;
	}
	
	/**
	 * получение матрицы преобразования 4х4
	 * @return M4d
	 */
	public Matrix4d getM4d()
	{
		Matrix4d M4d = new Matrix4d();
		// get(Matrix4d) returns the full matrix, scale included.
		this.get(M4d);
		
		return M4d;
	}
	
	/**
	 * получени матрицы преобразования 3х3
	 * @return M3d
	 */
	public Matrix3d getM3d()
	{
		Matrix3d M3d = new Matrix3d();
		// get(Matrix3d) gives the rotation with scale removed, not the raw upper 3x3.
		this.get(M3d);

		return M3d;
	}
	
	/**
	 * копирование преобразования
	 * @return transform
	 */
	public Transform3dX copyTransform()
	{
		// The transform group is shared, not copied; the matrix is copied by value.
		Transform3dX transform = new Transform3dX();
		transform.setTransformGroup(transformGroup);
		transform.fullOutput = fullOutput;
		Matrix4d M = getM4d();
		transform.set(M);
		
		return transform;
	}
	
	/**
	 * преобразование в строку
	 */
	public String toString()
	{	
		StringBuilder out = new StringBuilder();
		
		if(fullOutput)
		{
			out.append("\n" + Formatter.formatMatrix4d(getM4d()) + "\n");
		}
		
		return out.toString();
	}
}
