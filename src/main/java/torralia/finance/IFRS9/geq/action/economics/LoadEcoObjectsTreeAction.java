/*
 * Builds a Swing JTree that shows one economy's objects grouped under five labelled branches:
 * regions, markets, agents, products and objectives, in that order. The JTree is created once by
 * the constructor and kept. Each call to loadEcoObjectsTree builds a new node hierarchy and
 * installs it as that tree's model. A component that embedded getTree() therefore shows the new
 * content without being replaced. Agents and markets are the ones the economy reports for its
 * start date. Agents, products, markets and objectives are placed under per-type nodes.
 */
package torralia.finance.IFRS9.geq.action.economics;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import torralia.finance.IFRS9.geq.iAction.economics.ILoadEcoObjectsTreeAction;
import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObjects;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.iLib.product.ProductType;
import torralia.finance.IFRS9.geq.lib.objects.EcoObjects;

public class LoadEcoObjectsTreeAction implements ILoadEcoObjectsTreeAction {
	/**
	 * Created once in the constructor and never replaced; only its model changes, so holders of
	 * getTree() always see the latest load.
	 */
	private JTree tree;
	private DefaultTreeModel treeModel;
	
	public LoadEcoObjectsTreeAction() {
		setEcoObjectsTree();
	}
	
	/**
	 * The root node holds the economy itself. Each loader appends one grouping node to it, so the
	 * branch order follows the order of the calls below.
	 */
	public void loadEcoObjectsTree(IEconomy economy) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(economy);
		treeModel = new DefaultTreeModel(root);
		
		// add regions
		loadRegionNodes(economy, root);
		
		// add markets
		loadMarketNodes(economy, root);
		
		// add agents
		loadAgentNodes(economy, root);
		
		// add products
		loadProductNodes(economy, root);
		
		// add objectives
		loadObjectiveNodes(economy, root);
		
		// removeAll drops Swing child components, not tree nodes; the displayed nodes change only
		// through the new model set next.
		tree.removeAll();
		tree.setModel(treeModel);
		tree.revalidate();
		tree.repaint();		
	}
	
	public JTree getTree() {
		return this.tree;
	}
	
	private void setEcoObjectsTree() {
		tree = new JTree();
		// Restricts selection to one node at a time.
		tree.getSelectionModel()
			.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}
	
	private void loadRegionNodes(IEconomy economy, DefaultMutableTreeNode root) {
		// create regions node
		IEcoObjects regionObjects = new EcoObjects();
		regionObjects.setId(""); regionObjects.setName("Eco Regions");
		DefaultMutableTreeNode regionsNode = new DefaultMutableTreeNode(regionObjects);
		root.add(regionsNode);
		
		// add region node
		Set<IRegion> regionList = economy.getRegionList();
		// Regions are listed flat in the iteration order of the economy's region set.
		for (IRegion region : regionList) {
			DefaultMutableTreeNode regionNode = new DefaultMutableTreeNode(region);
			regionsNode.add(regionNode);
		}
	}
	
	private void loadAgentNodes(IEconomy economy, DefaultMutableTreeNode root) {
		// create agents node
		IEcoObjects agentObjects = new EcoObjects();
		agentObjects.setId(""); agentObjects.setName("Eco Agents");
		DefaultMutableTreeNode agentsNode = new DefaultMutableTreeNode(agentObjects);
		root.add(agentsNode);
		
		// get agent list
		Date dateStart = economy.getDateStart();
		// Only agents the economy returns for its start date appear in the tree.
		Set<IAgent> agentList = economy.getAgentList(dateStart);
		
		// get list of agent types, each top type followed by its sub-types
		List<AgentType> typeList = new LinkedList<>();
		for (AgentType typeTop : AgentType.getAgentTypeList()) {
			typeList.add(typeTop);
			typeList.addAll(AgentType.getAgentTypeList(typeTop));
		}
		// get regions
		Set<IRegion> regions = economy.getRegionList();
		
		// add agent types node
		Map<String,Map<AgentType,DefaultMutableTreeNode>> regionToNodeMap = 
				new LinkedHashMap<>();
		// A fresh node is made per region because a tree node can have only one parent, and the
		// regions branch already holds its own region nodes. Every type gets a node here, even one
		// with no agents.
		for (IRegion region : regions) { 
			String regionId = region.getId();
			DefaultMutableTreeNode regionNode = new DefaultMutableTreeNode(region);
			
			// add agent type node
			Map<AgentType,DefaultMutableTreeNode> typeToNodeMap = 
				new LinkedHashMap<>();
			for (AgentType type : typeList) { 
				IEcoObjects agentTypeObjects = new EcoObjects();
				agentTypeObjects.setId(""); 
				agentTypeObjects.setName("type: " + type.getLabel());
				DefaultMutableTreeNode agentTypeNode = 
					new DefaultMutableTreeNode(agentTypeObjects);
				typeToNodeMap.put(type, agentTypeNode);
				regionNode.add(agentTypeNode);
			}
			// Keyed by region id, so agents are matched to their region by id rather than by
			// object identity.
			regionToNodeMap.put(regionId, typeToNodeMap);
			agentsNode.add(regionNode);
		}
		
		// add agent node
		for (IAgent agent : agentList) {
			DefaultMutableTreeNode agentNode = new DefaultMutableTreeNode(agent);
			
			loadAgentChildNodes(agentNode, agent);
			
			IRegion region = agent.getRegion();
			AgentType type = agent.getType();			
			// An agent whose region id is not among the economy's regions, or whose type is not in
			// typeList, gets null here and causes a NullPointerException.
			DefaultMutableTreeNode agentTypeNode = regionToNodeMap.get(region.getId()).get(type);
			agentTypeNode.add(agentNode);
		}
	}
	
	/**
	 * Attaches the agent's whole descendant tree depth-first, so the children relation must end in
	 * agents with no children.
	 */
	private void loadAgentChildNodes(DefaultMutableTreeNode agentNode, IAgent agent) {
		for (IAgent child : agent.getChildren()) {
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
			loadAgentChildNodes(childNode, child);
			agentNode.add(childNode);
		}
	}
	
	private void loadProductNodes(IEconomy economy, DefaultMutableTreeNode root) {
		// create products node
		IEcoObjects productObjects = new EcoObjects();
		productObjects.setId(""); productObjects.setName("Eco Products");
		DefaultMutableTreeNode productsNode = new DefaultMutableTreeNode(productObjects);
		root.add(productsNode);
		
		// get product list
		Set<IProduct> productList = economy.getProductList();
		
		// get list of product types
		List<ProductType> typeList = ProductType.getProductTypeList();
		
		// add product types node
		Map<ProductType,DefaultMutableTreeNode> typeToNodeMap = new HashMap<>();
		// Every product type gets a node, in getProductTypeList order, even when no product has
		// that type.
		for (ProductType type : typeList) { 
			IEcoObjects productTypeObjects = new EcoObjects();
			productTypeObjects.setId(""); 
			productTypeObjects.setName("type: " + type.getLabel());
			DefaultMutableTreeNode productTypeNode = new DefaultMutableTreeNode(productTypeObjects);
			typeToNodeMap.put(type, productTypeNode);
			productsNode.add(productTypeNode);
		}
		
		// add product node
		for (IProduct product : productList) {
			DefaultMutableTreeNode productNode = new DefaultMutableTreeNode(product);
			ProductType type = product.getType();			
			// A product whose type is missing from the type list gets null here and the add fails
			// with a NullPointerException.
			DefaultMutableTreeNode productTypeNode = typeToNodeMap.get(type);
			productTypeNode.add(productNode);
		}
	}
	
	private void loadMarketNodes(IEconomy economy, DefaultMutableTreeNode root) {
		// create markets node
		IEcoObjects marketObjects = new EcoObjects();
		marketObjects.setId(""); marketObjects.setName("Eco Markets");
		DefaultMutableTreeNode marketsNode = new DefaultMutableTreeNode(marketObjects);
		root.add(marketsNode);
		
		// get market list
		Date dateStart = economy.getDateStart();
		// The market map must hold an entry for the start date; otherwise the set is null and the
		// loop below throws.
		Set<IMarket> marketList = economy.getMarketList().get(dateStart);
		
		// get list of market types
		List<MarketType> typeList = MarketType.getMarketTypeList();
		
		// add market types node
		Map<MarketType,DefaultMutableTreeNode> typeToNodeMap = new HashMap<>();
		// Unlike products, these type nodes are not attached here; a type appears only once a
		// market of that type is met below.
		for (MarketType type : typeList) { 
			IEcoObjects marketTypeObjects = new EcoObjects();
			marketTypeObjects.setId(""); 
			marketTypeObjects.setName("type: " + type.getLabel());
			DefaultMutableTreeNode marketTypeNode = new DefaultMutableTreeNode(marketTypeObjects);
			typeToNodeMap.put(type, marketTypeNode);
		}
		
		// add market node
		for (IMarket market : marketList) {
			DefaultMutableTreeNode marketNode = new DefaultMutableTreeNode(market);
			MarketType type = market.getType();
			DefaultMutableTreeNode marketTypeNode = typeToNodeMap.get(type);
			marketTypeNode.add(marketNode);
			// Adding a node that already belongs to marketsNode moves it to the end, so each type
			// node appears once, ordered by the last market of that type.
			marketsNode.add(marketTypeNode);
		}		
	}
	
	private void loadObjectiveNodes(IEconomy economy, DefaultMutableTreeNode root) {
		// create objectives node
		IEcoObjects objectiveObjects = new EcoObjects();
		objectiveObjects.setId(""); objectiveObjects.setName("Eco Objectives");
		DefaultMutableTreeNode objectivesNode = new DefaultMutableTreeNode(objectiveObjects);
		root.add(objectivesNode);
		
		// get objective list
		Set<IObjective> objectiveList = economy.getObjectiveList();
		
		// get list of agent types
		List<AgentType> typeTopList = AgentType.getAgentTypeList();
		// Same top-type-then-sub-type order as in loadAgentNodes.
		List<AgentType> typeList = new LinkedList<>();
		for (AgentType typeTop : typeTopList) {
			typeList.add(typeTop);
			for (AgentType type : AgentType.getAgentTypeList(typeTop))
				typeList.add(type);
		}
		
		// add objective types node
		Map<AgentType,DefaultMutableTreeNode> typeToNodeMap = new HashMap<>();
		for (AgentType type : typeList) { 
			IEcoObjects objectiveTypeObjects = new EcoObjects();
			objectiveTypeObjects.setId(""); 
			objectiveTypeObjects.setName("type: " + type.getLabel());
			DefaultMutableTreeNode objectiveTypeNode = new DefaultMutableTreeNode(objectiveTypeObjects);
			typeToNodeMap.put(type, objectiveTypeNode);
		}
		
		// add objective node
		for (IObjective objective : objectiveList) {
			DefaultMutableTreeNode objectiveNode = new DefaultMutableTreeNode(objective);
			AgentType type = objective.getAgentType();
			DefaultMutableTreeNode objectiveTypeNode = typeToNodeMap.get(type);
			objectiveTypeNode.add(objectiveNode);
			// As with markets, only agent types that have at least one objective appear, each
			// moved to the end whenever another of its objectives is added.
			objectivesNode.add(objectiveTypeNode);
		}
	}
}
