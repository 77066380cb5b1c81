package com.camera.xiangji.rcone.entity;

/**
 * EventBus event: a new work was made.
 */
public class RefreshWorkEvent {
}
