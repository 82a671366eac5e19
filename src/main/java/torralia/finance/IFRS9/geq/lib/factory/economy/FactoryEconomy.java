/*
 * Builds an IEconomy from an XML model file. loadGeqModel resolves the path and parses the file
 * with a DOM parser, then loadEconomy hands each known section of the root element to a loader,
 * and each loader writes its result into the shared economy field. Sections are handled in
 * document order, and later loaders look up products, regions, objectives, agents and the start
 * date already stored in the economy. The file must therefore list the date, region and product
 * sections before production, objectives, agents and markets. Agent balance-sheet and
 * income-statement CSV files are read relative to baseFolderPath, so setBaseFolderPath has to be
 * called before loadGeqModel.
 */
package torralia.finance.IFRS9.geq.lib.factory.economy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.FSTP.lib.fsa.account.statement.FinancialStatement;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatements;
import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.FirmType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.IFirm;
import torralia.finance.IFRS9.geq.iLib.agent.objective.FunctionType;
import torralia.finance.IFRS9.geq.iLib.agent.objective.IObjective;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.economy.auction.IAuction;
import torralia.finance.IFRS9.geq.iLib.economy.date.DateFrequency;
import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.iLib.factory.economy.IFactoryEconomy;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.market.MarketType;
import torralia.finance.IFRS9.geq.iLib.product.IProduct;
import torralia.finance.IFRS9.geq.iLib.product.ProductType;
import torralia.finance.IFRS9.geq.lib.agent.Agent;
import torralia.finance.IFRS9.geq.lib.agent.objective.Objective;
import torralia.finance.IFRS9.geq.lib.economy.Economy;
import torralia.finance.IFRS9.geq.lib.economy.auction.AuctionSimple;
import torralia.finance.IFRS9.geq.lib.economy.region.Region;
import torralia.finance.IFRS9.geq.lib.market.Market;
import torralia.finance.IFRS9.geq.lib.product.Product;

import jkr.core.utils.DomUtils;
import jkr.core.utils.data.DateUtils;
import jkr.core.utils.resolver.PathResolver;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FactoryEconomy implements IFactoryEconomy {
	/**
	 * Model under construction; it is replaced by a fresh Economy at every loadGeqModel call and
	 * is null until the first one, which is what getEconomy then returns.
	 */
	private IEconomy economy;
	/**
	 * Prefix joined with each agent's data-path by plain string concatenation in
	 * loadFinancialData; no separator is inserted between them.
	 */
	private String baseFolderPath;
	
	public FactoryEconomy() {
	}

	/* (non-Javadoc)
	 * @see torralia.finance.IFRS9.geq.iLib.factory.economy.IFactoryEconomy#setBaseFolderPath(java.lang.String)
	 */
	public void setBaseFolderPath(String baseFolderPath) {
		this.baseFolderPath = baseFolderPath;
	}
	
	/* (non-Javadoc)
	 * @see torralia.finance.IFRS9.geq.iLib.factory.economy.IFactoryEconomy#loadGeqModel(java.lang.String)
	 */
	public void loadGeqModel(String path) {
		// The new economy is assigned before parsing, so after a failed load getEconomy returns
		// this partly filled model rather than the previous one.
		economy = new Economy();
		// The given path is mapped through PathResolver relative to this class; the resolved value
		// is what gets opened and what the error messages report.
		path = PathResolver.getResourcePath(path, this.getClass());
	    try {
	    	InputStream fis = new FileInputStream(path);
	    	try {
	    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    		// do not resolve external entities of the model file
	    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    		factory.setXIncludeAware(false);
	    		factory.setExpandEntityReferences(false);
	    	    DocumentBuilder builder; 
				builder = factory.newDocumentBuilder();
				// Parsing and loading both run inside the inner try, so the stream is closed in
				// the finally block whether loadEconomy returns normally or throws.
				Document document = builder.parse(fis);
				loadEconomy(document);
	    	}
		    catch (SAXException e) {
		      // Parser and configuration failures are rethrown as unchecked IllegalStateException
		      // carrying the resolved path, so callers never handle checked exceptions.
		      throw new IllegalStateException("Could not parse model file " + path, e);
		    } 
			catch (ParserConfigurationException e) {
				throw new IllegalStateException("Could not parse model file " + path, e);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			// Catches a missing file, a read error during parsing, and a failure of close in the
			// inner finally block alike.
			throw new IllegalStateException("Could not read model file " + path, e);
		}
		// The auction is set only after the model file was read and parsed.
		IAuction auction = new AuctionSimple();
		economy.setAuction(auction);
	}
	
	/* (non-Javadoc)
	 * @see torralia.finance.IFRS9.geq.iLib.factory.economy.IFactoryEconomy#getEconomy()
	 */
	public IEconomy getEconomy() {
		return economy;
	}
	
	private void loadEconomy(Document document) {
		// The root element carries the economy's id and name; a missing attribute leaves an empty
		// string.
		Element economicsElement = document.getDocumentElement();
		
        NamedNodeMap attrs = economicsElement.getAttributes();
	    String ecoId = "";
	    String ecoName = "";
	    // Attribute names and values are trimmed before matching, and unknown attributes are
	    // ignored; every loader below follows this same pattern.
	    for (int j = 0; j < attrs.getLength(); j++) {
	    		Attr attr = (Attr) attrs.item(j);
	    		String attr_name = attr.getName().trim();
	    		String attr_value = attr.getValue().trim();
	    		if (attr_name.equals("name")) {
	    			ecoName = attr_value;
	    		} else if (attr_name.equals("id")) {
	    			ecoId = attr_value;
	    		}
	    }
		economy.setId(ecoId);
		economy.setName(ecoName);
		
		// Only element children are visited, and each is cast to Element. Unlisted tags are
		// skipped, and a repeated tag runs its loader again and calls the economy setter with the
		// new set.
		NodeList itemList = DomUtils.getNonTextChildNodes(economicsElement);
		int nitems = itemList.getLength();
		for (int i = 0; i < nitems; i++) {
			Element item = (Element) itemList.item(i);
			String name = item.getNodeName();
			// Order matters. Production, objective-list and market-list resolve product ids;
			// agent-list resolves regions, objectives and the cash product; market-list needs the
			// start date and the agents. All of these lookups go through the economy, so the
			// sections they depend on must appear earlier in the file.
			if (name.equals("date-list")) {
				loadDateList(item);
			} else if (name.equals("region-list")) {
				loadRegionList(item);
			} else if (name.equals("product-list")) {
				loadProductList(item);
			} else if (name.equals("production")) {
				loadProduction(item);
			} else if (name.equals("objective-list")) {
				loadObjectiveList(item);
			} else if (name.equals("agent-list")) {
				loadAgentList(item);
			} else if (name.equals("market-list")) {
				loadMarketList(item);
			}
		}
	}
	
	/**
	 * Builds date-count dates by stepping from date-start with the frequency. With count 3 the set
	 * holds the start, one step later and two steps later; the step after the last date is
	 * computed but not stored.
	 */
	private void loadDateList(Element dateList) {
		NamedNodeMap attrs = dateList.getAttributes();
		Date dateStart = null;
		DateFrequency dateFreq = null;
		// Without a date-count attribute the count stays 0, and an empty date set is stored
		// together with the frequency.
		int dateCount = 0;
		for (int j = 0; j < attrs.getLength(); j++) {
			Attr attr = (Attr) attrs.item(j);
			String attr_name = attr.getName().trim();
			String attr_value = attr.getValue().trim();
			if (attr_name.equals("date-start")) {
				// Start dates must be written as day/month/year.
				dateStart = DateUtils.convertDateCsvToJava(attr_value, "dd/MM/yyyy");
			} else if (attr_name.equals("date-frequency")) {
				dateFreq = DateFrequency.getDateFrequency(attr_value);
			} else if (attr_name.equals("date-count")) {
				dateCount = Integer.parseInt(attr_value.trim());
			}
		}
		// LinkedHashSet keeps the dates in generation order; a step that returned a date already
		// present would add no second entry.
		Set<Date> dates = new LinkedHashSet<Date>();
		Date dateNext = dateStart;
		for (int i = 0; i < dateCount; i++) {
			dates.add(dateNext);
			dateNext = DateFrequency.getNextDate(dateFreq, dateNext);
		}
		economy.setDateList(dates);
		economy.setDateFrequency(dateFreq);
	}
	
	private void loadRegionList(Element productList) {
		// Each child element becomes one Region with its trimmed id and name, each defaulting to
		// an empty string.
		Set<IRegion> regions = new LinkedHashSet<IRegion>();
		NodeList itemList = DomUtils.getNonTextChildNodes(productList);
		int nitems = itemList.getLength();
		for (int i = 0; i < nitems; i++) {
			Element item = (Element) itemList.item(i);
			NamedNodeMap attrs = item.getAttributes();
			String id = "";
			String name = "";
			for (int j = 0; j < attrs.getLength(); j++) {
				Attr attr = (Attr) attrs.item(j);
				String attr_name = attr.getName().trim();
				String attr_value = attr.getValue().trim();
				if (attr_name.equals("name")) {
					name = attr_value;
				} else if (attr_name.equals("id")) {
					id = attr_value;
				} 
			}
			IRegion region = new Region();
			region.setName(name);
			region.setId(id);
			regions.add(region);
		}
		economy.setRegionList(regions);
	}
	
	private void loadProductList(Element productList) {
		Set<IProduct> products = new LinkedHashSet<IProduct>();
		// A cash product, whose id and name are both the CASH label, is always inserted first,
		// ahead of the file's products; loadAgent later looks it up by that label for every agent.
		IProduct cash = new Product();
		cash.setType(ProductType.CASH);
		cash.setId(ProductType.CASH.getLabel());
		cash.setName(ProductType.CASH.getLabel());
		products.add(cash);
		
		NodeList itemList = DomUtils.getNonTextChildNodes(productList);
		int nitems = itemList.getLength();
		for (int i = 0; i < nitems; i++) {
			Element item = (Element) itemList.item(i);
			NamedNodeMap attrs = item.getAttributes();
			String id = "";
			String name = "";
			String type = "";
			for (int j = 0; j < attrs.getLength(); j++) {
				Attr attr = (Attr) attrs.item(j);
				String attr_name = attr.getName().trim();
				String attr_value = attr.getValue().trim();
				if (attr_name.equals("name")) {
					name = attr_value;
				} else if (attr_name.equals("id")) {
					id = attr_value;
				} else if (attr_name.equals("type")) {
					type = attr_value;
				}
			}
			IProduct product = new Product();
			product.setName(name);
			product.setId(id);
			// The type text is mapped by ProductType.getProductType, and a missing type attribute
			// passes an empty string.
			product.setType(ProductType.getProductType(type));
			products.add(product);
		}
		economy.setProductList(products);
	}
	
	private void loadProduction(Element production) {
		NodeList itemList = DomUtils.getNonTextChildNodes(production);
		int nitems = itemList.getLength();
		for (int i = 0; i < nitems; i++) {
			Element item = (Element) itemList.item(i);
			String name = item.getNodeName();
			if (name.equals("input-output")) {
				loadInputOutput(item);
			} else if (name.equals("technology-list")) {
				loadTechnologies(item);
			}
		}
	}
	
	/**
	 * Expects three element children in the order rows, cols, matrix, and reads them by position,
	 * not by tag. Rows hold output product ids and cols hold input product ids, each resolved
	 * through the economy.
	 */
	private void loadInputOutput(Element ioElement) {
		List<IProduct> inputList = new LinkedList<IProduct>();
		List<IProduct> outputList = new LinkedList<IProduct>();
		Map<IProduct, Map<IProduct, Double>> ioTable = new LinkedHashMap<IProduct, Map<IProduct, Double>>();
		NodeList itemList = DomUtils.getNonTextChildNodes(ioElement);
		Element rows = (Element) itemList.item(0); //rows
		Element cols = (Element) itemList.item(1); //cols
		Element matrix = (Element) itemList.item(2); //matrix
		Node rowsNode = DomUtils.getFirstTextChild(rows);
		String rowsText = rowsNode.getNodeValue();
		// Ids are split on commas without trimming, so any spaces around an id become part of the
		// id that is looked up.
		String[] rowsData = rowsText.split(",");
		for (String output_id : rowsData) {
			IProduct product = economy.getProduct(output_id);
			outputList.add(product);
			ioTable.put(product, new LinkedHashMap<IProduct, Double>());
		}
		Node colsNode = DomUtils.getFirstTextChild(cols);
		String colsText = colsNode.getNodeValue();
		String[] colsData = colsText.split(",");
		for (String input_id : colsData) {
			IProduct product = economy.getProduct(input_id);
			inputList.add(product);
			// Every output row is pre-filled with 0.0 for each input, so cells the matrix leaves
			// out stay zero.
			for (IProduct output: ioTable.keySet()) {
				ioTable.get(output).put(product, 0.0);
			}
		}
		Node matrixNode = DomUtils.getFirstTextChild(matrix);
		String matrixText = matrixNode.getNodeValue();
		// Rows are split on ';' and cells on ','; row k maps to the k-th output and cell m to the
		// m-th input. For example, rows 'A,B', cols 'X,Y' and matrix '1,2;3,4' give A->{X:1,Y:2}
		// and B->{X:3,Y:4}, while more rows or cells than ids make the list lookup throw.
		String[] matrixRows = matrixText.split(";");
		int outputIndex = 0;
		for (String matrixRow : matrixRows) {
			IProduct output = outputList.get(outputIndex);
			String[] matrixData = matrixRow.split(",");
			int inputIndex = 0;
			for (String sij: matrixData) {
				// Cells are trimmed before parsing, so whitespace and line breaks around the
				// numbers are accepted.
				double xij = Double.parseDouble(sij.trim());
				IProduct input = inputList.get(inputIndex);
				ioTable.get(output).put(input, xij);
				inputIndex++;
			}
			outputIndex++;
		}
		economy.setInputOutputMatrix(ioTable);
	}
	
	private void loadTechnologies(Element technology) {
	}
	
	private void loadObjectiveList(Element objectiveList) {
		Set<IObjective> objectives = new LinkedHashSet<IObjective>();
		
		NodeList itemList = DomUtils.getNonTextChildNodes(objectiveList);
		int nitems = itemList.getLength();
		for (int i = 0; i < nitems; i++) {
			Element objectiveItem = (Element) itemList.item(i);
			NamedNodeMap objectiveAttrs = objectiveItem.getAttributes();
			String id = "";
			String function_type = "";
			String agent_type = "";
			for (int j = 0; j < objectiveAttrs.getLength(); j++) {
				Attr attr = (Attr) objectiveAttrs.item(j);
				String attr_name = attr.getName().trim();
				String attr_value = attr.getValue().trim();
				if (attr_name.equals("id")) {
					id = attr_value;
				} else if (attr_name.equals("function-type")) {
					function_type = attr_value;
				} else if (attr_name.equals("agent-type")) {
					agent_type = attr_value;
				} 
			}
			// Objective.getInstance chooses the implementation from agent-type and function-type;
			// the objective also keeps a reference back to the economy.
			IObjective objective = Objective.getInstance(AgentType.getAgentType(agent_type), FunctionType.getFunctionType(function_type));
			objective.setId(id);
			objective.setEconomy(economy);
			Map<String, String> generalParams = new HashMap<String, String>();
			Map<String, Map<IProduct, Double>> productParams = new HashMap<String, Map<IProduct, Double>>();
			// Parameters are read from the first element child of the objective, whatever its tag.
			Element paramList = (Element) DomUtils.getNonTextChildNodes(objectiveItem).item(0);
			NodeList paramItemList = DomUtils.getNonTextChildNodes(paramList);
			for (int j = 0; j < paramItemList.getLength(); j++) {
				Element paramItem = (Element) paramItemList.item(j);
				NamedNodeMap paramAttrs = paramItem.getAttributes();
				String paramType = "";
				String paramName = "";
				String paramValue = "";
				for (int k = 0; k < paramAttrs.getLength(); k++) {
					Attr attr = (Attr) paramAttrs.item(k);
					String attr_name = attr.getName().trim();
					String attr_value = attr.getValue().trim();
					if (attr_name.equals("type")) {
						paramType = attr_value;
					} else if (attr_name.equals("name")) {
						paramName = attr_value;
					} else if (attr_name.equals("value")) {
						paramValue = attr_value;
					}
				}
				// General parameters keep the raw string value. Products parameters hold
				// 'id,number' pairs separated by ';', so 'P1,0.5;P2,2' becomes {P1:0.5, P2:2.0}.
				// Other types are dropped, and a repeated name overwrites the earlier entry.
				if (paramType.equals("general")) {
					generalParams.put(paramName, paramValue);
				} else if (paramType.equals("products")) {
					Map<IProduct, Double> prodValues = new HashMap<IProduct, Double>();
					String[] avalues = paramValue.split(";");
					for (int m = 0; m < avalues.length; m++) {
						String[] prodValue = avalues[m].split(",");
						IProduct prod = economy.getProduct(prodValue[0]);
						prodValues.put(prod, Double.parseDouble(prodValue[1].trim()));
					}
					productParams.put(paramName, prodValues);
				}
			}
			objective.setGeneralParameters(generalParams);
			objective.setProductParameters(productParams);
			
			objectives.add(objective);
		}
		economy.setObjectiveList(objectives);
	}
	
	private void loadAgentList(Element agentList) {
		Set<IAgent> agents = new LinkedHashSet<IAgent>();
		// Only top-level agent elements are iterated here; nested agents are reached through
		// loadAgent's recursion.
		NodeList agentItemList = DomUtils.getNonTextChildNodes(agentList);
		int nitems = agentItemList.getLength();
		for (int i=0; i<nitems; i++) {
			Element agentItem = (Element) agentItemList.item(i);
			loadAgent(agentItem, null, agents);
		}
		economy.setAgentList(agents);	
	}
	
	/**
	 * Creates one agent from an element, then recurses into each element child with the new agent
	 * as parent. An optional attribute calls its setter only when present, so otherwise whatever
	 * Agent.getInstance set up stays in place.
	 */
	private void loadAgent(Element agentItem, IAgent agentParent, Set<IAgent> agents) {
		NamedNodeMap agentAttrs = agentItem.getAttributes();
		String id = "";
		String name = "";
		String data_path = "";
		String agent_type = "";
		String region_id = "";
		String objective_id = "";
		String firm_type = "";
		for (int j = 0; j < agentAttrs.getLength(); j++) {
			Attr attr = (Attr) agentAttrs.item(j);
			String attr_name = attr.getName().trim();
			String attr_value = attr.getValue().trim();
			if (attr_name.equals("id")) {
				id = attr_value;
			} else if (attr_name.equals("name")) {
				name = attr_value;
			} else if (attr_name.equals("data-path")) {
				data_path = attr_value;
			} else if (attr_name.equals("type")) {
				agent_type = attr_value;
			} else if (attr_name.equals("region-id")) {
				region_id = attr_value;
			} else if (attr_name.equals("objective-id")) {
				objective_id = attr_value;
			} else if (attr_name.equals("firm-type")) {
				firm_type = attr_value;
			}
		}
		AgentType type = AgentType.getAgentType(agent_type);
		IAgent agent = Agent.getInstance(type);
		if (!id.equals("")) {
			agent.setId(id);
		}
		if (!name.equals("")) {
			agent.setName(name);
		}
		if (!data_path.equals("")) {
			// Both statements are read from the same data-path folder, and an agent without
			// data-path reads no files.
			loadFinancialData(agent, data_path, FinancialStatementType.BS);
			loadFinancialData(agent, data_path, FinancialStatementType.PL);
		}
		if (!region_id.equals("")) {
			// Region and objective ids resolve against the economy, so region-list and
			// objective-list must be loaded already.
			IRegion region = economy.getRegion(region_id);
			agent.setRegion(region);
		}
		if (!objective_id.equals("")) {
			IObjective objective = economy.getObjective(objective_id);
			agent.setObjective(objective);
		}
		// firm-type is applied only when the created agent is an IFirm and is ignored otherwise.
		if (!firm_type.equals("") && (agent instanceof IFirm)) {
			((IFirm)agent).setFirmType(FirmType.getFirmType(firm_type));
		}
		// Parent and child links are set in both directions. Only roots (null parent) go into the
		// set, so descendants are reachable only through their parents.
		if (agentParent != null) {
			agentParent.addChild(agent);
			agent.setParent(agentParent);
		}
		if (agentParent == null) {
			agents.add(agent);
		}
		// Every agent, nested or not, gets the cash product created in loadProductList.
		IProduct cash = this.economy.getProduct(ProductType.CASH.getLabel());
		agent.setProduct(cash);
		agent.setEconomy(economy);
		NodeList childItems = DomUtils.getNonTextChildNodes(agentItem);
		int nitems = childItems.getLength();
		// Children are loaded only after the parent is fully configured, so each child's parent
		// already has its region, objective, cash product and economy.
		for (int i = 0; i < nitems; i++) {
			Element childItem = (Element) childItems.item(i);
			loadAgent(childItem, agent, agents);
		}
	}
	
	private void loadMarketList(Element marketList) {
		Set<IMarket> markets = new LinkedHashSet<IMarket>();
		// Maps each agent id to the ids of the markets it trades in, including markets of its
		// descendants, as filled by addMarketId.
		Map<String, Set<String>> agentToMarketIdMap = new LinkedHashMap<String, Set<String>>();
		NodeList marketItemList = DomUtils.getNonTextChildNodes(marketList);
		int nitems = marketItemList.getLength();
		for (int i = 0; i < nitems; i++) {
			Element marketItem = (Element) marketItemList.item(i);
			NamedNodeMap marketAttrs = marketItem.getAttributes();
			String id = "";
			String name = "";
			// Numeric attributes default to 0 when absent; present ones must parse as doubles.
			double price = 0;
			double priceMin = 0;
			double priceMax = 0;
			double priceIncrement = 0;
			double excessDemandDelta = 0;
			String market_type = "";
			String region_id = "";
			String product_id = "";
			for (int j = 0; j < marketAttrs.getLength(); j++) {
				Attr attr = (Attr) marketAttrs.item(j);
				String attr_name = attr.getName().trim();
				String attr_value = attr.getValue().trim();
				if (attr_name.equals("id")) {
					id = attr_value;
				} else if (attr_name.equals("name")) {
					name = attr_value;
				} else if (attr_name.equals("type")) {
					market_type = attr_value;
				} else if (attr_name.equals("price")) {
					price = Double.parseDouble(attr_value.trim());
				} else if (attr_name.equals("price-min")) {
					priceMin = Double.parseDouble(attr_value.trim());
				} else if (attr_name.equals("price-max")) {
					priceMax = Double.parseDouble(attr_value.trim());
				} else if (attr_name.equals("price-increment")) {
					priceIncrement = Double.parseDouble(attr_value.trim());
				} else if (attr_name.equals("excess-demand-delta")) {
					excessDemandDelta = Double.parseDouble(attr_value.trim());
				} else if (attr_name.equals("region-id")) {
					region_id = attr_value;
				} else if (attr_name.equals("product-id")) {
					product_id = attr_value;
				}
			}
			IMarket market = new Market();
			MarketType type = MarketType.getMarketType(market_type);
			market.setType(type);
			market.setEconomy(economy);
			if (!id.equals("")) {
				market.setId(id);
			}
			if (!name.equals("")) {
				market.setName(name);
			}
			if (!region_id.equals("")) {
				IRegion region = economy.getRegion(region_id);
				market.setRegion(region);
			}
			if (!product_id.equals("")) {
				IProduct product = economy.getProduct(product_id);
				market.setProduct(product);
			}
			market.setPrice(price);
			market.setPriceMin(priceMin);
			market.setPriceMax(priceMax);
			market.setPriceIncrement(priceIncrement);
			market.setExcessDemandDelta(excessDemandDelta);
			
			// The first two element children are the agent lists. Whether a list holds buyers or
			// sellers depends on its tag, not its position.
			NodeList agentItemList = DomUtils.getNonTextChildNodes(marketItem);
			setMarketAgentList((Element)agentItemList.item(0), market, agentToMarketIdMap);
			setMarketAgentList((Element)agentItemList.item(1), market, agentToMarketIdMap);
			
			markets.add(market);
		}
		economy.setMarketList(markets);
		economy.setAgentToMarketIdMap(agentToMarketIdMap);
	}
	
	private void setMarketAgentList(Element agentListItem, 
			IMarket market, Map<String, Set<String>> agentToMarketIdMap) {
		// Agents are looked up as of the economy's start date, so date-list and agent-list must
		// both precede market-list.
		Date date = this.economy.getDateStart();
		boolean isBuyers = true;
		Set<IAgent> agents = new LinkedHashSet<IAgent>();
		String name = agentListItem.getNodeName();
		// Any tag other than buyer-list is treated as the seller list.
		isBuyers = name.equals("buyer-list");
		
		Node agentIdNode = DomUtils.getFirstTextChild(agentListItem);
		String agentIdValue = agentIdNode.getNodeValue().trim();
		// Agent ids are ';'-separated and trimmed, and blank entries are skipped; 'a1; ;a2;'
		// yields a1 and a2.
		String[] agentIds = agentIdValue.split(";");
		for (String agentId : agentIds) {
			agentId = agentId.trim();
			if (!agentId.equals("")) {
				IAgent agent = this.economy.getAgent(date, agentId);
				agents.add(agent);
				addMarketId(agent, market, agentToMarketIdMap);
			}
		}
		if (isBuyers) {
			market.setBuyers(agents);
		} else {
			market.setSellers(agents);
		}
	}
	
	/**
	 * Records the market id for the agent and then, recursively, for each ancestor, so a parent's
	 * entry covers all its descendants' markets. If child c of parent p buys in m1, the result is
	 * c->{m1} and p->{m1}, and the set absorbs the duplicate when p also trades in m1.
	 */
	private void addMarketId(IAgent agent, IMarket market, 
			Map<String, Set<String>> agentToMarketIdMap) {
		String agentId = agent.getId();
		if (!agentToMarketIdMap.containsKey(agentId)) {
			agentToMarketIdMap.put(agentId, new LinkedHashSet<String>());
		}
		Set<String> marketList = agentToMarketIdMap.get(agentId);
		marketList.add(market.getId());
		IAgent parent = agent.getParent();
		if (parent != null) {
			addMarketId(parent, market, agentToMarketIdMap);
		}
	}
	
	private void loadFinancialData(IAgent agent, String dataPath, FinancialStatementType type) {
		String fileName = "";
		// Picks the CSV file name by statement type; any other type returns without touching the
		// agent.
		switch (type) {
		case BS: {
			fileName = "BalanceSheet.csv";
			break;
		}
		case PL: {
			fileName = "IncomeStatement.csv";
			break;
		}
		default: {
			return;
		}
		}
		IFinancialStatements financialData = agent.getFinancialData();
		// data-path starts with a separator, and fileName is appended directly, so the path needs a
		// trailing separator. Example: base "/m" and "/a1/" give "/m/a1/BalanceSheet.csv". An empty
		// data-path never reaches here.
		String csvFilePath = this.baseFolderPath +
				dataPath + fileName;
		File csvFile = new File(csvFilePath);
		// When the file is missing, nothing is read and the agent's statements stay as they were.
		if (csvFile.exists()) {
			try {
				BufferedReader reader 
					= new BufferedReader(new FileReader(csvFile));
				String sLine = null;
				while ((sLine = reader.readLine()) != null) {
					// Only lines of exactly three comma-separated fields, account, units and
					// price, are used; other lines are ignored. Non-numeric units or price on a
					// three-field line throw NumberFormatException out of this method.
					String[] aLine = sLine.split(",");
					List<Double> values = new LinkedList<Double>();
					if (aLine.length == 3) {
						String account = aLine[0];
						Double units = Double.parseDouble(aLine[1].trim());
						Double price = Double.parseDouble(aLine[2].trim());
						// The value is derived as units times price, so 10 units at 2.5 give 25.0;
						// values are stored in the order units, price, value.
						Double value = units * price;
						values.add(units);
						values.add(price);
						values.add(value);
						// The statement for this type is created on first use and reused for later
						// lines, so all accounts of one file go into one statement.
						IFinancialStatement statement = financialData.getStatements().computeIfAbsent(type, FinancialStatement::new);
						IAccount acc = new Account(statement, AccountName.getAccountName(account), 0);
						acc.setValues(values);
						statement.addAccountStandard(acc);
					}
				}
				reader.close();
			} catch (IOException e) {
				// Read errors are printed and swallowed, so accounts added before the error
				// remain.
				e.printStackTrace();
			}
		}
		// Writes the same statements object back, whether or not a file was read.
		agent.setFinancialData(financialData);
	}
}
