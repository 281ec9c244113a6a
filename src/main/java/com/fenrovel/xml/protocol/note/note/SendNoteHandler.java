/*
 * Sends one note as the message attribute of an item element. It reads the server's item reply
 * into a KeyValueHolder whose key is the note's time and whose value is its id. Any other reply
 * shape yields null, with the reason logged.
 */
package com.fenrovel.xml.protocol.note.note;

import com.fenrovel.component.provider.tools.KeyValueHolder;
import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.protocol.AbstractProtocolHandler;
import com.fenrovel.xml.protocol.IProtocolParameters;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SendNoteHandler extends AbstractProtocolHandler
{
  private static final String ERROR = "error";
  private static final String ID = "id";
  private static final String ITEM = "item";
  private static final String MESSAGE = "message";
  private static final String TIME = "time";
  private static Logger log = LoggerFactory.getLogger(SendNoteHandler.class);

  @Override
  protected IPacket creatSegment(IProtocolParameters parameters)
    throws IQBufferException
  {
    String message = parameters.getValueByKey("message");
    ParallelPacket pkg = new ParallelPacket();
    pkg.appendTag("item");
    pkg.appendAttribute("message", message);

    pkg.closeCurrentTag();
    return pkg;
  }

  @Override
  protected Object parserMethod(IParser parser)
    throws VTDNavParserException
  {
	KeyValueHolder result = null;
    if (parser.toFirstChild("item")) {
      result = new KeyValueHolder();
      String noteId = parser.getAttribute("id");
      String noteTime = parser.getAttribute("time");
      // Both attributes are required. If either is missing, the half-built holder is replaced by
      // null.
      if ((noteId != null) && (noteTime != null)) {
        // The id goes into the value and the time into the key, so callers must read them that way
        // round.
        result.setValue(noteId);
        result.setKey(noteTime);
      }
      else {
        log.warn("server return unknown packet! send note failed!");
        result = null;
      }

    }
    else if (parser.toFirstChild("error")) {
      // The error and unknown-packet branches leave result at null.
      log.error("send note failed!,server return 'error' tag");
    }
    else {
      log.warn("server return unknown packet!(item tag not exist) send note failed!");
    }
    return result;
  }
}
