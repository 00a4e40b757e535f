package ixvevo.ms.mass.io.unimod;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.Composition;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.system.MScanSystemTools;

/**
 *  The UnimodParser class reads a Unimod XML file into a PTM map: one PTM for each modification
 *  and group of its specificities (same spec_group), named "Title (sites)", or "Title (Protein N-term)"
 *  and "Title (Protein C-term)" for a protein-terminal group. Building blocks of a composition
 *  (e.g. Hex) are expanded into elements from the file's mod_bricks section.
 */

public class UnimodParser
{
    private static final Map<String,String> SYMBOLS=Map.of("Phospho","p","Oxidation","ox","Carbamidomethyl","cam");
    private static final Pattern PART=Pattern.compile("([^ (]+)(?:\\((-?\\d+)\\))?");
    
    private String  mFilename;
    private boolean mFromJar;
    private PTMMap  mPTMsMap;

    public UnimodParser(String filename, boolean fromJar)
    {
        mFilename=filename;
        mFromJar=fromJar;
        mPTMsMap=new PTMMap();
    }

    /**
     * Reads the file into the PTM map.
     * @param what what is read, for the error message
     * @throws MScanException if the file is missing or malformed
     */
    public void readFile(String what) throws MScanException
    {
        NodeList mods, specs, nodes, elements;
        Element mod, spec, delta;
        Document document;
        Composition brick;
        HashMap<String,Composition> bricks=new HashMap<>();
        LinkedHashMap<String,TreeSet<String>> sites;
        LinkedHashMap<String,String> positions;
        String title, names, position;
        
        try (InputStream stream=MScanSystemTools.getInputStream(mFilename,mFromJar))
        {
            document=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
            nodes=document.getElementsByTagName("umod:brick");
            for (int i=0;i<nodes.getLength();i++)
            {
                brick=new Composition();
                elements=((Element)nodes.item(i)).getElementsByTagName("umod:element");
                for (int j=0;j<elements.getLength();j++)
                    brick.add(((Element)elements.item(j)).getAttribute("symbol"),Integer.parseInt(((Element)elements.item(j)).getAttribute("number")));
                bricks.put(((Element)nodes.item(i)).getAttribute("title"),brick);
            }
            mods=document.getElementsByTagName("umod:mod");
            for (int i=0;i<mods.getLength();i++)
            {
                mod=(Element)mods.item(i);
                title=mod.getAttribute("title");
                delta=(Element)mod.getElementsByTagName("umod:delta").item(0);
                specs=mod.getElementsByTagName("umod:specificity");
                sites=new LinkedHashMap<>();
                positions=new LinkedHashMap<>();
                for (int j=0;j<specs.getLength();j++)
                {
                    spec=(Element)specs.item(j);
                    sites.computeIfAbsent(spec.getAttribute("spec_group"),k->new TreeSet<>()).add(spec.getAttribute("site"));
                    positions.putIfAbsent(spec.getAttribute("spec_group"),spec.getAttribute("position"));
                }
                for (String group: sites.keySet())
                {
                    names=String.join("",sites.get(group));
                    position=positions.get(group);
                    mPTMsMap.addPTM(new PTM(title+" ("+(position.startsWith("Protein")?position:names)+")",mod.getAttribute("full_name"),SYMBOLS.getOrDefault(title,title.toLowerCase()),
                            names.replaceAll(".-term",""),position.endsWith("N-term")?1:position.endsWith("C-term")?2:0,
                            Double.parseDouble(delta.getAttribute("mono_mass")),Double.parseDouble(delta.getAttribute("avg_mass")),
                            getComposition(delta.getAttribute("composition"),bricks)));
                }
            }
        }
        catch (Exception e)
        {
            throw new MScanException("Error while reading "+what+"file: "+mFilename+"\n"+e.getMessage());
        }
    }

    /**
     * @param text a Unimod composition such as "C(-6) 13C(6)" or "Hex(2) HexNAc"
     * @param bricks the building blocks by title
     * @return the composition, building blocks expanded into elements
     */
    private static Composition getComposition(String text, Map<String,Composition> bricks)
    {
        Composition composition=new Composition();
        Matcher matcher=PART.matcher(text);
        int count;
        
        while (matcher.find())
        {
            count=matcher.group(2)==null?1:Integer.parseInt(matcher.group(2));
            if (bricks.containsKey(matcher.group(1)))
                composition.add(bricks.get(matcher.group(1)),count);
            else
                composition.add(matcher.group(1),count);
        }
        return composition;
    }

    public PTMMap getPTMsMap()
    {
        return mPTMsMap;
    }
}
