/*
 * Prints the server monitor's function tree into the console as indented text. On refresh it takes
 * the output type from the console's combo box and the sort order from the config's combo box. It
 * then sorts and refreshes the monitor's records and picks either the executed or the registered
 * function tree. pkgTreeToString walks that tree recursively and prints each package with its leaf
 * count from getPkgCount. Leaf names are printed only for the executed tree. setXlloopServer must
 * be called before actionPerformed.
 */
package jkr.parser.action.server;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JComboBox;

import jbridge.excel.org.boris.xlloop.monitor.Monitor;
import jbridge.excel.org.boris.xlloop.monitor.Monitor.Node;

import jkr.core.app.AbstractApplicationAction;
import jkr.parser.app.server.ServerConfigItem;
import jkr.parser.app.server.ServerConsoleItem;
import jkr.parser.lib.server.XlloopServer;

public class RefreshConsoleAction extends AbstractApplicationAction {
	protected XlloopServer xlloopServer;
	protected Monitor monitor;
	
	public RefreshConsoleAction() {
		name = ServerConsoleItem.KEY_CONSOLE_REFRESH;
	}
	
	public void setXlloopServer(XlloopServer xlloopServer) {
		this.xlloopServer = xlloopServer;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ServerConsoleItem console  = (ServerConsoleItem)applicationItems.get("Console#ServerConsoleItem");
		JComboBox<String> boxFnType = (JComboBox<String>)console.getComponent("/component[@id='FN_OUTPUT_TYPE']");
		String fnType = boxFnType.getSelectedItem().toString();
		
		ServerConfigItem config = (ServerConfigItem)applicationItems.get("Config#ServerConfigItem");
		JComboBox<String> boxFnSort = (JComboBox<String>)config.getComponent("/component[@id='FN_OUTPUT_SORT']");
		String fnSort = boxFnSort.getSelectedItem().toString();
		
		monitor = xlloopServer.getMonitor();
		monitor.getRecords().setSortType(fnSort);
		monitor.getRecords().sort();
		monitor.refresh(); //get the records from the monitor
		
		// Any output type other than the executed key falls back to the registered tree.
		Map<String, Node> fns = (fnType.equals(ServerConsoleItem.KEY_FN_EXECUTED))? 
				monitor.getExecutedFunctionTree() : monitor.getRegisteredFunctionTree();
		
		StringBuilder out = new StringBuilder();
		pkgTreeToString(out, fns, "", 0, (fnType.equals(ServerConsoleItem.KEY_FN_EXECUTED)));
		
		out.append("\n");
		console.appendMessage(out.toString(), false);
	}
	
	/**
	 * Because path starts empty, every printed line begins with a dot, for example ".pkg.sub:
	 * \t2", and each level down adds one leading tab.
	 */
	private void pkgTreeToString(StringBuilder out, Map<String, Node> fns, String path, int level, boolean addLeafs) {
		String tabs = "";
		for (int i = 0; i < level; i ++) tabs += "\t";
		
		for(Node fn : fns.values()) {
			if (fn.getChilds().size() > 0) {
				int ni = getPkgCount(fn, 0);
				out.append(tabs + path + "." + fn.getName() + ": \t" + ni + "\n");
				pkgTreeToString(out, fn.getChilds(), path + "." + fn.getName(), level + 1, addLeafs);
			} else if (addLeafs) {
				out.append(tabs + path + "." + fn.getName() + "\n");
			}
		}
	}
	
	/**
	 * Counts the leaves below fn, where a leaf counts as 1: children A (a leaf) and B (with two
	 * leaf children) give 1 + 2 = 3; n is the starting sum and callers pass 0.
	 */
	private int getPkgCount(Node fn, int n) {
		if (fn.getChilds().size() == 0) return 1;
		for (Node fni : fn.getChilds().values()) {
			int ni = getPkgCount(fni, 0);
			n += ni;
		}
		return n;
	}
}
