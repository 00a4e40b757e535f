package ixvevo.ms.mass;

import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.io.MScanTextFileReader;

/**
 *  The MassTools class loads the mass maps and gathers mass calculations.
 */

public class MassTools
{
    /** Mass of a proton [Da]. */
    public static final double PROTON=1.007276467;
    
    static final String PATH="ixvevo/ms/mass/";
    
    private static boolean mInitialized=false;

    /**
     * Loads the element, amino acid, PTM and enzyme maps from the class path, once.
     * @throws MScanException if a map file is missing or malformed
     */
    public static synchronized void initMaps() throws MScanException
    {
        if (!mInitialized)
        {
            ElementMap.load();
            AminoAcidMap.load();
            PTMMap.load();
            EnzymeMap.load();
            mInitialized=true;
        }
    }

    /**
     * @param mass the neutral mass
     * @param charge the charge
     * @return the m/z of the ion with that charge
     */
    public static double getMz(double mass, int charge)
    {
        return (mass+charge*PROTON)/charge;
    }

    /**
     * Reads the data lines (not empty, not starting with #) of a class-path table.
     */
    static Vector<String> readTable(String name) throws MScanException
    {
        MScanTextFileReader reader=new MScanTextFileReader(PATH+name,true,null);
        Vector<String> lines=new Vector<>();
        
        reader.openFile();
        for (String line: reader.readLines())
            if (line.trim().length()>0 && !line.startsWith("#"))
                lines.add(line);
        reader.closeFile();
        return lines;
    }
}
