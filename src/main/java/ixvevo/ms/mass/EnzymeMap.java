package ixvevo.ms.mass;

import java.util.LinkedHashMap;

import ixvevo.common.MScanException;

/**
 *  The EnzymeMap class holds the enzymes by name, read from enzymes.txt.
 */

public class EnzymeMap
{
    private static LinkedHashMap<String,Enzyme> mMap=new LinkedHashMap<>();

    /**
     * @param name the enzyme name, e.g. "Trypsin"
     * @return the enzyme, or null when the map lacks it
     */
    public static Enzyme getEnzyme(String name)
    {
        return mMap.get(name);
    }

    static void load() throws MScanException
    {
        String[] fields;
        
        for (String line: MassTools.readTable("enzymes.txt"))
        {
            fields=(line+"\t\t\t\t").split("\t",-1);
            mMap.put(fields[0],new Enzyme(fields[0],Boolean.parseBoolean(fields[1]),fields[2],fields[3],fields[4],fields[5]));
        }
    }
}
