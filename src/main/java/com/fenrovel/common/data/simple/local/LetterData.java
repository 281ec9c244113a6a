/*
 * Holds one letter: an id, a sender id, a receiver id, the content and a time. The sender id,
 * receiver id, content and time have setters, the id can only be read, and getDataName reports
 * letter_data.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class LetterData
  extends AnnotatedDataObject
{
  /**
   * No setter exists for the id in this class, so it keeps whatever value was filled from outside
   * and is null otherwise.
   */
  @FieldName(name="id")
  private String id;
  /**
   * The sender and receiver ids use the keys senderID and receiverID, which differ in case from
   * the Java field names.
   */
  @FieldName(name="senderID")
  private String senderId;
  @FieldName(name="receiverID")
  private String receiverId;
  @FieldName(name="content")
  private String content;
  @FieldName(name="time")
  private String time;
  
  public final String getId()
  {
    return this.id;
  }
  
  public final void setTime(String time)
  {
    this.time = time;
  }
  
  public final String getReceiverId()
  {
    return this.receiverId;
  }
  
  public final void setSenderId(String senderId)
  {
    this.senderId = senderId;
  }
  
  public final String getContent()
  {
    return this.content;
  }
  
  public final void setReceiverId(String receiverId)
  {
    this.receiverId = receiverId;
  }
  
  public final String getTime()
  {
    return this.time;
  }
  
  public final void setContent(String content)
  {
    this.content = content;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.letter_data;
  }
}
