package com.jalderex.videoplayer

/**
 * How the player screen rotates when going fullscreen.
 */
enum class Orientation {
    AUTO,
    /**
     * Like AUTO, but fullscreen opens in landscape.
     */
    AUTO_START_WITH_LANDSCAPE
}
