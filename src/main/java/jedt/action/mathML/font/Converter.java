/*
 * Generates a font metrics XML file from a bundled TrueType font by passing the resolved source
 * and target paths, in that order, to FOP's TTFReader.
 */
package jedt.action.mathML.font;

import jkr.core.utils.resolver.PathResolver;

import org.apache.fop.fonts.apps.TTFReader;

public class Converter
{

    public static void main(String[] args)
             {
        String fontFilePath = PathResolver.getResourcePath("resources/jkr/datalink/romanuni.ttf", Converter.class);
        String metricFilePath = PathResolver.getResourcePath("resources/jkr/datalink/romanuni.xml", Converter.class);

        TTFReader.main(new String[]{fontFilePath, metricFilePath});

    }

}
