package com.calnobex;

import apistub.ApiServer;
import support.core.AppContainer;

/** The API stand-in on a free port, with the app's client pointed at it; touch before any API call. */
public final class TestServer {
    public static final ApiServer SERVER = ApiServer.start(0);

    static {
        System.setProperty("api.url", "http://127.0.0.1:" + SERVER.port + "/");
        AppContainer.getInstance(); // binds this class loader's client now, before another loader's server resets the property
    }
}
