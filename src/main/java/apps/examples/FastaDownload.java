package apps.examples;

import java.util.List;

import ixvevo.common.MScanException;
import ixvevo.ms.db.DBTools;
import ixvevo.ms.db.FastaRecord;
import ixvevo.ms.mass.AminoAcidFeatures;
import ixvevo.ms.mass.AminoAcidFeaturesConfig;
import ixvevo.ms.mass.AminoAcidSequenceTools;
import ixvevo.ms.mass.MassCalc;
import ixvevo.ms.mass.MassTools;
import ixvevo.ms.mass.PTM;
import ixvevo.ms.mass.PTMMap;

public class FastaDownload
{
   /**
    * Default constructor.
    */
   public FastaDownload()
   {
      List<FastaRecord> records = null;
      AminoAcidFeaturesConfig config = null;
      MassCalc mc = null;
      double[] values = null;
      String[] names = null;

      try
      {
         // A failure here is only reported, and the retrieval below still runs.
         MassTools.initMaps();
      }
      catch (MScanException mse)
      {
         System.out.println("Error while initalizing maps");
      }

      try
      {
         // retrieve a Fasta record
         records = DBTools.retrieveFastaRecord("P31946", 2);

         for (FastaRecord record : records)
         {
            // print out part of the record fields
            System.out.println("\nID: " + record.getId());
            System.out.println("Name: " + record.getName());
            // The sequence is wrapped at 80 characters per line.
            System.out.println("Sequence:\n" + AminoAcidSequenceTools.formatSequence(record.getSequence(), 80, false));

            // now calculate some of the sequence features
            config = new AminoAcidFeaturesConfig();

            // add a first feature
            config.addFeature(30);

            // add a second feature, computed with a mass calculator
            mc = new MassCalc();
            // add a modification to cys
            mc.setFixedMods(new PTM[]{PTMMap.getPTM("Carbamidomethyl (C)")});
            // Added with a mass calculator that applies a fixed carbamidomethyl modification on
            // cysteine.
            config.addFeature(27, mc);

            // get the features
            values = AminoAcidFeatures.getProperties(record.getSequence(), config);
            names = config.getFeatureNames();
            System.out.println("Properties:");
            // Names and values are read by the same index, up to config.size().
            for (int i = 0; i < config.size(); i++)
              System.out.println(names[i] + " = " + values[i]);
          }
      }
      catch (MScanException mse)
      {
         System.out.println(mse);
      }
   }

   public static void main(String[] args)
   {
      new FastaDownload();
   }
}
