package jkr.graphics.lib.java3d.transform.dim3.base;

import javax.vecmath.Vector3d;

import jkr.core.utils.data.FormatUtils;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;

/**
 * специальный класс преобразований для пространственной детали
 * abstract
 */
abstract public class TransformBase3d extends Transform3dX
{
	/**трансформационный вектор*/
	protected Vector3d transformVector; 
	
	/**
	 * конструктор по умолчанию
	 */
	public TransformBase3d()
	{
		super();
		// The zero vector builds the starting matrix; for scale it is clamped to 0.1.
		setTransformVector(new Vector3d(0,0,0));
	}
	
	/**
	 * конструктор, устанавливающий трансформационный вектор
	 */
	public TransformBase3d(Vector3d transformVector)
	{
		// The default constructor runs first, so setTransform is called twice.
		this();
		setTransformVector(transformVector);
	}
	
	/**
	 * абстрактный метод, переопределяемый в потомках
	 */
	abstract protected void setTransform();
	
	/**
	 * установка трансформационного вектора
	 * @param transformVector
	 */
	public void setTransformVector(Vector3d transformVector)
	{
		// The vector is kept by reference, so later changes made outside take effect only on the
		// next setTransform.
		this.transformVector = transformVector;
		setTransform();
	}
	
	/**
	 * приращение трансформационного вектора, и, соответственно, преобразования
	 * @param dv
	 */
	public void incTransformVector(Vector3d dv)
	{
		// incTransformVector changes the vector in place and passes it back through
		// setTransformVector, so the limits of subclasses such as Scale3d apply.
		transformVector.x += dv.x;
		transformVector.y += dv.y;
		transformVector.z += dv.z;

		setTransformVector(transformVector);
	}
	
	/**
	 * получение трансформационного вектора
	 * @return transformVector
	 */
	public Vector3d getTransformVector()
	{
		return transformVector;
	}
	
	/**
	 * получение компоненты трансформационного вектора, 
	 * заданной индексом x, y или z
	 * @param index
	 * @return компонента вектора
	 */
	public double get(int index)
	{
		// Index 0 or less gives x, 1 gives y, and anything higher gives z.
		return
		index <= 0 ? transformVector.x : 
		index == 1 ? transformVector.y : transformVector.z;
	}
	
	/**
	 * конвертация в строку
	 */
	public String toString()
	{
		StringBuilder out = new StringBuilder();
		
		out.append("(x=" + FormatUtils.format(transformVector.x) + ", " + 
				"y=" + FormatUtils.format(transformVector.y) + ", " +
				"z=" + FormatUtils.format(transformVector.z) + "); ");
		
		if(fullOutput)
		{
			out.append(super.toString());
		}
		
		return out.toString();
	}
}
