package com.jalderex.videoplayer.domain

/**
 * Host callbacks for the player screen.
 */
interface VideoPlayerListener
