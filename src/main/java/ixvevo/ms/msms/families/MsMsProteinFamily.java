package ixvevo.ms.msms.families;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ixvevo.ms.msms.MsMsProteinHit;

/**
 *  The MsMsProteinFamily class represents a family of proteins that share peptides, such as a
 *  leading protein with the proteins whose peptides all lie among its own.
 */

public class MsMsProteinFamily
{
    private String                                  mId;
    private String                                  mName;
    private LinkedHashMap<String,MsMsProteinHit>    mProteins;

    public MsMsProteinFamily(String id, String name)
    {
        mId=id;
        mName=name;
        mProteins=new LinkedHashMap<>();
    }

    public String getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public void addProtein(MsMsProteinHit protein)
    {
        mProteins.put(protein.getId(),protein);
    }

    /**
     * @return the proteins by id, the leading one first
     */
    public LinkedHashMap<String,MsMsProteinHit> getProteins()
    {
        return mProteins;
    }

    public Iterator<Map.Entry<String,MsMsProteinHit>> getProteinsIterator()
    {
        return mProteins.entrySet().iterator();
    }
}
