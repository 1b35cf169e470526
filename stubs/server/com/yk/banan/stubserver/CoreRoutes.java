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
        UploadRoutes.register(server);
        FindRoutes.register(server);
        ShellRoutes.register(server);
        FindpostRoutes.register(server);
        VideoRoutes.register(server);
        SearchRoutes.register(server);
        MyinfoRoutes.register(server);
        TabsRoutes.register(server);
        NewsadapterRoutes.register(server);
        ComponentsRoutes.register(server);
        AccountRoutes.register(server);
        OldIndexRoutes.register(server);
        PagesRoutes.register(server);
        LiveRoutes.register(server);
        OldNewsRoutes.register(server);
        OldForumRoutes.register(server);
        OldMarketRoutes.register(server);
        OldAccountRoutes.register(server);
    }
}
