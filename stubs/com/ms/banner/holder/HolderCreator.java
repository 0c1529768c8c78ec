// Stand-in for the com.ms.banner Banner (not served here): makes a holder for each page.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {

    VH createViewHolder();
}
