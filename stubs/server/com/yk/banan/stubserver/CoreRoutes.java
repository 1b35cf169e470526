/*
 * Part of the backend stand-in (see StubServer): registers the endpoints of every area.
 * Each area keeps its endpoints in a class of its own with a static register(StubServer).
 */
package com.yk.banan.stubserver;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(StubServer server) {
        // one line per area's routes class
        AppbaseRoutes.register(server);
        AppviewsRoutes.register(server);
        ApphttpRoutes.register(server);
        NewlistRoutes.register(server);
        LoginRoutes.register(server);
        WebRoutes.register(server);
        ScreensRoutes.register(server);
        ExchangeRoutes.register(server);
        Screens2Routes.register(server);
        ComponentsRoutes.register(server);
    }
}
