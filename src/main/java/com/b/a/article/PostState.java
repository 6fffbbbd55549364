/*
 * Two constants telling whether a post has been executed.
 */
package com.b.a.article;

public enum PostState {
    PostNoExecute,
    PostExecute,
}
