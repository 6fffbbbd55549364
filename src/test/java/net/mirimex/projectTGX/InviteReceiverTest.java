package net.mirimex.projectTGX;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteReceiverTest {
    private void sendReferrer(Context context, String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.putExtra("referrer", referrer);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invitefriendReferrerSetsTheFriendCodeAndOthersLeaveIt() {
        Context context = RuntimeEnvironment.getApplication();
        new File("/sdcard/data/" + context.getPackageName() + "/dmp").mkdirs();

        sendReferrer(context, "utm_source=invitefriend&utm_content=F123");
        assertEquals("F123", InviteReceiver.getFriendCode());

        sendReferrer(context, "utm_source=google&utm_content=F999");
        assertEquals("F123", InviteReceiver.getFriendCode());
    }

    @Test
    public void theFriendCodeIsReadWhenTheLogDirectoryIsMissing() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File("/sdcard/data/" + context.getPackageName() + "/dmp");
        new File(dir, "TGLog_Invite.txt").delete();
        dir.delete();

        sendReferrer(context, "utm_source=invitefriend&utm_content=F456");
        assertEquals("F456", InviteReceiver.getFriendCode());
    }
}
