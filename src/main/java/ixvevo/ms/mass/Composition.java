package ixvevo.ms.mass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  The Composition class represents an elemental formula: element or isotope symbols (e.g. 13C)
 *  with their counts (counts may be negative for PTMs that remove atoms); in the text a space
 *  goes before an isotope symbol, as in "C-6 13C6".
 */

public class Composition
{
    private static final Pattern ELEMENT=Pattern.compile("(\\d*[A-Z][a-z]?)(-?\\d*)");
    
    LinkedHashMap<String,Integer> mCounts=new LinkedHashMap<>();

    public Composition()
    {
    }

    /**
     * @param formula a formula such as "C3H5NO" or "H-1N-1O"
     */
    public Composition(String formula)
    {
        Matcher matcher=ELEMENT.matcher(formula);
        
        while (matcher.find())
            add(matcher.group(1),matcher.group(2).length()==0?1:Integer.parseInt(matcher.group(2)));
    }

    public void add(String symbol, int count)
    {
        mCounts.merge(symbol,count,Integer::sum);
    }

    /**
     * Adds another composition times the given factor.
     */
    public void add(Composition composition, int times)
    {
        if (composition!=null)
            for (Map.Entry<String,Integer> entry: composition.mCounts.entrySet())
                add(entry.getKey(),entry.getValue()*times);
    }

    public double getMonoMass()
    {
        double mass=0;
        
        for (Map.Entry<String,Integer> entry: mCounts.entrySet())
            mass+=ElementMap.getElement(entry.getKey()).getMonoMass()*entry.getValue();
        return mass;
    }

    public double getAvgMass()
    {
        double mass=0;
        
        for (Map.Entry<String,Integer> entry: mCounts.entrySet())
            mass+=ElementMap.getElement(entry.getKey()).getAvgMass()*entry.getValue();
        return mass;
    }

    /**
     * The elements in Hill order (C, H, then the others alphabetically), zero counts left out.
     */
    private ArrayList<String> getSymbols()
    {
        ArrayList<String> symbols=new ArrayList<>();
        
        for (Map.Entry<String,Integer> entry: mCounts.entrySet())
            if (entry.getValue()!=0)
                symbols.add(entry.getKey());
        Collections.sort(symbols);
        if (symbols.contains("C"))
        {
            symbols.remove("H");
            symbols.remove("C");
            symbols.add(0,"C");
            if (mCounts.getOrDefault("H",0)!=0)
                symbols.add(1,"H");
        }
        return symbols;
    }

    private String toString(String before, String after)
    {
        StringBuilder text=new StringBuilder();
        int count;
        
        for (String symbol: getSymbols())
        {
            count=mCounts.get(symbol);
            if (text.length()>0 && Character.isDigit(symbol.charAt(0)))
                text.append(' ');
            text.append(symbol);
            if (count!=1)
                text.append(before).append(count).append(after);
        }
        return text.toString();
    }

    @Override
    public String toString()
    {
        return toString("","");
    }

    /**
     * @param htmlTags whether the text is wrapped in html tags
     * @return the formula with the counts as subscripts
     */
    public String toHTMLString(boolean htmlTags)
    {
        String text=toString("<sub>","</sub>");
        
        return htmlTags?"<html>"+text+"</html>":text;
    }
}
