// Stand-in for ConvenientBanner's page click listener (com.bigkoo.convenientbanner).
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
    /** position is the index in the list given to setPages. */
    void onItemClick(int position);
}
