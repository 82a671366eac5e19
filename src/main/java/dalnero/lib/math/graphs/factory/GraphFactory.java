/*
 * Converts directed graphs to and from a brace-delimited text notation with one record per node,
 * and reads or writes per-node and per-arc numbers in a second, parallel notation. graphToString
 * and graphValuesToString build records from the marker strings. createDirectedGraph removes
 * whitespace, splits the records, slots each field by its marker through fixNodeRecord, and
 * creates every node before compileNodeVertices adds arcs in a second pass. setGraphValues applies
 * value records to nodes whose id matches the record name. Markers, pattern, matcher and pairs are
 * static state that all callers share, so setNotation changes both reading and writing.
 */
package dalnero.lib.math.graphs.factory;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph.INode;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph.IVertex;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D.INode2D;

//////////////////////////////////////////
public class GraphFactory {



	/**
	 * Shared by several methods; each one compiles its own pattern before matching, so no regex
	 * carries over between calls.
	 */
	static Pattern pattern;

	static Matcher matcher;


	/**
	 * With TYPE_2D, a position field is written and read, and nodes are cast to INode2D, so the
	 * graph's nodes must implement it.
	 */
	public static int TYPE_GENERAL	=0,
					  TYPE_2D 		=1;


	/**
	 * Fields are recognised with contains() only after all whitespace has been stripped, so a
	 * marker that holds whitespace is never found when reading.
	 */
	public static String snode			="node:",
						 sname  		="name=",
						 sarcs_nodes	="arcs->nodes=",
						 sterminal		="terminal",
						 scolor			="color=",
						 ssize			="size=",
						 sposition		="position=",
						 svalues		="values=";


	/**
	 * Holds "from;to" entries for arcs added in 2D mode; createDirectedGraph replaces it before
	 * its arc pass.
	 */
	static LinkedList<String> pairs =  new LinkedList<String>();




	public static void main(String[] args) {
	}
	////////////////////////////////////////////
	public static void setNotation(	String snode_, 			String sname_, 			String sarcs_nodes_,
									String sterminal_, 		String scolor_,			String ssize_,
									String sposition_, 		String svalues_) {


		// Each marker is used both by the writers and by the parsers, so text written under one
		// notation must be read under the same one.
		snode 			= snode_;
		sname 			= sname_;
		sarcs_nodes 	= sarcs_nodes_;
		sterminal 		= sterminal_;
		scolor 			= scolor_;
		ssize  			= ssize_;
		sposition  		= sposition_;
		svalues  		= svalues_;
	}
	////////////////////////////////////////////
	public static String graphToString(IDirectedGraph graph, int type ) {




		String str = "";


		int 	i = 0, n;





		n = graph.getNodes().size();





		Iterator<INode> iter = graph.getNodes().iterator();



		while (iter.hasNext()) {

			INode node = iter.next();





			// With the default markers, node A with arc a to B gives "{node: name= A;
			// arcs->nodes=(a->B); color= …; size= …}"; the spaces are removed when it is read
			// back.
			str = str + "{" + snode+" " + sname + " " + node.getId() + "; "+ sarcs_nodes+"(";



			int vertexCount = node.getVertices().size();

			 int j = 0;
			Iterator<IVertex> viter = node.getVertices().iterator();

			while (viter.hasNext()) {
				IVertex vertex = viter.next();

				str += vertex.getLabel() + "->" + vertex.getNodeEnd().getId();

				if (j < vertexCount-1) str += ", ";
				j++;
			}

			str += ")";


			 if (node.isTerminal()) {
				 str +="; "+ sterminal;
			 }



			 if (type == TYPE_2D) {
				 // Position is written as "(x,y)" and read back from its first two integer runs.
				 int [] pos = ((INode2D)node).getPosition() ;

				 str += "; "+ sposition + " (" + pos[0] + "," + pos[1] + ")";
			 }


			 str += "; " + scolor + " " + node.getColorAsString();
			 str += "; " + ssize + " " + node.getSize()+"}";

			 // The ";\n" separator becomes "};{" once whitespace is stripped, which is the split
			 // point used by both parsers.
			 if (i < n-1) str += ";\n";


			i++;
		}

		return str;


	}
	/////////////////////////////////////////////////////
	public static String graphValuesToString(IDirectedGraph graph) {



		String  str = "";


		int 	i = 0, n;





		n = graph.getNodes().size();





		Iterator<INode> iter = graph.getNodes().iterator();

		while (iter.hasNext()) {

			INode node = iter.next();





			// A terminal node writes its own values; any other node writes one list per arc, e.g.
			// "((1,2), (3))".
			str = str + "{" + snode+" " + sname + " " + node.getId() + "; "+ svalues+" ";


			if (!node.isTerminal()) {
				str += "(";
				int vertexCount = node.getVertices().size();

				 int j = 0;
				Iterator<IVertex> viter = node.getVertices().iterator();

				while (viter.hasNext()) {
					IVertex vertex = viter.next();

					str += doubleToString(vertex.getValues()) ;

					if (j < vertexCount-1) str += ", ";
					j++;
				}

				 str += ")";

			} else
				str += doubleToString(node.getValues())   ;



			 str += "}";
			 if (i < n-1) str += ";\n";


			i++;
		}

		return str;


	}
	/////////////////////////////
	private static String doubleToString(double x) {

		// Double.toString uses an "E" exponent only for magnitudes of at least 1e7 or below 1e-3.
		String text  = x+"";


		int 	ePos;


		ePos =  text.indexOf('E');

		if (ePos == -1) {


		    // Uses the default locale with at most two fraction digits; commas are then turned
		    // into dots, so 2.5 written as "2,5" comes out as "2.5".
		    NumberFormat nf =  NumberFormat.getInstance();

		    nf.setMaximumFractionDigits(2);

			return nf.format(x).replace(',', '.');



		}


		// Scientific notation: keep the leading digit (and sign) plus the exponent
		String out="";


		// Keeps the sign, the first digit and the point: -1.234E8 becomes "-1.E8" and 1.234E8
		// becomes "1.E8".
		if (x < 0)
			out = new String((x+"")).substring(0,3) + text.substring(ePos);
		else
			out = new String((x+"")).substring(0,2) + text.substring(ePos);


		return out;

	}
	/////////////////////////////
	private static String doubleToString(double[] x) {

		String str = "(";
		 for (int i = 0; i < x.length; i++) {

			 str += doubleToString(x[i]);
			 if (i < x.length-1) str +=",";
		}

		str += ")";

		return str;

	}

	/////////////////////////////////////
	public static IDirectedGraph createDirectedGraph(String str, int type, Class<? extends IDirectedGraph> graphFactory) {


		 try {
			 // Needs an accessible no-argument constructor; if instantiation or access fails, the
			 // method returns null.
			 IDirectedGraph graph = (IDirectedGraph) graphFactory.newInstance();




			 int i = 0;





			  str =str.replaceAll("[\\s\\t\\n]", "");


			  // The split leaves a "{" on the first record and a "}" on the last one; both are
			  // removed below.
			  String [] recordStrings  	= str.split("([}][;][{])"), recordFields[];

			  recordFields 			= new String[recordStrings.length][];
			  String 	 [] 		nodeNames	= new String[recordStrings.length];

			  // Creates nodes of the graph
			  for (i=0;i<recordStrings.length;i++) {
				  recordStrings[i] = recordStrings[i].replaceAll("[{}]", "");



				  // Slots are 0 name, 1 arcs, 2 terminal, 3 position, 4 color and 5 size; a
				  // missing field is "".
				  recordFields[i]  = fixNodeRecord(recordStrings[i].split(";"), type);



				  nodeNames[i] = "";
				  try {
					  // The name is the text after the first "="; a field without it leaves the
					  // name "".
					  nodeNames[i] = recordFields[i][0].split("=")[1];
				  }catch(IndexOutOfBoundsException e) {}



				  // Every node is created here before any arc is compiled, so an arc may name a
				  // node that is declared later.
				  INode node = graph.newNode(nodeNames[i]);
				  graph.addNode(node);



				    // Compares against sterminal, the same marker that fixNodeRecord detects.
				    if (recordFields[i][2].compareTo(sterminal) == 0)
				    	node.setTerminal(true);

					if (type == TYPE_2D) {

						int [] pos = new int[2];

						// Missing numbers leave the coordinate at 0.
						pattern = Pattern.compile("[-\\d]++");
						 matcher = pattern.matcher(recordFields[i][3]);

						 if (matcher.find())
							 pos[0] = Integer.parseInt(matcher.group());
						 if (matcher.find())
							 pos[1] = Integer.parseInt(matcher.group());

						 ((INode2D)node).setPosition(pos);
					}

					 String color = "";

					 try {
							color = recordFields[i][4].split("=")[1];
					}catch(IndexOutOfBoundsException  e) {}
					node.setColor(color);


					try {
						// A missing or non-integer size leaves the node's size untouched.
						node.setSize(Integer.parseInt(recordFields[i][5].split("=")[1]));
					}catch(IndexOutOfBoundsException | NumberFormatException e) {}

			  }





			  // Compile vertex labeling

			  pairs = new LinkedList<String>();

			  // Runs as a second pass so that every arc target already exists.
			  for (i=0;i<recordStrings.length;i++)
				  compileNodeVertices(graph, nodeNames[i], recordFields[i][1], type);






			  return graph;

		 } catch  (InstantiationException  | IllegalAccessException e) {

			 return null;


		 }


	}
	///////////////////////////////////////
	public static void  compileNodeVertices(IDirectedGraph graph, String name, String str, int type) {

		// Only the first parenthesised group is read, e.g. "(a->B,b->C)" gives the arcs a to B and
		// b to C.
		pattern = Pattern.compile("([(][^)]++[)])");
		 matcher = pattern.matcher(str);

		 if (matcher.find()) {

			 double gamma = 0;

			 // Defines vertex labels and position
			 String val = matcher.group();
			 val = val.substring(1, val.length()-1);

			 INode node = graph.getNode(name);

			 String pieces [] = val.split(",");




			 for (int i = 0; i < pieces.length; i++) {
				 String [] parts = pieces[i].split("->");



				 // A piece that lacks exactly one "->" is skipped, and so is an unknown target
				 // below.
				 if (parts.length != 2) continue;


				 INode target = graph.getNode(parts[1]);


				 if (target != null)
					 if (type == TYPE_2D) {

						 // Bend the arc when the reverse arc is already present
						 if
						 ((getNamePair(pairs, parts[1], name)) && (Math.abs(gamma) < 0.01))
							 gamma = 0.2;
						 // gamma is not reset inside the loop, so once one arc bends, every later
						 // arc of the same node also gets 0.2; e.g. if B's record added "B;A"
						 // first, A's arc to B is bent.
						 pairs.add(name+";"+parts[1]);


						 ((INode2D)node).addVertex(target, parts[0], gamma);
					 }

					else
						node.addVertex(target, parts[0]);



			 }





		 }


	}
	//////////////////////////////////////////
	static String [] fixNodeRecord(String str [], int type) {



		// Each field is tested against every marker, so one field may fill several slots, and a
		// later field overwrites an earlier one in the same slot.
		String [] fields = new String[6];

		for (int i = 0; i < fields.length; i++)
			fields[i] = "";


		for (int i = 0; i < str.length; i++) 	{

			if (str[i].contains(sname)) fields[0] = str[i];

		    if (str[i].contains(sarcs_nodes)) fields[1] = str[i];
			if (str[i].contains(sterminal)) fields[2] = str[i];
			if (str[i].contains(sposition) &&  (type == TYPE_2D)) fields[3] = str[i];
			if (str[i].contains(scolor)) fields[4] = str[i];
			if (str[i].contains(ssize)) fields[5] = str[i];
		}


		return fields;
	}


	/////////////////////////////////////
	public static void setGraphValues(IDirectedGraph graph, String str) {


	  str  =str.replaceAll("[\\s\\t\\n]", "");


	  String [] recordStrings  	= str.split("([}][;][{])"), recordFields[];

	  recordFields 			= new String[recordStrings.length][];


	  for (int i=0;i<recordStrings.length;i++) {
		  recordFields[i]  = fixValueRecord(recordStrings[i].replaceAll("[{}]", "").split(";"));
		  // The name is used as a regular expression in matches(), so "N.*" applies the record to
		  // every node whose id starts with N.
		  recordFields[i][0] = recordFields[i][0].substring(recordFields[i][0].indexOf('=') + 1);


		  // Sets nodal values
		  double [] x =  stringToDouble1(recordFields[i][1]);

		  // Only terminal nodes take these values and only non-terminal nodes take arc values, so
		  // each record in effect sets one kind, depending on the node.
		  setNodesValues(graph, recordFields[i][0], x);



		  // Sets vertex values
		  double [][] X = stringToDouble2(recordFields[i][1]);
		  setVerticesValues(graph, recordFields[i][0], X);


	  }

	}
	/////////////////////////////////////////
	static void setNodesValues(IDirectedGraph graph, String regexp, double [] x) {

		Iterator<INode> iter = graph.getNodes().iterator();

		while (iter.hasNext()) {

			INode node = iter.next();


			if ((node.getId().matches(regexp)) && (node.isTerminal()))
				node.setValues(copy(x));



		}

	}
	/////////////////////////////////////////
	static void setVerticesValues(IDirectedGraph graph, String regexp, double [][] X) {



		Iterator<INode> niter = graph.getNodes().iterator();

		 while (niter.hasNext()) {

			INode node = niter.next();

			if ((node.getId().matches(regexp)) && (!node.isTerminal())) {

				Iterator<IVertex> viter = node.getVertices().iterator();


			 // The j-th list goes to the j-th arc in iteration order, stopping at whichever runs
			 // out first.
			 for (int j = 0; (viter.hasNext()) && (j < X.length); j++) {
					IVertex vertex = viter.next();
					vertex.setValues(copy(X[j]));


				}

			}



		}

	}
	//////////////////////////////////////////
	static String [] fixValueRecord(String str []) {



		String [] fields = new String[2];

		for (int i = 0; i < fields.length; i++)
			fields[i] = "";


		for (int i = 0; i < str.length; i++) 	{

			if (str[i].contains(sname)) fields[0] = str[i];

		    if (str[i].contains(svalues)) fields[1] = str[i];

		}


		return fields;


	}
	///////////////////////////////
	static double [] copy(double [] x) {


	 // Each matching node gets its own array, so nodes that match one pattern never share storage.
	 double x_[] = new double[x.length];


	 for (int i = 0; i < x.length; i++)
		 x_[i] = x[i];


	 return x_;



	}
	/////////////////////////////////////////
	static  double [] stringToDouble1(String str) {



		 // "[^()]++" needs at least one character, so "()" does not match and the empty array is
		 // returned; for "((1,2),(3))" the first match is "(1,2)".
		 pattern = Pattern.compile("([(][^()]++[)])");
		 matcher = pattern.matcher(str);

		 if (matcher.find()) {

			 // Parses the first parenthesized list of numbers
			 String val = matcher.group();
			 val = val.substring(1, val.length()-1);

			 String pieces [] = val.split(",");


			 double [] x = new double[pieces.length];

			 for (int i = 0; i < x.length; i++) {


				 // A piece that is not a number throws NumberFormatException out to the caller.
				 x[i] =  Double.parseDouble(pieces[i]);

			 }


			 return x;
		 }



		 return new double[0];
	}
	/////////////////////////////////////////
	static  double [][] stringToDouble2(String str) {



		 // Without double parentheses an empty array is returned; callers must cope with a
		 // zero-length result.
		 pattern = Pattern.compile("([(][(].+[)][)])");
		 matcher = pattern.matcher(str);

		 if (matcher.find()) {

			 // Parses a parenthesized list of number lists
			 String val = matcher.group();
			 // The greedy match runs from the first "((" to the last "))"; e.g. "((1,2),(3))"
			 // becomes "1,2),(3", which splits into [[1,2],[3]].
			 val = val.substring(2, val.length()-2);

			 String pieces [] = val.split("[)][,][(]");


			 double [][] X = new double[pieces.length][];

			 for (int i = 0; i < X.length; i++) {

				 X[i] =  stringToDouble1("("+pieces[i]+")");
			 }


			 return X;
		 }



		 return new double[0][0];
	}
	//////////////////////////////////////////
	static boolean getNamePair(LinkedList<String> list, String name1, String name2) {


		 Iterator<String> iter = list.iterator();


		 while (iter.hasNext()) {


			 String pair = iter.next();

			 // An entry matches only on exact equality with "name1;name2", so the order of the
			 // names matters.
			 if (pair.compareTo(name1+";"+ name2) == 0)
				 return true;

		}


		 return false;
	}


}
