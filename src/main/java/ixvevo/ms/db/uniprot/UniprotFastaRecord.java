package ixvevo.ms.db.uniprot;

import ixvevo.ms.db.FastaRecord;

/**
 *  The UniprotFastaRecord class represents a UniProt FASTA record, whose header reads
 *  &gt;sp|ID|ACC name OS=organism OX=... GN=...: the id is the field after sp|, the accession the
 *  next one, the name the text before the first XX= field.
 */

public class UniprotFastaRecord extends FastaRecord
{
    /**
     * @param description the header line
     */
    public UniprotFastaRecord(String description)
    {
        super(description,">\\w+\\|([^|]*)",">\\w+\\|[^|]*\\|(\\S*)",">\\S*\\s*(.*?)(?= [A-Z]{2}=|$)");
    }
}
