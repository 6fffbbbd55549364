/*
 * A Handler on the given looper that appends each Intent carried in a message's obj to the owner's
 * queue; the obj must be an Intent, or the cast fails.
 */
package com.google.android.gms.d;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class IntentQueueHandler
  extends Handler
{
  final GoogleCloudMessaging owner;
  
  IntentQueueHandler(GoogleCloudMessaging owner, Looper looper)
  {
    super(looper);
    this.owner = owner;
  }
  
  // Queues each received intent on the owner.
  @Override
  public void handleMessage(Message message)
  {
    Intent intent = (Intent)message.obj;
    owner.queue.add(intent);
  }
}
