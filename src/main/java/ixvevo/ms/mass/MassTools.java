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
    
    /** Names of the mass tolerance units, by code: 0 ppm, 1 Da, 2 mmu. */
    private static final String[] MMD_UNITS={"ppm","Da","mmu"};
    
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
     * @param mmd a mass tolerance
     * @param unit its unit (0 ppm, 1 Da, 2 mmu)
     * @param mz the m/z the tolerance applies to
     * @return the tolerance in Da
     */
    public static double getAbsoluteMMD(double mmd, int unit, double mz)
    {
        return unit==0?mmd*mz/1e6:unit==2?mmd/1000:mmd;
    }

    /**
     * @param name a tolerance unit name (ppm, Da, mmu)
     * @return its code; 1 (Da) for an unknown name
     */
    public static int getMMDUnit(String name)
    {
        for (int i=0;i<MMD_UNITS.length;i++)
            if (MMD_UNITS[i].equalsIgnoreCase(name))
                return i;
        return 1;
    }

    /**
     * @param unit a tolerance unit code
     * @return its name
     */
    public static String getMMDUnitName(int unit)
    {
        return MMD_UNITS[unit];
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
