/*
 * Reads an XML model file and builds a map from node paths to the lists of nodes found at each
 * path. loadModel parses the file, passes its root to the structure loader and keeps the resulting
 * map, which the getter returns.
 */
package torralia.finance.IFRS9.FRBUS.io;

import java.util.List;
import java.util.Map;

import jedt.action.xml.LoadXmlAction;
import jedt.action.xml.LoadXmlStructureAction;
import jedt.iAction.xml.ILoadXmlAction;
import jedt.iAction.xml.ILoadXmlStructureAction;
import jedt.iLib.xml.INode;

public class ModelLoader {

    private ILoadXmlAction loadXmlAction;
    private ILoadXmlStructureAction loadXmlStructureAction;
    private Map<String, List<INode>> pathIndexMapping;

    public ModelLoader(){
        loadXmlAction = new LoadXmlAction();
        loadXmlStructureAction = new LoadXmlStructureAction();
    }

    public void loadModel(String filePath){
        loadXmlAction.loadXmlFile(filePath);
        INode root = loadXmlAction.getRoot();
        loadXmlStructureAction.loadXmlFileStructure(root);
        pathIndexMapping = loadXmlStructureAction.getPathIndexMapping();
    }


    /**
     * Returns null until loadModel has run, and each later loadModel replaces the map.
     */
    public Map<String, List<INode>> getPathIndexMapping(){
        return pathIndexMapping;
    }


}
