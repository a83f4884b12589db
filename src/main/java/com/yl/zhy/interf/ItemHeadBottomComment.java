package com.yl.zhy.interf;

/**
 * Only the comment text is passed, with no id of the commented item.
 */
public interface ItemHeadBottomComment {

    /**
     * 评论
     *
     * @param content
     */
    void ItemHeadBottomCommentListener(String content);
}
