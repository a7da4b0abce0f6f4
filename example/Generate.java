import java.io.File;

import oracle.xml.classgen.ClassGenerator;
import oracle.xml.parser.v2.DOMParser;

// Generates a class per element of a DTD: Generate <dtd file> <root element>
public class Generate
{
	public static void main(String[] args) throws Exception
	{
		DOMParser parser = new DOMParser();
		parser.parseDTD(new File(args[0]).toURI().toURL(), args[1]);

		ClassGenerator generator = new ClassGenerator();
		generator.generate(parser.getDoctype(), args[1]);
	}
}
