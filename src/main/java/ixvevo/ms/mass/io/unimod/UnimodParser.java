package ixvevo.ms.mass.io.unimod;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.Composition;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;
import ixvevo.system.MScanSystemTools;

/**
 *  The UnimodParser class reads a Unimod XML file into a PTM map: one PTM for each modification
 *  and group of its specificities (same spec_group), named "Title (sites)".
 */

public class UnimodParser
{
    private static final Map<String,String> SYMBOLS=Map.of("Phospho","p","Oxidation","ox","Carbamidomethyl","cam");
    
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
        NodeList mods, specs;
        Element mod, spec, delta;
        LinkedHashMap<String,TreeSet<String>> sites;
        LinkedHashMap<String,String> positions;
        String title, names, position;
        
        try (InputStream stream=MScanSystemTools.getInputStream(mFilename,mFromJar))
        {
            mods=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getElementsByTagName("umod:mod");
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
                    mPTMsMap.addPTM(new PTM(title+" ("+names+")",mod.getAttribute("full_name"),SYMBOLS.getOrDefault(title,title.toLowerCase()),
                            names.replaceAll(".-term",""),position.endsWith("N-term")?1:position.endsWith("C-term")?2:0,
                            Double.parseDouble(delta.getAttribute("mono_mass")),Double.parseDouble(delta.getAttribute("avg_mass")),
                            new Composition(delta.getAttribute("composition").replaceAll("[ ()]",""))));
                }
            }
        }
        catch (Exception e)
        {
            throw new MScanException("Error while reading "+what+"file: "+mFilename+"\n"+e.getMessage());
        }
    }

    public PTMMap getPTMsMap()
    {
        return mPTMsMap;
    }
}
