package jkr.parser.lib.jdata.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs child actions in the order they were added and collects all of their results into one list.
 */
public class DataActionComposite extends DataAction {

	/**
	 * Current action
	 */
	private DataAction action;
	/**
	 * List of data actions (tasks) to be executed
	 */
	private List<DataAction> actions;

	public DataActionComposite(){
		this.actionType = DataAction.COMPOSITE;
		this.actions = new ArrayList<DataAction>(); 
	}

	public void addAction(DataAction action){
		this.actions.add(action);
	}

	public List<Map<String,Object>> execute(){
		isRunning = true;
		// Calling super first gives a fresh results list and start time before any child result is
		// added.
		results = super.execute();
		for(DataAction action : actions){
			this.action = action;
			List<Map<String, Object>> iresults = action.execute();
			for(Map<String,Object> res : iresults){
				results.add(res);

				// update time (shift)
				Object itimeObj = res.get("TIME");
				if(itimeObj != null){
					long itime = (long) ((double) ((Double) itimeObj) * 1000000L);
					timeEnd += itime;
				}

				// stop collecting results of this action once one reports a running state
				boolean _isRunning = Boolean.TRUE.equals(res.get("ISRUNNING"));
				if(_isRunning){
					isRunning = true;
					break;
				}
			}
		}
		// This is cleared once every child has run, even when a child reported a running state.
		isRunning = false;

		return results;
	}

	public DataAction getAction(){
		return action;
	}

}
