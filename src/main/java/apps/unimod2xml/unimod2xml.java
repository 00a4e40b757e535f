/*
 * Command-line tool that loads the unimod.xml file under ixvevo/ms/mass/ with UnimodParser and
 * writes the parsed PTM map to modifications.xml in the working directory; on an MScanException
 * only its message is printed.
 */
package apps.unimod2xml;

import ixvevo.common.MScanException;
import ixvevo.ms.mass.io.PTMWriter;
import ixvevo.ms.mass.io.unimod.UnimodParser;

public class unimod2xml {
    
public static final String DEFAULT_UNIMOD_HOME="ixvevo/ms/mass/";
public static final String DEFAULT_UNIMOD_FILE="unimod.xml";

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        UnimodParser parser  = null;
        PTMWriter    writer  = null;
        try
        {
            parser=new UnimodParser(DEFAULT_UNIMOD_HOME+DEFAULT_UNIMOD_FILE, true);
            parser.readFile("modifications ");
            writer = new PTMWriter("modifications.xml");
            // The writer receives the map the parser built during readFile, so this call must come
            // after it.
            writer.writeMap(parser.getPTMsMap());
        }
        catch(MScanException mse)
        {
            System.out.println(mse.getMessage());
        }
    }
    
}
