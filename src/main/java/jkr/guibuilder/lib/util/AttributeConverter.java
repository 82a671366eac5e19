/*
 * Turns text attribute values into AWT colors and fonts, falling back to fixed defaults when the
 * text cannot be parsed; parse problems are printed, not thrown.
 */
package jkr.guibuilder.lib.util;

import java.awt.Color;
import java.awt.Font;

public class AttributeConverter {
	
	/**
	 * Default face, style and size that convertToFont keeps for any part of the font string that
	 * is missing or invalid.
	 */
	static Font font = new Font("Helvetica", Font.PLAIN, 10);
	
	public static Color convertToColor(String scolor){
		scolor = scolor.trim().toLowerCase();
		
		// Names match by suffix after trimming and lower-casing, so " Dark Red " also yields
		// Color.RED.
		if(scolor.endsWith("red")){
			return Color.RED;
		}
		else if(scolor.endsWith("blue")){
			return Color.BLUE;
		}
		else if(scolor.endsWith("green")){
			return Color.GREEN;
		}
		else if(scolor.endsWith("black")){
			return Color.BLACK;
		}
		else if(scolor.endsWith("gray")){
			return Color.GRAY;
		}
		else if(scolor.endsWith("yellow")){
			return Color.YELLOW;
		}
		else{
			scolor = scolor.replaceAll("[\\s\\n\\t]", "");
			String[] sparams = scolor.split(",");
			
			int[] iparams = new int[4];
			int r=255, g=255, b=255, alpha=255;
			
			// Channels are assigned only after all four parts parse, so "10,20,30" (no alpha)
			// gives opaque white, while "10,20,30,300" gives (10,20,30) with alpha kept at 255.
			try{
				for(int i=0; i<4; i++){
					iparams[i] = Integer.parseInt(sparams[i].trim());
				}
	
				if(iparams[0] >= 0 && iparams[0] <= 255){
					r = iparams[0];
				}
				if(iparams[1] >= 0 && iparams[1] <= 255){
					g = iparams[1];
				}
				if(iparams[2] >= 0 && iparams[2] <= 255){
					b = iparams[2];
				}
				if(iparams[3] >= 0 && iparams[3] <= 255){
					alpha = iparams[3];
				}
			}
			catch(NumberFormatException e){
				e.printStackTrace();
			}
			catch(IndexOutOfBoundsException e){
				e.printStackTrace();
			}
			
			return new Color(r, g, b, alpha);
		}
	}
	
	public static Font convertToFont(String sfont){
		sfont = sfont.replaceAll("[\\s\\n\\t]", "");
		String[] sparams = sfont.split(",");
		
		String fontName = font.getFontName();
		int fontType = font.getStyle();
		int fontSize = font.getSize();
		
		// Parts are applied in order, so "Courier,1" keeps the name and style, and the missing
		// third part leaves the default size.
		try{
			fontName = sparams[0];
			
			int type = Integer.parseInt(sparams[1]);
			if(type >= 0 && type <= 4){
				fontType = type;
			}
			
			int size = Integer.parseInt(sparams[2]);
			if(size >= 0 && size < 60){
				fontSize = size;
			}
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}
		catch(IndexOutOfBoundsException e){
			e.printStackTrace();
		}
		
		return new Font(fontName, fontType, fontSize);
	}
}
