/*
 * Represents one node of a parsed code tree: a keyed, named block whose children are kept by key
 * in insertion order, plus a table of blocks registered under it for lookup. The enabled flag and
 * priority are pushed down through the children, while state is pushed only to formula children.
 * Key and name lookups try the block's own table first, then its children, then climb to the
 * parent, carrying a set of visited keys so no block is searched twice. The dependency methods
 * walk formula dependency sets, either to collect the blocks a subtree relies on or to split
 * blocks into those that do and do not reach a given list.
 */
package jkr.parser.lib.jmc.code;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.CodeBlockState;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.lib.jmc.CodeBlockTable;

public class CodeBlock implements ICodeBlock {
	protected String key;
	protected String name;
	protected Object value;
	protected int valueType;
	protected ICodeBlock parent;
	protected Map<String, ICodeBlock> children;
	
	protected ICodeBlockTable codeBlockTable = new CodeBlockTable();

	protected boolean isEnabled;

	protected boolean isTopLevel;
	protected CodeBlockState state;

	protected int priority;
	protected String formulaString;
	protected boolean isEnclosed;

	public CodeBlock() {
		children = new LinkedHashMap<String, ICodeBlock>();
		isEnabled = true;
		priority = 1;
		state = CodeBlockState.COMPLETE;
		isEnclosed = true;
		isTopLevel = false;
	}

	public void setKey(String key) {
		// Keys are stored upper-case; the parser's generated keys such as 'X3' pass through
		// unchanged.
		this.key = key.toUpperCase();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
		// Recurses through the children map, so every descendant reached that way takes the same
		// flag.
		for (ICodeBlock codeBlock : children.values()) {
			codeBlock.setEnabled(isEnabled);
		}
	}

	public void setTopLevel(boolean isTopLevel) {
		this.isTopLevel = isTopLevel;
	}

	public void setPriority(int priority) {
		this.priority = priority;
		for (ICodeBlock codeBlock : children.values()) {
			codeBlock.setPriority(priority);
		}
	}

	public void setCodeBlockState(CodeBlockState state) {
		this.state = state;
		for (ICodeBlock codeBlock : children.values()) {
			// Only formula children take the new state; plain sub-blocks keep theirs and so do not
			// pass it further down.
			if (codeBlock instanceof IFormula) {
				codeBlock.setCodeBlockState(state);
			}
		}
	}

	public void setCodeBlockString(String formulaString) {
		this.formulaString = formulaString;
	}

	public void setCodeBlockTable(ICodeBlockTable variableTable) {
		this.codeBlockTable = variableTable;
	}

	public void setParent(ICodeBlock parent) {
		this.parent = parent;
	}

	public void addChild(String key, ICodeBlock codeBlock) {
		children.put(key, codeBlock);
	}

	public void setChildren(Map<String, ICodeBlock> children) {
		this.children = children;
	}

	public void setEnclosed(boolean isEnclosed) {
		this.isEnclosed = isEnclosed;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getNameShort() {
		// Full names join quoted parts with a dot, e.g. "'main'.'x'": lastIndexOf finds "'.'" at
		// 5, and substring(7) gives "'x'". A name without the separator is returned whole.
		int index = name.lastIndexOf("'.'");
		return name.endsWith("'.'") ? "'.'" :
			index < 0 ? name : name.substring(index+2);
	}

	public Object getValue() {
		return value;
	}

	public int getValueType() {
		return valueType;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isTopLevel() {
		return isTopLevel;
	}

	public CodeBlockState getCodeBlockState() {
		return state;
	}

	public int getPriority() {
		return priority;
	}

	public String getCodeBlockString() {
		return formulaString;
	}

	public ICodeBlockTable getCodeBlockTable() {
		return codeBlockTable;
	}

	public ICodeBlock getCodeBlockByKey(String key) {
		return getCodeBlockByKey(key, new HashSet<String>());
	}

	/**
	 * Searches this block's table, then each non-top-level child not yet visited, then the parent.
	 * Marking this block's own key before descending stops the parent from re-entering the child
	 * it came from, so the climb ends at the root. Top-level children are skipped so a search does
	 * not wander into another top-level block.
	 */
	public ICodeBlock getCodeBlockByKey(String searchKey, Set<String> keySet) {
		ICodeBlock codeBlock = codeBlockTable.getCodeBlockByKey(searchKey);
		if (codeBlock == null) {
			keySet.add(key);
			for (ICodeBlock childBlock : children.values()) {
				if (!childBlock.isTopLevel()) {
					String childKey = childBlock.getKey();
					if (!keySet.contains(childKey)) {
						codeBlock = childBlock.getCodeBlockByKey(searchKey, keySet);
						if (codeBlock != null) {
							return codeBlock;
						}
					}
				}
			}
			return parent == null ?
				null : parent.getCodeBlockByKey(searchKey, keySet);
		} else
			return codeBlock;
	}

	public ICodeBlock getCodeBlockByName(String name) {
		return getCodeBlockByName(name, new HashSet<String>());
	}
	
	/**
	 * Same order as the key search, but it also descends into top-level children; nameSet holds
	 * block keys, not names.
	 */
	public ICodeBlock getCodeBlockByName(String name, Set<String> nameSet) {
		ICodeBlock codeBlock = codeBlockTable.getCodeBlockByName(name);
		if (codeBlock == null) {
			nameSet.add(key);
			for (ICodeBlock childBlock : children.values()) {
				String childKey = childBlock.getKey();
				if (!nameSet.contains(childKey)) {
					codeBlock = childBlock.getCodeBlockByName(name, nameSet);
					if (codeBlock != null) {
						return codeBlock;
					}
				}
			}
			return parent == null ? 
				null : parent.getCodeBlockByName(name, nameSet);
		} else
			return codeBlock;
	}

	public ICodeBlock getParent() {
		return parent;
	}

	public Map<String, ICodeBlock> getChildren() {
		return children;
	}

	public ICodeBlock getChild(String key) {
		return children.get(key);
	}

	public boolean isEnclosed() {
		return isEnclosed;
	}

	/**
	 * Collects, in discovery order, every enabled block that some formula in this subtree depends
	 * on, directly or through other formulas.
	 */
	public Set<ICodeBlock> getDependentCodeBlocks() {
		Set<ICodeBlock> dpncySet = new LinkedHashSet<ICodeBlock>();
		setDependentCodeBlocks(this, dpncySet, new LinkedHashSet<ICodeBlock>());
		return dpncySet;
	}
	
	/**
	 * Blocks in varsDisabled are left out of the result, but their own dependencies are still
	 * followed; null counts as an empty set.
	 */
	public Set<ICodeBlock> getDependentCodeBlocks(Set<ICodeBlock> varsDisabled) {
		Set<ICodeBlock> dpncySet = new LinkedHashSet<ICodeBlock>();
		setDependentCodeBlocks(this, dpncySet, varsDisabled == null ? 
			new LinkedHashSet<ICodeBlock>() : varsDisabled);
		return dpncySet;
	}
	
	/**
	 * Seeds the dependent set with childs, then classifies this block and everything it reaches. A
	 * block is non-dependent only when it is enabled and none of its dependencies reaches childs.
	 * Example: formula A uses B and B uses C; with childs = [C], B and A become dependent and none
	 * of the three is returned, while with childs empty all three are non-dependent.
	 */
	public Set<ICodeBlock> getNonDependentCodeBlocks(List<ICodeBlock> childs) {
		Set<ICodeBlock> dpncySet = new LinkedHashSet<ICodeBlock>(childs);
		Set<ICodeBlock> nondpncySet = new LinkedHashSet<ICodeBlock>();
		setNonDependentCodeBlocks(this, dpncySet, nondpncySet);
		return nondpncySet;
	}
	
	public String toString() {
		return name+"={...}"; 
	}
	
	/**
	 * One line per entry of this block's table, in the table's key order, each as name = the
	 * entry's own toString(rebuild).
	 */
	public String toString(boolean rebuild) {
		StringBuilder out = new StringBuilder();
		Map<String, ICodeBlock> keyToCodeBlockMap = codeBlockTable.getKeyToCodeBlockMap();
		
		for(String key: codeBlockTable.getKeySet()) {
			ICodeBlock codeBlock = keyToCodeBlockMap.get(key);
			out.append(codeBlock.getName()+" = "+codeBlock.toString(rebuild)+"\n");
		}
		return out.toString();
	}

	private boolean setNonDependentCodeBlocks(ICodeBlock parent,
			Set<ICodeBlock> dpncySet, Set<ICodeBlock> nondpncySet) {
		// The two sets memoise results, so an already classified block is answered without
		// recursing. A disabled block counts as dependent but is put in neither set.
		if (dpncySet.contains(parent)) 
			return false;
		else if (nondpncySet.contains(parent))
			return true;
		else if (parent.isEnabled()){
			// Formulas are judged by the blocks they reference, other blocks by their children.
			Set<ICodeBlock> childs = parent instanceof IFormula ?
				((IFormula) parent).getDependencySet() :
				new LinkedHashSet<ICodeBlock>(parent.getChildren().values());
			boolean isNonDependent = true;
			for (ICodeBlock child : childs) {
				if (!setNonDependentCodeBlocks(child, dpncySet, nondpncySet))
					isNonDependent = false;
			}
			if (isNonDependent)
				nondpncySet.add(parent);
			else
				dpncySet.add(parent);
			return isNonDependent;
		} else
			return false;
	}

	/**
	 * Plain blocks act only as containers and pass through to their children; formulas go to the
	 * overload that reads their dependency set.
	 */
	private void setDependentCodeBlocks(ICodeBlock parent, Set<ICodeBlock> dpncySet, Set<ICodeBlock> varsDisabled) {
		if (!(parent instanceof IFormula)) {
			Collection<ICodeBlock> childs = parent.getChildren().values();
			for (ICodeBlock child : childs) {
				setDependentCodeBlocks(child, dpncySet, varsDisabled);
			}
		} else
			setDependentCodeBlocks((IFormula) parent, dpncySet, varsDisabled);
	}

	/**
	 * A child already collected is skipped. Disabled or excluded children are still recursed into,
	 * so blocks they depend on can still be collected.
	 */
	private void setDependentCodeBlocks(IFormula parent, Set<ICodeBlock> dpncySet, Set<ICodeBlock> varsDisabled) {
		Set<ICodeBlock> childs = parent.getDependencySet();
		for (ICodeBlock child : childs) {
			if (dpncySet.contains(child))
				continue;
			if (child.isEnabled() && !varsDisabled.contains(child)) {
				dpncySet.add(child);
			}
			setDependentCodeBlocks(child, dpncySet, varsDisabled);
		}
	}
}
