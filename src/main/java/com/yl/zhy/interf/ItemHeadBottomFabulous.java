package com.yl.zhy.interf;

/**
 * Like ItemHeadBottomComment, the like action also passes only the item id string.
 */
public interface ItemHeadBottomFabulous {

    /**
     * 点赞
     *
     * @param itemId
     */
    void ItemHeadBottomFabulousListener(String itemId);
}
