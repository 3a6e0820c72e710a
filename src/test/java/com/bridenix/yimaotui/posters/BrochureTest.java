/*
 * Exercises the brochure screen against the app's test server. It opens the screen with a file
 * address and a seller id, waits until the file is cached in the app's pdf directory, then
 * collects it, downloads a copy to external storage and uncollects it. A second test serves a
 * cut-off HTTP response from a local socket and checks that no partial file is left in the cache.
 * Before each test, permissions are granted and a member is logged in, so the screen's network and
 * storage calls can go ahead.
 */
package com.bridenix.yimaotui.posters;

import android.content.Intent;
import android.os.Environment;

import com.bridenix.library.view.LayoutDialog;
import com.bridenix.yimaotui.AppTestSupport;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.pdf.PdfFileUtil;
import com.bridenix.yimaotui.mine.activity.ZSLPDFActivity;
import com.bridenix.yimaotui.networkservice.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static com.bridenix.yimaotui.AppTestSupport.waitFor;
import static com.bridenix.yimaotui.AppTestSupport.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrochureTest {

    @Before
    public void logIn() throws Exception {
        AppTestSupport.grantPermissions();
        AppTestSupport.loggedIn("13900000520");
    }

    /** Opens the brochure screen with the extras a collected seller's row puts. */
    private static ZSLPDFActivity open(String url, String sellerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLPDFActivity.class)
                .putExtra("disseminatePoster", url)
                .putExtra("fileName", "一毛咖啡")
                .putExtra("sellId", sellerId);
        return Robolectric.buildActivity(ZSLPDFActivity.class, intent).setup().get();
    }

    /**
     * Where the screen caches a fetched file: the "/zslpdf" folder of the pdf directory, under the
     * file name the tests take from the address.
     */
    private static File cached(String name) {
        return new File(PdfFileUtil.getPdfDir(RuntimeEnvironment.getApplication(), "/zslpdf"), name);
    }

    @Test
    public void theBrochureIsFetchedOnceCollectedDownloadedAndUncollected() throws Exception {
        // The address is built on ApiService.storageRoot, so the file comes from the test server's
        // storage.
        ZSLPDFActivity pdf = open(ApiService.storageRoot + "/files/brochure.pdf", "seller-b1");
        waitFor(() -> cached("brochure.pdf").length() > 0);
        assertTrue(cached("brochure.pdf").length() > 0);
        // Before any click, the title's right-hand text shows the uncollected label.
        assertEquals("收藏", pdf.rightTextView.getText().toString());

        pdf.rightTextView.performClick();
        assertEquals("收藏成功", toastAfter("收藏成功"));
        assertEquals("取消收藏", pdf.rightTextView.getText().toString());

        // A second screen for the same seller must learn the collected state from the server, so
        // the test waits until its label switches.
        ZSLPDFActivity again = open(ApiService.storageRoot + "/files/brochure.pdf", "seller-b1");
        waitFor(() -> "取消收藏".equals(again.rightTextView.getText().toString()));
        assertEquals("取消收藏", again.rightTextView.getText().toString());
        // Download writes the copy to the yimaoShare folder of external storage, named by the
        // fileName extra plus ".pdf".
        again.findViewById(R.id.tv_down).performClick();
        assertEquals("已下载到SD卡的yimaoShare", toastAfter("已下载到SD卡的yimaoShare"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "yimaoShare/一毛咖啡.pdf").length() > 0);

        // Uncollecting asks for confirmation first, so the test presses the confirm button on the
        // latest dialog.
        again.rightTextView.performClick();
        ((LayoutDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.collect_sure).performClick();
        assertEquals("取消收藏成功", toastAfter("取消收藏成功"));
        assertEquals("收藏", again.rightTextView.getText().toString());
    }

    @Test
    public void aFetchThatBreaksOffLeavesNoPartFileThatALaterOpeningWouldTakeForTheBrochure() throws Exception {
        // A connection that promises 1000 bytes and breaks off after a few.
        ServerSocket broken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The server reads the request once, then sends headers that promise 1000 bytes but writes
        // only a short body before the socket closes, so the client meets an early end of stream.
        Thread serve = new Thread(() -> {
            try (Socket socket = broken.accept()) {
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n%PDF-1.4 part".getBytes("UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        serve.start();
        // Points the screen at the local port; this test uses a seller id of its own.
        open("http://127.0.0.1:" + broken.getLocalPort() + "/broken.pdf", "seller-b2");
        // Waits up to ten seconds for the server thread, then closes the listening socket.
        serve.join(10000);
        broken.close();
        // The cache must not keep broken.pdf; otherwise a later opening of the same address could
        // take the partial file for the brochure.
        waitFor(() -> !cached("broken.pdf").exists());
        assertFalse(cached("broken.pdf").exists());
    }
}
