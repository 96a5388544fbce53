package com.jalderex.madmetrics.model.consumers

/**
 * Media of a listing gallery.
 */
enum class GallerySubject {
    /**
     * PHOTO is the only subject, sent by name.
     */
    PHOTO
}
