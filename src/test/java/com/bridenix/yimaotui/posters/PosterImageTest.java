/*
 * Tests the long-press actions on a poster image: saving it, and recognising a QR code in it. It
 * runs with native graphics so that real pixels can be decoded. Each test opens an answer screen
 * for a quiz poster whose image path is replaced, then long-presses the image to get the action
 * dialog. The poster with a code shows a recognise button that opens the code's link in a browser,
 * and saving writes the file under yimaoShare and broadcasts a media scan for it. The poster
 * without a code hides that button, and its address with a query saves under a fixed name.
 */
package com.bridenix.yimaotui.posters;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bridenix.library.util.PathUtil;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.homepage.ZSLAnswerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Long-pressing the poster: save it, or recognise its QR code. Real pixels, so native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterImageTest {

    @Before
    public void logIn() throws Exception {
        AppTestSupport.grantPermissions();
        AppTestSupport.loggedIn("13900000510");
    }

    /**
     * Clears earlier dialogs first, so the wait ends only on the dialog this long press opens.
     */
    private static Dialog longPress(ZSLAnswerActivity answer) throws Exception {
        ShadowDialog.reset();
        answer.findViewById(R.id.img_answerhead).performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aQrCodeOnThePosterOpensItsLinkAndThePosterIsSavedUnderYimaoShare() throws Exception {
        // Replacing posterImage in the quiz data makes the screen load a different file from the
        // test server.
        Map<String, Object> poster = Posters.quiz("0.50");
        poster.put("posterImage", "/files/poster-qr.png");
        ZSLAnswerActivity answer = Posters.open(poster);

        Dialog dialog = longPress(answer);
        assertEquals("保存海报", ((Button) dialog.findViewById(R.id.btn_picture)).getText().toString());
        Button recognise = dialog.findViewById(R.id.btn_camera);
        assertEquals(View.VISIBLE, recognise.getVisibility());
        // Recognising must start a VIEW intent whose data is the link held in the image.
        recognise.performClick();
        Intent browser = shadowOf(answer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/yimaotui/shop", browser.getDataString());

        // A fresh long press gives a new dialog, since the first one was used for recognition.
        longPress(answer).findViewById(R.id.btn_picture).performClick();
        assertEquals("图片保存成功", AppTestSupport.toastAfter("图片保存成功"));
        // The saved file keeps the image's own name, because the address ends in an image file
        // name.
        File saved = new File(PathUtil.getInstance(answer).getStoragePath("/yimaoShare"), "poster-qr.png");
        assertTrue(saved.length() > 0);
        // Takes the last media-scan broadcast, which must point at the saved file.
        Intent scan = shadowOf(answer.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void aPosterWithoutQrCodeOnlySavesAndAnAddressWithoutImageEndingSavesAsHaibaoJpg() throws Exception {
        Map<String, Object> poster = Posters.quiz("0.50");
        // With the query string, the address no longer ends in an image file name, and the test
        // expects the fixed fallback name.
        poster.put("posterImage", "/files/poster.png?v=2");
        ZSLAnswerActivity answer = Posters.open(poster);

        Dialog dialog = longPress(answer);
        // The no-code toast appears as the dialog opens, and the recognise button is hidden.
        assertEquals("暂未识别出扫描的二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_camera).getVisibility());
        // Cleared so the next check sees only the save result's toast.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_picture).performClick();
        assertEquals("图片保存成功", AppTestSupport.toastAfter("图片保存成功"));
        assertTrue(new File(PathUtil.getInstance(answer).getStoragePath("/yimaoShare"), "海报.jpg").length() > 0);
    }
}
