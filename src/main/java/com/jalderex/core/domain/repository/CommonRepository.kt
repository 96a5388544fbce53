package com.jalderex.core.domain.repository

/**
 * Data shared across features, kept on the device.
 */
interface CommonRepository
