// Play Services stand-in: the GCM client (GoogleCloudMessaging), with the queue its handler IntentQueueHandler fills with answers.
package com.google.android.gms.d;

import android.content.Intent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GoogleCloudMessaging
{
  final BlockingQueue<Intent> queue = new LinkedBlockingQueue<>();
}
