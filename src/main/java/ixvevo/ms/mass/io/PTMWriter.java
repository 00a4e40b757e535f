/*
 * Writes a PTM map as an XML file with one self-closing modification element per PTM, holding its
 * names, symbol, sites, position, masses and composition as attributes. writeMap opens the file,
 * writes the header, root, elements and closing tag in that order, then closes it; an IOException
 * becomes an MScanException naming the file.
 */
package ixvevo.ms.mass.io;

import java.io.IOException;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileWriter;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

/**
 *  The PTMWriter class writes a PTM map in the modifications.xml format that PTMMap.readMap reads.
 */

public class PTMWriter extends MScanTextFileWriter
{
    public PTMWriter(String filename) throws MScanException
    {
        super(filename);
    }

    /**
     * @param map the PTMs to write
     * @throws MScanException if the file cannot be written
     */
    public void writeMap(PTMMap map) throws MScanException
    {
        openFile(false);
        try
        {
            writeLine("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writeLine("<modifications>");
            for (PTM ptm: map.getPTMsList())
                writeLine("  <modification name=\""+escape(ptm.getName())+"\" fullName=\""+escape(ptm.getFullName())+"\" symbol=\""+escape(ptm.getSymbol())
                        +"\" sites=\""+ptm.getSites()+"\" position=\""+ptm.getPosition()+"\" mono=\""+ptm.getMonoMass()+"\" avg=\""+ptm.getAvgMass()
                        +"\" composition=\""+ptm.getComposition()+"\"/>");
            writeLine("</modifications>");
        }
        catch (IOException ioe)
        {
            throw new MScanException("Error while writing file:\n "+mFilename);
        }
        closeFile();
    }

    private static String escape(String text)
    {
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped again; for example, a<"b becomes a&lt;&quot;b.
        return text.replace("&","&amp;").replace("<","&lt;").replace("\"","&quot;");
    }
}
