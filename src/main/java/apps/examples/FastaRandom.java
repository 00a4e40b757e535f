/*
 * Reads a FASTA file, keeps the records whose organism is exactly "Homo sapiens", and writes them
 * to a new FASTA file, each followed by a copy with its sequence reversed. Records are read
 * through FastaFileReader under a FastaImportConfig, filtered and paired in one pass into a single
 * vector, then handed to DBFileWriter, which is opened, written and closed in that order.
 */
package apps.examples;

import java.util.Vector;

import ixvevo.common.MScanException;
import ixvevo.ms.db.DBRecord;
import ixvevo.ms.db.FastaRecord;
import ixvevo.ms.db.io.DBFileWriter;
import ixvevo.ms.db.io.DBFileWriterConfig;
import ixvevo.ms.db.io.FastaFileReader;
import ixvevo.ms.db.io.FastaImportConfig;
import ixvevo.ms.db.uniprot.UniprotFastaRecord;
import ixvevo.ms.mass.MassTools;
import ixvevo.system.MScanSystemTools;

public class FastaRandom
{
   public FastaRandom(String filename)
   {
      FastaImportConfig fastaConfig = null;
      FastaFileReader fastaReader = null;
      Vector<FastaRecord> inFastaRecords = null;
      FastaRecord inFastaRecord = null;
      DBFileWriterConfig dbConfig = null;
      DBFileWriter dbWriter = null;
      Vector<DBRecord> dbRecords = null;
      // The same code configures how the input is parsed and sets mDb on the writer configuration.
      int dbFormat = 2;
      String organism = "Homo sapiens";

      try
      {
         // initialize mass maps
         MassTools.initMaps();

         // for the plain format, set the regular expressions for id and name
         fastaConfig = new FastaImportConfig(dbFormat);
         // Only format code 0 uses these patterns; for ">sp|P1|AB_HUMAN text" the id captures "P1"
         // and the name captures "AB_HUMAN text", since the greedy name pattern backtracks to the
         // last "|" before the first space.
         if (dbFormat == 0)
         {
            fastaConfig.mIdRegExp = ">sp\\|([^\\|]*)";
            fastaConfig.mNameRegExp = "[^ ]*\\|(.*)";
         }

         // open and read Fasta file
         System.out.print("Reading FASTA file: " + filename + "...");
         fastaReader = new FastaFileReader(filename, fastaConfig);
         inFastaRecords = fastaReader.readRecords();
         System.out.println(" (" + inFastaRecords.size() + " records)");

         // collect the records of the specified species, each followed by its reversed copy
         dbRecords = new Vector<>();

         for (int i = 0; i < inFastaRecords.size(); i++)
         {
            inFastaRecord = inFastaRecords.get(i);
            // Records without an organism are skipped, and the comparison is exact and
            // case-sensitive.
            if (inFastaRecord.getOrganism() != null &&
                inFastaRecord.getOrganism().equals(organism))
            {
               // Each original is added just before its reversed copy, so the output alternates
               // the two and holds twice as many records as matched.
               dbRecords.add(inFastaRecord);

               // now create the reversed record
               String description = ">sp|RS_" + inFastaRecord.getId() + "|RS_" +
                                    inFastaRecord.getAcc() + " Reversed sequence, was" +
                                    inFastaRecord.getDescription().substring(
                                            inFastaRecord.getDescription().
                                            indexOf(" "));
               // The header prefixes "RS_" to both id and accession and keeps the original
               // description from its first space onward, space included, after "was".
               UniprotFastaRecord record = new UniprotFastaRecord(description);

               // reverse the characters in the sequence
               String sequence = inFastaRecord.getSequence();
               char[] revSequence = new char[sequence.length()];
               // Position j takes the character at length-1-j, so "MKV" becomes "VKM".
               for (int j=0; j<sequence.length(); j++)
                 revSequence[j] = sequence.charAt(sequence.length() - j - 1);
               record.setSequence(new String(revSequence));
               dbRecords.add(record);
            }
         }

         // write records
         if (dbRecords.size() > 0)
         {
            // write records to file...
            filename = MScanSystemTools.replaceExtension(filename,
              organism + "_rev.fasta");
            // The new extension is "Homo sapiens_rev.fasta"; no file is written when nothing
            // matched.
            System.out.print("Writing FASTA file: " + filename);
            dbConfig = new DBFileWriterConfig();
            dbConfig.mFormat = 0;
            dbConfig.mDb = dbFormat;
            dbConfig.mLineLength = 60;
            dbWriter = new DBFileWriter(filename, dbConfig);
            dbWriter.openFile();
            dbWriter.writeRecords(dbRecords);
            dbWriter.closeFile();
            System.out.println(" (" + dbRecords.size() + " records)");
         }
      }
      catch (MScanException mse)
      {
         System.out.println(mse);
      }
   }

   public static void main(String[] args)
   {
      if ( (args == null) || (args.length < 1))
        return;
      new FastaRandom(args[0]);
   }
}
