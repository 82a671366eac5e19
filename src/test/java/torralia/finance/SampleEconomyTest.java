package torralia.finance;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.action.economics.DrawAgentDemandAction;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.lib.factory.economy.FactoryEconomy;

/** Loads the sample economy as GemEdit's economics tool bar does. */
public class SampleEconomyTest {

	@Test
	public void sampleEconomyLoads() {
		FactoryEconomy factory = new FactoryEconomy();
		// The base folder is set ahead of the load, in the same order the tool bar uses.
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
		// Index 2 is the value, units times price: 120 * 1.
		assertEquals(120d, firm.getFinancialData().getStatements().get(FinancialStatementType.PL).getAccountsStandard().get(AccountName.REVENUES).getValues().get(2), 0);
		IMarket market = economy.getMarket(date, "M1");
		assertEquals("bread", market.getProduct().getId());
		assertTrue(market.getBuyers().contains(economy.getAgent(date, "C1")));
		// The map goes from an agent id to the ids of the markets it is in.
		assertTrue(economy.getAgentToMarketIdMap().get("F1").contains("M1"));
	}

	/** A market whose price bounds are equal gets a demand drawing of one point, and the drawing ends. */
	@Test(timeout = 20000)
	public void demandDrawingEndsForEqualPriceBounds() {
		// The timeout fails the test instead of hanging if the drawing never ends.
		FactoryEconomy factory = new FactoryEconomy();
		factory.setBaseFolderPath("resources/torralia/finance/geqmodel/sample/data/");
		factory.loadGeqModel("resources/torralia/finance/geqmodel/sample/data/model.xml");
		IEconomy economy = factory.getEconomy();
		Date date = economy.getDateStart();
		IMarket market = economy.getMarket(date, "M1");
		// Equal bounds leave a price range of width zero.
		market.setPriceMin(2);
		market.setPriceMax(2);
		DrawAgentDemandAction draw = new DrawAgentDemandAction();
		draw.setEconomy(economy);
		draw.drawDemandFunction(economy.getAgent(date, "C1"), date, 250, 200, 20);
		// The drawing changes the market price: it reads 1 afterward, though both bounds are 2.
		assertEquals(1, market.getPrice(), 0);
	}
}
