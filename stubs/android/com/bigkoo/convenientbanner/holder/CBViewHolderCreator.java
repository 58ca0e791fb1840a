/*
 * A small replacement for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner),
 * written from the app's calls: makes one page holder for each page view the banner creates.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
