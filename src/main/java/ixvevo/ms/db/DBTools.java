package ixvevo.ms.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.db.io.FastaFileReader;
import ixvevo.ms.db.io.FastaImportConfig;

/**
 *  The DBTools class retrieves database records from UniProt, at the base address that the
 *  system property ixvevo.uniprot.url sets (default: UniProt's public REST address).
 */

public class DBTools
{
    /**
     * Retrieves the FASTA records of an accession.
     * @param accession the accession, e.g. P31946
     * @param db the database format of the headers (see FastaImportConfig)
     * @return the records
     * @throws MScanException if the request fails
     */
    public static Vector<FastaRecord> retrieveFastaRecord(String accession, int db) throws MScanException
    {
        String base=System.getProperty("ixvevo.uniprot.url","https://rest.uniprot.org");
        HttpURLConnection connection;
        
        try
        {
            connection=(HttpURLConnection)URI.create(base+"/uniprotkb/"+accession+".fasta").toURL().openConnection();
            if (connection.getResponseCode()!=HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP "+connection.getResponseCode());
            try (BufferedReader reader=new BufferedReader(new InputStreamReader(connection.getInputStream())))
            {
                return FastaFileReader.readRecords(reader,new FastaImportConfig(db));
            }
        }
        catch (IOException ioe)
        {
            throw new MScanException("Error while retrieving "+accession+": "+ioe);
        }
    }
}
