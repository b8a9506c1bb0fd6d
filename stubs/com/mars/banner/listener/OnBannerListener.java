// Stand-in for the banner library's OnBannerListener (outside code): told which image of a Banner
// was clicked.
package com.mars.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
