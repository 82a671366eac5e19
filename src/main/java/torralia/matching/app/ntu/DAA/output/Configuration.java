/*
 * Turns a table of rated choices into the two indexed preference lists a two-sided matching solver
 * uses, and renders those lists and a computed matching as text. The table constructor runs
 * populateList, sorts each person's choices, fills the name arrays and then runs setPreferences.
 * The order matters because preference rows are built from the sorted choices and from list
 * positions. A person's position in males or females is the shared index used by MALE_PREF,
 * FEMALE_PREF, the name arrays and the matching arrays Mmf and Mfm, which are set from outside.
 */
package torralia.matching.app.ntu.DAA.output;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;

public class Configuration implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * Row i lists female indexes in man i's order of preference, best first; rows can differ in
     * length and can be empty.
     */
    public int[][] MALE_PREF;
    public int[][] FEMALE_PREF;
    /**
     * compareTo orders by descending value, so sorting puts the highest-rated choice first; equal
     * values compare as 0 and keep their insertion order under Collections.sort.
     */
    class Choice implements Comparable<Choice>, Serializable
    {

	String choice = "";
	double value = -1;
	public Choice(String choice, double value) {
	    super();
	    this.choice = choice;
	    this.value = value;
	}
	@Override
	public int compareTo(Choice o) {
	    if (o.value>this.value) return 1;
	    if (o.value<this.value) return -1;
	    return 0;
	}
	public boolean equals(Choice o)
	{
	    return o.choice.equals(this.choice);
	}
	
    }
    public int NUM_MALES = 0;
    public int NUM_FEMALES = 0;
    public String[] MALE_NAMES;
    public String[] FEMALE_NAMES;
    
    /**
     * Indexed by man, each entry holds his partner's index in FEMALE_NAMES, or a negative value
     * when he is unmatched; Mfm is the same map from the women's side.
     */
    public int[] Mmf;
    public int[] Mfm;
    public boolean IS_STABLE = false;
    
    LinkedList<Person> males;
    LinkedList<Person> females;
    class Person implements Serializable
    {
	String login="";
	String sex = "M";
	LinkedList<Choice> choices;
	public Person(String login_, String sex_)
	{
	    super();
	    choices = new LinkedList<Choice>();
	    login = login_;
	    sex = sex_;
	}
	/**
	 * Equality uses the login alone, so indexOf with a freshly built Person finds the stored entry
	 * for that login.
	 */
	public boolean equals(Object o)
	{
	    if (((Person)o).login.compareTo(this.login)==0)return true;
	    return false;
	}
	public String toString()
	{
	    return login;
	}
    }

    public Configuration()
    {

    }

    /**
     * Example: rows {a,M,x,2}, {a,M,y,5} and {x,F,a,1} give males [a] and females [x, y]; a's
     * choices sort to y then x, so MALE_PREF[0] is {1, 0}, FEMALE_PREF[0] is {0}, and
     * FEMALE_PREF[1] is empty because y never rated anyone.
     */
    public Configuration(String[][] table)
    {
	populateList(table);
	this.NUM_MALES = males.size();
	MALE_NAMES = new String[NUM_MALES];
	for (int i=0;i<this.NUM_MALES;i++)
	{
	    MALE_NAMES[i]=males.get(i).toString();
	    Collections.sort(males.get(i).choices);
	}
	this.NUM_FEMALES = females.size();
	FEMALE_NAMES = new String[NUM_FEMALES];
	for (int i=0;i<this.NUM_FEMALES;i++)
	{
	    FEMALE_NAMES[i]=females.get(i).toString();
	    Collections.sort(females.get(i).choices);
	}
	setPreferences();
    }
    /**
     * Each row is login, sex, chosen login, value. Sex "M" puts the rater among males and the
     * chosen person among females, and any other sex does the reverse. A row with fewer than four
     * entries ends the scan, so later rows are ignored, and a value that is not a number makes
     * parseDouble throw NumberFormatException.
     */
    void populateList(String[][] table)
    {
	males = new LinkedList<Person>();
	females = new LinkedList<Person>();
	for (int i=0;i<table.length;i++)
	{
	    if (table[i].length<4) break;
	    Person login_ = new Person(table[i][0],table[i][1]);
	    if (table[i][1].compareTo("M")==0)
	    {
		int index = males.indexOf(login_);
		if (index<0) {
		    males.add(login_);
		}
		else {
		    login_ = males.get(index);
		}
		Choice c = new Choice(table[i][2],Double.parseDouble(table[i][3]));
		if (!login_.choices.contains(c))
		{
		    login_.choices.add(c);
		}		    
		// Chosen people are registered even if they never rate anyone, so every choice has an
		// index on the other side.
		Person choice_ = new Person(c.choice,"F");
		if (females.indexOf(choice_)<0)
		{
		    females.add(choice_);
		}
	    }
	    else
	    {
		int index = females.indexOf(login_);
		if (index<0) {
		    females.add(login_);
		}
		else {
		    login_ = females.get(index);
		}
		Choice c = new Choice(table[i][2],Double.parseDouble(table[i][3]));
		if (!login_.choices.contains(c))
		{
		    login_.choices.add(c);
		}
		Person choice_ = new Person(c.choice,"M");
		if (males.indexOf(choice_)<0)
		{
		    males.add(choice_);
		}			    
	    }
	}
    }
    /**
     * Maps each sorted choice to the position of that login in the other list; populateList
     * registered every chosen login, so the lookup finds it.
     */
    void setPreferences()
    {
	MALE_PREF = new int[NUM_MALES][];
	for (int i=0;i<NUM_MALES;i++)
	{
	    Person login = males.get(i);
	    MALE_PREF[i] = new int[login.choices.size()];
	    for (int j=0;j<login.choices.size();j++)
	    {
		Choice c = login.choices.get(j);
		Person choice = new Person(c.choice,"F");
		int index = females.indexOf(choice);
		if (index>=0)
		{
		    MALE_PREF[i][j]=index;
		}
	    }
	}
	FEMALE_PREF = new int[NUM_FEMALES][];
	for (int i=0;i<NUM_FEMALES;i++)
	{
	    Person login = females.get(i);
	    FEMALE_PREF[i] = new int[login.choices.size()];
	    for (int j=0;j<login.choices.size();j++)
	    {
		Choice c = login.choices.get(j);
		Person choice = new Person(c.choice,"M");
		int index = males.indexOf(choice);
		if (index>=0)
		{
		    FEMALE_PREF[i][j]=index;
		}
	    }
	}
    }
    
    /**
     * For each man, lists his choices with their values and then, only if he has any, his
     * preference row.
     */
    public String malePrefsToStringFull()
    {
	String out = "";
	Person p;
	Choice c;
	for (int i=0;i<NUM_MALES;i++)
	{
	    p = males.get(i);
	    out+=i+": "+p.login+"\n";
	    for (int j=0;j<p.choices.size();j++)
	    {
		c = p.choices.get(j);
		out+="   "+c.choice+": "+c.value+";";
	    }
	    if (p.choices.size()>0)
	    {
		out+="\n   prefs:  ";
		for (int j=0;j<MALE_PREF[i].length;j++)
		{
		    out+=MALE_PREF[i][j]+";  ";
		}
		out+="\n";
	    }
	}
	return out;
    }
    public String femalePrefsToStringFull()
    {
	String out = "";
	Person p;
	Choice c;
	for (int i=0;i<NUM_FEMALES;i++)
	{
	    p = females.get(i);
	    out+=i+": "+p.login+"\n";
	    for (int j=0;j<p.choices.size();j++)
	    {
		c = p.choices.get(j);
		out+="   "+c.choice+": "+c.value+";";
	    }
	    if (p.choices.size()>0)
	    {
		out+="\n   prefs:  ";
		for (int j=0;j<FEMALE_PREF[i].length;j++)
		{
		    out+=FEMALE_PREF[i][j]+";  ";
		}
		out+="\n";
	    }
	}
	return out;
    }
    public String malePrefsToStringShort()
    {
	String out = "";
	Person p;
	for (int i=0;i<NUM_MALES;i++)
	{
	    p = males.get(i);
	    out+=i+": "+p.login+"   ";
	    for (int j=0;j<MALE_PREF[i].length;j++)
	    {
		out+=MALE_PREF[i][j]+";  ";
	    }
	    out+="\n";
	}
	return out;
    }
    public String femalePrefsToStringShort()
    {
	String out = "";
	Person p;
	for (int i=0;i<NUM_FEMALES;i++)
	{
	    p = females.get(i);
	    out+=i+": "+p.login+"   ";
	    for (int j=0;j<FEMALE_PREF[i].length;j++)
	    {
		out+=FEMALE_PREF[i][j]+";  ";
	    }
	    out+="\n";
	}
	return out;
    }
    String configPrefsToStringFull()
    {
	return malePrefsToStringFull()+femalePrefsToStringFull();
    }

    /**
     * Returns an empty string until Mmf is set; a negative entry prints --- in place of a partner.
     */
    public String maleMatchingToString()
    {
	String out = "";
	if (Mmf==null) return out;
	for (int i=0;i<Mmf.length;i++)
	{
	    if (Mmf[i]>=0){
		out+=MALE_NAMES[i]+" <=> "+FEMALE_NAMES[Mmf[i]]+"\n";		
	    }
	    else
		out+=MALE_NAMES[i]+" <=> "+" --- "+"\n";		
	}
	return out;
    }    
    public String femaleMatchingToString()
    {
	String out = "";
	if (Mfm==null) return out;
	for (int i=0;i<Mfm.length;i++)
	{
	    if (Mfm[i]>=0){
		out+=MALE_NAMES[Mfm[i]]+" <=> "+FEMALE_NAMES[i]+"\n";
	    }
	    else
		out+=" --- "+" <=> "+FEMALE_NAMES[i]+"\n";		
	}
	return out;
    }    
}
