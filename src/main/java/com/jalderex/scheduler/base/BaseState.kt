package com.jalderex.scheduler.base

/**
 * Parent of every screen state that a BaseViewModel publishes.
 */
abstract class BaseState
