/*
 * Pairs a sender and a receiver LetterLinkman with a conversation id and an update count string,
 * exposes getters only, and getDataName reports letter_conversation.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class LetterConversation
  extends AnnotatedDataObject
{
  @FieldName(name="id")
  private String id;
  @FieldName(name="sender")
  private LetterLinkman sender;
  @FieldName(name="receiver")
  private LetterLinkman receiver;
  /**
   * Held as a string and returned as is, so no count arithmetic happens here.
   */
  @FieldName(name="updateNum")
  private String updateNum;
  
  public final String getId()
  {
    return this.id;
  }
  
  public final LetterLinkman getSender()
  {
    return this.sender;
  }
  
  public final LetterLinkman getReceiver()
  {
    return this.receiver;
  }
  
  public final String getUpdateNum()
  {
    return this.updateNum;
  }
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.letter_conversation;
  }
}
