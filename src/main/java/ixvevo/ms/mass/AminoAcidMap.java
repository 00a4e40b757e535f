package ixvevo.ms.mass;

import java.util.LinkedHashMap;

import ixvevo.common.MScanException;

/**
 *  The AminoAcidMap class holds the amino acids by one-letter symbol, read from aminoacids.txt.
 */

public class AminoAcidMap
{
    private static LinkedHashMap<String,AminoAcid> mMap=new LinkedHashMap<>();

    /**
     * @param symbol the one-letter symbol
     * @return the amino acid, or null when the map lacks it
     */
    public static AminoAcid getAminoAcid(String symbol)
    {
        return mMap.get(symbol);
    }

    static AminoAcid getAminoAcid(char symbol)
    {
        return mMap.get(String.valueOf(symbol));
    }

    static void load() throws MScanException
    {
        String[] fields;
        Composition composition;
        
        for (String line: MassTools.readTable("aminoacids.txt"))
        {
            fields=line.split("\t");
            if (fields.length==4)
            {
                composition=new Composition(fields[3]);
                mMap.put(fields[0],new AminoAcid(fields[0],fields[1],fields[2],composition,composition.getMonoMass(),composition.getAvgMass()));
            }
            else
                mMap.put(fields[0],new AminoAcid(fields[0],fields[1],fields[2],null,Double.parseDouble(fields[3]),Double.parseDouble(fields[4])));
        }
    }
}
