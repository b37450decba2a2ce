/*
 * Tests for the document helpers: FileUtil downloads a URL to a local file and reports the path
 * and a success flag to a listener. OpenFileUtil turns a local path into a VIEW intent whose type
 * is chosen from the extension. The download test runs two requests against a MockWebServer and
 * checks the recorded callback pairs in order.
 */
package com.elrolor.ysdinghuo.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elrolor.ysdhlibrary.LibraryTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class OpenDocTest extends LibraryTestBase {

    /**
     * The listener appends the path, then the flag, so each download adds one pair: the saved path
     * and true for the 200 response, null and false for the 404.
     */
    @Test
    public void downloadsToAFileOrReportsFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("报价单"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        // FileUtil is given an activity through a static setter before any download starts.
        FileUtil.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        final List<Object> results = new ArrayList<>();
        FileUtil.OnDownListener listener = new FileUtil.OnDownListener() {
            @Override
            public void onResult(String localPath, boolean isSuccess) {
                results.add(localPath);
                results.add(isSuccess);
            }
        };
        FileUtil.downLoadFile(server.url("/docs/price.xls").toString(), listener);
        // Waiting for each callback before the next request keeps the pairs in request order.
        idleUntil(() -> results.size() == 2);
        FileUtil.downLoadFile(server.url("/docs/gone.xls").toString(), listener);
        idleUntil(() -> results.size() == 4);
        server.shutdown();
        String path = (String) results.get(0);
        assertTrue(path.endsWith("/price.xls"));
        assertEquals("报价单", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertEquals(true, results.get(1));
        assertNull(results.get(2));
        assertEquals(false, results.get(3));
    }

    @Test
    public void picksTheTypeByExtensionAndNothingForAMissingFile() throws Exception {
        File dir = context.getExternalCacheDir();
        assertEquals("application/pdf", open(new File(dir, "合同.PDF")).getType());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", open(new File(dir, "a.docx")).getType());
        Intent intent = open(new File(dir, "a.unknownext"));
        assertEquals("*/*", intent.getType());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.elrolor.ysdinghuo.provider", intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertNull(OpenFileUtil.openFileByPath(new File(dir, "none.pdf").getPath()));
    }

    /**
     * The empty file is created first because openFileByPath gives null for a missing file.
     */
    private static Intent open(File file) throws Exception {
        new FileOutputStream(file).close();
        return OpenFileUtil.openFileByPath(file.getPath());
    }
}
