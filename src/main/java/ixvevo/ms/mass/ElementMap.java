package ixvevo.ms.mass;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import ixvevo.common.MScanException;

/**
 *  The ElementMap class holds the elements by symbol, read from elements.txt, and each isotope by
 *  its symbol (e.g. 13C) as an element of that isotope alone.
 */

public class ElementMap
{
    private static LinkedHashMap<String,Element> mMap=new LinkedHashMap<>();

    /**
     * @param symbol the element or isotope symbol, e.g. "O" or "18O"
     * @return the element, or null when the map lacks it
     */
    public static Element getElement(String symbol)
    {
        return mMap.get(symbol);
    }

    static void load() throws MScanException
    {
        Vector<Isotope> isotopes;
        String[] fields, values;
        
        for (String line: MassTools.readTable("elements.txt"))
        {
            fields=line.split("\t");
            isotopes=new Vector<>();
            for (int i=2;i<fields.length;i++)
            {
                values=fields[i].split(":");
                isotopes.add(new Isotope(values[0],Double.parseDouble(values[1]),Double.parseDouble(values[2])));
                mMap.put(values[0],new Element(values[0],fields[1],new Vector<>(List.of(new Isotope(values[0],Double.parseDouble(values[1]),1)))));
            }
            mMap.put(fields[0],new Element(fields[0],fields[1],isotopes));
        }
    }
}
