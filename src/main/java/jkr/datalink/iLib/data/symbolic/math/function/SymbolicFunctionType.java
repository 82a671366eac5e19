/*
 * Six symbolic function categories: VOID, CONSTANT, VARIABLE, FC, FX and FXY.
 */
package jkr.datalink.iLib.data.symbolic.math.function;

public enum SymbolicFunctionType {
	VOID,
	CONSTANT,
	VARIABLE,
	FC,
	FX,
	FXY,
	
}
