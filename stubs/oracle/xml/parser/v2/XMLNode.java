/* Stand-in for the DTD parser package: a node of a parsed document or DTD */
package oracle.xml.parser.v2;

import org.w3c.dom.Node;

public interface XMLNode extends Node
{
}
