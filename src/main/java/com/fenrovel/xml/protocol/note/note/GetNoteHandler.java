/*
 * Asks the server either for one note, when an "id" parameter is given, or for all notes, and
 * turns the reply into a DataList of UpdateParams. Each returned item's attributes are mapped onto
 * UpdateParams fields: id to url, message to savePath, isOfficial to forced and time to timestamp.
 * The list goes to the protocol callback. The method returns Boolean true only when an items
 * element was present.
 */
package com.fenrovel.xml.protocol.note.note;

import com.fenrovel.xml.packet.IPacket;
import com.fenrovel.xml.packet.ParallelPacket;
import com.fenrovel.xml.packet.exception.IQBufferException;
import com.fenrovel.xml.protocol.AbstractProtocolHandler;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.IProtocolParameters;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import java.util.List;

import app.wallpaper.DataList;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import app.wallpaper.UpdateParams;

public class GetNoteHandler extends AbstractProtocolHandler {
  private static final String ALL = "all";
  private static final String ERROR = "error";
  private static final String ID = "id";
  private static final String ISOFFICIAL = "isOfficial";
  private static final String ITEM = "item";
  private static final String ITEMS = "items";
  private static final String MESSAGE = "message";
  private static final String TIME = "time";
  private static Logger log = LoggerFactory.getLogger(GetNoteHandler.class);

  @Override
  protected IPacket creatSegment(IProtocolParameters parameters) throws IQBufferException {
    String noteId = parameters.getValueByKey("id");
    ParallelPacket pkg = new ParallelPacket();
    // With an id the request is an item element carrying that id. Otherwise it is an empty all
    // element.
    if (noteId != null) {
      pkg.appendTag("item");
      pkg.appendAttribute("id", noteId);
    } else {
      pkg.appendTag("all");
    }
    pkg.closeCurrentTag();
    return pkg;
  }

  @Override
  protected Object parserMethod(IParser parser) throws VTDNavParserException {
    IProtocolCallBack cb = getProtocolCallback();
    Boolean bRet = Boolean.valueOf(false);
    // The search starts from the element the parser is on when parserMethod is called.
    if (parser.toFirstChild("items")) {
      DataList dtList = new DataList();
      List<UpdateParams> updateList = dtList.getItems();
      if (parser.toFirstChild("item")) {
        do {
          UpdateParams item = new UpdateParams();
          String id = parser.getAttribute("id");
          String msg = parser.getAttribute("message");
          // Boolean.valueOf gives true only for "true" in any case. A missing attribute yields
          // false.
          boolean isOfficial = Boolean.valueOf(parser.getAttribute("isOfficial")).booleanValue();
          // A missing or non-numeric time becomes 0.
          long time = StringUtils.parseLongOr(parser.getAttribute("time"), 0L);
          item.setUrl(id);
          item.setSavePath(msg);
          item.setForced(isOfficial);
          item.setTimestamp(time);
          updateList.add(item);

        }while (parser.toNext("item"));
      }
      // With no callback the list is dropped, but the result is still true.
      if (cb != null) {
        cb.handleSimpleData(dtList);
      }
      // Set even when items had no item children, so an empty list still counts as success.
      bRet=true;
    } 
    else if (parser.toFirstChild("error")) {
      log.error("get note failed!,server return 'error' tag");
    }
    else {
        log.warn("server return unknown packet!(item tag not exist) get note failed!");
    }
	return bRet;
  }
}
