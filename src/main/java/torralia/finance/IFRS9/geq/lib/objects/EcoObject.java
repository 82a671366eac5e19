package torralia.finance.IFRS9.geq.lib.objects;

import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;

/**
 * Base of all economy objects (agents, objectives, products, markets, regions, the economy):
 * an id, a name and the economy the object belongs to.
 */
public abstract class EcoObject implements IEcoObject {

	protected String id;
	protected String name;
	protected IEconomy economy;

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setEconomy(IEconomy economy) {
		this.economy = economy;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public IEconomy getEconomy() {
		return economy;
	}

	@Override
	public String getInfo() {
		// Each line ends in a newline so subclasses can append more lines. A null id or name
		// prints as "null".
		return "id: " + id + "\n" + "name: " + name + "\n";
	}

	/** The name labels the object in the economy tree. */
	@Override
	public String toString() {
		return name;
	}
}
