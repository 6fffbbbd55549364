package net.mirimex.projectTGX;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's start: launches ProjectTGX, plays the engine's part for a few calls, prints the screen, saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void start() throws Exception {
        ProjectTGX game = Robolectric.buildActivity(ProjectTGX.class).setup().get();

        ProjectTGX.showNoticeWebView(20, 40, 280, 200, "http://127.0.0.1/notice");
        ProjectTGX.showSpinner();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("spinner showing after its delay: " + ProjectTGX.spinnerDialog.isShowing());
        ProjectTGX.hideSpinner();
        ProjectTGX.showNetworkAlert("Network error", "Please check your connection.");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("spinner showing after dismiss: " + ProjectTGX.spinnerDialog.isShowing());

        print("notice", ProjectTGX.noticeWebView);
        print("agreement", ProjectTGX.agreementWebView);
        print("usingInfo", ProjectTGX.usingInfoWebView);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("dialog: \"" + shadowOf(alert).getTitle() + "\" / \"" + shadowOf(alert).getMessage()
                + "\", back key blocked: " + ProjectTGX.backKeyBlocked);

        View screen = game.getWindow().getDecorView();
        View dialog = alert.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window " + screen.getWidth() + "x" + screen.getHeight() + " saved as target/start.png");
    }

    private static void print(String name, WebView view) {
        ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        System.out.println(name + " overlay: " + (view.getVisibility() == View.VISIBLE
                ? "visible at " + at.leftMargin + "," + at.topMargin + " size " + at.width + "x" + at.height
                        + " showing " + shadowOf(view).getLastLoadedUrl()
                : "hidden"));
    }
}
