/*
 * Declares a node in a tree of code blocks. Each block carries a key, a name, a value with an
 * integer value-type code, an execution state, its source string, a parent and children keyed by
 * string. Blocks share an ICodeBlockTable, can look each other up by key or by name, and can
 * report their dependent and non-dependent blocks.
 */
package jkr.parser.iLib.math.code;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.formula.CodeBlockState;

public interface ICodeBlock {
	/**
	 * These are value-type codes for setValueType and getValueType. BLANK is -1, and the other
	 * types run from TEXT at 0 to OBJECT at 4.
	 */
	public static final int BLANK = -1;
	public static final int TEXT = 0;
	public static final int NUMBER = 1;
	public static final int DATE = 2;
	public static final int ERROR = 3;
	public static final int OBJECT = 4;
	

	/*==============================*
	 *     Setter Methods   *
	 *==============================*/
	public void setKey(String key);
	public void setName(String name);
	public void setValue(Object value);
	public void setValueType(int valueType);
	public void setEnabled(boolean state);
	public void setTopLevel(boolean state);
	public void setPriority(int priority);
	public void setCodeBlockState(CodeBlockState codeBlockState);
	public void setCodeBlockString(String codeBlockStr);
	public void setCodeBlockTable(ICodeBlockTable codeBlockTable);
	public void setParent(ICodeBlock parent);
	public void setChildren(Map<String, ICodeBlock> childMap);
	public void addChild(String key, ICodeBlock child);
	public void setEnclosed(boolean state);
	

	/*==============================*
	 *     Getter Methods   *
	 *==============================*/
	public String getKey();
	public String getName();
	public String getNameShort();
	public Object getValue();

	public int getValueType();
	public boolean isEnabled();
	public boolean isTopLevel();
	public int getPriority();
	public CodeBlockState getCodeBlockState();
	public String getCodeBlockString();
	public ICodeBlockTable getCodeBlockTable();
	public ICodeBlock getCodeBlockByKey(String key);
	/**
	 * The overloads that take a searched set let a lookup carry the keys it has already visited
	 * into nested calls.
	 */
	public ICodeBlock getCodeBlockByKey(String key, Set<String> searched);
	public ICodeBlock getCodeBlockByName(String name);
	public ICodeBlock getCodeBlockByName(String name, Set<String> searched);	
	public ICodeBlock getParent();
	public Map<String, ICodeBlock> getChildren();
	public ICodeBlock getChild(String childKey);
	public boolean isEnclosed();
	
	
	public Set<ICodeBlock> getDependentCodeBlocks();
	/**
	 * One overload takes a neighbour set. getNonDependentCodeBlocks takes an ordered list of
	 * candidate blocks instead.
	 */
	public Set<ICodeBlock> getDependentCodeBlocks(Set<ICodeBlock> neighborSet);
	public Set<ICodeBlock> getNonDependentCodeBlocks(List<ICodeBlock> blockList);
	
	public String toString(boolean withName);
}
