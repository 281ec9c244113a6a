/*
 * Defines a cursor over one parsed XML document. Move methods report through their boolean whether
 * the cursor reached the requested element. Reading methods act on the element the cursor is on.
 * The handlers pair each toFirstChild with toParent to come back to where they started. push and
 * pop save and restore a position. parser(String) loads a new document into the same object.
 */
package com.fenrovel.xml.vtd;

import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public abstract interface IParser
{
  public abstract void push();

  public abstract boolean pop();

  public abstract boolean toRoot()
    throws VTDNavParserException;

  /**
   * The handlers call this after each successful toFirstChild so later lookups start from the
   * parent again.
   */
  public abstract boolean toParent()
    throws VTDNavParserException;

  public abstract boolean toFirstChild()
    throws VTDNavParserException;

  public abstract boolean toFirstChild(String name)
    throws VTDNavParserException;

  public abstract boolean toNext()
    throws VTDNavParserException;

  public abstract boolean toNext(String name)
    throws VTDNavParserException;

  public abstract boolean toPrev()
    throws VTDNavParserException;

  public abstract boolean toPrev(String name)
    throws VTDNavParserException;

  public abstract boolean isMatch(String name)
    throws VTDNavParserException;

  public abstract boolean isMatchNameSpace(String name, String nameSpace)
    throws VTDNavParserException;

  public abstract String getCurrentTagName()
    throws VTDNavParserException;

  public abstract String getAttribute(String name)
    throws VTDNavParserException;

  public abstract String getText()
    throws VTDNavParserException;

  /**
   * Reads a named child's text and returns to the current element.
   */
  public abstract String getChildText(String name)
    throws VTDNavParserException;

  /**
   * Unlike getChildText, this leaves the cursor on the sibling it found.
   */
  public abstract String getNextText(String name)
    throws VTDNavParserException;

  public abstract String getNameSpace()
    throws VTDNavParserException;

  /**
   * Looks in the named child, and leaves the cursor there when that child exists.
   */
  public abstract String getNameSpace(String name)
    throws VTDNavParserException;

  /**
   * Returns the raw bytes of the current element's whole fragment, including its tags.
   */
  public abstract byte[] getLocalBytes()
    throws VTDNavParserException;

  public abstract String getLocalXml()
    throws VTDNavParserException;

  public abstract void parser(String xml)
    throws VTDNavParserException;
}
