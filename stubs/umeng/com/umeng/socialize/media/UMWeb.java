// Stand-in for Umeng share (com.umeng.socialize.media.UMWeb). Nothing is ever sent, so the card's
// fields are not kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
