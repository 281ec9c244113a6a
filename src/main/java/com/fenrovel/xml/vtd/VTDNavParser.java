/*
 * Implements IParser on top of the VTD-XML library. VTDGen parses a byte array into an index, and
 * VTDNav moves a cursor over that index. Each IParser call maps onto one VTDNav call, and the
 * library's exceptions are wrapped in VTDNavParserException. Parsing runs with namespace awareness
 * off, so xmlns is an ordinary attribute. The document bytes are kept so that element fragments
 * can be copied back out by offset and length. Text and attribute values pass through
 * VtdUtil.unescapeFromXML before they are returned.
 */
package com.fenrovel.xml.vtd;

import com.fenrovel.xml.vtd.exception.VTDNavParserException;
import com.fenrovel.xml.vtd.util.VtdUtil;
import com.ximpleware.EOFException;
import com.ximpleware.EncodingException;
import com.ximpleware.EntityException;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;

import java.io.File;

public class VTDNavParser
  implements IParser
{
  /**
   * The reused generator for parser(String); only the no-arg and File constructors create it.
   */
  private VTDGen vtdGen = null;
  private VTDNav nav = null;
  /**
   * Holds the bytes that getElementFragment offsets point into. The String and byte[] constructors
   * and parser(String) set it.
   */
  private byte[] documentBytes = null;

  public VTDNavParser()
  {
    this.vtdGen = new VTDGen();
    this.nav = null;
    this.documentBytes = null;
  }

  public VTDNavParser(File file)
    throws VTDNavParserException
  {
    try
    {
      this.vtdGen = new VTDGen();
      // The false argument turns namespace awareness off, the same as in every other parse call
      // here.
      this.vtdGen.parseFile(file.getAbsolutePath(), false);

      this.nav = this.vtdGen.getNav();
    }
    catch (Exception e)
    {
      throw new VTDNavParserException(e);
    }
  }

  public VTDNavParser(String xml)
    throws VTDNavParserException
  {
    try {
      VTDGen gen = new VTDGen();
      // Stored before parsing so the fragment offsets later read from nav match these exact bytes.
      this.documentBytes = VtdUtil.getUTFBytes(xml);

      gen.setDoc(this.documentBytes);
      gen.parse(false);
      this.nav = gen.getNav();
    }
    catch (EncodingException e) {
      throw new VTDNavParserException(e);
    } catch (EOFException e) {
      throw new VTDNavParserException(e);
    } catch (EntityException e) {
      throw new VTDNavParserException(e);
    } catch (ParseException e) {
      throw new VTDNavParserException(e);
    } catch (Exception e) {
      throw new VTDNavParserException(e);
    }
  }

  public VTDNavParser(byte[] xml) throws VTDNavParserException
  {
    try {
      VTDGen gen = new VTDGen();

      gen.setDoc(xml);
      gen.parse(false);
      this.nav = gen.getNav();
      // The caller's array is kept by reference. Changing it afterwards changes what getLocalBytes
      // and getLocalXml return.
      this.documentBytes = xml;
    } catch (EncodingException e) {
      throw new VTDNavParserException(e);
    } catch (EOFException e) {
      throw new VTDNavParserException(e);
    } catch (EntityException e) {
      throw new VTDNavParserException(e);
    } catch (ParseException e) {
      throw new VTDNavParserException(e);
    } catch (Exception e) {
      throw new VTDNavParserException(e);
    }
  }

  private String toString(int index)
    throws NavException
  {
    String name;
	// -1 is the index VTDNav gives when a token is absent, for example a missing attribute, and it
	// maps to null.
	if (index != -1) {
      name = this.nav.toRawString(index);
      if (name != null)
        return VtdUtil.unescapeFromXML(name);
    } else {
      return null;
    }
    return null;
  }

  @Override
  public String getAttribute(String name)
    throws VTDNavParserException
  {
    try
    {
      // getAttrVal returns -1 for an attribute the current element lacks, so the result is null
      // instead of an exception.
      return toString(this.nav.getAttrVal(name)); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
    catch (Exception e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public String getChildText(String name)
    throws VTDNavParserException
  {
    String text = null;
    // If the child is absent the cursor never moves. If present, it is read and then the cursor
    // returns to the parent.
    if (toFirstChild(name)) {
      text = getText();
      toParent();
    }
    return text;
  }

  @Override
  public String getCurrentTagName()
    throws VTDNavParserException
  {
    try
    {
      // The current index is the element's own token, so its raw string is the tag name.
      return toString(this.nav.getCurrentIndex()); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public byte[] getLocalBytes()
    throws VTDNavParserException
  {
    try
    {
      // The fragment is packed into one long: the low 32 bits are the byte offset and the high 32
      // bits the length. For example, (20L << 32) | 100 copies 20 bytes starting at byte 100.
      long l = this.nav.getElementFragment();
      int length = (int)(l >> 32);
      byte[] bs = new byte[length];
      System.arraycopy(this.documentBytes, (int)l, bs, 0, length);
      return bs;
    } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public String getLocalXml()
    throws VTDNavParserException
  {
    try
    {
      long l = this.nav.getElementFragment();
      // Uses the same offset and length packing as getLocalBytes, but decodes the bytes as UTF-8
      // text.
      return VtdUtil.getUTFString(this.documentBytes, (int)l, (int)(l >> 32)); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public String getNameSpace()
    throws VTDNavParserException
  {
    // With namespaces off this reads the xmlns attribute of the current element. It returns null
    // when that element declares none, even if an ancestor does.
    return getAttribute("xmlns");
  }

  @Override
  public String getNameSpace(String name)
    throws VTDNavParserException
  {
    try
    {
      // On success the cursor stays on the child, so the caller must call toParent. The catch only
      // rewraps the same exception type.
      if (toFirstChild(name)) {
        return getAttribute("xmlns");
      }
      return null; } catch (VTDNavParserException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public String getNextText(String name)
    throws VTDNavParserException
  {
    try
    {
      if (toNext(name)) {
        return getText();
      }
      return null; } catch (VTDNavParserException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public String getText()
    throws VTDNavParserException
  {
    // VTDNav.getText gives -1 when the element has no text token, so empty elements return null.
    int index = this.nav.getText();
    try {
      return toString(index); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean isMatch(String name)
    throws VTDNavParserException
  {
    try
    {
      return this.nav.matchElement(name); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean isMatchNameSpace(String name, String nameSpace)
    throws VTDNavParserException
  {
    try
    {
      // Reads the namespace of the current element, so the cursor stays on the starting element.
      return (isMatch(name)) && (nameSpace != null) && (nameSpace.equals(getNameSpace())); } catch (VTDNavParserException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public void parser(String xml)
    throws VTDNavParserException
  {
    try
    {
      this.documentBytes = VtdUtil.getUTFBytes(xml);

      // Replaces the document: the held generator reparses the new bytes, and a fresh navigator is
      // swapped in. Positions saved with push on the previous document are not carried over.
      this.vtdGen.setDoc(this.documentBytes);
      this.vtdGen.parse(false);
      this.nav = this.vtdGen.getNav();
    } catch (EncodingException e) {
      throw new VTDNavParserException(e);
    } catch (EOFException e) {
      throw new VTDNavParserException(e);
    } catch (EntityException e) {
      throw new VTDNavParserException(e);
    } catch (ParseException e) {
      throw new VTDNavParserException(e);
    }
    catch (Exception e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean pop()
  {
    // Returns false when no position was pushed.
    return this.nav.pop();
  }

  @Override
  public void push()
  {
    this.nav.push();
  }

  @Override
  public boolean toFirstChild()
    throws VTDNavParserException
  {
    try
    {
      // When there is no such element, toElement returns false and leaves the cursor where it was.
      // Callers can safely test for a child and carry on.
      return this.nav.toElement(2); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean toFirstChild(String name)
    throws VTDNavParserException
  {
    try
    {
      return this.nav.toElement(2, name); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean toNext()
    throws VTDNavParserException
  {
    try
    {
      return this.nav.toElement(4); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean toNext(String name)
    throws VTDNavParserException
  {
    try
    {
      // Only following siblings with this name are searched. Earlier siblings are never revisited.
      return this.nav.toElement(4, name); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean toParent()
    throws VTDNavParserException
  {
    try
    {
      return this.nav.toElement(1); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean toPrev()
    throws VTDNavParserException
  {
    try
    {
      return this.nav.toElement(5); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean toPrev(String name)
    throws VTDNavParserException
  {
    try
    {
      return this.nav.toElement(5, name); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }

  @Override
  public boolean toRoot()
    throws VTDNavParserException
  {
    try
    {
      // Jumps back to the document's root element from anywhere.
      return this.nav.toElement(0); } catch (NavException e) {
      throw new VTDNavParserException(e);
    }
  }
}
