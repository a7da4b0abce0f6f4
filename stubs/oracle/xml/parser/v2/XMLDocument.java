/* Stand-in for the DTD parser package: the document that holds a parsed DTD */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;

public class XMLDocument extends DocumentImpl
{
}
