package jbridge.excel.org.boris.xlloop.monitor;

/**
 * One call: the function name the spreadsheet used, the package of the Java class that answered
 * it and how long the Java method ran, in milliseconds.
 */
public class Record {
	private String name;
	/**
	 * Stays empty when the call fails before its Java method runs, for example while converting
	 * the arguments.
	 */
	private String pkg = "";
	private double duration;

	public Record(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getPkg() {
		return pkg;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public double getDuration() {
		return duration;
	}
}
