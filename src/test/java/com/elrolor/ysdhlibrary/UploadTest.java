/*
 * Checks image uploads through ImageUploadManager against the local server. In the first case a
 * single file is uploaded, the returned URL is fetched back byte for byte, and that URL is then
 * saved as the user's head image. In the second case a two-file batch is started after the server
 * has been stopped. The manager reports through callbacks, so each callback writes into an
 * effectively final holder (a one-slot array or a list), and idleUntil polls that holder until it
 * changes.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.common.entity.BaseUrlBean;
import com.elrolor.hdbaselibrary.photovideo.ImageUploadManager;
import com.elrolor.hdbaselibrary.photovideo.bean.UploadFileBean;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UploadTest extends ServerTestBase {

    @Test
    public void aNewAvatarIsUploadedToQiniuAndSavedOnTheUser() throws Exception {
        signIn("admin");
        File photo = new File(context.getCacheDir(), "avatar.png");
        // The content is not a real PNG. The check below only compares the bytes served from the
        // returned URL, so the upload path has to pass the file through unchanged.
        byte[] bytes = "not really a png".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        // A one-slot array lets the anonymous callback hand back a value. Every callback sets it
        // to a non-null string, so the wait below ends on success, error or failure alike.
        final String[] uploaded = {null};
        ImageUploadManager.newInstance().startUpload(photo.getPath(), new ImageUploadManager.SingleCallBack() {
            @Override
            public void onError(Throwable e) {
                uploaded[0] = "error " + e;
            }

            @Override
            public void onComplete(int index, String url) {
                uploaded[0] = url;
            }

            @Override
            public void onUploadFail(int index, int error) {
                uploaded[0] = "failed " + error;
            }
        });
        idleUntil(() -> uploaded[0] != null);

        String url = uploaded[0];
        // The url is passed as the assertion message, so an "error ..." or "failed ..." string
        // from a callback is printed when the prefix check fails.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/files/elrolorImage_"));
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());

        UploadUserParams params = new UploadUserParams();
        params.setHead_img_(url);
        params.setId_(101);
        params.setLogin_("admin");
        // The cast fixes the lambda's Call type so await knows its result type. The update is
        // awaited before both checks, so the signed-in user (oauth()) and the server's employee
        // list must each already carry the new head_img_.
        await((Call<UserInfoBean>) cb -> YSSDK.getService(HomeService.class).updateUserToServer(params, cb));
        assertEquals(url, oauth().getUserInfo().getHead_img_());
        // Only the first row of the employee list is checked for the new head image.
        assertEquals(url, await((Call<List<EmployeeBean>>) cb -> YSSDK.getService(HomeService.class).getEmployeeList(cb)).data.get(0).getHead_img_());
    }

    @Test
    public void aBatchWhoseTokensCannotBeHadStillEnds() throws Exception {
        File photo = new File(context.getCacheDir(), "shelf.png");
        Files.write(photo.toPath(), "not really a png".getBytes(StandardCharsets.UTF_8));
        final List<String> events = new ArrayList<>();
        final List<List<BaseUrlBean>> ended = new ArrayList<>();
        // The server is stopped before the batch starts, so every request the batch makes fails.
        server.stop();
        // The same file is listed twice. The batch is expected to report onUploadFail once per
        // index, 0 then 1 in that order, never to call onError, and to end with exactly one
        // onAllComplete carrying an empty list.
        ImageUploadManager.newInstance().startUpload(Arrays.asList(new UploadFileBean(1, photo.getPath()), new UploadFileBean(1, photo.getPath())),
                new ImageUploadManager.BaseCompleteCallBack() {
                    @Override
                    public void onError(Throwable e) {
                        events.add("error");
                    }

                    @Override
                    public void onUploadFail(int index, int what) {
                        events.add("failed " + index);
                    }

                    @Override
                    public void onAllComplete(List<BaseUrlBean> paths) {
                        ended.add(paths);
                    }
                });
        // The wait is on ended rather than events, so the assertions only run after the batch's
        // final callback.
        idleUntil(() -> !ended.isEmpty());

        assertEquals(Arrays.asList("failed 0", "failed 1"), events);
        assertEquals(1, ended.size());
        assertTrue(ended.get(0).isEmpty());
    }
}
