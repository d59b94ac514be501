package com.valrovel.cn.read.model;

/**
 * Posted on EventBus when a book was added to or removed from the shelf.
 */
public class BookShelfEvent {
}
