package ixvevo.ms.mass;

import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ixvevo.common.MScanException;
import ixvevo.system.MScanSystemTools;

/**
 *  The PTMMap class holds PTMs by name in insertion order. The static map is the global one,
 *  read from modifications.xml; an instance is a list such as the variable PTMs of a search,
 *  where the PTM at 1-based position k is the one that digit k marks in a PTM string.
 */

public class PTMMap
{
    private static PTMMap mGlobalMap=new PTMMap();
    
    private LinkedHashMap<String,PTM> mPTMs=new LinkedHashMap<>();

    /**
     * @param name the PTM name, e.g. "Phospho (ST)"
     * @return the PTM of the global map, or null when the map lacks it
     */
    public static PTM getPTM(String name)
    {
        return mGlobalMap.mPTMs.get(name);
    }

    /**
     * @return the global map
     */
    public static PTMMap getMap()
    {
        return mGlobalMap;
    }

    public void addPTM(PTM ptm)
    {
        mPTMs.put(ptm.getName(),ptm);
    }

    /**
     * @param index the 1-based position
     * @return the PTM at that position, or null
     */
    public PTM getPTM(int index)
    {
        return index>0 && index<=mPTMs.size()?getPTMsList().get(index-1):null;
    }

    /**
     * @param ptm a PTM
     * @return its 1-based position, or 0 when the list lacks it
     */
    public int getIndex(PTM ptm)
    {
        return getPTMsList().indexOf(ptm)+1;
    }

    public Vector<PTM> getPTMsList()
    {
        return new Vector<>(mPTMs.values());
    }

    /**
     * Reads a PTM map in the modifications.xml format.
     * @param filename the file or class-path resource
     * @param fromJar whether the name is a class-path resource
     * @return the map
     * @throws MScanException if the file is missing or malformed
     */
    public static PTMMap readMap(String filename, boolean fromJar) throws MScanException
    {
        PTMMap map=new PTMMap();
        NodeList nodes;
        Element node;
        
        try
        {
            nodes=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(MScanSystemTools.getInputStream(filename,fromJar)).getElementsByTagName("modification");
            for (int i=0;i<nodes.getLength();i++)
            {
                node=(Element)nodes.item(i);
                map.addPTM(new PTM(node.getAttribute("name"),node.getAttribute("fullName"),node.getAttribute("symbol"),
                        node.getAttribute("sites"),Integer.parseInt(node.getAttribute("position")),
                        Double.parseDouble(node.getAttribute("mono")),Double.parseDouble(node.getAttribute("avg")),
                        new Composition(node.getAttribute("composition"))));
            }
        }
        catch (Exception e)
        {
            throw new MScanException("Error while reading PTMs file: "+filename+"\n"+e.getMessage());
        }
        return map;
    }

    static void load() throws MScanException
    {
        mGlobalMap=readMap(MassTools.PATH+"modifications.xml",true);
    }
}
