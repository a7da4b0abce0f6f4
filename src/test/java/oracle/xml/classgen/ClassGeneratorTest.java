/*
 * Checks the class generator end to end on ../example/book.dtd. Each test generates into its own
 * directory, and the compile helper builds the output with the system Java compiler, optionally
 * together with BookDriver. The classes are then loaded through a URLClassLoader whose parent is
 * the test's loader, so they share CGNode and its relatives with the test. Results are compared as
 * printed XML, as exception class and message strings returned by the driver, or as DTD text
 * printed after parsing again.
 */
package oracle.xml.classgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;

import javax.tools.ToolProvider;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;

import org.junit.jupiter.api.Test;

// Surefire runs these in target/, where the generated document classes find their DTD
public class ClassGeneratorTest
{
	/**
	 * The title text is escaped and the CDATA section stays raw. The empty ref is self-closed, and
	 * chapter carries id and then level.
	 */
	private static final String BOOK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+"<book id=\"b1\"><title>A &lt;Tale&gt; &amp; more</title>"
		+"<chapter id=\"c1\" level=\"intro\">Once<![CDATA[<raw>]]><ref to=\"b1\"/></chapter></book>\n";

	private static DTD parse(File file) throws Exception
	{
		DOMParser parser = new DOMParser();
		parser.parseDTD(file.toURI().toURL(), "book");
		return parser.getDoctype();
	}

	private static String text(DTD dtd)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dtd.printExternalDTD(out);
		return out.toString();
	}

	private static File generate(String dirName, ClassGenerator generator) throws Exception
	{
		File dir = new File(dirName);
		dir.mkdirs();
		generator.setOutputDirectory(dirName);
		generator.generate(parse(new File("../example/book.dtd")), "book");
		return dir;
	}

	// Compiles the generated classes, with the driver if asked, and puts their DTD in the working directory
	private static ClassLoader compile(File dir, boolean withDriver) throws Exception
	{
		// The test's own class path lets the generated sources resolve CGNode, CGDocument and the
		// parser classes.
		Vector args = new Vector(Arrays.asList("-nowarn", "-cp", System.getProperty("java.class.path"), "-d", dir.getPath()));
		for (File f : dir.listFiles())
		{
			if (f.getName().endsWith(".java"))
				args.addElement(f.getPath());
			else if (f.getName().startsWith("Book_dtd"))
				Files.copy(f.toPath(), new File(f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		if (withDriver)
			args.addElement(new File(ClassGeneratorTest.class.getResource("/BookDriver.java").toURI()).getPath());
		// The compiler returns 0 only when every source compiles.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[])args.toArray(new String[0])));
		return new URLClassLoader(new URL[] { dir.toURI().toURL() }, ClassGeneratorTest.class.getClassLoader());
	}

	private static String drive(ClassLoader loader, String fault) throws Exception
	{
		Class driver = loader.loadClass("BookDriver");
		// A null fault selects the valid book; any other string is passed to BookDriver.check.
		if (fault == null)
			return (String)driver.getMethod("valid").invoke(null);
		return (String)driver.getMethod("check", String.class).invoke(null, fault);
	}

	@Test
	public void generatesAClassPerElementAndTheDTD() throws Exception
	{
		File dir = generate("gen", new ClassGenerator());
		String[] names = dir.list((d, name) -> name.endsWith(".java"));
		Arrays.sort(names);
		// book.dtd declares five elements, book, title, chapter, note and ref, and one source file
		// is expected for each.
		assertEquals("[Book.java, Chapter.java, Note.java, Ref.java, Title.java]", Arrays.toString(names));
		assertTrue(Files.readString(new File(dir, "Book.java").toPath()).contains("public class Book extends CGDocument"));
		assertTrue(Files.readString(new File(dir, "Ref.java").toPath()).contains("public class Ref extends CGNode"));

		// Parsing the written DTD again and printing it must give the same text as the original,
		// so no declaration is lost in the round trip.
		String written = text(parse(new File(dir, "Book_dtd.txt")));
		assertEquals(text(parse(new File("../example/book.dtd"))), written);
		assertTrue(written.contains("<!NOTATION jpeg SYSTEM \"image/jpeg\">\n<!ENTITY cover SYSTEM \"cover.jpg\" NDATA jpeg>\n"));
		assertTrue(written.contains("<!ELEMENT book (title,chapter+,note?)>\n<!ATTLIST book id ID #REQUIRED>\n"));
		assertTrue(written.contains("<!ATTLIST book version CDATA #FIXED \"1.0\">"));
		assertTrue(written.contains("<!ATTLIST chapter level (intro|main|appendix) \"main\">"));
	}

	@Test
	public void tellsTheCallerWhatCannotBeWritten() throws Exception
	{
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The generator reports its failure on standard output, so that output is captured and
		// restored in the finally block.
		System.setOut(new PrintStream(out));
		try
		{
			ClassGenerator generator = new ClassGenerator();
			generator.setOutputDirectory("no/such/dir");
			assertEquals("Cannot create Book.java", assertThrows(Exception.class, () -> generator.generate(parse(new File("../example/book.dtd")), "book")).getMessage());
			// A directory named Book_dtd.txt takes the place of the file the generator must write,
			// so the write fails with an IOException.
			new File("gen-dtd", "Book_dtd.txt").mkdirs();
			assertThrows(IOException.class, () -> generate("gen-dtd", new ClassGenerator()));
		}
		finally
		{
			System.setOut(stdout);
		}
		assertTrue(out.toString().startsWith("A error occurred generating the classes"));
	}

	@Test
	public void printsAValidBook() throws Exception
	{
		assertEquals(BOOK, drive(compile(generate("gen-valid", new ClassGenerator()), true), null));
	}

	@Test
	public void refusesWhatTheDTDDoesNotAllow() throws Exception
	{
		ClassLoader loader = compile(generate("gen-checks", new ClassGenerator()), true);
		// The fault cases are: order adds chapter before title; missing prints a book with no
		// children; id uses "1b", which starts with a digit and so is not a Name; nmtoken holds a
		// space; entity names "back", which is not declared; idref points at c2, which no element
		// has; duplicate reuses b1; encoding is a name the JDK does not know.
		assertEquals("InvalidContentException: Element book: chapter is not allowed here", drive(loader, "order"));
		assertEquals("InvalidContentException: Element book: children () do not match (title,chapter+,note?)", drive(loader, "missing"));
		assertEquals("InvalidContentException: Invalid Attribute value specified", drive(loader, "id"));
		assertEquals("IllegalArgumentException: Invalid NMTOKEN has been specified", drive(loader, "nmtoken"));
		assertEquals("IllegalArgumentException: An entity has not been declared in the DTD.", drive(loader, "entity"));
		assertEquals("InvalidContentException: IDREF c2 names no ID", drive(loader, "idref"));
		assertEquals("InvalidContentException: Element chapter: ID b1 is used twice", drive(loader, "duplicate"));
		// An unknown charset makes OutputStreamWriter throw an UnsupportedEncodingException, and
		// print wraps that IOException.
		assertTrue(drive(loader, "encoding").startsWith("InvalidContentException: Cannot print the document"));
	}

	@Test
	public void loadsTheSerializedDTD() throws Exception
	{
		ClassGenerator generator = new ClassGenerator();
		generator.setSerializationMode(true);
		File dir = generate("gen-ser", generator);
		// In serialization mode the DTD is written as Book_dtd.ser, which compile copies to the
		// working directory like the text form.
		assertTrue(new File(dir, "Book_dtd.ser").exists());
		assertEquals(BOOK, drive(compile(dir, true), null));
	}

	@Test
	public void followsTheOptions() throws Exception
	{
		ClassGenerator generator = new ClassGenerator();
		generator.setValidationMode(false);
		// With validation off, a chapter before the title is no longer refused.
		assertEquals("accepted", drive(compile(generate("gen-lax", generator), true), "order"));

		generator = new ClassGenerator();
		generator.setJavaPackage("gen.book");
		generator.setGenerateComments(false);
		// The driver is left out here, because it uses the default package and cannot see the
		// classes in gen.book.
		compile(generate("gen-pkg", generator), false).loadClass("gen.book.Book");
	}
}
