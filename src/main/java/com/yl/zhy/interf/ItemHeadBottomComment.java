package com.yl.zhy.interf;

/**
 * Only the id of the commented item is passed, as a string.
 */
public interface ItemHeadBottomComment {

    /**
     * 评论
     *
     * @param itemId
     */
    void ItemHeadBottomCommentListener(String itemId);
}
