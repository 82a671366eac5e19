package torralia.matching.lib.economics.ntu.daa;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Data Management. Formats the data output of the html forms into the input of the DAA class, and vice versa.
 */
public class DataConverter {
	
	public String DATA_TEXT;					// raw text with preferences (not household data yet)	
	
	public int[][] MALE_PREF;					// preferences of male agents
	public int[][] FEMALE_PREF;					// preferences of female agents
	
	DataEntry[] ALL;
	DataEntry[] MALE;
	DataEntry[] FEMALE;
	
	public final String person = "person";
	public final String name = "name = ";
	public final String sex = "sex = ";
	public final String password = "password = ";
	public final String choice = "choice = ";
	
	
	
	
	public DataConverter(String text) {
		DATA_TEXT = text;
	}
	
	class DataEntry {
		
		public int pos;
		public String sex;
		public String[] pref;
		public String name;
		
		public DataEntry() {
			
		}
		
	}
	
	// reads the next person entry in the DATA_TEXT starting from beginPos, or null if none is left
	public DataEntry  nextPerson(int beginPos) {
		
		DataEntry next = new DataEntry();
		
		// m = position of the string "person"
		int m = DATA_TEXT.indexOf(person,beginPos);
		
		if (m == -1) {
			return null;
		}
		
		m = DATA_TEXT.indexOf(name,m) + name.length();
		
		// add a field to this person
		next.name = getField(m);
		
		// m = position after the string "sex = "
		m = DATA_TEXT.indexOf(sex,m) + sex.length();
		
		// add a field to this person
		next.sex = getField(m);
		
		// look for next person
		next.pos = DATA_TEXT.indexOf(person,m);
		
		// if next person not found, set to last position of string
		if (next.pos == -1) {
			// When there is no later person, the entry ends at the last character, so a choice
			// that starts there is not read.
			next.pos = DATA_TEXT.length()-1;
		}
		
		LinkedList chlist = new LinkedList();
		
		// read the choices provided prior to the position of next person
		while ((m<next.pos) & (m >= choice.length())) {
			m = DATA_TEXT.indexOf(choice,m) + choice.length();
			if ((m<next.pos) & (m >= choice.length())) {
				chlist.add(getField(m));
			}
		}
		
		next.pref = new String[chlist.size()];
		
		Iterator iter = chlist.iterator();
		int i = 0;
		
		while (iter.hasNext()) {
			next.pref[i] = (String) iter.next();
			i++;
		}
		
		return next;
	
	}
	
	// fills in the DataEntry fields ALL, MALE, FEMALE
	public void textToData() {
		
		// read all household in text
		int num = countTotal();
		ALL = new DataEntry[num];
			
		// position from which the next person is searched
		int pos = 0;
		
		for (int i = 0; i<num; i++) {
			
			DataEntry next = nextPerson(pos);
			ALL[i] = next;
			pos = next.pos;
		}
			
		int[] nmf = countMaleFemale();
			
		MALE = new DataEntry[nmf[0]];
		FEMALE = new DataEntry[nmf[1]];
				
		int i = 0;
		int j = 0;
			
		for (int k = 0; k<ALL.length; k++) {
				
			if (ALL[k].sex.compareTo("Male") == 0) {
				MALE[i] = ALL[k];
				i++;
			} else {
				FEMALE[j] = ALL[k];
				j++;
			}
		}
	}
	

	// fills in MALE_PREF and FEMALE_PREF fields
	public void strToPref() {
		
		// fill in the DataEntry fields
		textToData();
		
		MALE_PREF = new int[MALE.length][];
		FEMALE_PREF = new int[FEMALE.length][];
				
		for (int i = 0; i<MALE.length; i++) { 
			
			MALE_PREF[i] = new int[MALE[i].pref.length];
			for (int k = 0; k<MALE[i].pref.length; k++) { 
				
				MALE_PREF[i][k] = position(MALE[i].pref[k],FEMALE);
	
			}
		}
		
		for (int j = 0; j<FEMALE.length; j++) {
			
			FEMALE_PREF[j] = new int[FEMALE[j].pref.length];
			for (int k = 0; k<FEMALE[j].pref.length; k++) { 
				
				FEMALE_PREF[j][k] = position(FEMALE[j].pref[k],MALE);
				
			}
		}
	
		
	}

	

	// produces an html table of the matched pairs
	public String matchingToStr(int[] M, int type) {
		
		String out = "";
		
		// fill in the DataEntry ALL, MALE, FEMALE fields
		textToData();
		
		if (type == 0) {
			for (int i = 0; i<MALE.length; i++) {
				
				if (M[i] >= 0) {
					
					out += "<tr><td>"+escapeHtml(MALE[i].name)+"<td>"+escapeHtml(FEMALE[M[i]].name)+"</tr>"+"\n";
					
				}
			}
		} else {
			for (int j = 0; j<FEMALE.length; j++) {
				
				if (M[j] >= 0) {
					
					out += "<tr><td>"+escapeHtml(FEMALE[j].name)+"<td>"+escapeHtml(MALE[M[j]].name)+"</tr>"+"\n";
				}
				
			}
		}
		
		out = "<table>"+out+"</table>";
		
		return out;
	
	} 
	

	
	// counts the number of household-type strings
	public int countTotal() {
		
		int num = 0;
				
		// position after the string "person"
		int pos = DATA_TEXT.indexOf(person) + person.length();
		while (pos >= person.length()) {
				
			num ++;
				
			pos = DATA_TEXT.indexOf(person,pos) + person.length();
		}
		return num;
	
	}
	
	// fills in the values of a two-element vector with the number of male and female household-type strings
	public int[] countMaleFemale() {
		
		int[] num = new int[2];
		
		
		for (int i = 0; i<ALL.length; i++) {
			
			if (ALL[i].sex.compareTo("Male")==0) {
				num[0]++;
			} else {
				num[1]++;
			}
				
		}
		return num;
	
	}
	
	// encodes text for inclusion in html content
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	// reads a field starting from position m
	String getField(int m) {
		// position of next end of line that ends field
		int n = DATA_TEXT.indexOf("\n",m);
		if (n == -1) {
			n = DATA_TEXT.length();
		}
		return DATA_TEXT.substring(m,n);
	}
	
	// returns the position of the first element whose name equals name, or -1 if not found
	int position(String name, DataEntry[] list) {
		for (int i = 0; i<list.length; i++) {
			if (list[i].name.compareTo(name) ==0) {
				return i;
			}
		}
		return -1;
	}
	
}
