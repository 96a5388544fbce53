package com.jalderex.proposal.model

/**
 * The page the proposal flow was opened from.
 */
enum class PageSource {
    LDP
}
