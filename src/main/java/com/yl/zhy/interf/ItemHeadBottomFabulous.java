package com.yl.zhy.interf;

/**
 * Like ItemHeadBottomComment, the like action also passes only a content string.
 */
public interface ItemHeadBottomFabulous {

    /**
     * 点赞
     *
     * @param content
     */
    void ItemHeadBottomFabulousListener(String content);
}
