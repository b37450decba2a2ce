package com.elrolor.ysdhlibrary;

import com.elrolor.hdbaselibrary.common.UrlConstants;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Starts the stand-in server on a free port and points the base URLs at it, as the settings do. */
public abstract class ServerTestBase extends LibraryTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        UrlConstants.URL = server.getBaseUrl();
        UrlConstants.AIO_URL = server.getBaseUrl();
        UrlConstants.AIO_CHECK_URL = server.getBaseUrl();
        UrlConstants.QINIU_UP_HOST = "127.0.0.1:" + server.getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
