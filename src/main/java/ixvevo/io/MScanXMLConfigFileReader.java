/*
 * Reads an XML configuration file into an MScanParameters map of dotted keys. parse first lets the
 * DOM superclass build the document, then walks the children of the first "configuration" element.
 * Nested elements are joined by their name attributes, and childless elements become entries
 * holding their value attribute, or "" without one; e.g. <s name="a"><p name="b" value="1"/></s>
 * yields "a.b" = "1".
 */
package ixvevo.io;

import ixvevo.common.MScanException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  The MScanXMLConfigFileReader class reads configuration parameters from an XML file.
 */

public class MScanXMLConfigFileReader extends MScanXMLFileReaderDOM
{
        
    private MScanParameters mParametersMap;

    public MScanXMLConfigFileReader(String filename) throws MScanException 
    {
        super(filename);
        mParametersMap=new MScanParameters();
    }

    @Override
    public void parse() throws MScanException 
    {
        super.parse();
        NodeList sections=null;
        
        if (mDocument!=null && mDocument.hasChildNodes())
        {
            sections=mDocument.getElementsByTagName("configuration");
            // If no "configuration" element exists, item(0) returns null and this line throws a
            // NullPointerException.
            sections=sections.item(0).getChildNodes();
            for (int i=0;i<sections.getLength();i++)
                parseNode(sections.item(i),"");
        }
    }
    
    
    public MScanParameters getParameters()
    {
        return mParametersMap;
    }

    
    private void parseNode(Node node, String parentName)
    {
        NodeList nodesList=null;
        String key="", value="";
        
        // Text and comment nodes are ignored, so an element holding only whitespace text is
        // treated as a section and stores no entry.
        if (node.getNodeType()==Node.ELEMENT_NODE )
        {
            if (node.hasChildNodes())
            {
                nodesList=node.getChildNodes();
                parentName+=(parentName.length()==0?"":".");
                for (int i=0;i<nodesList.getLength();i++)
                {
                    parseNode(nodesList.item(i),parentName+node.getAttributes().getNamedItem("name").getNodeValue());
                }
            }
            else
            {
                // The dot is always added here, so a childless element directly under
                // configuration gets a key like ".x".
                key=parentName+"."+node.getAttributes().getNamedItem("name").getNodeValue();
                if (node.getAttributes().getNamedItem("value")!=null)
                    value=node.getAttributes().getNamedItem("value").getNodeValue();
                else
                    value="";
                mParametersMap.setValue(key,value);
            }
        }
    }

    
}
