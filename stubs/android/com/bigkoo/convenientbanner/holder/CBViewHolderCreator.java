// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner.holder).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder createHolder();
}
