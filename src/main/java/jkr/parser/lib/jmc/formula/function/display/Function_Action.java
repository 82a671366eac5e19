/*
 * Builds keyboard shortcuts for the console from the function's arguments: the first argument maps
 * a key id to an ActionObject class name, and the optional second maps the same key ids to
 * parameter maps. Each class is loaded and instantiated by reflection, given its key, the console
 * and any parameters, and stored in an insertion-ordered map. That map is shared by reference with
 * a key listener that is registered on the console in evaluate(), and each key press runs the
 * action stored under the matching id. The result is a text summary of the keys that were
 * attached.
 */
package jkr.parser.lib.jmc.formula.function.display;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.display.ActionObject;

public class Function_Action extends Function {

    private Map<String, Map<String, Object>> actionParams;
    private Map<String, String> actionClasses;
    /**
     * Shared with keyListener by reference, so actions put here during evaluate() are seen by the
     * listener without re-creating it.
     */
    private Map<String, ActionObject> actions = new LinkedHashMap<>();

    private KeyListener keyListener = new ActionListener(actions);

    @Override
    public Object evaluate() throws EvalException {
        this.actionClasses =(Map<String, String>)args.get(0);
        // The second argument is optional; without it no action receives parameters.
        this.actionParams = args.size() >= 2 ? (Map<String, Map<String, Object>>)args.get(1) : new LinkedHashMap<>();
        console.addKeyListener(keyListener);

        // A key whose class cannot be found or instantiated only has its stack trace printed and
        // is left out of actions, so it is also missing from the summary.
        for (String key : actionClasses.keySet()) {
            String clsName = actionClasses.get(key);
            try {
                Class<ActionObject> cls = (Class<ActionObject>) Class.forName(clsName);
                try {

                    // newInstance needs an accessible no-argument constructor; otherwise one of
                    // the two caught exceptions below is thrown.
                    ActionObject action = cls.newInstance();
                    action.setKey(key);
                    action.setConsole(console);
                    // Parameters are set only for keys present in actionParams; other actions keep
                    // whatever state their constructor gave them.
                    if(actionParams.containsKey(key)){
                        Map<String, Object> _params = actionParams.get(key);
                        action.setParams(_params);
                    }
                    // A key already in the map from an earlier evaluate() call has its action
                    // replaced by the new one.
                    actions.put(key, action);

                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return toString();
    }

    public String getUsage(){
        return "String _ACTION(Map<String, Map<String, Object>> params, Map<String, String> actionClasses);";
    }

    @Override
    public String getDescription(){
        return "run an action implemented in the function";
    }

    /**
     * Joins the keys in insertion order; for keys "a" and "Alt+x" this gives "Actions attached to
     * keys: a, Alt+x have been attached".
     */
    public String toString(){
        StringBuilder out = new StringBuilder();
        out.append("Actions attached to keys: ");
        int i=0;
        for(String key : actions.keySet()){
            out.append((i==0? "" : ", ") + key);
            i++;
        }
        out.append(" have been attached");
        return out.toString();
    }

    private static class ActionListener extends KeyAdapter {
        private Map<String, ActionObject> actions;


        ActionListener(Map<String, ActionObject> actions){
            this.actions = actions;

        }

        @Override
        public void keyPressed(KeyEvent e) {
            String key = getKeyId(e);
            // Ids with no stored action are ignored.
            if(actions.containsKey(key)){
                ActionObject action = actions.get(key);
                action.runAction();
            }
        }

        /**
         * Only one modifier prefix is used, checked in the order Alt, Ctrl, Shift; with Ctrl and
         * Shift both down and 's', the id is "Ctrl+" plus the key char. Keys in the class map must
         * be written in this same form.
         */
        private String getKeyId(KeyEvent e){
            char ch = e.getKeyChar();
            if(e.isAltDown())
                return "Alt+" + ch;
            if(e.isControlDown())
                return "Ctrl+" + ch;
            if(e.isShiftDown())
                return "Shift+" + ch;

            return ch + "";
        }

    }



}
