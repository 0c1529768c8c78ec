// Stand-in for the com.ms.banner Banner (not served here): a click on a page.
package com.ms.banner.listener;

public interface OnBannerClickListener {

    void onBannerClick(int position);
}
