package com.valrovel.cn.read.model;

/**
 * Posted on EventBus by ListenBookTimerWorker when the listening timer runs out.
 */
public class ListenBookTimerEvent {
}
