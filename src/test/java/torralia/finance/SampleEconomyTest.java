/*
 * Tests that build economies through FactoryEconomy and check what the loaded model exposes. Each
 * test sets the base folder, then loads a model file, then reads agents and markets by the
 * economy's start date and their ids. The first two tests use the sample data folder. The third
 * writes its own one-date model into a temporary folder and checks the firm's decision against
 * Cobb-Douglas optimality conditions.
 */
package torralia.finance;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.action.economics.DrawAgentDemandAction;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.lib.factory.economy.FactoryEconomy;

/** Loads the sample economy as GemEdit's economics tool bar does. */
public class SampleEconomyTest {

	/**
	 * Covers the economy's name and date count, one firm's info and statement accounts, and how
	 * markets link to agents.
	 */
	@Test
	public void sampleEconomyLoads() {
		FactoryEconomy factory = new FactoryEconomy();
		factory.setBaseFolderPath("resources/torralia/finance/geqmodel/sample/data/");
		factory.loadGeqModel("resources/torralia/finance/geqmodel/sample/data/model.xml");
		IEconomy economy = factory.getEconomy();
		assertEquals("Sample economy", economy.getName());
		assertEquals(3, economy.getDateCount());
		Date date = economy.getDateStart();
		IAgent firm = economy.getAgent(date, "F1");
		assertEquals("Firm 1", firm.getName());
		assertTrue(firm.getInfo().contains("name: Firm 1"));
		// firm1/BalanceSheet.csv row DEBT_LT,50,1 and IncomeStatement.csv row REV,120,1: units, price, value
		assertEquals(Arrays.asList(50d, 1d, 50d), firm.getFinancialData().getStatements().get(FinancialStatementType.BS).getAccountsStandard().get(AccountName.DEBT_LT).getValues());
		// Index 2 picks the value, the last of the units, price, value triple, and the delta of 0
		// demands an exact match.
		assertEquals(120d, firm.getFinancialData().getStatements().get(FinancialStatementType.PL).getAccountsStandard().get(AccountName.REVENUES).getValues().get(2), 0);
		IMarket market = economy.getMarket(date, "M1");
		assertEquals("bread", market.getProduct().getId());
		// The buyer check compares against the agent looked up for the same date, since agents are
		// fetched per date.
		assertTrue(market.getBuyers().contains(economy.getAgent(date, "C1")));
		// The agent-to-market map is keyed by agent id and holds market ids, not the agent and
		// market objects.
		assertTrue(economy.getAgentToMarketIdMap().get("F1").contains("M1"));
	}

	/** A market whose price bounds are equal gets a demand drawing of one point, and the drawing ends. */
	@Test(timeout = 20000)
	public void demandDrawingEndsForEqualPriceBounds() {
		FactoryEconomy factory = new FactoryEconomy();
		factory.setBaseFolderPath("resources/torralia/finance/geqmodel/sample/data/");
		factory.loadGeqModel("resources/torralia/finance/geqmodel/sample/data/model.xml");
		IEconomy economy = factory.getEconomy();
		Date date = economy.getDateStart();
		IMarket market = economy.getMarket(date, "M1");
		// Setting minimum and maximum to the same price leaves a range of a single point, and the
		// 20-second timeout fails the test if the drawing loops instead of ending.
		market.setPriceMin(2);
		market.setPriceMax(2);
		DrawAgentDemandAction draw = new DrawAgentDemandAction();
		draw.setEconomy(economy);
		draw.drawDemandFunction(economy.getAgent(date, "C1"), date, 250, 200, 20);
		assertEquals(1, market.getPrice(), 0);
	}

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, and a rule field
	 * must be public for JUnit to apply it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Bread at p = 2 from work (labour exponent 0.3, wage 1) and machines (capital exponent 0.5, price 1,
	 * financed at r = 0.1): optimal K r pk = 0.5 p Q, L w = 0.3 p Q and Q = K^0.5 L^0.3, all machines on debt.
	 */
	@Test
	public void firmDemandsCapitalAndLabourByTheirOwnExponents() throws Exception {
		// The template's four placeholders are id, type, price and product id, and F1 is both the
		// buyer and the seller in every market built from it.
		String market = "<market id=\"%s\" type=\"%s\" price=\"%s\" product-id=\"%s\"><buyer-list>F1</buyer-list><seller-list>F1</seller-list></market>";
		java.io.File model = tmp.newFile("model.xml");
		// The model has one date, four products and a Cobb-Douglas objective for F1 with exponents
		// work 0.3 and machine 0.5. Its markets price bread at 2, work and machines at 1, and
		// loans at 0.1.
		java.nio.file.Files.write(model.toPath(), ("<economy id=\"e\" name=\"e\"><date-list date-start=\"31/12/2025\" date-frequency=\"annual\" date-count=\"1\"/>"
				+ "<product-list><product id=\"bread\" type=\"final good\"/><product id=\"work\" type=\"labour\"/>"
				+ "<product id=\"machine\" type=\"capital\"/><product id=\"loan\" type=\"debt\"/></product-list>"
				+ "<production><input-output><rows>bread</rows><cols>bread</cols><matrix>0</matrix></input-output></production>"
				+ "<objective-list><objective id=\"F1\" function-type=\"cobb-douglas\" agent-type=\"firm\"><param-list>"
				+ "<param type=\"general\" name=\"product-id\" value=\"bread\"/><param type=\"products\" name=\"alpha\" value=\"work,0.3;machine,0.5\"/>"
				+ "</param-list></objective></objective-list>"
				+ "<agent-list><agent id=\"F1\" type=\"firm\" firm-type=\"operating\" objective-id=\"F1\"/></agent-list><market-list>"
				+ String.format(market, "M1", "retail", "2", "bread") + String.format(market, "M2", "labour", "1", "work")
				+ String.format(market, "M3", "capital", "1", "machine") + String.format(market, "M4", "financial", "0.1", "loan")
				+ "</market-list></economy>").getBytes("UTF-8"));
		FactoryEconomy factory = new FactoryEconomy();
		factory.setBaseFolderPath(tmp.getRoot().getPath());
		factory.loadGeqModel(model.getPath());
		IEconomy economy = factory.getEconomy();
		Date date = economy.getDateStart();
		// The decision maps each market to the quantity F1 chooses there.
		Map<IMarket, Double> q = economy.getAgent(date, "F1").getDecision(economy.getMarketList(date));
		double Q = q.get(economy.getMarket(date, "M1")), L = q.get(economy.getMarket(date, "M2")), K = q.get(economy.getMarket(date, "M3"));
		// With p = 2 and r = 0.1 the conditions give K = 10 Q and L = 0.6 Q, so Q^0.2 = 10^0.5 *
		// 0.6^0.3 ≈ 2.713. That gives Q ≈ 147, K ≈ 1470 and L ≈ 88, and each tolerance scales with
		// its value.
		assertEquals(0.5 * 2 * Q, K * 0.1, 1e-6 * K);
		assertEquals(0.3 * 2 * Q, L, 1e-6 * L);
		assertEquals(Math.pow(K, 0.5) * Math.pow(L, 0.3), Q, 1e-6 * Q);
		// Machines cost 1 each and are fully debt-financed, so the loan quantity must equal K
		// exactly.
		assertEquals(K, q.get(economy.getMarket(date, "M4")), 0);
	}
}
