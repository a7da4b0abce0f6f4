package oracle.xml.classgen;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xml.parser.v2.DTD;

// Base of the generated document class: the root element, validated and printed as XML
public abstract class CGDocument extends CGNode
{
	// The DTD is reached through getDTDNode()
	public CGDocument(String rootName, DTD dtd)
	{
		super(rootName);
	}

	public void print(OutputStream out) throws InvalidContentException
	{
		print(out, "UTF-8");
	}

	public void print(OutputStream out, String enc) throws InvalidContentException
	{
		if (isValidating)
		{
			validateContent();

			// each ID once, each IDREF naming an ID
			Hashtable ids = new Hashtable();
			Vector idrefs = new Vector();
			collectIDs(ids, idrefs);
			for (int i=0; i < idrefs.size(); ++i)
			{
				if (!ids.containsKey(idrefs.elementAt(i)))
					throw new InvalidContentException("IDREF " +idrefs.elementAt(i) +" names no ID");
			}
		}

		try
		{
			Writer w = new OutputStreamWriter(out, enc);
			w.write("<?xml version=\"1.0\" encoding=\"" +enc +"\"?>\n");
			printNode(w);
			w.write("\n");
			w.flush();
		}
		catch (IOException e)
		{
			throw new InvalidContentException("Cannot print the document: " +e.toString());
		}
	}
}
