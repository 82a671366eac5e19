package jkr.parser.lib.jdata.calculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.parser.lib.jdata.actions.DataAction;

import org.openqa.selenium.WebDriver;

/**
 * <p><b>DataCalculator</b> executes a tree of data actions on a separate thread, linking the input parameters of an action to the parameters or results of other actions.</p>
 * <p>The last parameters and results of each action are kept by action identifier.</p>
 */
public class DataCalculator {

	
	public static final String KEY_TIMEOUT = "timeout";
	
	/**
	 * The root holds only the default DataNode action and serves as a container for the top-level
	 * nodes.
	 */
	private DataNode root;
	
	private WebDriver webDriver;
	
	private Map<String, Map<String, Object>> results;
	private Map<String, Map<String, Object>> parameters;
	
	private Set<String> actionIds;
	private Map<String, Map<String, String>> links;
	
	/**
	 * Measure the launch and the finish time of this data execution action node calculator.
	 */
	private long timeStart, timeEnd;
	
	/**
	 * Shows whenever the calculator is running or not.
	 */
	private boolean isRunning;
	
	/**
	 * The node most recently started, updated before each recursive call from the worker thread.
	 */
	private DataNode nodeRunning;
	
	/**
	 * Stores the log file folder path to save the information.
	 */
	private String logFilePath = "resources/jlab/code/logs/";
	
	/**
	 * Keeps the timeout waited before each action of the tree is executed.
	 */
	private long timeout = 0;
	
	/**
	 * Creates the root node and the stores of parameters and results.
	 */
	public DataCalculator () {
		
		root = new DataNode();
		results = new LinkedHashMap<String, Map<String, Object>>();
		parameters = new LinkedHashMap<String, Map<String, Object>>();
		
	}
	
	/**
	 * Set some of the parameterized data to condition the execution as timeout between tasks.
	 * @param params the dictionary of parameters to be applied.
	 */
	public void setParameters (Map<String, Object> params) {
		
		for (String key : params.keySet()) {
			
			Object value = params.get(key);
			
			// A timeout value that is not a Number throws ClassCastException; other keys are
			// ignored.
			if (key.equals(KEY_TIMEOUT))
				timeout = ((Number)value).longValue();
			
		}
		
	}
	
	/**
	 * Establish the web driver to access the web page.
	 * @param webDriver the web driver.
	 */
	public void setWebDriver (WebDriver webDriver) {
		
		this.webDriver = webDriver;
		
	}
	
	/**
	 * Insert a new tree data node as a child of the root data node calculator.
	 * @param child tree action data node element to be added.
	 */
	public void addChild (DataNode child) {
		
		root.addChild(child);
		
	}
	
	/**
	 * Insert a couple of tree data nodes to the root data node calculator.
	 * @param childs list of tree data node elements to be added.
	 */
	public void addChilds (List<DataNode> childs) {
		
		for (DataNode child : childs)
			root.addChild(child);
		
	}
	
	/**
	 * Execute the calculator tree of composite actions.
	 */
	public void execute () {
		
		isRunning = true;
		
		timeStart = System.currentTimeMillis();
		timeEnd = System.currentTimeMillis();
		
		// Ids must be collected before links, because link detection checks parameter values
		// against this set.
		setActionIds();
		setActionLinks();
		
		// Execution is asynchronous; callers must poll isRunning before reading results.
		CalculatorThread clcThread = new CalculatorThread();
		Thread thread = new Thread(clcThread);
		thread.start();
		
	}
	
	/**
	 * Returns the obtained results of execution.
	 * @return the map of the key data and the pairing values, related to the same action id.
	 */
	public Map<String, Map<String, Object>> getResults () {
		
		return results;
	
	}
	
	/**
	 * Returns the root of the data tree.
	 * @return the root node passed to be executed by this data calculator.
	 */
	public DataNode getRoot () {
		
		return root;
		
	}
	
	/**
	 * Returns an iterable to the leafs of the whole data tree.
	 * @return the list of leafs of the data tree.
	 */
	public List<DataNode> getLeafs () {
		
		List<DataNode> nodes = new ArrayList<DataNode>();
		
		getLeafs(nodes, root);
		
		return nodes;
		
	}
	
	/**
	 * Returns the node being executed at the moment.
	 * @return the last node it was executed.
	 */
	public DataNode getNodeRunning () {
		
		return nodeRunning;
		
	}
	
	/**
	 * Shows the execution time consumed on this data calculation.
	 * @return the elapsed milliseconds divided by 1E6.
	 */
	public double getExecutionTime () {
		
		// Despite the name, the difference is in milliseconds from System.currentTimeMillis, so
		// 2500 ms elapsed gives 0.0025.
		return (timeEnd-timeStart)/1.0E6;
		
	}
	
	/**
	 * Shows whenever is running or not.
	 * @return the running status.
	 */
	public boolean isRunning () {
		
		return isRunning;
		
	}
	
	/**
	 * Put the leaf of this data tree to the list to be iterated.
	 * @param nodes iterable list of leafs data node elements.
	 * @param node current branch data node to be checked.
	 */
	private void getLeafs (List<DataNode> nodes, DataNode node) {
		
		List<DataNode> childs = node.getChildren();
		
		// A node with no children, including a bare root, counts as a leaf.
		if (childs.size() == 0) {
			
			nodes.add(node);
			
			return;
			
		}
		
		for (DataNode child : childs)
			getLeafs(nodes, child);
		
	}
	
	/**
	 * Sets the global repository of the current action identifiers used in this data tree.
	 */
	private void setActionIds () {
		
		actionIds = new LinkedHashSet<>();
		
		setActionIds(root);
		
	}
	
	/**
	 * Sets the action identifiers to the global data elements lists.
	 * @param node current branch data node to be checked.
	 */
	private void setActionIds (DataNode node) {
		
		// This includes the root's default action, so its id can also appear as a link target.
		String actionId = node.getAction().getActionId();
		// Duplicate ids collapse into one entry, so nodes sharing an id also share one slot in the
		// parameter and result maps.
		actionIds.add(actionId);
		
		for (DataNode child : node.getChildren())
			setActionIds(child);
		
	}
	
	/**
	 * Fills the dictionary of action identifiers linked to any other action identifier.
	 */
	private void setActionLinks () {
		
		links = new LinkedHashMap<>();
		
		setActionLinks(root);
		
	}
	
	/**
	 * Inserts the available links related to the input parameters of actions to the global repository of links.
	 * @param node current branch node to be computed.
	 */
	private void setActionLinks (DataNode node) {
		
		DataAction action = node.getAction();
		String actionId = action.getActionId();
		
		for (Map<String, Object> param : node.getParams()) {
			
			for (String key : param.keySet()) {
				
				Object value = param.get(key);
				
				if (actionIds.contains(value)) {
					
					String actionLink = (String)value;
					
					// One map per action, keyed by parameter name; a later map reusing a key
					// replaces the earlier link.
					if (!links.containsKey(actionId))
						links.put(actionId, new LinkedHashMap<>());
					
					Map<String, String> link = links.get(actionId);
					
					link.put(key, actionLink);
					
				}
				
			}
			
		}
		
		for (DataNode child : node.getChildren())
			setActionLinks(child);
		
	}
	
	/**
	 * Implements the executing thread of the complete data calculator tree.
	 */
	private class CalculatorThread implements Runnable {

		@Override
		public void run() {
			
			// The root is a bare default node, so only its children are executed; the root's own
			// action is never run.
			try {
			for (DataNode child : root.getChildren()) {
				
				nodeRunning = child;
				executeNode(child);
				
			}
			} finally {
			
			// These fields are written on the worker thread and read from others without
			// synchronization, so readers may see stale values.
			isRunning = false;
			timeEnd = System.currentTimeMillis();
			}
			
		}
		
		private void executeNode (DataNode node) {
			
			// The pause is applied before every node at every depth, not once per tree.
			if (timeout > 0) {
				
				try {
					
					Thread.sleep(timeout);
					
				} catch (InterruptedException e) {
					
					// An interrupt is only printed; execution carries on with the node.
					e.printStackTrace();
					
				}
				
			}
			
			DataAction action = node.getAction();
			action.setLogFolderPath(logFilePath);
			action.setWebDriver(webDriver);
			
			String actionId = action.getActionId();
			
			List<Map<String, Object>> params = node.getParams();
			
			for (Map<String, Object> param : params) {
				
				linkParameters(actionId, param);
				parameters.put(actionId, param);
				action.setParameters(param);
				
				List<Map<String, Object>> res = action.execute();
				
				// Each result map of the action drives one full pass over the children, so
				// children run once per parameter map and result pair.
				for (Map<String, Object> ires : res) {
					
					// Only the latest result per action id is kept; children read the result of
					// the current iteration through this map.
					results.put(actionId, ires);
					
					for (DataNode child : node.getChildren()) {
						
						nodeRunning = child;
						executeNode(child);
						
					}
					
				}
				
			}
			
		}
		
		/**
		 * Replaces linked parameter values with the value of the same key from the linked action's result, or else its parameters.
		 */
		private void linkParameters (String actionId, Map<String, Object> param) {
			
			Map<String, Object> res;
			String actionIdLink;
			
			for (String key : param.keySet()) {
				
				// A key gets a link only when its value in some parameter map of this action
				// equals an action id found in the tree.
				actionIdLink = links.containsKey(actionId) && links.get(actionId).containsKey(key) ? links.get(actionId).get(key) : null;
				
				if (actionIdLink != null) {
					
					// The linked action's last result wins when it holds the key; otherwise its
					// last parameters are used, which may be null if it has not run yet.
					res = results.containsKey(actionIdLink) && results.get(actionIdLink).containsKey(key) ?
							results.get(actionIdLink) : parameters.get(actionIdLink);
					
					// Overwriting the value in place changes the node's own parameter map, so the
					// id is replaced by the linked value for later runs.
					if (res != null && res.containsKey(key))
						param.put(key, res.get(key));
					
				}
				
			}
			
		}
		
	}
	
}
