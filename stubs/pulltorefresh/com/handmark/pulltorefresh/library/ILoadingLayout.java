// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.ILoadingLayout), not
// served: the texts a header or footer strip shows while it is pulled.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
