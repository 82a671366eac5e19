/*
 * Static helpers that write SVG markup lines to a PrintWriter, matching the java.awt.Graphics
 * calls PaintUniv makes. A document starts with init and ends with clos, with element calls in
 * between. setColor, drawRect, fillRect, setClip and setFont each open a <g> group and leave it
 * open, so the caller writes the matching </g> through printStr; drawOval closes the group it
 * opens. The helpers that take a writer return at once on a null one, except init, clos, setClip
 * and setFont.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.io.PrintWriter;

   // program to convert Graphics methods into SVG language

   public class SVG {
      
      /**
       * Shared by every setClip call, so each clip path gets a distinct id: myclip0, myclip1 and
       * so on.
       */
      static int ctr = 0;

        //----------------------------------------------------------
        // Color2HexString - color as "#rrggbb"
        public static String Color2HexString(Color c)
        {
          // Each channel becomes two lowercase hex digits, with values below 16 padded by a zero;
          // Color(0,0,255) gives #0000ff, and a red of 10 gives 0a.
          String a = "#";
          if (c.getRed() == 0) {
            a = a + "00";
          } else {
            a = a + (c.getRed() < 16 ? "0" : "") + Integer.toHexString(c.getRed());
          }
          if (c.getGreen() == 0) {
            a = a + "00";
          } else {
            a = a + (c.getGreen() < 16 ? "0" : "") + Integer.toHexString(c.getGreen());
          }
          if (c.getBlue() == 0) {
            a = a + "00";
          } else {
            a = a + (c.getBlue() < 16 ? "0" : "") + Integer.toHexString(c.getBlue());
          }
          return a;
        }
        
      //-----------------------------------------------------------
      // setColor - change line drawing color
      
      public static void setColor(Color c, PrintWriter pw)
      {
        if (pw == null) return;
        
        String a = Color2HexString(c);
        
        pw.println("    <g style=\"stroke: "+a+"\">");
      }
        
      //-----------------------------------------------------------
      // drawRect
      public static void drawRect(int x, int y, int w, int h, Color c, PrintWriter pw)
      {
        if (pw == null) return;
        
        String a = Color2HexString(c);
        
        pw.println("    <g style=\"stroke: "+a+"\">");
        // fill: none leaves only the outline, which takes its stroke colour from the group opened
        // just above.
        pw.println("    <rect x=\""+x+"\" y=\""+y+"\" width=\""+w+"\" height=\""+h+"\" style=\"fill: none\"/>");
      }
        
      //-----------------------------------------------------------
      // fillRect
      public static void fillRect(int x, int y, int w, int h, Color c, PrintWriter pw)
      {
        if (pw == null) return;
        
        String a = Color2HexString(c);
        
        pw.println("    <g style=\"stroke: "+a+"\">");
        pw.println("    <rect x=\""+x+"\" y=\""+y+"\" width=\""+w+"\" height=\""+h+"\" style=\"fill: "+a+"\"/>");
      }
        

      //-----------------------------------------------------------
      // drawLine
      
      public static void drawLine(int x1, int y1, int x2, int y2, Color c, PrintWriter pw)
      {
        if (pw == null) return;
        
        String a = Color2HexString(c);
        
        pw.println("    <line x1=\""+x1+"\" y1=\""+y1+"\" x2=\""+x2+"\" y2=\""+y2+"\" style=\"stroke: "+a+"\"/>");
      }
        
      //-----------------------------------------------------------
      // drawString
      // draw string using current writing color
      
      public static void drawString(String a, int x, int y, Color c, PrintWriter pw)
      {
      	if (pw == null) return;
      	
        String b = Color2HexString(c);

        // Escapes &, < and > so label text cannot break the markup; a null string prints as the
        // text null.
        pw.println("    <text x=\""+x+"\" y=\""+y+"\" style=\"fill: "+b+"\">"+String.valueOf(a).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")+"</text>");
      }
      
      //-----------------------------------------------------------
      // printStr - write a raw line
      
      public static void printStr(String a, PrintWriter pw)
      {
        if (pw == null) return;
        
        pw.println("    "+a);
      }
        
      //-----------------------------------------------------------
      // drawOval
      
      public static void drawOval(int x, int y, int w, int h, Color c, PrintWriter pw)
      {
        if (pw == null) return;
        
        int w2;
        int h2;
        // Width and height become the centre offset and radii, with radii below 2 raised to 2; x
        // 10 and w 8 give cx 14 and rx 4, while w 2 gives rx 2.
        w2 = w/2;
        h2 = h/2;
        if (w2 <= 1) w2 = 2;
        if (h2 <= 1) h2 = 2;
        // The stroke colour comes from a group opened here and closed two lines below.
        setColor(c, pw);
        pw.println("    <ellipse cx=\""+(x+w2)+"\" cy=\""+(y+h2)+"\" rx=\""+w2+"\" ry=\""+h2+"\" style=\"fill: none\"/>");
        if (pw != null) pw.println("    </g>");
      }

      //-----------------------------------------------------------
      // fillOval
      
      public static void fillOval(int x, int y, int w, int h, Color c, PrintWriter pw)
      {
        if (pw == null) return;
        int w2;
        int h2;
        w2 = w/2;
        h2 = h/2;
        if (w2 <= 1) w2 = 2;
        if (h2 <= 1) h2 = 2;
        String a = Color2HexString(c);
        // No group is opened here; the colour goes into fill directly.
        pw.println("    <ellipse cx=\""+(x+w2)+"\" cy=\""+(y+h2)+"\" rx=\""+w2+"\" ry=\""+h2+"\" style=\"fill: "+a+"\"/>");
      }
        
      //-----------------------------------------------------------
      // drawPolygon - outline of a closed polygon
      
      public static void drawPolygon(int [] x, int [] y, int n, Color c, PrintWriter pw)
      {
        if (pw == null) return;
        
        Color2HexString(c);
        
        // Joins consecutive points, then the last point back to the first; n must be at least 1
        // and no larger than either array.
        for (int i=0; i<n-1; i++) {
          drawLine(x[i],y[i], x[i+1],y[i+1],c, pw);
        }
        drawLine(x[n-1], y[n-1], x[0], y[0], c,pw);
        return;
      }
        
      //-----------------------------------------------------------
      // fillPolygon - drawn as an outline only
      
      public static void fillPolygon(int [] x, int [] y, int n, Color c, PrintWriter pw)
      {
        if (pw == null) return;

        Color2HexString(c);

        // Draws the same outline as drawPolygon, and the interior is not filled.
        for (int i=0; i<n-1; i++) {
          drawLine(x[i],y[i], x[i+1],y[i+1],c,pw);
        }
        drawLine(x[n-1], y[n-1], x[0], y[0], c,pw);
        return;
      }
        
      //-----------------------------------------------------------
      // init - initialize drawing process
      
      public static void init(Dimension d, PrintWriter pw)
      {
        // Writes the XML header and opens the svg element, sized in pixels from d.
        pw.println("<?xml version=\"1.0\" standalone=\"yes\"?>");
        pw.println("<!DOCTYPE  svg PUBLIC \"-//W3C//DTD SVG 20000303 Stylable//EN\"");
        pw.println("    \"http://www.w3.org/TR/2000/03/WD-SVG-20000303/DTD/svg-20000303 stylable.dtd\">");
        pw.println("<svg width=\""+d.width+"px\" height=\""+d.height+"px\">");
      }
     
      
      //-----------------------------------------------------------
      // clos - close drawing process
      
      public static void clos(PrintWriter pw)
      {
        pw.println("</svg>");
      }
        
      public static void setClip(int x, int y, int w, int h, PrintWriter pw)
      {
        // Opens a clipped group with its clipPath defined inside it; the caller closes the group.
        pw.println("    <g clip-rule=\"nonzero\" clip-path=\"url(#myclip"+ctr+")\">");
        pw.println("        <clipPath id=\"myclip"+ctr+"\">");
        pw.println("            <rect x=\""+x+"\" y=\""+y+"\" width=\""+w+"\" height=\""+h+"\"/>");
        pw.println("        </clipPath>");
        ctr++;
      }
            
      public static void setFont(int n, PrintWriter pw)
      {
        // Opens a group that sets the font size in points for all text until the matching </g>.
        String a = "    <g font-size=\""+n+"pt\">";
        pw.println(a);
      }

   } //end main class
